/*
 * Spring factory bean that builds a MINA acceptor once its properties are set, gives it the stream
 * handler and binds it to the configured port on all local addresses. Protocol type "udp" gives a
 * datagram acceptor and any other value gives a TCP socket acceptor. The bean hands out the bound
 * acceptor and disposes it on destroy.
 */
package ru.taldarel.marketguard.device.southpos;

import java.net.InetSocketAddress;

import org.apache.log4j.Logger;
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

    /**
     * Parsed at once, so a non-numeric value fails with NumberFormatException while the bean is
     * being wired.
     */
    public void setPortNumber(String portNumber) {
        this.portNumber = Integer.valueOf(portNumber);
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
        // Each getObject call returns the one acceptor built in afterPropertiesSet.
        return false;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        if ("udp".equals(protocolType)) {
            acceptor = new NioDatagramAcceptor();
        } else {
            acceptor = new NioSocketAcceptor();
            // the port can be bound again at once after the channel is dropped
            ((NioSocketAcceptor) acceptor).setReuseAddress(true);
        }
        Logger.getLogger(getClass()).info("SPAWNING ITV_XML");
        acceptor.setHandler(streamHandler);
        // A failed bind disposes the acceptor before the exception is passed on, so no unbound
        // acceptor is left behind.
        try {
            acceptor.bind(new InetSocketAddress(portNumber));
        } catch (Exception e) {
            acceptor.dispose();
            throw e;
        }

    }

    @Override
    public void destroy() throws Exception {
        // afterPropertiesSet must have run, or acceptor is still null here.
        acceptor.dispose();
    }

}
