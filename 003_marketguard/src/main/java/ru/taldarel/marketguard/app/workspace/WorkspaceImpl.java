/*
 * Turns cash-register callbacks for one channel into logged events and receipt builders, and
 * passes them on to registered listeners and an optional camera. Each callback creates an event;
 * fireEvent stamps it with the current channel, the cashier and the receipt of the current
 * builder, writes it through the log writer, optionally adds a camera subtitle, and hands a clone
 * to every event handler. The new*Receipt methods set up a builder with this workspace as parent,
 * make it current, start recording and notify receipt handlers before firing the matching event;
 * fireReceiptUpdated and fireReceiptCommitted are the public entry points for later receipt
 * changes. The log reader and writer must be set before the first callback.
 */
package ru.taldarel.marketguard.app.workspace;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import ru.taldarel.marketguard.app.bean.CashierImpl;
import ru.taldarel.marketguard.app.bean.event.ActivityEventImpl;
import ru.taldarel.marketguard.app.bean.event.CashTrayOpenEventImpl;
import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.event.LoginEventImpl;
import ru.taldarel.marketguard.app.bean.event.LogoutEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewCancelationReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewEncashmentReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewExchangeReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReinforcementReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReturnReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.SubtotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.SumTotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.WorkingSessionFinishEventImpl;
import ru.taldarel.marketguard.app.bean.event.WorkingSessionStartEventImpl;
import ru.taldarel.marketguard.app.bean.event.XReportEventImpl;
import ru.taldarel.marketguard.app.bean.event.ZReportEventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.handler.EventHandler;
import ru.taldarel.marketguard.app.handler.ReceiptHandler;
import ru.taldarel.marketguard.app.workspace.receipt.CancelationReceiptBuilderImpl;
import ru.taldarel.marketguard.app.workspace.receipt.EncashmentReceiptBuilderImpl;
import ru.taldarel.marketguard.app.workspace.receipt.ExchangeReceiptBuilderImpl;
import ru.taldarel.marketguard.app.workspace.receipt.ReinforcementReceiptBuilderImpl;
import ru.taldarel.marketguard.app.workspace.receipt.ReturnReceiptBuilderImpl;
import ru.taldarel.marketguard.app.workspace.receipt.SaleReceiptBuilderImpl;
import ru.taldarel.marketguard.cctv.CameraManipulator;
import ru.taldarel.marketguard.cctv.SubtitlesFormatter;
import ru.taldarel.marketguard.log.LogReader;
import ru.taldarel.marketguard.log.LogWriter;
import ru.taldarel.marketguard.workspace.Workspace;
import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.ReceiptBuilder;

public class WorkspaceImpl implements Workspace {

    private static final Logger logger = Logger.getLogger(WorkspaceImpl.class);
    /**
     * The reader is used only to look up a cashier by name at login; the writer stores new
     * cashiers and every fired event and is handed to each receipt builder. Neither is checked for
     * null.
     */
    private LogReader logReader;
    private LogWriter logWriter;
    /**
     * Текущий канал
     */
    private String channelName;
    /**
     * Текущий кассир
     */
    private CashierImpl cashier;
    /**
     * Текущий построитель кассового документа
     */
    private ReceiptBuilder currentBuilder;
    /**
     * Текущий набор слушателей изменений формируемого документа
     */
    private final List<ReceiptHandler> receiptHandlers = new ArrayList<ReceiptHandler>();
    /**
     * Текущий набор слушателей событий
     */
    private final List<EventHandler> eventHandlers = new ArrayList<EventHandler>();
    /**
     * Текущая камера
     */
    private CameraManipulator camera;
    /**
     * Поддержка записи на камеру
     */
    private boolean useRecording;
    /**
     * Поддержка наложения данных кассы на изображение с текущей камеры
     */
    private SubtitlesFormatter subtitlesFormatter;
    /**
     * When true and a camera is set, fireEvent adds a subtitle per event and each new receipt
     * clears the old subtitles; subtitlesFormatter must then be set.
     */
    private boolean useTitling;

