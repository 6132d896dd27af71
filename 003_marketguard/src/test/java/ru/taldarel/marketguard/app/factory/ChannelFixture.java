package ru.taldarel.marketguard.app.factory;

import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.log.SearchTemplateImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.cctv.CameraManipulator;
import ru.taldarel.marketguard.log.ScrollableSearchResult;

/**
 * The program's Application with one logger on the test database (marketguard_test on
 * 127.0.0.1:5432) and channels added as the host adds them; a channel's log is read back
 * through the archive search, and its camera calls are recorded.
 */
public class ChannelFixture {
    public final Application application = new Application(null);
    public final List<String> camera = Collections.synchronizedList(new ArrayList<String>());
    public final LogConfig log = new LogConfig();

    public ChannelFixture(String cleanupTime, int hiWater) {
        log.setId("test-log");
        log.setHostName("127.0.0.1");
        log.setPortNumber(5432);
        log.setDbName("marketguard_test");
        log.setUserName("marketguard");
        log.setPassword("marketguard");
        log.setCleanupTime(cleanupTime);
        log.setDepth(hiWater);
        application.addLogger(log);
    }

    public ChannelFixture() {
        this("3:00:00", 365);
    }

    /**
     * Adds a channel with titles and recording on; its id is made unique so that earlier runs'
     * rows stay out of its log.
     */
    public String addChannel(String protocol, String connectionString, boolean useSourceTime) {
        ChannelConfig cfg = new ChannelConfig();
        cfg.setId(protocol + "-" + System.currentTimeMillis());
        cfg.setLoggerId("test-log");
        cfg.setProtocolName(protocol);
        cfg.setConnectionString(connectionString);
        cfg.setUseSourceTime(useSourceTime);
        cfg.setUseRecording(true);
        cfg.setUseTitles(true);
        cfg.setCameraManipulator(new CameraManipulator() {
            public void setRecording(boolean v) {
                camera.add("recording " + v);
            }

            public void addSubtitles(Date beginTime, String subtitles) {
                camera.add(subtitles);
            }

            public void clearSubtitles() {
                camera.add("clear");
            }
        });
        application.addChannel(cfg);
        return cfg.getId();
    }

    public static void send(int port, byte[] data) throws Exception {
        Socket socket = new Socket("127.0.0.1", port);
        OutputStream out = socket.getOutputStream();
        out.write(data);
        out.flush();
        Thread.sleep(300);
        socket.close();
    }

    /**
     * The channel's logged events in the order they were written, once at least the given number
     * are there (or after 10 s).
     */
    public List<EventImpl> events(String channelId, int atLeast) throws Exception {
        SearchTemplateImpl template = new SearchTemplateImpl();
        template.setTimeInterval(null);
        template.setChannelId(channelId);
        List<EventImpl> events = new ArrayList<EventImpl>();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            ScrollableSearchResult result = application.getLogReader(channelId).search(template, 1000);
            events.clear();
            for (Event e : result.getEvents())
                events.add((EventImpl) e);
            if (events.size() >= atLeast)
                break;
        }
        Collections.sort(events, new Comparator<EventImpl>() {
            public int compare(EventImpl a, EventImpl b) {
                return Long.compare(a.getId(), b.getId());
            }
        });
        return events;
    }

    public static List<String> names(List<EventImpl> events) {
        List<String> names = new ArrayList<String>();
        for (EventImpl e : events)
            names.add(e.getName());
        return names;
    }
}
