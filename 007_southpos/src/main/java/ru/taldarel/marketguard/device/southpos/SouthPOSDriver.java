/*
 * Driver that opens one listening channel for each connection string, each as its own child Spring
 * context loaded from device-context.xml. Placeholders for port, protocol and source-time use are
 * filled from the connection properties. Open channels live in a map keyed by connection string:
 * spawn replaces any channel under the same key, drop closes one and destroy closes them all.
 * Every access to the map happens under a single lock.
 */
package ru.taldarel.marketguard.device.southpos;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import ru.taldarel.marketguard.device.Driver;
import ru.taldarel.marketguard.device.UnsupportedProtocolException;

public class SouthPOSDriver implements Driver, DisposableBean {

    /**
     * A plain HashMap, so every read and write goes through lock.
     */
    private Map<String, AbstractApplicationContext> channels;

    private final Object lock = new Object();

    public SouthPOSDriver() {
        this.channels = new HashMap<String, AbstractApplicationContext>();
    }

    @Override
    public void drop(Properties connectionProperties) {
        synchronized (lock) {
            internalClose(connectionProperties.getProperty("connection.string"));
        }
    }

    @Override
    public String getProtocolName() {
        return "South POS";
    }

    @Override
    public void spawn(ApplicationContext context, Properties connectionProperties) throws UnsupportedProtocolException {
        synchronized (lock) {
            String connectionString = connectionProperties.getProperty("connection.string");
            // Closing any context already under this string first means a repeated spawn replaces
            // the channel instead of leaving two open.
            internalClose(connectionString);
            // The string has the form protocol:port, so "tcp:5000" gives protocol "tcp" and port
            // "5000". With fewer than two tokens nextToken throws NoSuchElementException.
            StringTokenizer tokenizer = new StringTokenizer(connectionString, ":");
            String protocol = tokenizer.nextToken();
            String portNumber = tokenizer.nextToken();
            String useSourceTime = connectionProperties.getProperty("use.source.time");
            String[] configPaths;
            Properties properties = new Properties();
            properties.setProperty("port.number", portNumber);
            properties.setProperty("protocol.type", protocol);
            // Properties rejects null values, so use.source.time must be present in the connection
            // properties.
            properties.setProperty("use.source.time", useSourceTime);
            PropertyPlaceholderConfigurer configurer = new PropertyPlaceholderConfigurer();
            configurer.setProperties(properties);
            configPaths = new String[]{"classpath:ru/taldarel/marketguard/device/southpos/device-context.xml"};
            // Created without refreshing (false) and with the caller's context as parent, so the
            // configurer can be added before refresh loads the beans and fills in the
            // placeholders.
            FileSystemXmlApplicationContext channelContext = new FileSystemXmlApplicationContext(configPaths, false, context);
            channelContext.addBeanFactoryPostProcessor(configurer);
            channelContext.refresh();
            channels.put(connectionString, channelContext);
        }
    }

    @Override
    public void destroy() throws Exception {
        synchronized (lock) {
            for (AbstractApplicationContext context : channels.values()) {
                context.close();
            }
            channels.clear();
        }
    }

    /**
     * Does nothing for an unknown string; callers must already hold lock.
     */
    private void internalClose(String connectionString) {
        if (!channels.containsKey(connectionString)) {
            return;
        }
        channels.get(connectionString).close();
        channels.remove(connectionString);
    }

}
