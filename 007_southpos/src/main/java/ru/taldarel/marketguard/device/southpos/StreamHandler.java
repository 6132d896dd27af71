/*
 * MINA handler that reads POS XML from a connection and hands each TransactionBlock to the
 * interpreter. processStreamIo starts a worker thread that parses the session's input stream.
 * messageReceived decodes each buffer as windows-1251 and keeps text per session, then cuts out
 * complete blocks with BoyerMoore and parses each one. Both paths run under protector. A new
 * stream session first closes the previous session and joins its worker, so at most one worker
 * runs. destroy sets shuttingDown and closes the current session, after which no new worker
 * starts.
 */
package ru.taldarel.marketguard.device.southpos;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.StartElement;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.stream.StreamIoHandler;
import org.springframework.beans.factory.DisposableBean;

public class StreamHandler extends StreamIoHandler implements DisposableBean {

    private static final String TRANSACTION_MARKER = "TransactionBlock";

    private static final Logger logger = Logger.getLogger(StreamHandler.class);

    private IoSession session;

    private InputStream input;

    private Thread workingThread;

    /**
     * volatile because the worker thread reads it as well as MINA's threads.
     */
    private volatile SouthPOSInterpreter interpreter;

    /**
     * Checked under protector; once set it is never cleared.
     */
    private AtomicBoolean shuttingDown;

    private final Object protector = new Object();

    /**
     * Parser for the block being read in messageReceived; reset to null after each block.
     */
    private XMLStreamReader reader;

    public StreamHandler() {
        shuttingDown = new AtomicBoolean(false);
    }

    public void setInterpreter(SouthPOSInterpreter interpreter) {
        this.interpreter = interpreter;
    }

    // input comes from the network, so external entities are never resolved
    private static XMLInputFactory newInputFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return factory;
    }

    @Override
    protected void processStreamIo(IoSession session, final InputStream in, OutputStream out) {
        synchronized (protector) {
            if (shuttingDown.get()) {
                return;
            }
            // Ends any earlier session and joins its worker before this one is recorded.
            tryCloseSession();
            this.session = session;
            this.input = in;
            workingThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Every parser this worker creates below reads from this same reader.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in), 1);
                    XMLStreamReader xmlReader = null;
                    try {
                        xmlReader = newInputFactory().createXMLStreamReader(reader);
                        while (xmlReader.hasNext()) {
                            xmlReader.next();
                            // A TransactionBlock start commits whatever is pending. Any other
                            // start element goes to readElement, the transaction is committed, and
                            // a new parser is made on the same reader so the next root element
                            // begins a new document.
                            if (xmlReader.getEventType() == StartElement.START_ELEMENT) {
                                if (StringUtils.equals(xmlReader.getLocalName(), TRANSACTION_MARKER)) {
                                    interpreter.onTransactionStarted();
                                } else {
                                    interpreter.readElement(xmlReader);
                                    interpreter.onTransactionFinished();
                                    xmlReader.close();
                                    xmlReader = newInputFactory().createXMLStreamReader(reader);
                                }
                            }
                        }
                    } catch (XMLStreamException xse) {
                        logger.error(xse);
                    } catch (FactoryConfigurationError fce) {
                        logger.error(fce);
                    } finally {
                        try {
                            if (xmlReader != null) {
                                xmlReader.close();
                            }
                        } catch (XMLStreamException e) {
                            logger.error(e);
                        }
                    }
                }
            });
            workingThread.start();
        }
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        synchronized (protector) {
            if (message instanceof IoBuffer) {
                IoBuffer ioBuffer = (IoBuffer) message;
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(ioBuffer.asInputStream(), "windows-1251");
                    // Text after the last complete block waits in the session for the next read;
                    // lines are joined without their line breaks.
                    session.setAttributeIfAbsent(TRANSACTION_MARKER, new StringBuilder());
                    StringBuilder receivedData = (StringBuilder) session.getAttribute(TRANSACTION_MARKER);
                    String end = "</" + TRANSACTION_MARKER + ">";
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        receivedData.append(line);
                    }
                    int pos;
                    // Every complete block is cut off and parsed, up to and including its closing tag.
                    while ((pos = new BoyerMoore(end, receivedData.toString()).match()) != -1) {
                        String block = receivedData.substring(0, pos + end.length());
                        receivedData.delete(0, pos + end.length());
                        try {
                            // Encoded and decoded with the same charset, so the parser gets
                            // exactly the chars of the block.
                            this.reader = newInputFactory().createXMLStreamReader(new InputStreamReader(new ByteArrayInputStream(block.getBytes("windows-1251")), "windows-1251"));
                            while (this.reader.hasNext()) {
                                this.reader.next();
                                // Here readElement reads on to the block's end tag, so one parser
                                // covers the whole block.
                                if (this.reader.getEventType() == StartElement.START_ELEMENT) {
                                    if (StringUtils.equals(this.reader.getLocalName(), TRANSACTION_MARKER)) {
                                        interpreter.onTransactionStarted();
                                    } else {
                                        interpreter.readElement(this.reader);
                                        interpreter.onTransactionFinished();
                                    }
                                }
                            }
                        } catch (XMLStreamException xse) {
                            logger.error(xse);
                        } catch (FactoryConfigurationError fce) {
                            logger.error(fce);
                        } finally {
                            try {
                                if (this.reader != null) {
                                    this.reader.close();
                                }
                                this.reader = null;
                            } catch (XMLStreamException e) {
                                logger.error(e);
                            }
                        }
                    }
                } catch (IOException e) {
                    // The error is only printed; text already kept in the session stays for the
                    // next message.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void destroy() throws Exception {
        synchronized (protector) {
            // Set before the session is closed, so a later processStreamIo returns without
            // starting a worker.
            shuttingDown.set(true);
            tryCloseSession();
        }
    }

    /**
     * Does nothing until a worker has been started. Otherwise it closes the session, ends its
     * input, waits for the worker and forgets it.
     */
    private void tryCloseSession() {
        if (workingThread == null) {
            return;
        }
        if (session != null) {
            session.close();
            session = null;
        }
        try {
            // Closing the stream ends its reader at once: the session's own close waits for its
            // I/O thread, which may be the one running here.
            input.close();
            workingThread.join();
        } catch (Exception e) {
        }
        workingThread = null;
    }

}
