/*
 * Keeps one Spring child context per connection string, each loaded from device-context.xml with
 * the port, protocol and source-time flag filled in as placeholders. spawn replaces any context
 * already open under that string, and drop closes it. Both run under one lock, so only one thread
 * at a time changes the map of open contexts.
 */
package ru.taldarel.marketguard.device.frontol;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import ru.taldarel.marketguard.device.Driver;
import ru.taldarel.marketguard.device.UnsupportedProtocolException;

public class FrontolDriver implements Driver {

    /**
     * Keyed by the raw connection string, so spawn and drop must be given exactly the same text to
     * reach the same context.
     */
    private Map<String, AbstractApplicationContext> channels = new HashMap<String, AbstractApplicationContext>();

    private final Object lock = new Object();

    @Override
    public void drop(Properties properties) {
        synchronized (lock) {
            internalClose(properties.getProperty("connection.string"));
        }
    }

    @Override
    public String getProtocolName() {
        return "FRONTOL";
    }

    @Override
    public void spawn(ApplicationContext parent, Properties properties) throws UnsupportedProtocolException {
        synchronized (lock) {
            String connectionString = properties.getProperty("connection.string");
            // Closing the old context first releases its acceptor and port before the new context
            // binds the same port.
            internalClose(connectionString);
            // The string must read "protocol:port", so "udp:5000" gives protocol "udp" and port
            // "5000"; with fewer than two tokens nextToken throws NoSuchElementException and
            // nothing is stored.
            StringTokenizer tokenizer = new StringTokenizer(connectionString, ":");
            String protocolType = tokenizer.nextToken();
            String portNumber = tokenizer.nextToken();
            String useSourceTime = properties.getProperty("use.source.time");
            Properties channelProperties = new Properties();
            channelProperties.setProperty("port.number", portNumber);
            channelProperties.setProperty("protocol.type", protocolType);
            channelProperties.setProperty("use.source.time", useSourceTime);
            PropertyPlaceholderConfigurer configurer = new PropertyPlaceholderConfigurer();
            configurer.setProperties(channelProperties);
            String[] configLocations = {
                    "classpath:ru/taldarel/marketguard/device/frontol/device-context.xml"
            };
            // Passing false defers refresh, so the placeholder configurer can be added before any
            // bean is created; the parent context lets the XML refer to the parent's beans.
            FileSystemXmlApplicationContext channelContext = new FileSystemXmlApplicationContext(configLocations, false, parent);
            channelContext.addBeanFactoryPostProcessor(configurer);
            channelContext.refresh();
            channels.put(connectionString, channelContext);
        }
    }

    private void internalClose(String connectionString) {
        // An unknown connection string is ignored, which lets spawn call this before every new
        // channel.
        if (!channels.containsKey(connectionString)) return;
        channels.get(connectionString).close();
        channels.remove(connectionString);
    }
}
