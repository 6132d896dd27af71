/*
 * A column of check boxes edits which event classes the current UserFilter allows: one box per
 * event type plus an all-events box at the top. initDictionary maps each display name to its event
 * class, and construct() places the boxes one row at a time through a shared GridBagConstraints. A
 * box's text is the only link back to its class, so names given to register must be keys in that
 * map. setFilter followed by refresh copies the filter's state into the boxes. Clicks go the other
 * way through rebuildFilter, which rewrites the filter's event types from the boxes and calls
 * EventFrame.applyFilter.
 */
package ru.taldarel.marketguard.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.app.bean.event.ActivityEventImpl;
import ru.taldarel.marketguard.app.bean.event.CardPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.CashPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.CashTrayOpenEventImpl;
import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.event.EventName;
import ru.taldarel.marketguard.app.bean.event.FRReportEventImpl;
import ru.taldarel.marketguard.app.bean.event.LoginEventImpl;
import ru.taldarel.marketguard.app.bean.event.LogoutEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewCancelationReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewEncashmentReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewExchangeReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReinforcementReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReturnReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCloseEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountApplyEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductPriceEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductsCountEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SubtotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.SumTotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.WorkingSessionFinishEventImpl;
import ru.taldarel.marketguard.app.bean.event.WorkingSessionStartEventImpl;
import ru.taldarel.marketguard.app.bean.event.XReportEventImpl;
import ru.taldarel.marketguard.app.bean.event.ZReportEventImpl;
import ru.taldarel.marketguard.gui.filter.UserFilter;

public class EventTypesTree extends JPanel {
    private static final long serialVersionUID = 1L;   
    /**
     * Display name to event class; filled before construct() and read by refresh and
     * rebuildFilter.
     */
    private Map<String, Class<? extends EventImpl>> eventTypes = new HashMap<String, Class<? extends EventImpl>>();
    
    /**
     * Shared layout constraints; gridy works as the next free row and is advanced after every
     * component added.
     */
    private GridBagConstraints c;
    
    private JCheckBox allEvents;
    /**
     * Event-type boxes in the order they were registered; the all-events box is not in this list.
     */
    private List<JCheckBox> events = new ArrayList<JCheckBox>();    
    /**
     * May be null; then refresh checks every box and rebuildFilter does nothing.
     */
    private UserFilter filter;    
    private EventFrame frame;
    
    public EventTypesTree(EventFrame frame) {       
        this.frame= frame;        
        initDictionary();        
        construct();
    }

    public void setFilter(UserFilter uf) {
        this.filter = uf;        
    }

    /**
     * Every box is cleared first. Then each class in the filter is matched to a map entry with an
     * equal value, and that entry's key to a box with the same text, so a class missing from the
     * map checks nothing.
     */
    public void refresh() {
        if(this.filter == null){
            for(JCheckBox cb: this.events) cb.setSelected(true);
            return;
        }
         
        List<Class<? extends EventImpl>> currentEvents = filter.getEventTypes();
        
        for(JCheckBox cb: events) cb.setSelected(false);
        
        for(Class<? extends EventImpl> eventType: currentEvents){
            for(Map.Entry<String, Class<? extends EventImpl>> me: eventTypes.entrySet()){
                Class<? extends EventImpl> mappedType = me.getValue();
                if(!mappedType.equals(eventType)) continue;
                for(JCheckBox cb: events){
                    if(StringUtils.equals(cb.getText(), me.getKey())){
                        cb.setSelected(true);
                        break;
                    }
                }
                // Leaves the entry loop after the first entry whose class matches, whether or not
                // a box was found.
                break;
            }
        }
        
        // The all-events box reflects only the count. Example: 26 classes in the filter and 26
        // boxes checks it; 25 leaves it unchecked.
        this.allEvents.setSelected(currentEvents.size() == this.events.size());
    }
    
    /**
     * Enables or disables the panel, the all-events box and every type box together; FilterEditor
     * uses this to follow its event-filter check box.
     */
    @Override
    public void setEnabled(boolean enabled) {        
        super.setEnabled(enabled);
        this.allEvents.setEnabled(enabled);
        for(JCheckBox cb: this.events){
            cb.setEnabled(enabled);
        }
    }

