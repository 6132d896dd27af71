/*
 * Converts between generic CORBA object references and the MonitorManipulator interface, and moves
 * such references through streams and Any values. read and extract both end in narrow, which
 * returns a local implementation unchanged and otherwise wraps the reference's delegate in a
 * _MonitorManipulatorStub.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class MonitorManipulatorHelper {
    public static void insert(Any any, MonitorManipulator that) {
        any.insert_Object(that);
    }

    public static MonitorManipulator extract(Any any) {
        return narrow(any.extract_Object());
    }

    public static TypeCode type() {
        // Unlike the struct helpers, this builds a new interface TypeCode on every call.
        return ORB.init().create_interface_tc(id(), "MonitorManipulator");
    }

    public static String id() {
        return "IDL:taldarel.ru/MarketGuard/Remoting/MonitorManipulator:1.0";
    }

    public static MonitorManipulator read(InputStream istream) {
        // Passing the stub class lets the stream build a typed stub itself. narrow then returns
        // that stub unchanged, because it is already a MonitorManipulator.
        return narrow(istream.read_Object(_MonitorManipulatorStub.class));
    }

    public static void write(OutputStream ostream, MonitorManipulator value) {
        ostream.write_Object(value);
    }

    public static MonitorManipulator narrow(org.omg.CORBA.Object obj) {
        // Null maps to null. A reference whose _is_a check fails raises BAD_PARAM.
        if (obj == null)
            return null;
        else if (obj instanceof MonitorManipulator)
            return (MonitorManipulator) obj;
        else if (!obj._is_a(id()))
            throw new BAD_PARAM("Narrow failed");
        else {
            // The stub reuses the existing delegate, so it reaches the same object without another
            // lookup.
            _MonitorManipulatorStub stub = new _MonitorManipulatorStub();
            stub._set_delegate(((ObjectImpl) obj)._get_delegate());
            return stub;
        }
    }

    /**
     * Same as narrow but with no _is_a check, so a reference of the wrong type is not rejected
     * here.
     */
    public static MonitorManipulator unchecked_narrow(org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else if (obj instanceof MonitorManipulator)
            return (MonitorManipulator) obj;
        else {
            _MonitorManipulatorStub stub = new _MonitorManipulatorStub();
            stub._set_delegate(((ObjectImpl) obj)._get_delegate());
            return stub;
        }
    }
}
