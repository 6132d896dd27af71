/*
 * Wraps a LogConfig in a mutable Streamable so it can serve as an out or inout argument. _read and
 * _write go through LogConfigHelper, and _read replaces any value held before.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LogConfigHolder implements Streamable {
    public LogConfig value;

    public LogConfigHolder() {
    }

    public LogConfigHolder(LogConfig initialValue) {
        value = initialValue;
    }

    public TypeCode _type() {
        return LogConfigHelper.type();
    }

    public void _read(InputStream _input) {
        value = LogConfigHelper.read(_input);
    }

    public void _write(OutputStream _output) {
        LogConfigHelper.write(_output, value);
    }
}
