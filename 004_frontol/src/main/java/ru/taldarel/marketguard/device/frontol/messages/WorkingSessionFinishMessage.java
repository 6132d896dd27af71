/*
 * Builds a session-end record: Message parses the common fields, field 7 is kept as the
 * application version, and apply hands the record to onWorkingSessionFinish.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class WorkingSessionFinishMessage extends Message {

    public static final String TAG = "Окончание сеанса";
    private String appVersion;

    public WorkingSessionFinishMessage(String[] parts) throws Exception {
        super(parts);

        // A record with fewer than eight fields throws ArrayIndexOutOfBoundsException here, after
        // the superclass has parsed it.
        appVersion = parts[7];
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public void apply(FrontolInterpreter interpreter) {
        interpreter.onWorkingSessionFinish(this);
    }
}
