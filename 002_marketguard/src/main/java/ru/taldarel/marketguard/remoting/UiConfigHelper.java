/*
 * Marshals UiConfig records for CORBA calls and Any values. read and write process the eleven
 * members in one fixed order: the id, five shorts, two booleans, two 32-bit ints and the channel
 * sequence. ChannelsSequenceHelper handles that sequence, whose elements are RegisteredChannel
 * records. type() builds a struct TypeCode with the same layout once and caches it.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class UiConfigHelper {
    /**
     * Null until the first call to type() builds it.
     */
    private static TypeCode _type = null;

    public static TypeCode type() {
        if (_type == null) {
            // Kinds 2, 8 and 3 are the CORBA short, boolean and long, matching read_short,
            // read_boolean and read_long below. Changing a field's Java type means updating both
            // places.
            _type = ORB.init().create_struct_tc(UiConfigHelper.id(), "UiConfig", new StructMember[]{new StructMember("uiId", ORB.init().create_wstring_tc(0), null), new StructMember("x", ORB.init().get_primitive_tc(TCKind.from_int(2)), null), new StructMember("y", ORB.init().get_primitive_tc(TCKind.from_int(2)), null), new StructMember("w", ORB.init().get_primitive_tc(TCKind.from_int(2)), null), new StructMember("h", ORB.init().get_primitive_tc(TCKind.from_int(2)), null), new StructMember("screenNumber", ORB.init().get_primitive_tc(TCKind.from_int(2)), null), new StructMember("visible", ORB.init().get_primitive_tc(TCKind.from_int(8)), null), new StructMember("closeable", ORB.init().get_primitive_tc(TCKind.from_int(8)), null), new StructMember("leftParent", ORB.init().get_primitive_tc(TCKind.from_int(3)), null), new StructMember("bottomParent", ORB.init().get_primitive_tc(TCKind.from_int(3)), null), new StructMember("channels", ChannelsSequenceHelper.type(), null)});
        }
        return _type;
    }

    public static void insert(Any any, UiConfig s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static UiConfig extract(Any any) {
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:taldarel.ru/MarketGuard/Remoting/UiConfig:1.0";
    }

    public static UiConfig read(InputStream _input) {
        UiConfig s = new UiConfig();
        s.uiId = _input.read_wstring();
        // For a window at x=10, y=20 with w=300, h=200 on screen 1, the five shorts come off the
        // stream as 10, 20, 300, 200, 1 in that order.
        s.x = _input.read_short();
        s.y = _input.read_short();
        s.w = _input.read_short();
        s.h = _input.read_short();
        s.screenNumber = _input.read_short();
        s.visible = _input.read_boolean();
        s.closeable = _input.read_boolean();
        // IDL long is 32 bits, which is why read_long fills these Java int fields.
        s.leftParent = _input.read_long();
        s.bottomParent = _input.read_long();
        // The channels come last, and each one is decoded as a full RegisteredChannel, including
        // its manipulator stub.
        s.channels = ChannelsSequenceHelper.read(_input);
        return s;
    }

    /**
     * The write order must match read exactly, or the receiver will decode values into the wrong
     * fields.
     */
    public static void write(OutputStream _output, UiConfig s) {
        _output.write_wstring(s.uiId);
        _output.write_short(s.x);
        _output.write_short(s.y);
        _output.write_short(s.w);
        _output.write_short(s.h);
        _output.write_short(s.screenNumber);
        _output.write_boolean(s.visible);
        _output.write_boolean(s.closeable);
        _output.write_long(s.leftParent);
        _output.write_long(s.bottomParent);
        ChannelsSequenceHelper.write(_output, s.channels);
    }
}
