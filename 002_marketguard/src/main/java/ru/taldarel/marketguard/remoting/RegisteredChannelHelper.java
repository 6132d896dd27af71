/*
 * Marshals RegisteredChannel records for CORBA calls and Any values. read and write walk the six
 * members in one fixed order: three wide strings, then two event sequences through
 * EventsSequenceHelper, then the manipulator reference through MonitorManipulatorHelper. type()
 * builds the matching struct TypeCode the first time it is called and caches it. That TypeCode
 * nests the sequence type and an interface type for MonitorManipulator.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class RegisteredChannelHelper {
    /**
     * Null until the first call to type().
     */
    private static TypeCode _type = null;

    public static TypeCode type() {
        if (_type == null) {
            // The interface id string is written out here and must equal
            // MonitorManipulatorHelper.id(). If the two differ, the TypeCode describes a different
            // interface.
            _type = ORB.init().create_struct_tc(RegisteredChannelHelper.id(), "RegisteredChannel", new StructMember[]{new StructMember("channelId", ORB.init().create_wstring_tc(0), null), new StructMember("channelName", ORB.init().create_wstring_tc(0), null), new StructMember("address", ORB.init().create_wstring_tc(0), null), new StructMember("problematicEvents", EventsSequenceHelper.type(), null), new StructMember("dangerEvents", EventsSequenceHelper.type(), null), new StructMember("manipulator", ORB.init().create_interface_tc("IDL:taldarel.ru/MarketGuard/Remoting/MonitorManipulator:1.0", "MonitorManipulator"), null)});
        }
        return _type;
    }

    public static void insert(Any any, RegisteredChannel s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static RegisteredChannel extract(Any any) {
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:taldarel.ru/MarketGuard/Remoting/RegisteredChannel:1.0";
    }

    public static RegisteredChannel read(InputStream _input) {
        RegisteredChannel s = new RegisteredChannel();
        s.channelId = _input.read_wstring();
        s.channelName = _input.read_wstring();
        s.address = _input.read_wstring();
        // Both event lists use the same sequence helper and are read in the order they were
        // written: problematic first, then danger.
        s.problematicEvents = EventsSequenceHelper.read(_input);
        s.dangerEvents = EventsSequenceHelper.read(_input);
        // The manipulator arrives as a stub narrowed by MonitorManipulatorHelper, so calls on it
        // go through the ORB to the referenced object.
        s.manipulator = MonitorManipulatorHelper.read(_input);
        return s;
    }

    /**
     * The write order must match read exactly. Reordering it breaks every peer that uses this
     * layout.
     */
    public static void write(OutputStream _output, RegisteredChannel s) {
        _output.write_wstring(s.channelId);
        _output.write_wstring(s.channelName);
        _output.write_wstring(s.address);
        EventsSequenceHelper.write(_output, s.problematicEvents);
        EventsSequenceHelper.write(_output, s.dangerEvents);
        MonitorManipulatorHelper.write(_output, s.manipulator);
    }
}
