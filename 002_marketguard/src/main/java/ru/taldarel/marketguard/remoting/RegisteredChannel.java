/*
 * Data record for a registered channel: its id, name and address, two lists of event names, and a
 * MonitorManipulator reference used to switch its view mode.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.portable.IDLEntity;

public final class RegisteredChannel implements IDLEntity {
    public String channelId = "";
    public String channelName = "";
    public String address = "";
    /**
     * The event arrays and the manipulator start null, while the string fields start empty.
     * RegisteredChannelHelper.write passes them straight to the stream.
     */
    public String[] problematicEvents;
    public String[] dangerEvents;
    public MonitorManipulator manipulator;

    public RegisteredChannel() {
    }

    public RegisteredChannel(String _channelId, String _channelName, String _address, String[] _problematicEvents, String[] _dangerEvents, MonitorManipulator _manipulator) {
        channelId = _channelId;
        channelName = _channelName;
        address = _address;
        problematicEvents = _problematicEvents;
        dangerEvents = _dangerEvents;
        manipulator = _manipulator;
    }
}
