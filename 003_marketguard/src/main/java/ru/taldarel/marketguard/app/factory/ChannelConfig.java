/*
 * Mutable settings for one channel, filled through setters. ConfigurationCell.addChannel turns id,
 * protocol, connection string and the three flags into placeholder properties, and turns the
 * camera manipulator and the two event-class lists into singletons for the channel context.
 * Application uses id and loggerId to decide which logger cell hosts the channel.
 */
package ru.taldarel.marketguard.app.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.cctv.CameraManipulator;

public class ChannelConfig {
    /**
     * Key in Application's running and pending channels and in the cell's channel map; adding a
     * config with an id already in use closes the running channel first.
     */
    private String id;
    /**
     * Must equal the id of an added LogConfig for the channel to start; until then the channel
     * waits in Application's pending list.
     */
    private String loggerId;
    /**
     * Passed to the channel context as the channel.protocol placeholder.
     */
    private String protocolName;
    private boolean useSourceTime;
    /**
     * Passed to the channel context as the channel.connection.string placeholder.
     */
    private String connectionString;
    /**
     * Registered as the cameraManipulator singleton in the channel context by CctvServiceInjector.
     */
    private CameraManipulator cameraManipulator;
    /**
     * Becomes the use.recording placeholder as the text true or false.
     */
    private boolean useRecording;
    /**
     * Becomes the use.titling placeholder as the text true or false.
     */
    private boolean useTitles;
    private Map<String, String> coloredWords = new HashMap<String, String>();
    /**
     * Copied into a set and handed to QtSubtitlesFormatter as the problematic classes; the same
     * class listed twice counts once.
     */
    private List<Class<? extends EventImpl>> problematicEvents = new ArrayList<Class<? extends EventImpl>>();
    /**
     * Copied into a set and handed to QtSubtitlesFormatter as the dangerous classes, with
     * duplicates collapsed the same way.
     */
    private List<Class<? extends EventImpl>> dangerousEvents = new ArrayList<Class<? extends EventImpl>>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoggerId() {
        return loggerId;
    }

    public void setLoggerId(String loggerId) {
        this.loggerId = loggerId;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }

    public boolean isUseSourceTime() {
        return useSourceTime;
    }

    public void setUseSourceTime(boolean useSourceTime) {
        this.useSourceTime = useSourceTime;
    }

    /**
     * Returns the held map itself, so changes made by the caller show up in this config.
     */
    public Map<String, String> getColoredWords() {
        return coloredWords;
    }

    public void setColoredWords(Map<String, String> coloredWords) {
        this.coloredWords = coloredWords;
    }

    public CameraManipulator getCameraManipulator() {
        return cameraManipulator;
    }

    public void setCameraManipulator(CameraManipulator cameraManipulator) {
        this.cameraManipulator = cameraManipulator;
    }

    public boolean isUseRecording() {
        return useRecording;
    }

    public void setUseRecording(boolean useRecording) {
        this.useRecording = useRecording;
    }

    public boolean isUseTitles() {
        return useTitles;
    }

    public void setUseTitles(boolean useTitles) {
        this.useTitles = useTitles;
    }

    public List<Class<? extends EventImpl>> getProblematicEvents() {
        return problematicEvents;
    }

    public void setProblematicEvents(List<Class<? extends EventImpl>> problematicEvents) {
        this.problematicEvents = problematicEvents;
    }

    public List<Class<? extends EventImpl>> getDangerousEvents() {
        return dangerousEvents;
    }

    public void setDangerousEvents(List<Class<? extends EventImpl>> dangerousEvents) {
        this.dangerousEvents = dangerousEvents;
    }
}
