/*
 * Adapts the remote MonitorManipulator reference to the local cctv interface; a null reference is
 * rejected and close releases it.
 */
package ru.taldarel.marketguard.inapp.stub;

import java.util.Date;

import ru.taldarel.marketguard.cctv.MonitorManipulator;

public class MonitorManipulatorProxy implements MonitorManipulator {
    private ru.taldarel.marketguard.remoting.MonitorManipulator real;

    public MonitorManipulatorProxy(ru.taldarel.marketguard.remoting.MonitorManipulator real) {
        if (real == null) {
            throw new NullPointerException();
        }

        this.real = real;
    }

    public void setArchiveViewMode(Date toTime) {
        // Sends epoch milliseconds plus 50; a Date at 1000 ms goes out as 1050.
        real.setArchiveViewMode(toTime.getTime() + 50);
    }

    public void setLiveViewMode() {
        real.setLiveViewMode();
    }

    public void close() {
        real._release();
    }

}