    public WorkspaceImpl() {
        super();
    }

    /**
     * Изменить текущий канал (и кассу)
     * @param channelName
     */
    public void setChannelName(String channelName) {
        // Read at each event and each new builder, so a change affects only events and receipts
        // created afterwards.
        this.channelName = channelName;
    }

    public void setLogReader(LogReader logReader) {
        this.logReader = logReader;
    }

    public void setLogWriter(LogWriter logWriter) {
        this.logWriter = logWriter;
    }

    @Override
    public void activity(Date time) {

        EventImpl event = new ActivityEventImpl();
        event.setTime(time);

        fireEvent(event);
    }

    @Override
    public void cashTrayOpened(Date time) {

        EventImpl event = new CashTrayOpenEventImpl();
        event.setTime(time);

        fireEvent(event);
    }

    @Override
    public void cashierLogin(Date time, String name) {

        // найдём кассира по имени, при отсутствии заведём нового
        cashier = (CashierImpl)logReader.getCashier(name);

        // A name the reader does not know gets a new cashier, written to the log at once, so the
        // next login under that name finds it; the cast expects the reader to return a
        // CashierImpl.
        if (cashier == null) {

            cashier = new CashierImpl();
            cashier.setName(name);

            logWriter.write(cashier);
        }

        // Fired after the cashier is resolved, so the login event is stamped with that cashier.
        EventImpl event = new LoginEventImpl();
        event.setTime(time);

        fireEvent(event);
    }

    @Override
    public void workingSessionFinished(Date time) {
        EventImpl event = new WorkingSessionFinishEventImpl();
        event.setTime(time);

        fireEvent(event);
    }

    @Override
    public void workingSessionStarted(Date time) {
        EventImpl event = new WorkingSessionStartEventImpl();
        event.setTime(time);

        fireEvent(event);
    }

    @Override
    public void cashierLogout(Date time, String name) {

        // The event fires before the cashier is cleared, so the logout event still carries the
        // departing cashier; events after it carry none until the next login.
        EventImpl event = new LogoutEventImpl();
        event.setTime(time);

        fireEvent(event);

        cashier = null;
    }

    @Override
    public void sumTotal(Date time, float sum, float discount) {

        SumTotalEventImpl event = new SumTotalEventImpl();
        event.setTime(time);
        event.setAmount(sum);
        event.setDiscount(discount);

        fireEvent(event);
    }

    @Override
    public GoodsReceiptBuilder newCancelationReceipt(Date time, String tranId) {

        // Steps are: configure the builder fully, make it current, notify receipt handlers, then
        // fire the event. The new-receipt event is therefore already stamped with the new receipt,
        // and the camera has started recording and cleared its subtitles before this event's
        // subtitle is added. The cashier handed over may be null when no one is logged in. The
        // other new*Receipt methods repeat these steps.
        CancelationReceiptBuilderImpl builder = new CancelationReceiptBuilderImpl(time);
        builder.setTransactionId(tranId);
        builder.setChannelId(channelName);
        builder.setCashier(cashier);
        builder.setLogWriter(logWriter);
        builder.setParent(this);

        // Replaces any previous builder; fireEvent lets it go after the receipt's closing event.
        currentBuilder = builder;

        fireReceiptCreated((ReceiptImpl)builder.getReceipt());

        EventImpl event = new NewCancelationReceiptEventImpl();
        event.setTime(time);

        fireEvent(event);

        return builder;
    }

    @Override
    public ReceiptBuilder newEncashmentReceipt(Date time, String tranId) {

        // Same steps as newCancelationReceipt, but the return type is the plain ReceiptBuilder, as
        // in newReinforcementReceipt.
        EncashmentReceiptBuilderImpl builder = new EncashmentReceiptBuilderImpl(time);
        builder.setTransactionId(tranId);
        builder.setChannelId(channelName);
        builder.setCashier(cashier);
        builder.setLogWriter(logWriter);
        builder.setParent(this);

        currentBuilder = builder;

        fireReceiptCreated((ReceiptImpl)builder.getReceipt());

        EventImpl event = new NewEncashmentReceiptEventImpl();
        event.setTime(time);

        fireEvent(event);

        return builder;
    }

