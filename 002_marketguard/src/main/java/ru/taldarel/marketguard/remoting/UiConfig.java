/*
 * Data record for one UI window: its id, position and size, screen number, visibility and close
 * flags, two parent values and the channels it shows.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.portable.IDLEntity;

public final class UiConfig implements IDLEntity {
    public String uiId = "";
    /**
     * Position, size and screen number are 16-bit shorts, so no value above 32767 can be stored.
     */
    public short x;
    public short y;
    public short w;
    public short h;
    public short screenNumber;
    public boolean visible;
    public boolean closeable;
    public int leftParent;
    public int bottomParent;
    /**
     * Null until assigned, because the no-argument constructor leaves it unset.
     */
    public RegisteredChannel[] channels;

    public UiConfig() {
    }

    public UiConfig(String _uiId, short _x, short _y, short _w, short _h, short _screenNumber, boolean _visible, boolean _closeable, int _leftParent, int _bottomParent, RegisteredChannel[] _channels) {
        uiId = _uiId;
        x = _x;
        y = _y;
        w = _w;
        h = _h;
        screenNumber = _screenNumber;
        visible = _visible;
        closeable = _closeable;
        leftParent = _leftParent;
        bottomParent = _bottomParent;
        channels = _channels;
    }
}
