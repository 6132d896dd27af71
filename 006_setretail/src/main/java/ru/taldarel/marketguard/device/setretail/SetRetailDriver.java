/*
 * Keeps one child Spring context per connection string, each built from the device-context XML.
 * Placeholders in the XML are filled with the protocol and port cut from the string and with the
 * use-source-time property. spawn closes any context already stored under that string before it
 * builds a new one, drop closes a single context, and destroy closes them all. All three take the
 * same lock, so the map is never changed by two threads at once.
 */
package ru.taldarel.marketguard.device.setretail;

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

public class SetRetailDriver
        implements
            Driver,
            DisposableBean {

    /**
     * Keyed by the raw connection string, for example "tcp:5000", with at most one live context
     * per key.
     */
    private Map<String, AbstractApplicationContext> channels = new HashMap<String, AbstractApplicationContext>();

    private final Object lock = new Object();

    public void drop(Properties properties) {
        synchronized (lock) {
            // An unknown connection string, or one that is missing from the properties, leaves
            // every channel open.
            internalClose(properties.getProperty("connection.string"));
        }
    }

    public String getProtocolName() {
        return "SET_RETAIL";
    }

    public void spawn(ApplicationContext context, Properties properties) throws UnsupportedProtocolException {
        synchronized (lock) {
            String connectionString = properties.getProperty("connection.string");
            // The old context is closed first, so its acceptor releases the port before the new
            // context binds the same port.
            internalClose(connectionString);
            // "tcp:5000" gives protocol "tcp" and port "5000". Tokens after the second are
            // ignored, fewer than two throw NoSuchElementException, and a null string throws
            // NullPointerException.
            StringTokenizer stringTokenizer = new StringTokenizer(connectionString, ":");

            String protocolType = stringTokenizer.nextToken();
            String portNumber = stringTokenizer.nextToken();
            String useSourceTime = properties.getProperty("use.source.time");

            Properties props = new Properties();
            props.setProperty("port.number", portNumber);
            props.setProperty("protocol.type", protocolType);
            // Properties rejects null values, so a missing use.source.time property throws
            // NullPointerException at this point.
            props.setProperty("use.source.time", useSourceTime);

            // The configurer replaces placeholders in the XML bean definitions with these three
            // values as the context refreshes.
            PropertyPlaceholderConfigurer configurer = new PropertyPlaceholderConfigurer();
            configurer.setProperties(props);

            String[] contextLocations = new String[]{"classpath:ru/taldarel/marketguard/device/setretail/device-context.xml"};

            // Passing false stops the context from refreshing here, so the placeholder
            // post-processor can be added before any bean is created. The caller's context is the
            // parent, so the XML can refer to its beans.
            AbstractApplicationContext appCtx = new FileSystemXmlApplicationContext(contextLocations, false, context);
            appCtx.addBeanFactoryPostProcessor(configurer);
            // refresh creates the beans, including the bound acceptor. If it throws, nothing is
            // stored, and the context under this string has already been closed.
            appCtx.refresh();

            channels.put(connectionString, appCtx);
        }
    }

    public void destroy() throws Exception {
        synchronized (lock) {
            for (AbstractApplicationContext ctx : channels.values()) {
                ctx.close();
            }

            channels.clear();
        }
    }

    /**
     * Callers must hold the lock, because the check, close and remove together must not interleave
     * with another change to the map.
     */
    private void internalClose(String connectionString) {
        if (!channels.containsKey(connectionString)) {
            return;
        }

        channels.get(connectionString).close();
        channels.remove(connectionString);
    }
}
