/*
 * Adapts a ProtocolModel to a four-column Swing table of events: date, terminal, cashier and event
 * name. The model is read on every cell and row-count request, so setModel must be called before
 * the table first asks for data. ProtocolModelListener callbacks about events become table row
 * notifications, and callbacks about receipts are ignored. Terminal ids are turned into display
 * names through channels registered with addChannel. The view set by setEventView is used to keep
 * the selected row in sight after removals and to hand row colours to the renderer through
 * getColor.
 */
package ru.taldarel.marketguard.gui.protocol.eventTable;

import java.awt.Color;
import java.awt.Rectangle;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.text.DateFormatter;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.gui.protocol.ColoringAdvisor;
import ru.taldarel.marketguard.gui.protocol.DefaultColoringAdvisor;
import ru.taldarel.marketguard.gui.protocol.ProtocolModel;
import ru.taldarel.marketguard.gui.protocol.ProtocolModelListener;

public class EventTableModel extends AbstractTableModel implements ProtocolModelListener {
    private static final long serialVersionUID = 1L;

    /**
     * Форматировщик элементов таблицы
     */
    private DateFormatter formatter = new DateFormatter(new SimpleDateFormat("HH:mm:ss dd.MM.yy"));

    /**
     * Chooses the row colours returned by getColor; stays DefaultColoringAdvisor until setAdvisor
     * replaces it.
     */
    private ColoringAdvisor advisor = new DefaultColoringAdvisor();

    /**
     * Модель данных
     */
    private ProtocolModel model;

    /**
     * Элемент отображения
     */
    private EventTableView view;
    
    /**
     * Channel display settings keyed by channel id; the terminal column falls back to the raw id
     * for ids that are not registered here.
     */
    private final Map<String , ChannelDisplaySettings> channels = new HashMap<String , ChannelDisplaySettings>();

    public void setModel(ProtocolModel model) {
        this.model = model;
    }
    
    /**
     * A null channel is ignored, and a channel whose id is already registered replaces the earlier
     * entry.
     */
    public void addChannel(ChannelDisplaySettings channel){
        if (channel == null){
            return;
        }
        String channelId = channel.getId();
        if (channels.containsKey(channelId)){
            channels.remove(channelId);
        }
        channels.put(channelId, channel);
    }
    
    public void removeChannel(String channelId){
        channels.remove(channelId);
    }

    public void eventAdded(int fromIndex, int toIndex) {
        fireTableRowsInserted(fromIndex, toIndex);
    }

    public void eventChanged(int fromIndex, int toIndex) {
        fireTableRowsUpdated(fromIndex, toIndex);
    }

    public void eventRemoved(int fromIndex, int toIndex) {
        // The selection is read before the delete notification is fired, because the table adjusts
        // its selection in response to it; the view must already be set through setEventView.
        int row = view.getSelectedRow();
        fireTableRowsDeleted(fromIndex, toIndex);
        // If the selected row was removed, nothing is scrolled. If it sat below the removed block,
        // it moves up by the block size: selection 10 with rows 3..5 removed gives 10 - 3 = 7.
        // With no selection the row stays -1 and nothing is scrolled.
        if (fromIndex <= row && toIndex >= row) {
            row = -1;
        } else if (toIndex < row) {
            row -= (toIndex - fromIndex + 1);
        }
        if (row > -1) {
            Rectangle areaToScroll = view.getCellRect(row, 0, true);
            view.scrollRectToVisible(areaToScroll);
        }
    }

    public void receiptAdded(int fromIndex, int toIndex) {
    }

    public void receiptChanged(int fromIndex, int toIndex) {
    }

    public void receiptRemoved(int fromIndex, int toIndex) {
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
        case 0:
            return EventTableMessages.Date;
        case 1:
            return EventTableMessages.Terminal;
        case 2:
            return EventTableMessages.Cashier;
        case 3:
            return EventTableMessages.Event;
        default:
            return "";
        }
    }

    @Override
    public int getRowCount() {
        return model.getEventsCount();
    }

    @Override
    public Object getValueAt(int row, int column) {
        // A row whose event is null shows an empty row in every column.
        Event event = model.getEvent(row);
        if (event == null) {
            return null;
        }

        switch (column) {
        case 0:
            // A ParseException from the formatter is swallowed, and the cell then shows null.
            try {
                return formatter.valueToString(event.getTime());
            } catch (ParseException e) {
            }
            return null;
        case 1: {
            String channelId = event.getChannelId();
            // Shows the registered channel name when one exists, otherwise the channel id itself.
            if (!channels.containsKey(channelId)){
                return channelId;
            }else {
                return channels.get(channelId).getName();
            }
        }
        case 2: {
            Cashier cashier = event.getCashier();
            return ((cashier == null)? "" : cashier.getName());
        }
        case 3:
            return event.getName();
        }
        return null;
    }

    public void setEventView(EventTableView table) {
        this.view = table;
    }

    public void setAdvisor(ColoringAdvisor advisor) {
        this.advisor = advisor;
    }

    /**
     * Called by the view's renderer for every cell; the row must be valid in the protocol model,
     * and the advisor decides the colour from the event.
     */
    public Color getColor(int row) {
        EventImpl event = model.getEvent(row);
        return advisor.getEventColor(event);
    }

}
