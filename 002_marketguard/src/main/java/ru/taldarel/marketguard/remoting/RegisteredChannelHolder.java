/*
 * Holds a RegisteredChannel as a Streamable for out or inout parameters. Reading and writing go
 * through RegisteredChannelHelper, and _read replaces the current value.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RegisteredChannelHolder implements Streamable {
    /**
     * Null until set by a constructor or by _read.
     */
    public RegisteredChannel value;

    public RegisteredChannelHolder() {
    }

    public RegisteredChannelHolder(RegisteredChannel initialValue) {
        value = initialValue;
    }

    public TypeCode _type() {
        return RegisteredChannelHelper.type();
    }

    public void _read(InputStream _input) {
        value = RegisteredChannelHelper.read(_input);
    }

    public void _write(OutputStream _output) {
        RegisteredChannelHelper.write(_output, value);
    }
}
