/*
 * Keeps the live set of logger cells, channel contexts and windows, and wires them together as
 * configuration arrives in any order. A logger becomes a ConfigurationCell under the root Spring
 * context. A channel becomes a ChannelContext inside its logger's cell, or waits in the pending
 * list until that logger is added, and removing a logger sends its channels back to pending.
 * Windows are kept by UI id, and theUi/theUiConfig track the one configured last; adding a logger,
 * a started channel or a window subscribes that window and the inner FakeUserInterface to its
 * channels. Every public method is synchronized on the instance, so the maps and the list are only
 * touched under that lock.
 */
package ru.taldarel.marketguard.app.factory;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import ru.taldarel.marketguard.app.handler.EventHandler;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.gui.LogLocator;
import ru.taldarel.marketguard.gui.UserInterface;
import ru.taldarel.marketguard.gui.UserInterfaceImpl;
import ru.taldarel.marketguard.log.LogReader;

/**
 * Multi-windowed application instance
 */
public class Application implements LogLocator {

    private static final Logger logger = Logger.getLogger(Application.class);

    /**
     * Cells keyed by logger id; each owns a logger context and the channel contexts started in it.
     */
    private Map<String, ConfigurationCell> cells = new HashMap<String, ConfigurationCell>();
    /**
     * Running channels keyed by channel id; a channel whose logger is absent is kept in
     * pendingChannels instead.
     */
    private Map<String, ChannelContext> channelContexts = new HashMap<String, ChannelContext>();
    private Map<String, UserInterfaceImpl> uis = new HashMap<String, UserInterfaceImpl>();
    /**
     * Channels waiting for their logger; addLogger starts the ones naming it and removeLogger puts
     * its running channels back here.
     */
    private List<ChannelConfig> pendingChannels = new ArrayList<ChannelConfig>();
    /**
     * Loaded once when the instance is built, and passed to every ConfigurationCell as the parent
     * of its logger context.
     */
    private AbstractApplicationContext rootContext = new FileSystemXmlApplicationContext("classpath:ru/taldarel/marketguard/app/factory/root-context.xml");
    /**
     * Subscribed alongside each window so channel events also reach the EventHandler given to the
     * constructor.
     */
    private FakeUserInterface fake;
    /**
     * Window most recently passed to addUi; removeUi clears it, and subscribeUi does nothing while
     * it or theUiConfig is null.
     */
    UserInterfaceImpl theUi;
    UiConfig theUiConfig;

    public Application(EventHandler handler) {
        fake = new FakeUserInterface(handler);
    }

    /**
     * Starts the channel in its logger's cell at once, or parks it as pending when no cell has
     * that logger id; in the pending case no UI subscription happens until addLogger runs.
     */
    public synchronized void addChannel (ChannelConfig cfg) {
        logger.debug("Registering channel with id=#" + cfg.getId());
        // A channel registered again under its id replaces the running one.
        ChannelContext old = channelContexts.remove(cfg.getId());
        if (old != null) {
            old.close();
        }
        String loggerId = cfg.getLoggerId();
        ConfigurationCell cell = cells.get(loggerId);
        if (cell == null) {
            logger.debug("There no logger with id=#" + loggerId + ", waiting for unsatisfied dependency");
            pendingChannels.add(cfg);
            return;
        }
        // Building the context refreshes the channel's Spring context inside the cell; if that
        // throws, the old channel is already closed and nothing is registered under this id.
        ChannelContext ctx = new ChannelContext(cell, cfg);
        channelContexts.put(cfg.getId(), ctx);
        // Resubscribes every channel of the current UI config in every cell, not just this one.
        subscribeUi();
    }

    /**
     * A channel that is only pending is dropped from the pending list as well.
     */
    public synchronized void removeChannel (String id) {
        logger.debug("Removing channel with id=#" + id);
        ChannelContext ctx = channelContexts.get(id);
        if (ctx != null) {
            ctx.close();
            channelContexts.remove(id);
        }
        // The pending list is checked even when a running context was found. Only the first
        // pending entry with this id is removed, and breaking right after the removal keeps the
        // for-each from iterating a modified list.
        for (ChannelConfig pendingCfg : pendingChannels) {
            if(StringUtils.equals(id, pendingCfg.getId())) {
                pendingChannels.remove(pendingCfg);
                break;
            }
        }
    }