    private void construct() {
        setLayout(new GridBagLayout());  
        c = new GridBagConstraints();
        this.setBackground(Color.WHITE);

        // Single full-width column with 3-pixel side gaps; rows take no extra vertical space.
        c.insets = new Insets(0, 3, 0, 3);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0D;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy = 0;

        // Row 0 is the all-events box, row 1 the separator, and the event types start at row 2.
        allEvents = new JCheckBox(LeftFrameMessages.All_Events);
        allEvents.setSelected(true);
        allEvents.setBackground(Color.WHITE);
        add(allEvents, c);

        c.gridy += 1;

        JSeparator separator = new JSeparator();
        separator.setBackground(Color.WHITE);
        add(separator, c);

        c.gridy += 1;

        register(EventName.Activity_Event);
        register(EventName.Card_Payment);
        register(EventName.Cash_Payment);
        register(EventName.Cash_Tray_Open);
        register(EventName.FR_Report);
        register(EventName.Login);
        register(EventName.Logout);
        register(EventName.New_Cancelation_Receipt);
        register(EventName.New_Encashment_Receipt);
        register(EventName.New_Exchange_Receipt);
        register(EventName.New_Reinforcement_Receipt);
        register(EventName.New_Return_Receipt);
        register(EventName.New_Sale);
        register(EventName.New_Sale_Receipt);
        register(EventName.Receipt_Cancel);
        register(EventName.Receipt_Close);
        register(EventName.Receipt_Discount_Apply);
        register(EventName.Receipt_Discount_Cancel);
        register(EventName.Sale_Product_Price_Edit);
        register(EventName.Sale_Products_Count_Edit);
        register(EventName.Subtotal);
        register(EventName.Sum_Total);
        register(EventName.Working_Session_Finish);
        register(EventName.Working_Session_Start);
        register(EventName.X_Report);
        register(EventName.Z_Report);
        
        
        // Sets every type box to the all-events state and then rebuilds the filter once.
        // setSelected fires no action events, so the per-box listeners do not run here.
        allEvents.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean state = allEvents.isSelected();
                for(JCheckBox cb: events) cb.setSelected(state);
                
                rebuildFilter();
            }
            
        });
        
        
        // Keeps the all-events box in step with a single click. Checking a box selects it only
        // when every box is now checked; unchecking any box always clears it. It then rebuilds the
        // filter.
        ActionListener listener = new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                if(e.getSource() instanceof JCheckBox){
                    boolean s = ((JCheckBox)(e.getSource())).isSelected();
                    if(s){
                        boolean all = true;
                        for(JCheckBox cb: events){
                            if(!cb.isSelected()){
                                all = false;
                                break;
                            }
                        }
                        allEvents.setSelected(all);
                    }else{
                        allEvents.setSelected(false);
                    }
                }
                rebuildFilter();
            }
            
        };
        
        // Added after register's own listener, so a click on a type box runs both listeners, and
        // each calls rebuildFilter.
        for(JCheckBox cb: events) cb.addActionListener(listener);
    }

    /**
     * The new box starts checked, takes the current gridy row, and moves the row counter down one.
     * Its text must be a key in eventTypes for rebuildFilter to find its class.
     */
    private void register(String name) {
        JCheckBox cb = new JCheckBox(name);
        cb.setSelected(true);
        cb.setBackground(Color.WHITE);
        cb.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                rebuildFilter();                
            }
            
        });
        add(cb, c);
        c.gridy += 1;
       
        events.add(cb);
    }

    /**
     * The filter's types are cleared and refilled from the checked boxes in list order, so
     * unchecking every box leaves the filter with an empty type list. The filter is then sent to
     * the frame.
     */
    private void rebuildFilter() {
        if(this.filter == null) return;
        
        filter.clearEventTypes();
        
        for(JCheckBox cb: events){
            String name = cb.getText();            
            if(cb.isSelected()){
                filter.addEventType(eventTypes.get(name));                
            }            
        }
        
        frame.applyFilter(filter);        
    }

    /**
     * Each key here must equal the text passed to register; a box whose text is not a key would
     * add a null class in rebuildFilter.
     */
    private void initDictionary() {
        eventTypes.put(EventName.Activity_Event, ActivityEventImpl.class);
        eventTypes.put(EventName.Card_Payment, CardPaymentEventImpl.class);
        eventTypes.put(EventName.Cash_Payment, CashPaymentEventImpl.class);
        eventTypes.put(EventName.Cash_Tray_Open, CashTrayOpenEventImpl.class);
        eventTypes.put(EventName.FR_Report, FRReportEventImpl.class);
        eventTypes.put(EventName.Login, LoginEventImpl.class);
        eventTypes.put(EventName.Logout, LogoutEventImpl.class);
        eventTypes.put(EventName.New_Cancelation_Receipt, NewCancelationReceiptEventImpl.class);
        eventTypes.put(EventName.New_Encashment_Receipt, NewEncashmentReceiptEventImpl.class);
        eventTypes.put(EventName.New_Exchange_Receipt, NewExchangeReceiptEventImpl.class);
        eventTypes.put(EventName.New_Reinforcement_Receipt, NewReinforcementReceiptEventImpl.class);
        eventTypes.put(EventName.New_Return_Receipt, NewReturnReceiptEventImpl.class);
        eventTypes.put(EventName.New_Sale, NewSaleEventImpl.class);
        eventTypes.put(EventName.New_Sale_Receipt, NewSaleReceiptEventImpl.class);
        eventTypes.put(EventName.Receipt_Cancel, ReceiptCancelEventImpl.class);
        eventTypes.put(EventName.Receipt_Close, ReceiptCloseEventImpl.class);
        eventTypes.put(EventName.Receipt_Discount_Apply, ReceiptDiscountApplyEventImpl.class);
        eventTypes.put(EventName.Receipt_Discount_Cancel, ReceiptDiscountCancelEventImpl.class);
        eventTypes.put(EventName.Sale_Product_Price_Edit, SaleProductPriceEditEventImpl.class);
        eventTypes.put(EventName.Sale_Products_Count_Edit, SaleProductsCountEditEventImpl.class);
        eventTypes.put(EventName.Subtotal, SubtotalEventImpl.class);
        eventTypes.put(EventName.Sum_Total, SumTotalEventImpl.class);
        eventTypes.put(EventName.Working_Session_Finish, WorkingSessionFinishEventImpl.class);
        eventTypes.put(EventName.Working_Session_Start, WorkingSessionStartEventImpl.class);
        eventTypes.put(EventName.X_Report, XReportEventImpl.class);
        eventTypes.put(EventName.Z_Report, ZReportEventImpl.class);
    }
}
