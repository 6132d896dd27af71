/*
 * Reads a MINA session's input as lines and feeds them one at a time to the interpreter.
 * processStreamIo closes any previous session and starts a reader thread. That thread queues each
 * line with its arrival time and submits a DataProcessTask to the executor. Tasks share the queue
 * under a lock: the one that gets it polls a single line and, while still holding the lock,
 * resubmits itself if lines remain, so lines are processed one at a time in arrival order. destroy
 * sets the shutdown flag and closes the current session, and new connections are ignored after
 * that.
 */
package ru.taldarel.marketguard.device.marketplus;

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

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.stream.StreamIoHandler;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.core.task.TaskExecutor;

/**
 * Обработчик потока данных ФР.
 *
 */
public class StreamHandler extends StreamIoHandler implements DisposableBean
{
    private static final Logger logger = Logger.getLogger(StreamHandler.class);

    /**
     * Only one session is served at a time; session, input and workingThread change only under
     * protector.
     */
    private IoSession session;
    private InputStream input;

    private Thread workingThread;
    private volatile MarketPlusInterpreter interpreter;
    private AtomicBoolean shuttingDown;
    private final Object protector = new Object();
    private TaskExecutor taskExecutor;
    private Queue<DataChunk> dataQueue;
    private Lock dataQueueLock;


    /**
     * A task that fails tryLock returns at once and relies on the lock holder to resubmit while
     * the queue is non-empty.
     */
    class DataProcessTask implements Runnable
    {
        @Override
        public void run()
        {
            if (!dataQueueLock.tryLock())
                return;

            try
            {
                DataChunk chunk = dataQueue.poll();
                if (chunk != null)
                {
                    // Exceptions from the interpreter are printed and do not stop later lines from
                    // being processed.
                    messageReceived(chunk.arrivalTime, chunk.payload);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if (!dataQueue.isEmpty())
                    {
                        taskExecutor.execute(new DataProcessTask());
                    }
                }
                catch (Exception e)
                {
                }

                dataQueueLock.unlock();
            }
        }
    }


    public StreamHandler()
    {
        shuttingDown = new AtomicBoolean(false);
        dataQueue = new LinkedList<DataChunk>();
        dataQueueLock = new ReentrantLock();
    }

    /**
     * Задаёт интерпретатор.
     * @param interpreter
     */
    public void setInterpreter(final MarketPlusInterpreter interpreter)
    {
        this.interpreter = interpreter;
    }

    /**
     * Задаёт исполнитель задач.
     *
     * @param taskExecutor
     */
    public void setTaskExecutor(final TaskExecutor taskExecutor)
    {
        this.taskExecutor = taskExecutor;
    }

    @Override
    protected void processStreamIo(final IoSession ioSession, final InputStream inputStream, final OutputStream outputStream)
    {
        synchronized (protector)
        {
            if (shuttingDown.get())
                return;

            tryCloseSession();

            session = ioSession;
            input = inputStream;
            workingThread = new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    // readLine blocks until a line ends or the stream closes; bytes are decoded
                    // with the platform default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1);
                    while (!shuttingDown.get())
                    {
                        try
                        {
                            String message = reader.readLine();
                            Date now = Calendar.getInstance().getTime();
                            if (message != null)
                            {
                                DataChunk chunk = new DataChunk();
                                chunk.arrivalTime = now;
                                chunk.payload = message;

                                dataQueueLock.lock();
                                try
                                {
                                    dataQueue.add(chunk);
                                }
                                finally
                                {
                                    dataQueueLock.unlock();
                                }

                                // One task is submitted per queued line.
                                taskExecutor.execute(new DataProcessTask());
                            }
                            else
                            {
                                // A null line means end of stream, which also happens when
                                // tryCloseSession closes the input.
                                break;
                            }
                        }
                        catch (IOException ioe)
                        {
                            // An I/O error is logged and ends the reading.
                            logger.warn("An I/O exception occurred.", ioe);
                            break;
                        }
                        catch (Exception e)
                        {
                            // Other exceptions are logged and the loop goes on to the next line.
                            logger.error("Uncaught exception.", e);
                        }
                    }
                }
            });

            workingThread.start();
        }

    }


    @Override
    public void destroy() throws Exception
    {
        synchronized (protector)
        {
            // Set before closing so the reader loop stops and later connections return early.
            shuttingDown.set(true);
            tryCloseSession();
        }
    }

    private void tryCloseSession()
    {
        // No reader thread means no session was started, so there is nothing to close.
        if (workingThread == null)
            return;

        if (session != null)
        {
            session.close();
            session = null;
        }

        try
        {
            // Blocks until the reader thread returns, which happens once the closed stream yields
            // end of data. Closing the stream ends its reader at once: the session's own close
            // waits for its I/O thread, which may be the one running here.
            input.close();
            workingThread.join();
        }
        catch (Exception ie)
        {
        }
        workingThread = null;
    }

    private void messageReceived(final Date arrivalTime, final String data)
    {
        // The arrival time is not passed on; the interpreter stamps events with its own time.
        interpreter.process(data);
    }

    class DataChunk
    {
        Date arrivalTime;
        String payload;
    }
}
