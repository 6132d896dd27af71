/*
 * Builds and owns one Apache MINA acceptor for Spring. Once the handler, port and protocol setters
 * have run, afterPropertiesSet creates a datagram or socket acceptor, attaches the stream handler
 * and binds the acceptor to the port on all local addresses. getObject hands out that acceptor,
 * and destroy disposes of it when the context closes.
 */
package ru.taldarel.marketguard.device.tendo.pos;

import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.handler.stream.StreamIoHandler;
import org.apache.mina.transport.socket.nio.NioDatagramAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class ConnectionFactoryBean implements FactoryBean, InitializingBean, DisposableBean {
    private StreamIoHandler streamHandler;
    private int portNumber;
    private String protocolType;
    private IoAcceptor acceptor;

    public void setStreamHandler(StreamIoHandler streamHandler) {
        this.streamHandler = streamHandler;
    }

    public void setPortNumber(String portNumberText) {
        // Integer.valueOf throws NumberFormatException for text such as "" or "80a", and that
        // makes bean creation fail.
        portNumber = Integer.valueOf(portNumberText);
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public Object getObject() throws Exception {
        return acceptor;
    }

    @Override
    public Class getObjectType() {
        return IoAcceptor.class;
    }

    @Override
    public boolean isSingleton() {
        return false;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Only the exact text "udp" selects the datagram acceptor. "tcp", any other value or an
        // unset null falls to the socket branch.
        if ("udp".equals(protocolType)) {
            acceptor = new NioDatagramAcceptor();
        } else {
            acceptor = new NioSocketAcceptor();
            // the port can be bound again at once after the channel is dropped
            ((NioSocketAcceptor) acceptor).setReuseAddress(true);
        }
        acceptor.setHandler(streamHandler);
        acceptor.bind(new InetSocketAddress(portNumber));
    }

    @Override
    public void destroy() throws Exception {
        acceptor.dispose();
    }
}
