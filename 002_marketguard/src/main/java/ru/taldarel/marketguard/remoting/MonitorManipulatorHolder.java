/*
 * Carries a MonitorManipulator reference as a Streamable for out or inout parameters. _read and
 * _write delegate to MonitorManipulatorHelper, so a value that is read arrives as a narrowed stub.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class MonitorManipulatorHolder implements Streamable {
    /**
     * Null until set by a constructor or by _read.
     */
    public MonitorManipulator value;

    public MonitorManipulatorHolder() {
    }

    public MonitorManipulatorHolder(MonitorManipulator initialValue) {
        value = initialValue;
    }

    public TypeCode _type() {
        return MonitorManipulatorHelper.type();
    }

    public void _read(InputStream _input) {
        value = MonitorManipulatorHelper.read(_input);
    }

    public void _write(OutputStream _output) {
        MonitorManipulatorHelper.write(_output, value);
    }
}
