/*
 * Owns one logger's Spring context and the channel contexts nested under it. The constructor
 * builds the logger context from log-context.xml as a child of the given parent, supplying
 * database, cleanup delay and depth values as placeholder properties. addChannel builds one child
 * of that context per channel from channel-context.xml, with CCTV services injected. Subscribing a
 * UI looks up the workspace bean in a channel context and registers the UI as event and receipt
 * handler. close shuts every channel context before the logger context they hang under.
 */
package ru.taldarel.marketguard.app.factory;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.cctv.qtsubtitles.QtSubtitlesFormatter;
import ru.taldarel.marketguard.app.workspace.WorkspaceImpl;
import ru.taldarel.marketguard.gui.UserInterface;
import ru.taldarel.marketguard.log.LogReader;
import ru.taldarel.marketguard.bean.event.Event;

class ConfigurationCell {
    private AbstractApplicationContext context;
    /**
     * Channel contexts keyed by channel id, each a child of the logger context.
     */
    private Map<String, AbstractApplicationContext> channels = new HashMap<String, AbstractApplicationContext>();

    public ConfigurationCell(ApplicationContext parentContext, LogConfig cfg) {

        String[] logContext = {"classpath:ru/taldarel/marketguard/app/factory/log-context.xml"};
        // Created without refreshing so the placeholder configurer can be added first; refresh
        // follows at the end of the constructor.
        context = new FileSystemXmlApplicationContext(logContext, false, parentContext);
        Properties props = new Properties();

        // DATABASE
        props.put("jdbc.driver", "org.postgresql.Driver");
        props.put("jdbc.username", cfg.getUserName());
        props.put("jdbc.password", cfg.getPassword());

        // Parsing with a ParsePosition returns null on bad input instead of throwing; text after a
        // valid time is accepted because the end position is not checked.
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Calendar nowCalendar = Calendar.getInstance();
        Calendar cleanupCalendar = Calendar.getInstance();
        // Cleanup time is parsed as H:mm:ss and moved onto today; a past time rolls to tomorrow,
        // e.g. 3:00:00 at 22:00 gives a 5-hour delay.
        Date cleanupTime = sdf.parse(cfg.getCleanupTime(), pos);
        if (cleanupTime == null) {
            throw new IllegalArgumentException("Cleanup time is not H:mm:ss: " + cfg.getCleanupTime());
        }
        cleanupCalendar.setTime(cleanupTime);
        cleanupCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
        cleanupCalendar.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
        cleanupCalendar.set(Calendar.DATE, nowCalendar.get(Calendar.DATE));
        // The parsed time has zero milliseconds while now keeps its own, so a cleanup time equal
        // to the current second counts as past and moves to tomorrow.
        if (cleanupCalendar.compareTo(nowCalendar) < 0) {
            // Calendar is lenient by default, so a day past the month's end rolls over, e.g. the
            // 31st plus one becomes the 1st of the next month.
            cleanupCalendar.set(Calendar.DATE, nowCalendar.get(Calendar.DATE) + 1);
        }
        // Delay in milliseconds from now until the next cleanup.
        props.put("cleanup.task.delay",  String.valueOf(cleanupCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()));

        StringBuilder connectionStringBuilder = new StringBuilder();
        connectionStringBuilder.append("jdbc:postgresql://")
                .append(cfg.getHostName())
                .append(":")
                .append(cfg.getPortNumber())
                .append("/")
                .append(cfg.getDbName());
        props.put("jdbc.connectionstring", connectionStringBuilder.toString());

        StringBuilder hibernateBuilder = new StringBuilder();
        hibernateBuilder.append("hibernate.dialect=org.hibernate.dialect.PostgreSQLDialect")
                        .append("\nhibernate.hbm2ddl.auto=update");
        // Two settings joined by a newline into a single properties-format string.
        props.put("hibernate.properties", hibernateBuilder.toString());

        props.put("jdbc.Driver", "org.postgresql.Driver");
        // Depth is passed under the hiwater placeholder as decimal text.
        props.put("hiwater", String.valueOf(cfg.getDepth()));

        PropertyPlaceholderConfigurer ppc = new PropertyPlaceholderConfigurer();
        ppc.setProperties(props);

        context.addBeanFactoryPostProcessor(ppc);
        context.refresh();
    }

