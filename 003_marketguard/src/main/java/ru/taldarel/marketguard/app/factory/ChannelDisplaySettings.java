/*
 * Per-window settings for one channel, handed by Application to UserInterfaceImpl.addChannel: a
 * display name, the event classes flagged dangerous or problematic, and a monitor manipulator.
 */
package ru.taldarel.marketguard.app.factory;

import java.util.ArrayList;
import java.util.List;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.cctv.MonitorManipulator;

public class ChannelDisplaySettings {

    /**
     * Must equal a ChannelConfig id for events to arrive; subscribing with an id no cell hosts has
     * no effect, so a mismatch shows nothing and raises no error.
     */
    private String id;
    private String name;
    /**
     * Starts empty, so a setting with no classes configured still yields a list rather than null.
     */
    private List<Class<? extends EventImpl>> dangerousTypes = new ArrayList<Class<? extends EventImpl>>();
    private List<Class<? extends EventImpl>> problematicTypes = new ArrayList<Class<? extends EventImpl>>();
    private MonitorManipulator manipulator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Class<? extends EventImpl>> getDangerousTypes() {
        return dangerousTypes;
    }

    public void setDangerousTypes(List<Class<? extends EventImpl>> dangerousTypes) {
        this.dangerousTypes = dangerousTypes;
    }

    public List<Class<? extends EventImpl>> getProblematicTypes() {
        return problematicTypes;
    }

    public void setProblematicTypes(List<Class<? extends EventImpl>> problematicTypes) {
        this.problematicTypes = problematicTypes;
    }

    public MonitorManipulator getManipulator() {
        return manipulator;
    }

    public void setManipulator(MonitorManipulator manipulator) {
        this.manipulator = manipulator;
    }
}
