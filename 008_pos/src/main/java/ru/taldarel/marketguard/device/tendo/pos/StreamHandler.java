/*
 * Reads text lines from whichever connection MINA currently has open and turns each line into a
 * call on the interpreter. processStreamIo starts one reader thread per session. That thread
 * stamps each line with its arrival time, queues it and schedules a DataProcessTask on the task
 * executor. The tasks take queued lines one at a time under dataQueueLock and pass them to
 * messageReceived, which matches the line's fixed wording to an interpreter method. Only one
 * session is served at a time: a new session closes the previous one and waits for its reader, and
 * destroy does the same after setting shuttingDown.
 */
package ru.taldarel.marketguard.device.tendo.pos;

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
import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.stream.StreamIoHandler;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.core.task.TaskExecutor;

public class StreamHandler extends StreamIoHandler implements DisposableBean {
    private static final Logger logger = Logger.getLogger(StreamHandler.class);
    private IoSession session;

    private InputStream input;
    private Thread workingThread;
    private volatile TendoPosInterpreter interpreter;
    private AtomicBoolean shuttingDown;
    /**
     * Held while the session, input and workingThread fields change, so a new connection and
     * destroy never interleave.
     */
    private final Object protector = new Object();
    private TaskExecutor taskExecutor;
    private Queue<DataChunk> dataQueue;
    /**
     * Guards dataQueue, a plain LinkedList shared by the reader thread and the executor tasks.
     */
    private Lock dataQueueLock;

    public StreamHandler() {
        shuttingDown = new AtomicBoolean(false);
        dataQueue = new LinkedList<DataChunk>();
        dataQueueLock = new ReentrantLock();
    }

    public void setInterpreter(TendoPosInterpreter interpreter) {
        this.interpreter = interpreter;
    }