    /**
     * A logger registered again goes through removeLogger first, which closes its channels and
     * queues them as pending, so the loop below restarts them on the new cell.
     */
    public synchronized void addLogger (LogConfig cfg) {
        String loggerId = cfg.getId();
        logger.debug("Attempting to register logger with id=#" + loggerId);
        if (cells.containsKey(loggerId)) {
            removeLogger(loggerId);
        }
        ConfigurationCell newCell = new ConfigurationCell(rootContext, cfg);
        logger.debug("Registered logger with id=#" + loggerId);
        logger.debug(StringUtils.join(Thread.currentThread().getStackTrace(), "\n"));

        cells.put(loggerId, newCell);

        // Started configs are collected and removed after the loop, because removing from
        // pendingChannels inside the for-each would break the iteration.
        List<ChannelConfig> startedChannels = new ArrayList<ChannelConfig>();
        for (ChannelConfig pendingCfg : pendingChannels) {
            if (StringUtils.equals(pendingCfg.getLoggerId(), loggerId)) {
                try {
                    ChannelContext ctx = new ChannelContext(newCell, pendingCfg);
                    channelContexts.put(pendingCfg.getId(), ctx);
                    startedChannels.add(pendingCfg);
                } catch (Exception e) {
                    logger.warn("Could not spawn the channel #" + pendingCfg.getId(), e);
                }
            }
        }
        if (!startedChannels.isEmpty()) {
            pendingChannels.removeAll(startedChannels);
        }

        subscribeUi();
    }

    /**
     * Pairs each configured channel with each cell; ConfigurationCell.subscribe returns without
     * effect for channel ids a cell does not host, so only the hosting cell registers the window
     * and the fake.
     */
    private void subscribeUi() {
        if (theUiConfig != null && theUi != null) {
            for (ChannelDisplaySettings channel : theUiConfig.getChannels()) {
                for(ConfigurationCell cell : cells.values()) {
                    cell.subscribe(channel.getId(), theUi);
                    cell.subscribe(channel.getId(), fake);
                }
            }
        }
    }

    /**
     * Unknown logger ids are ignored. Channels bound to this logger are closed and returned to
     * pending, so they restart when a logger with the same id is added. Their ids are gathered
     * first and removed after the loop so the map is not changed while it is iterated.
     */
    public synchronized void removeLogger (String loggerId) {
        if (!cells.containsKey(loggerId)) {
            return;
        }
        List<String> channelIds = new ArrayList<String>();
        for (ChannelContext ctx : channelContexts.values()) {
            ChannelConfig channelConfig = ctx.getConfig();
            if (channelConfig != null && StringUtils.equals(channelConfig.getLoggerId(), loggerId)) {
                ctx.close();
                channelIds.add(channelConfig.getId());
                pendingChannels.add(channelConfig);
            }
        }
        for (String channelId : channelIds) {
            channelContexts.remove(channelId);
        }
        // Closing the cell shuts any channel contexts it still holds, then its logger context.
        cells.get(loggerId).close();
        cells.remove(loggerId);
    }

