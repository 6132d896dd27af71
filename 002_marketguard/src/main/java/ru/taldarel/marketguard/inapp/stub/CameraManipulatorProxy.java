/*
 * Adapts the remote CameraManipulator reference to the local cctv CameraManipulator interface,
 * forwarding each call and turning Date values into epoch milliseconds. A null reference is
 * rejected at construction.
 */
package ru.taldarel.marketguard.inapp.stub;

import java.util.Date;

import ru.taldarel.marketguard.cctv.CameraManipulator;

public class CameraManipulatorProxy implements CameraManipulator {
    private ru.taldarel.marketguard.remoting.CameraManipulator real;

    public CameraManipulatorProxy(ru.taldarel.marketguard.remoting.CameraManipulator real) {
        if (real == null) {
            throw new NullPointerException();
        }

        this.real = real;
    }

    public void addSubtitles(Date time, String subtitles) {
        // time must not be null; its getTime value is sent.
        real.addSubtitles(time.getTime(), subtitles);
    }

    public void clearSubtitles() {
        real.clearSubtitles();
    }

    public void setRecording(boolean enabled) {
        real.setRecording(enabled);
    }

    public void close() {
        real._release();
    }
}
