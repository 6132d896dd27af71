/*
 * Marshals the memberless UnsupportedVersion exception, whose wire form is only its repository id
 * string. write emits that id. read checks the id and builds a fresh exception. type() caches an
 * exception TypeCode with no members.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class UnsupportedVersionHelper {
    /**
     * Null until the first call to type().
     */
    private static TypeCode _type = null;

    public static TypeCode type() {
        if (_type == null) {
            _type = ORB.init().create_exception_tc(UnsupportedVersionHelper.id(), "UnsupportedVersion", new StructMember[]{});
        }
        return _type;
    }

    public static void insert(Any any, UnsupportedVersion s) {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static UnsupportedVersion extract(Any any) {
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:taldarel.ru/MarketGuard/Remoting/UnsupportedVersion:1.0";
    }

    public static UnsupportedVersion read(InputStream _input) {
        UnsupportedVersion s = new UnsupportedVersion();
        // The id is read as a narrow string, not a wide one. Any value other than this exact id
        // raises MARSHAL.
        String _id = _input.read_string();
        if (!_id.equals(id())) throw new MARSHAL("wrong id");
        return s;
    }

    public static void write(OutputStream _output, UnsupportedVersion s) {
        // The passed exception is not consulted, so its message is never sent.
        _output.write_string(id());
    }
}