    /**
     * Reuses the window already registered under this id or creates one, and makes it the current
     * window. An existing window is first unsubscribed from every channel and then subscribed only
     * to the channels in this config, so channels dropped from the config stop reaching it.
     */
    public synchronized void addUi (UiConfig uiConfig) {
        theUi = uis.get(uiConfig.getId());
        this.theUiConfig = uiConfig;

        for (ConfigurationCell cell : cells.values()) {
                cell.unsubscribe(theUi);
        }

            Rectangle r = uiConfig.getPosition();
            int screen = uiConfig.getScreenNumber();
            GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            GraphicsConfiguration graphicsConfiguration = null;
            if (screens.length > screen) {
                graphicsConfiguration = screens[screen].getDefaultConfiguration();
            }
            else {
                graphicsConfiguration = screens[0].getDefaultConfiguration();
            }
            Rectangle originalBounds = graphicsConfiguration.getBounds();

            Dimension dim = originalBounds.getSize();
            Rectangle newPos = new Rectangle();
            newPos.x = (int) (r.x*(dim.width/100f));
            newPos.y = (int) (r.y*(dim.height/100f));
            newPos.width = (int) (r.width*(dim.width/100f));
            newPos.height = (int) (r.height*(dim.height/100f));

            newPos.x += originalBounds.x;
            newPos.y += originalBounds.y;

            boolean createdNew = false;
            if (theUi == null) {
                createdNew = true;
                theUi = new UserInterfaceImpl();
                theUi.setLogLocator(this);
            }


            // The border is only hidden when the window is created; reconfiguring an existing
            // window leaves its border as it was.
            if (createdNew && !uiConfig.isCloseable()) {
                theUi.setBorderVisible(false);
            }

            // Each channel is added to the window's display, then both the window and the fake are
            // subscribed to it in whichever cell hosts it.
            for (ChannelDisplaySettings channel :uiConfig.getChannels()) {
                theUi.addChannel(channel);
                for(ConfigurationCell cell : cells.values()) {
                    cell.subscribe(channel.getId(), theUi);
                    cell.subscribe(channel.getId(), fake);
                }
            }
        theUi.setParentWindows(theUiConfig.getLeftParent(), theUiConfig.getBottomParent());

        // Only the first addUi for an id stores the window; later calls already got the same
        // instance from the map at the top.
        if (!uis.containsKey(uiConfig.getId())) {
            uis.put(uiConfig.getId(), theUi);
        }
    }

    public synchronized void removeUi (String id) {
        UserInterfaceImpl ui = uis.get(id);
        if (ui != null) {
            uis.remove(id);
            // The window's channels reach neither it nor the host any more, and it is disposed.
            for (ConfigurationCell cell : cells.values()) {
                cell.unsubscribe(ui);
                cell.unsubscribe(fake);
            }
            // Once the current window is gone, subscribeUi stays idle until addUi sets a new one.
            if (ui == theUi) {
                theUi = null;
                theUiConfig = null;
            }
            ui.dispose();
        }
    }

    @Override
    public synchronized LogReader getLogReader(String channelId) {
        if (!channelContexts.containsKey(channelId)) {
            return null;
        }
        return channelContexts.get(channelId).getCell().getLogReader();
    }

    /**
     * False for a logger id that was never added or has been removed; otherwise asks that cell's
     * log reader.
     */
    public synchronized boolean isConnected (String loggerId) {
        if (!cells.containsKey(loggerId)) {
            return false;
        }
        ConfigurationCell cell = cells.get(loggerId);
        if (cell == null) {
            return false;
        }
        return cell.getLogReader().isConnected();
    }

    @Override
    public synchronized List<LogReader> getLogReaders() {
        List<LogReader> rv = new ArrayList<LogReader>();
        for (ConfigurationCell cell : cells.values()) {
            rv.add(cell.getLogReader());
        }

        return rv;
    }

    @Override
    public synchronized List<String> getChannels() {
        Set<String> channelids= channelContexts.keySet();
        List<String> rv = new ArrayList<String>();
        rv.addAll(channelids);

        return rv;
    }

    /**
     * Applies to whichever registered window the HashMap yields first, so it needs at least one
     * window; with none, next() throws NoSuchElementException. The change runs later on the Swing
     * event thread, after this method has returned.
     */
    public synchronized void setParentWindows (final int left, final int bottom) {
        final UserInterfaceImpl ui = uis.values().iterator().next();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ui.setParentWindows(left, bottom);
            }
        });
    }


    /**
     * Gives the external EventHandler the same subscription path as a window: events are forwarded
     * to it, and receipt callbacks are accepted and dropped.
     */
    class FakeUserInterface implements UserInterface {

            EventHandler delegate;

            public FakeUserInterface(EventHandler delegate) {
                this.delegate = delegate;
            }

        @Override
        public void onEvent(Event event) {
            delegate.onEvent(event);
        }

        @Override
        public void onReceiptCreated(Receipt newReceipt) {
        }

        @Override
        public void onReceiptUpdated(Receipt receipt) {
        }

        @Override
        public void onReceiptCommitted(Receipt receipt) {
        }
        }
}
