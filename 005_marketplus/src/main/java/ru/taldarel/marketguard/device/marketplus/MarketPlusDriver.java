/*
 * Starts and stops one MINA listener per connection string, each owned by a child Spring context.
 * spawn closes any context already kept under the same string. It then splits the string into
 * protocol and port and passes them, with the source-time flag, as placeholder values to a fresh
 * context loaded from device-context.xml under the caller's context, and stores that context. drop
 * closes and forgets the context for the given string.
 */
package ru.taldarel.marketguard.device.marketplus;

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

/**
 * Драйвер опроса устройств МАРКЕТ+.
 *
 */
public class MarketPlusDriver implements Driver
{
    /**
     * The key is the raw connection.string value, such as "tcp:5000"; the value is the context
     * that owns that listener.
     */
    private Map<String, AbstractApplicationContext> channels;

    public MarketPlusDriver()
    {
        channels = new HashMap<String, AbstractApplicationContext>();
    }

    @Override
    public void drop(Properties properties)
    {
        internalClose(properties.getProperty("connection.string"));
    }

    @Override
    public String getProtocolName()
    {
        return "MARKET_PLUS";
    }

    @Override
    public void spawn(final ApplicationContext parentContext, final Properties properties) throws UnsupportedProtocolException
    {
        String connection = properties.getProperty("connection.string");

        // Closing first lets a re-spawn with the same string release its old port before the new
        // context binds it again.
        internalClose(connection);

        // "udp:7000" gives protocol "udp" and port "7000"; tokens after the second are ignored,
        // and a string without a colon makes the second nextToken throw NoSuchElementException.
        StringTokenizer tokenizer = new StringTokenizer(connection, ":");
        String protocol = tokenizer.nextToken();
        String port = tokenizer.nextToken();
        String useSourceTime = properties.getProperty("use.source.time");

        Properties settings = new Properties();
        settings.setProperty("port.number", port);
        settings.setProperty("protocol.type", protocol);
        // Properties rejects null values, so a missing use.source.time property throws
        // NullPointerException here.
        settings.setProperty("use.source.time", useSourceTime);

        PropertyPlaceholderConfigurer placeholderConfigurer = new PropertyPlaceholderConfigurer();
        placeholderConfigurer.setProperties(settings);

        String[] contextLocations = {"classpath:ru/taldarel/marketguard/device/marketplus/device-context.xml"};
        // Refresh is deferred (false) so the placeholder post-processor can be registered before
        // any bean is created; the refresh below then builds the beans with the resolved values.
        AbstractApplicationContext deviceContext = new FileSystemXmlApplicationContext(contextLocations, false, parentContext);
        deviceContext.addBeanFactoryPostProcessor(placeholderConfigurer);
        deviceContext.refresh();

        channels.put(connection, deviceContext);
    }

    private void internalClose(String connection)
    {
        if (!channels.containsKey(connection))
            return;

        // Closing the context runs destroy on its disposable beans, which stops that listener.
        channels.get(connection).close();
        channels.remove(connection);
    }
}
