/*
 * Holds a UiConfig as a Streamable for out or inout parameters. Reading and writing go through
 * UiConfigHelper, and _read replaces the current value.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UiConfigHolder implements Streamable {
    public UiConfig value;

    public UiConfigHolder() {
    }

    public UiConfigHolder(UiConfig initialValue) {
        value = initialValue;
    }

    public TypeCode _type() {
        return UiConfigHelper.type();
    }

    public void _read(InputStream _input) {
        value = UiConfigHelper.read(_input);
    }

    public void _write(OutputStream _output) {
        UiConfigHelper.write(_output, value);
    }
}
