/*
 * TimerTask that passes every run straight to LogWriter.trimDatabase, so setLogWriter must be
 * called before the task is scheduled.
 */
package ru.taldarel.marketguard.app.log;

import java.util.TimerTask;

import ru.taldarel.marketguard.log.LogWriter;

public class LogCleanupTask extends TimerTask {

    private LogWriter logWriter;

    @Override
    public void run() {
        logWriter.trimDatabase();
    }

    public void setLogWriter(LogWriter logWriter) {
        this.logWriter = logWriter;
    }
}
