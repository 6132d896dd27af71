/*
 * Reads newline-terminated text from a MINA stream session on its own thread, queues each line
 * with its arrival time, and lets a task executor turn each queued line into a message applied to
 * the interpreter. One session is served at a time: a new session closes the previous one and
 * waits for its reader thread to end. destroy does the same and makes later sessions return at
 * once. The queue lock keeps processing to one task at a time, taking lines in the order they
 * arrived.
 */
package ru.taldarel.marketguard.device.frontol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.stream.StreamIoHandler;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.core.task.TaskExecutor;

import ru.taldarel.marketguard.device.frontol.messages.MessagesFactory;

public class StreamHandler extends StreamIoHandler implements DisposableBean {

    private static final Logger   logger = Logger.getLogger(StreamHandler.class);

    private IoSession session;

    private InputStream input;

    private Thread    workingThread;

    private volatile FrontolInterpreter interpreter;

    private AtomicBoolean shuttingDown;

    private final Object protector = new Object();

    private TaskExecutor taskExecutor;

    private Queue<DataChunk>    dataQueue;

    private Lock                dataQueueLock;

    public StreamHandler() {
        this.shuttingDown = new AtomicBoolean(false);
        this.dataQueue = new LinkedList<DataChunk>();
        this.dataQueueLock = new ReentrantLock();
    }

    public void setInterpreter(FrontolInterpreter interpreter) {
        this.interpreter = interpreter;
    }

    public void setTaskExecutor(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    protected void processStreamIo(IoSession session, final InputStream inputStream, OutputStream outputStream) {
        // protector makes swapping the current session and shutting down happen one at a time, so
        // two sessions never each keep a reader thread.
        synchronized (protector) {
            if (shuttingDown.get()) return;
            tryCloseSession();
            this.session = session;
            this.input = inputStream;
            workingThread = new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1);
                            for (; ; ) {
                                if (shuttingDown.get()) return;
                                try {
                                    String line = reader.readLine();
                                    // The time is taken as soon as readLine returns, so a queued
                                    // line keeps its arrival time however late it is processed.
                                    Date arrivalTime = Calendar.getInstance().getTime();
                                    // A null line means the stream has ended, and the reader
                                    // thread exits.
                                    if (line == null) break;
                                    DataChunk chunk = new DataChunk();
                                    chunk.arrivalTime = arrivalTime;
                                    chunk.payload = line;
                                    dataQueueLock.lock();
                                    try {
                                        dataQueue.add(chunk);
                                    } finally {
                                        dataQueueLock.unlock();
                                    }
                                    // Each line schedules one task, and each task handles at most
                                    // one chunk.
                                    taskExecutor.execute(new DataProcessTask());
                                } catch (IOException e) {
                                    logger.warn("An I/O exception occurred.", e);
                                    // An I/O error, including the one raised when tryCloseSession
                                    // closes the stream, ends the reader; any other exception is
                                    // logged and reading goes on.
                                    break;
                                } catch (Exception e) {
                                    logger.error("Uncaught exception.", e);
                                }
                            }
                        }
                    });
            workingThread.start();
        }
    }

    @Override
    public void destroy() throws Exception {
        synchronized (protector) {
            shuttingDown.set(true);
            tryCloseSession();
        }
    }

    private void tryCloseSession() {
        // With no reader thread started there is no session or stream to close yet.
        if (workingThread == null) return;
        if (session != null) {
            session.close();
            session = null;
        }
        try {
            // Closing the stream ends its reader at once: the session's own close waits for its
            // I/O thread, which may be the one running here.
            input.close();
            // join blocks until the reader thread has left its loop; every failure here, an
            // interrupt included, is ignored, and the thread reference is cleared all the same.
            workingThread.join();
        } catch (Exception e) {
        }
        workingThread = null;
    }

    private void messageReceived(Date date, String payload) {
        // Fields are split on tabs with empty ones kept, so "a\t\tb" gives "a", "" and "b" in that
        // order.
        MessagesFactory.create(StringUtils.splitPreserveAllTokens(payload, '\t'))
                .apply(interpreter);
    }

    class DataChunk {
        Date     arrivalTime;
        String   payload;
    }

    /**
     * Handles one queued chunk per run and reschedules itself while data remains.
     */
    class DataProcessTask implements Runnable {
        @Override
        public void run() {
            // If another thread holds the lock, whether the reader adding a line or another task,
            // this run returns at once without touching the queue.
            if (!dataQueueLock.tryLock()) return;
            DataChunk chunk;
            try {
                chunk = dataQueue.poll();
                if (chunk != null) {
                    messageReceived(chunk.arrivalTime, chunk.payload);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Rescheduling while data remains picks up the lines whose own tasks returned
                    // early because the lock was held.
                    if (!dataQueue.isEmpty())
                        taskExecutor.execute(new DataProcessTask());
                } catch (Exception e) {
                }
                dataQueueLock.unlock();
            }
        }
    }
}