    public void setTaskExecutor(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    protected void processStreamIo(IoSession session, final InputStream inputStream,
                                   OutputStream outputStream) {
        synchronized (protector) {
            if (shuttingDown.get()) {
                return;
            }
            // Closes any previous session and joins its reader before the fields are overwritten.
            // On the first connection workingThread is null, so this does nothing.
            tryCloseSession();
            this.session = session;
            this.input = inputStream;
            workingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1);
                    while (!shuttingDown.get()) {
                        try {
                            // readLine blocks until it has a full line, the stream ends or the
                            // stream is closed. A null result (end of stream) stops the loop. An
                            // IOException, such as one caused by tryCloseSession closing the
                            // input, also stops it. Any other exception is logged and reading
                            // continues.
                            String line = reader.readLine();
                            Date time = Calendar.getInstance().getTime();
                            if (line != null) {
                                DataChunk chunk = new DataChunk();
                                chunk.arrivalTime = time;
                                chunk.payload = line;
                                dataQueueLock.lock();
                                try {
                                    dataQueue.add(chunk);
                                } finally {
                                    dataQueueLock.unlock();
                                }
                                // One task is scheduled for each queued line, and the line is
                                // added before the task is submitted so the task can find it.
                                taskExecutor.execute(new DataProcessTask());
                            } else {
                                break;
                            }
                        }
                        catch (IOException e) {
                            logger.warn("An I/O exception occurred.", e);
                            break;
                        }
                        catch (Exception e) {
                            logger.error("Uncaught exception.", e);
                        }
                    }
                }
            });
            workingThread.start();
        }
    }

    /**
     * Processes at most one queued line per run. tryLock makes the task return at once when the
     * reader or another task holds the lock, so messageReceived calls never overlap and lines
     * leave the queue in arrival order. A task that took the lock submits a follow-up while lines
     * remain.
     */
    class DataProcessTask implements Runnable {

        @Override
        public void run() {
            if (!dataQueueLock.tryLock()) {
                return;
            }
            try {
                DataChunk chunk;
                if ((chunk = dataQueue.poll()) != null) {
                    messageReceived(chunk.arrivalTime, chunk.payload);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // Rescheduling happens while the lock is still held. A failure to submit is
                // ignored so that the unlock below still runs.
                try {
                    if (!dataQueue.isEmpty()) {
                        taskExecutor.execute(new DataProcessTask());
                    }
                }
                catch (Exception ee) {
                }
                dataQueueLock.unlock();
            }
        }
    }

    @Override
    public void destroy() throws Exception {
        synchronized (protector) {
            // Set before closing, so a connection that arrives later returns at once and the
            // reader loop stops at its next check.
            shuttingDown.set(true);
            tryCloseSession();
        }
    }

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
        }
        catch (Exception e) {
        }
        workingThread = null;
    }

    private void messageReceived(Date date, String message) {
        // Three whole-line markers are compared exactly first. Every other line is split on spaces
        // and dispatched by its leading words.
        if (StringUtils.equals("Закрытие кассы", message)) {
            interpreter.onWorkingSessionFinished();
            return;
        }
        else if (StringUtils.equals("Сброс чека", message)) {
            interpreter.onReceiptCanceled();
            return;
        }
        else if (StringUtils.equals("<< Завершение события >>", message)) {
            interpreter.eventComitted();
            return;
        }
        
        // StringUtils.split drops empty tokens, so a run of spaces counts as one separator and an
        // empty line yields no parts.
        String[] parts = StringUtils.split(message, ' ');
        if (parts.length == 0) {
            return;
        }

        if (StringUtils.equals(parts[0], "Касса") && StringUtils.equals(parts[1], "№")
            && StringUtils.equals(parts[3], "запущена")) {
            interpreter.onWorkingSessionStarted();
        }

        else if (StringUtils.equals(parts[0], "Начало") && StringUtils.equals(parts[1], "работы:")
            && StringUtils.equals(parts[2], "касса")) {
            String cashierName = parts[parts.length - 1];
            interpreter.onLogin(cashierName);
        }

        else if (StringUtils.equals("+", parts[0]) || StringUtils.equals("<-", parts[0]) || StringUtils.equals("-", parts[0])) {
            String article = parts[1];
            float count = NumberUtils.toFloat(parts[2], 0.f);
            int index = 4;
            if (!StringUtils.equals(parts[3], "x")) {
                index++;
            }
            float price = NumberUtils.toFloat(parts[index].replaceAll("'", ""), 0.f);
            StringBuilder builder = new StringBuilder();
            index++;
            for (; index < parts.length; ++index) {
                builder.append(parts[index]).append(" ");
            }
            if (StringUtils.equals("-", parts[0])) {
                interpreter.onSaleRemoved(article, count, price, builder.toString());
            }
            else {
                interpreter.onSale(article, count, price, builder.toString());
            }
        }
        
        else if (StringUtils.equals(parts[0], "Закрытие") && StringUtils.equals(parts[1], "чека")) {
            float value = NumberUtils.toFloat(parts[parts.length - 1], 0.f);
            // The transaction id is the fourth word with its last character cut, so "57," becomes
            // "57". The amount is the last word.
            String transactionId = parts[3].substring(0, parts[3].length() - 1);
            interpreter.onReceiptClose(transactionId, value);
        }
        
        else if (StringUtils.equals("Возврат", parts[0]) && StringUtils.equals("по", parts[1])
            && StringUtils.equals("чеку:", parts[2])) {
            String receiptNumber = parts[parts.length - 1];
            interpreter.onNewReturnReceipt(receiptNumber);
        }
        
        else if (StringUtils.equals("Безнал.", parts[0])) {
            float value = NumberUtils.toFloat(parts[2]);
            interpreter.onCardPayment(value);
        }
        
        else if (StringUtils.equals("Получено", parts[0])) {
            float value = NumberUtils.toFloat(parts[2], 0.f);
            interpreter.onCashPaymentStart(value);
        }
        
        else if (StringUtils.equals("Сдача", parts[0])) {
            float value = NumberUtils.toFloat(parts[2], 0.f);
            interpreter.onCashPaymentStop(value);
        }
    }

    class DataChunk {
        Date arrivalTime;
        String payload;
    }
}