    @Override
    public GoodsReceiptBuilder newExchangeReceipt(Date time, String tranId) {

        ExchangeReceiptBuilderImpl builder = new ExchangeReceiptBuilderImpl(time);
        builder.setTransactionId(tranId);
        builder.setChannelId(channelName);
        builder.setCashier(cashier);
        builder.setLogWriter(logWriter);
        builder.setParent(this);

        currentBuilder = builder;

        fireReceiptCreated((ReceiptImpl)builder.getReceipt());

        EventImpl event = new NewExchangeReceiptEventImpl();
        event.setTime(time);

        fireEvent(event);

        return builder;
    }

    @Override
    public ReceiptBuilder newReinforcementReceipt(Date time, String tranId) {

        ReinforcementReceiptBuilderImpl builder = new ReinforcementReceiptBuilderImpl(time);
        builder.setTransactionId(tranId);
        builder.setChannelId(channelName);
        builder.setCashier(cashier);
        builder.setLogWriter(logWriter);
        builder.setParent(this);

        currentBuilder = builder;

        fireReceiptCreated((ReceiptImpl)builder.getReceipt());

        EventImpl event = new NewReinforcementReceiptEventImpl();
        event.setTime(time);

        fireEvent(event);

        return builder;
    }

    @Override
    public GoodsReceiptBuilder newReturnReceipt(Date time, String tranId) {

        ReturnReceiptBuilderImpl builder = new ReturnReceiptBuilderImpl(time);
        builder.setTransactionId(tranId);
        builder.setChannelId(channelName);
        builder.setCashier(cashier);
        builder.setLogWriter(logWriter);
        builder.setParent(this);

        currentBuilder = builder;

        fireReceiptCreated((ReceiptImpl)builder.getReceipt());

        EventImpl event = new NewReturnReceiptEventImpl();
        event.setTime(time);

        fireEvent(event);

        return builder;
    }

    @Override
    public GoodsReceiptBuilder newSaleReceipt(Date time, String tranId) {

        SaleReceiptBuilderImpl builder = new SaleReceiptBuilderImpl(time);
        builder.setTransactionId(tranId);
        builder.setChannelId(channelName);
        builder.setCashier(cashier);
        builder.setLogWriter(logWriter);
        builder.setParent(this);

        currentBuilder = builder;

        fireReceiptCreated((ReceiptImpl)builder.getReceipt());

        EventImpl event = new NewSaleReceiptEventImpl();
        event.setTime(time);

        fireEvent(event);

        return builder;
    }

    @Override
    public void subTotal(Date time, float sum, float discount) {

        // Built like sumTotal, but as a SubtotalEventImpl.
        SubtotalEventImpl event = new SubtotalEventImpl();
        event.setTime(time);
        event.setAmount(sum);
        event.setDiscount(discount);

        fireEvent(event);
    }

    @Override
    public void xReport(Date time) {

        EventImpl event = new XReportEventImpl();
        event.setTime(time);

        fireEvent(event);
    }

    @Override
    public void zReport(Date time) {

        EventImpl event = new ZReportEventImpl();
        event.setTime(time);

        fireEvent(event);
    }

    /**
     * Null is ignored, and a handler already present (by equals) is not added again, so each is
     * called once per notification.
     */
    public void addReceiptHandler(ReceiptHandler handler) {

        if (handler == null)
            return;

        // Locking on the list itself matches the fire methods, so adding or removing waits while a
        // notification runs on another thread.
        synchronized (receiptHandlers) {
            if (!receiptHandlers.contains(handler))
                receiptHandlers.add(handler);
        }
    }

    public void removeReceiptHandler(ReceiptHandler handler) {

        if (handler == null)
            return;

        synchronized (receiptHandlers) {
            receiptHandlers.remove(handler);
        }
    }

