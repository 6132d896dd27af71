/*
 * Builds a MINA acceptor for Spring and binds it. The setters supply the handler, port and
 * protocol first. afterPropertiesSet then creates either a datagram acceptor for UDP or a socket
 * acceptor for TCP, attaches the stream handler and binds the port on the wildcard address.
 * destroy disposes of the acceptor, and getObject hands out the acceptor built during
 * initialisation.
 */
package ru.taldarel.marketguard.device.marketplus;

import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.handler.stream.StreamIoHandler;
import org.apache.mina.transport.socket.nio.NioDatagramAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Фабрика для создания соединений.
 *
 */
public class ConnectionFactoryBean implements FactoryBean, InitializingBean, DisposableBean
{
    private StreamIoHandler streamHandler;
    private int portNumber;
    private String protocolType;
    private IoAcceptor acceptor;

    /**
     * Задаёт обработчик потока ввода-вывода.
     *
     * @param streamHandler
     */
    public void setStreamHandler(final StreamIoHandler streamHandler)
    {
        this.streamHandler = streamHandler;
    }

    /**
     * Задаёт номер порта.
     *
     * @param portNumber
     */
    public void setPortNumber(final String portNumber)
    {
        // The port arrives as text, for example from a placeholder, and is parsed here, so a
        // non-numeric value throws NumberFormatException when the property is set.
        this.portNumber = Integer.valueOf(portNumber);
    }

    /**
     * Задаёт тип протокола.
     *
     * @param protocolType
     */
    public void setProtocolType(final String protocolType)
    {
        this.protocolType = protocolType;
    }

    @Override
    public Object getObject() throws Exception
    {
        return acceptor;
    }

    @Override
    public Class getObjectType()
    {
        return IoAcceptor.class;
    }

    @Override
    public boolean isSingleton()
    {
        return false;
    }

    @Override
    public void afterPropertiesSet() throws Exception
    {
        // Only the exact lowercase "udp" selects datagram transport; any other value, including
        // null, falls back to TCP.
        if ("udp".equals(protocolType))
        {
            this.acceptor = new NioDatagramAcceptor();
        }
        else
        {
            this.acceptor = new NioSocketAcceptor();
            // the port can be bound again at once after the channel is dropped
            ((NioSocketAcceptor) this.acceptor).setReuseAddress(true);
        }

        this.acceptor.setHandler(streamHandler);
        // InetSocketAddress with only a port listens on all local addresses.
        this.acceptor.bind(new InetSocketAddress(portNumber));
    }

    @Override
    public void destroy() throws Exception
    {
        // Disposing unbinds the port and releases the acceptor's resources.
        acceptor.dispose();
    }
}