    /**
     * Each call builds and refreshes a new context, so channel beans are created and started here,
     * and an exception during refresh propagates before the channel is recorded.
     */
    public void addChannel(ChannelConfig cfg) {
        String[] channelContextFiles = {"classpath:ru/taldarel/marketguard/app/factory/channel-context.xml"};
        AbstractApplicationContext channelCtx = new FileSystemXmlApplicationContext(channelContextFiles, false, context);
        Properties props = new Properties();
        props.put("channel.id", cfg.getId());
        props.put("channel.protocol", cfg.getProtocolName());
        props.put("channel.connection.string", cfg.getConnectionString());
        props.put("use.source.time", String.valueOf(cfg.isUseSourceTime()));
        props.put("use.recording", String.valueOf(cfg.isUseRecording()));
        props.put("use.titling", String.valueOf(cfg.isUseTitles()));

        // Copies the EventImpl classes into sets typed as Event classes, the form
        // QtSubtitlesFormatter takes.
        Set<Class<? extends Event>> problematicClasses = new HashSet<Class<? extends Event>>();
        for (Class<? extends EventImpl> e : cfg.getProblematicEvents()) {
            problematicClasses.add(e);
        }

        Set<Class<? extends Event>> dangerousClasses = new HashSet<Class<? extends Event>>();
        for (Class<? extends EventImpl> e : cfg.getDangerousEvents()) {
            dangerousClasses.add(e);
        }

        // The camera manipulator and a formatter built from both sets become singletons visible to
        // beans in channel-context.xml.
        channelCtx.addBeanFactoryPostProcessor(new CctvServiceInjector(cfg.getCameraManipulator(), new QtSubtitlesFormatter(problematicClasses, dangerousClasses)));

        PropertyPlaceholderConfigurer ppc = new PropertyPlaceholderConfigurer();
        ppc.setProperties(props);
        channelCtx.addBeanFactoryPostProcessor(ppc);

        // Both post-processors run at this refresh, so they must be added before it.
        channelCtx.refresh();
        channels.put(cfg.getId(), channelCtx);
    }

    /**
     * Returns false for an id this cell does not host; otherwise stops and closes the context
     * before dropping it.
     */
    public boolean removeChannel(String id) {
        if (!channels.containsKey(id)) {
            return false;
        }
        AbstractApplicationContext channelCtx = channels.get(id);
        channelCtx.stop();
        channelCtx.close();
        channels.remove(id);

        return true;
    }

    /**
     * A new array of the hosted channel ids in HashMap order, empty when there are none.
     */
    public String[] getChannels() {
        String[] rv = new String[0];
        rv = channels.keySet().toArray(rv);
        return rv;
    }

    /**
     * Returns without effect for channel ids this cell does not host and for channel contexts
     * without a workspace bean; otherwise the UI is added both as event handler and as receipt
     * handler.
     */
    public void subscribe(String channelId, UserInterface userInterface) {
        if (!channels.containsKey(channelId)) {
            return;
        }
        AbstractApplicationContext channelCtx = channels.get(channelId);
        if (channelCtx == null || !channelCtx.containsBean("workspace")) {
            return;
        }
        WorkspaceImpl workspace = (WorkspaceImpl) channelCtx.getBean("workspace");
        if (workspace != null) {
            workspace.addEventHandler(userInterface);
            workspace.addReceiptHandler(userInterface);
        }
    }

    /**
     * Removes the UI from every channel's workspace in this cell, not just one channel.
     */
    public void unsubscribe(UserInterface userInterface) {

        // Channels with no workspace are skipped
        Iterator<AbstractApplicationContext> iterator = channels.values().iterator();
        while (iterator.hasNext()) {
            AbstractApplicationContext channelCtx = iterator.next();
            if (channelCtx == null || !channelCtx.containsBean("workspace")) {
                continue;
            }
            WorkspaceImpl workspace = (WorkspaceImpl) channelCtx.getBean("workspace");
            if (workspace != null) {
                workspace.removeEventHandler(userInterface);
                workspace.removeReceiptHandler(userInterface);
            }
        }
    }

    /**
     * Looked up from the logger context on each call, so every channel in this cell shares one
     * reader.
     */
    public LogReader getLogReader () {
        return (LogReader) context.getBean("logReader");
    }

    /**
     * Channel contexts and the logger context are stopped and closed, so their beans are destroyed.
     */
    public void close() {
        for (AbstractApplicationContext channelCtx : channels.values()) {
            channelCtx.stop();
            channelCtx.close();
        }
        channels.clear();
        context.stop();
        context.close();
    }
}