    public void addEventHandler(EventHandler observer) {

        if (observer == null)
            return;

        synchronized (eventHandlers) {
            if (!eventHandlers.contains(observer))
                eventHandlers.add(observer);
        }
    }

    public void removeEventHandler(EventHandler observer) {

        if (observer == null)
            return;

        synchronized (eventHandlers) {
            eventHandlers.remove(observer);
        }
    }

    /**
     * Обработать событие
     * @param event
     */
    public void fireEvent(EventImpl event) {

        // Stamping overwrites whatever channel, cashier and receipt the caller set; outside a
        // receipt there is no builder, so events carry no receipt.
        event.setChannelId(channelName);
        event.setCashier(cashier);
        if (currentBuilder != null) {
            event.setReceipt((ReceiptImpl)currentBuilder.getReceipt());
            // A completed receipt is let go after its closing event, the last one it carries.
            if (currentBuilder.getReceipt().isComplete())
                currentBuilder = null;
        }

        // Written before any subtitle or handler call, so a later failure does not keep the event
        // out of the log.
        logWriter.write(event);

        // "ранний" вывод на экран сообщений о событиях.
        if (useTitling && camera != null) {
            // Formatted from the original event rather than the clone.
            String subtitles = subtitlesFormatter.formatSubtitles(event);
            camera.addSubtitles(event.getTime(), subtitles);
        }

        try {

            // All handlers share one clone instead of the logged instance, so a handler that
            // changes it leaves the logged event alone but may affect handlers after it. If
            // cloning is not supported, the stack trace is printed and no handler is called.
            EventImpl copy = (EventImpl)event.clone();

            synchronized (eventHandlers) {
                // Handlers run while the lock is held; a handler that adds or removes an event
                // handler on this thread would change the list during iteration.
                for (EventHandler l : eventHandlers)
                    l.onEvent(copy);
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The receipt is cloned once and that copy goes to every receipt handler; a clone failure is
     * logged and no handler is called.
     */
    public void fireReceiptUpdated(ReceiptImpl receipt) {

        try {

            ReceiptImpl copy = (ReceiptImpl)receipt.clone();

            synchronized (receiptHandlers) {
                for (ReceiptHandler l : receiptHandlers)
                    l.onReceiptUpdated(copy);
            }

        } catch (CloneNotSupportedException cne) {
            logger.error(cne);
        }
    }

    private void fireReceiptCreated(ReceiptImpl receipt) {

        // Each action needs both a camera and its own flag, so with titling off the old subtitles
        // stay when a new receipt starts.
        if (camera != null) {
            if (useRecording)
                camera.setRecording(true);
            if (useTitling)
                camera.clearSubtitles();
        }

        try {

            ReceiptImpl copy = (ReceiptImpl)receipt.clone();

            synchronized (receiptHandlers) {
                for (ReceiptHandler l : receiptHandlers)
                    l.onReceiptCreated(copy);
            }

        } catch (CloneNotSupportedException cne) {
            logger.error(cne);
        }
    }

    public void fireReceiptCommitted(ReceiptImpl receipt) {

        // Stops recording at commit when recording is on; subtitles stay until the next receipt
        // clears them.
        if (useRecording && camera != null)
            camera.setRecording(false);

        try {

            ReceiptImpl copy = (ReceiptImpl)receipt.clone();

            synchronized (receiptHandlers) {
                for (ReceiptHandler l : receiptHandlers)
                    l.onReceiptCommitted(copy);
            }

        } catch (CloneNotSupportedException cne) {
            logger.error(cne);
        }
    }

    /**
     * A null camera turns off both recording and titling, since every camera call checks for null
     * first.
     */
    public void setCamera(CameraManipulator camera) {
        this.camera = camera;
    }

    public void setUseRecording(boolean useRecording) {
        this.useRecording = useRecording;
    }

    public void setUseTitling(boolean useTitling) {
        this.useTitling = useTitling;
    }

    public void setSubtitlesFormatter(SubtitlesFormatter subtitlesFormatter) {
        this.subtitlesFormatter = subtitlesFormatter;
    }
}
