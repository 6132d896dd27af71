/*
 * Starts and stops device channels, one per connection string. Each channel is a child Spring
 * context built from device-context.xml on the classpath. spawn splits the connection string into
 * protocol and port, passes them and use.source.time to the context as placeholder properties, and
 * stores the refreshed context under that string. drop closes it. Both methods take the same lock,
 * so two callers never change the channels map at once.
 */
package ru.taldarel.marketguard.device.tendo.pos;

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

public class TendoPosDriver implements Driver {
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
        return "TENDO_POS";
    }

    @Override
    public void spawn(ApplicationContext context, Properties properties) throws UnsupportedProtocolException {
        synchronized (lock) {
            String connectionString = properties.getProperty("connection.string");
            // Any channel already open under the same connection string is closed first, so
            // spawning again replaces it rather than keeping both contexts.
            internalClose(connectionString);

            // The string must have the form protocol:port. For example, "tcp:5000" gives protocol
            // "tcp" and port "5000". A missing part makes nextToken throw NoSuchElementException.
            StringTokenizer tokenizer = new StringTokenizer(connectionString, ":");
            String protocolType = tokenizer.nextToken();
            String portNumber = tokenizer.nextToken();
            String useSourceTime = properties.getProperty("use.source.time");
            Properties configProperties = new Properties();
            configProperties.setProperty("port.number", portNumber);
            configProperties.setProperty("protocol.type", protocolType);
            configProperties.setProperty("use.source.time", useSourceTime);

            PropertyPlaceholderConfigurer configurer = new PropertyPlaceholderConfigurer();
            configurer.setProperties(configProperties);

            String[] contextLocations = {
                "classpath:ru/taldarel/marketguard/device/tendo/pos/device-context.xml"
            };
            // Created with refresh disabled so the placeholder configurer can be added before the
            // single refresh below. The caller's context is the parent, so its beans are visible
            // to the channel.
            FileSystemXmlApplicationContext channelContext = new FileSystemXmlApplicationContext(
                contextLocations, false, context);
            channelContext.addBeanFactoryPostProcessor(configurer);
            channelContext.refresh();
            channels.put(connectionString, channelContext);
        }
    }

    private void internalClose(String key) {
        if (!channels.containsKey(key)) {
            return;
        }
        channels.get(key).close();
        channels.remove(key);
    }
}
