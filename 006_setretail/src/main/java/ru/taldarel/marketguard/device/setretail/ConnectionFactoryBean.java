/*
 * Builds a MINA acceptor for Spring and binds it to a port on every local address.
 * afterPropertiesSet picks a datagram acceptor for "udp" and a socket acceptor for anything else,
 * attaches the stream handler and binds. getObject hands out that acceptor, and destroy disposes
 * of it. All three setters must run before afterPropertiesSet, because the acceptor is built and
 * bound from their values there.
 */
package ru.taldarel.marketguard.device.setretail;

import java.net.InetSocketAddress;

import org.apache.log4j.Logger;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.handler.stream.StreamIoHandler;
import org.apache.mina.transport.socket.nio.NioDatagramAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class ConnectionFactoryBean
        implements
            FactoryBean,
            InitializingBean,
            DisposableBean {

    private StreamIoHandler streamHandler;

    private int portNumber;

    private String protocolType;

    private IoAcceptor acceptor;

    public void setStreamHandler(StreamIoHandler streamHandler) {
        this.streamHandler = streamHandler;
    }

    /**
     * Integer.valueOf needs plain digits: "5000" gives 5000, while " 5000" or an empty string
     * throws NumberFormatException while the bean is being configured.
     */
    public void setPortNumber(String portNumber) {
        this.portNumber = Integer.valueOf(portNumber);
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Returns null until afterPropertiesSet has run.
     */
    public Object getObject() throws Exception {
        return acceptor;
    }

    public Class getObjectType() {
        return IoAcceptor.class;
    }

    /**
     * Although the bean is reported as not a singleton, every getObject call returns the same
     * acceptor, the one built in afterPropertiesSet.
     */
    public boolean isSingleton() {
        return false;
    }

    public void afterPropertiesSet() throws Exception {

        // Only the exact lower-case text "udp" selects datagrams; "UDP", "tcp" or null all give a
        // TCP socket acceptor.
        if ("udp".equals(protocolType)) {
            acceptor = new NioDatagramAcceptor();
        } else {
            acceptor = new NioSocketAcceptor();
            // the port can be bound again at once after the channel is dropped
            ((NioSocketAcceptor) acceptor).setReuseAddress(true);
        }

        Logger.getLogger(getClass()).info("SPAWNING SET_RETAIL");

        // The handler is attached before bind, because sessions can open as soon as the port is
        // bound.
        acceptor.setHandler(streamHandler);
        // InetSocketAddress(port) uses the wildcard address; a port of 0 lets the system choose a
        // free port.
        acceptor.bind(new InetSocketAddress(portNumber));
    }

    public void destroy() throws Exception {
        acceptor.dispose();
    }
}
