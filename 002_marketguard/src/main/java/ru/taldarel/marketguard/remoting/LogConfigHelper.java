/*
 * Converts LogConfig records to and from the CORBA wire format and to CORBA Any values. read and
 * write handle the ten members in one fixed order, mixing wide strings and shorts, and finish with
 * the engine type, which DatabaseTypeHelper encodes. insert and extract wrap those same two
 * methods around an Any's streams. type() builds the struct TypeCode for that member layout once
 * and then reuses it, so sender and receiver must agree on the order.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class LogConfigHelper {
    /**
     * Cached struct TypeCode, null until the first call to type() builds it.
     */
    private static TypeCode _type = null;

    public static TypeCode type() {
        if (_type == null) {
            // Member order and kinds must mirror read and write. Kind 2 is the CORBA short,
            // matching read_short. A wide string bound of 0 means unbounded.
            _type = ORB.init().create_struct_tc(LogConfigHelper.id(), "LogConfig", new StructMember[]{new StructMember("logId", ORB.init().create_wstring_tc(0), null), new StructMember("logName", ORB.init().create_wstring_tc(0), null), new StructMember("hostName", ORB.init().create_wstring_tc(0), null), new StructMember("portNumber", ORB.init().get_primitive_tc(TCKind.from_int(2)), null), new StructMember("dbName", ORB.init().create_wstring_tc(0), null), new StructMember("loginName", ORB.init().create_wstring_tc(0), null), new StructMember("password", ORB.init().create_wstring_tc(0), null), new StructMember("hiWater", ORB.init().get_primitive_tc(TCKind.from_int(2)), null), new StructMember("cleanupTime", ORB.init().create_wstring_tc(0), null), new StructMember("engineType", DatabaseTypeHelper.type(), null)});
        }
        return _type;
    }

    public static void insert(Any any, LogConfig s) {
        // The TypeCode is set before the value is written so the Any can be decoded by whoever
        // extracts it.
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static LogConfig extract(Any any) {
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:taldarel.ru/MarketGuard/Remoting/LogConfig:1.0";
    }

    /**
     * Fields are read in exactly the order write emits them. A single mismatch would shift every
     * later value, so the engine type would be decoded from the wrong bytes.
     */
    public static LogConfig read(InputStream _input) {
        LogConfig s = new LogConfig();
        s.logId = _input.read_wstring();
        s.logName = _input.read_wstring();
        s.hostName = _input.read_wstring();
        s.portNumber = _input.read_short();
        s.dbName = _input.read_wstring();
        s.loginName = _input.read_wstring();
        s.password = _input.read_wstring();
        s.hiWater = _input.read_short();
        s.cleanupTime = _input.read_wstring();
        s.engineType = DatabaseTypeHelper.read(_input);
        return s;
    }

    /**
     * Writes in the fixed order that read expects, ending with the engine type.
     */
    public static void write(OutputStream _output, LogConfig s) {
        _output.write_wstring(s.logId);
        _output.write_wstring(s.logName);
        _output.write_wstring(s.hostName);
        _output.write_short(s.portNumber);
        _output.write_wstring(s.dbName);
        _output.write_wstring(s.loginName);
        _output.write_wstring(s.password);
        _output.write_short(s.hiWater);
        _output.write_wstring(s.cleanupTime);
        DatabaseTypeHelper.write(_output, s.engineType);
    }
}
