/*
 * Settings for one window, read by Application.addUi. The id selects the window, the channel list
 * decides which channels it shows and is subscribed to, closeable set to false hides the border of
 * a newly created window, and leftParent and bottomParent are passed to the window's
 * setParentWindows.
 */
package ru.taldarel.marketguard.app.factory;

import java.awt.Rectangle;
import java.util.List;

public class UiConfig {
    /**
     * Calling addUi again with the same id reconfigures the existing window instead of opening
     * another.
     */
    private String id;
    private Rectangle position;
    /**
     * Zero-based index into the local screen devices; values past the last screen fall back to
     * screen 0.
     */
    private int screenNumber;
    /**
     * Each entry is added to the window and subscribed in whichever cell hosts that channel id.
     */
    private List<ChannelDisplaySettings> channels;
    private boolean visible;
    /**
     * Only consulted when the window is first created.
     */
    private boolean closeable;
    /**
     * Passed with bottomParent to UserInterfaceImpl.setParentWindows each time addUi runs.
     */
    private int leftParent;
    private int bottomParent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Rectangle getPosition() {
        return position;
    }

    public void setPosition(Rectangle position) {
        this.position = position;
    }

    public int getScreenNumber() {
        return screenNumber;
    }

    public void setScreenNumber(int screenNumber) {
        this.screenNumber = screenNumber;
    }

    public List<ChannelDisplaySettings> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelDisplaySettings> channels) {
        this.channels = channels;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible () {
        return visible;
    }

    public int getLeftParent() {
        return leftParent;
    }

    public void setLeftParent(int leftParent) {
        this.leftParent = leftParent;
    }

    public int getBottomParent() {
        return bottomParent;
    }

    public void setBottomParent(int bottomParent) {
        this.bottomParent = bottomParent;
    }
}
