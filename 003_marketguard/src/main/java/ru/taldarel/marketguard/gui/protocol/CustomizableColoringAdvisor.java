/*
 * Chooses background colors for events, receipts and sales in the protocol view from per-channel
 * settings. add and remove keep a map from channel id to two lists of event classes, problematic
 * and dangerous, and each get*Color method looks up the channel and falls back to a regular color
 * when it has no entry. Receipt coloring infers the events a receipt went through from its state
 * and checks those classes against the lists. A dangerous match returns at once, while a
 * problematic one is only remembered until the end.
 */
package ru.taldarel.marketguard.gui.protocol;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountApplyEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleDiscountApplyEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductPriceEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductsCountEditEventImpl;
import ru.taldarel.marketguard.app.bean.receipt.GoodsReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.bean.receipt.CancelationReceipt;
import ru.taldarel.marketguard.bean.receipt.EncashmentReceipt;
import ru.taldarel.marketguard.bean.receipt.ExchangeReceipt;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.bean.receipt.ReinforcementReceipt;
import ru.taldarel.marketguard.bean.receipt.ReturnReceipt;
import ru.taldarel.marketguard.bean.receipt.Sale;

public class CustomizableColoringAdvisor implements ColoringAdvisor {
    /**
     * Per-channel lists of event classes; membership is tested with contains, so an entry matches
     * only that exact class object.
     */
    class EventSettings {
        public List<Class<? extends EventImpl>> problematic;
        public List<Class<? extends EventImpl>> dangerous;
    }


    private static final Color REGULAR_RECEIPT_COLOR = new Color(233, 233, 233);
    private static final Color REGULAR_COLOR = Color.WHITE;

    private Color problematicColor = Color.YELLOW;
    private Color dangerousColor = Color.PINK;

    /**
     * Keyed by channel id; events and sales of a channel without an entry always get the regular
     * colors.
     */
    private Map<String, EventSettings> settings = new HashMap<String, EventSettings>();


    public Color getProblematicColor(){
        return problematicColor;
    }

    public void setProblematicColor(Color problematicColor){
        this.problematicColor = problematicColor;
    }

    public Color getDangerousColor(){
        return dangerousColor;
    }

    public void setDangerousColor(Color dangerousColor){
        this.dangerousColor = dangerousColor;
    }

    public void add(ChannelDisplaySettings chSettings){
        String channelId = chSettings.getId();
        // Any earlier entry for this id is dropped first, so calling add again for a channel
        // replaces its settings.
        if(settings.containsKey(channelId))
            settings.remove(channelId);

        EventSettings sett = new EventSettings();

        sett.dangerous = chSettings.getDangerousTypes();
        sett.problematic = chSettings.getProblematicTypes();
        settings.put(channelId, sett);
    }

    public void remove(String channelId){
        settings.remove(channelId);
    }

    /**
     * Looks up the event's channel and compares the event's runtime class with the lists; for a
     * class that is in both lists the dangerous color wins, since that list is checked first, as
     * for receipts and sales.
     */
    @Override
    public Color getEventColor(EventImpl event) {
        Color color = REGULAR_COLOR;

        String channelId = event.getChannelId();
        EventSettings sett = settings.get(channelId);
        if(sett == null)
            return color;

        // getClass gives the exact runtime class, so a subclass of a listed class does not match.
        Class cls = event.getClass();
        if(sett.dangerous.contains(cls))
            color = dangerousColor;
        else
        if(sett.problematic.contains(cls))
            color = problematicColor;

        return color;
    }

    @Override
    public Color getReceiptColor(Receipt receipt) {
        // These receipt types are always dangerous, even for a channel without settings, because
        // this check runs before the channel lookup.
        if(receipt instanceof CancelationReceipt ||
           receipt instanceof ReinforcementReceipt ||
           receipt instanceof ExchangeReceipt ||
           receipt instanceof EncashmentReceipt ||
           receipt instanceof ReturnReceipt)
            return dangerousColor;

        String channelId = receipt.getChannelId();
        EventSettings sett = settings.get(channelId);
        if(sett == null)
            return REGULAR_RECEIPT_COLOR;

        // A canceled receipt is judged by the ReceiptCancelEventImpl entry, with dangerous checked
        // first; if neither list holds that class, the checks below still run.
        if(receipt.isCanceled()){
            if(sett.dangerous.contains(ReceiptCancelEventImpl.class))
                return dangerousColor;
            else
            if(sett.problematic.contains(ReceiptCancelEventImpl.class))
                return problematicColor;
        }

        // Only goods receipts are inspected further; any other receipt that reaches here gets the
        // regular receipt color.
        if(receipt instanceof GoodsReceiptImpl){
            GoodsReceiptImpl goodsReceipt = (GoodsReceiptImpl)receipt;
            
            boolean problematic = false;

            List<SaleImpl> sales = goodsReceipt.getSales();
            for(SaleImpl sale : sales){
                // Every sale counts as a new-sale event, so with NewSaleEventImpl in the dangerous
                // list any receipt with at least one sale is dangerous; an empty sale list skips
                // the loop.
                if(sett.dangerous.contains(NewSaleEventImpl.class))
                    return dangerousColor;
                else
                if(!problematic && sett.problematic.contains(NewSaleEventImpl.class))
                    problematic = true;

                if(sale.isCanceled()){
                    if(sett.dangerous.contains(SaleCancelEventImpl.class))
                        return dangerousColor;
                    else
                        if(!problematic && sett.problematic.contains(SaleCancelEventImpl.class))
                            problematic = true;
                }

                if(sale.getDiscount() > 0.0f){
                    if(sett.dangerous.contains(SaleDiscountApplyEventImpl.class))
                        return dangerousColor;
                    else
                        if(!problematic && sett.problematic.contains(SaleDiscountApplyEventImpl.class))
                            problematic = true;
                }

                // A last edit time later than the registration time counts as an edit, and the
                // times cannot tell a price edit from a count edit, so either event class
                // triggers. Registered at 1000 ms and edited at 1500 ms is an edit; equal times
                // are not.
                if(sale.getLastEditTime().getTime() > sale.getRegTime().getTime()){
                    if(sett.dangerous.contains(SaleProductPriceEditEventImpl.class) ||
                       sett.dangerous.contains(SaleProductsCountEditEventImpl.class))
                        return dangerousColor;
                    else
                        if(!problematic && (sett.problematic.contains(SaleProductPriceEditEventImpl.class) ||
                                            sett.problematic.contains(SaleProductsCountEditEventImpl.class)))
                            problematic = true;
                }
            }

            if(goodsReceipt.getDiscount() > 0.0f){
                if(sett.dangerous.contains(ReceiptDiscountApplyEventImpl.class))
                    return dangerousColor;
                else
                    if(!problematic && sett.problematic.contains(ReceiptDiscountApplyEventImpl.class))
                        problematic = true;
            }

            if(problematic)
                return problematicColor;
        }

        return REGULAR_RECEIPT_COLOR;
    }

    /**
     * Uses the channel id passed in, not one read from the sale, and looks only at cancel and
     * discount; edit times are not consulted here.
     */
    @Override
    public Color getSaleColor(String channelId, Sale sale) {
        EventSettings sett = settings.get(channelId);
        if(sett == null)
            return REGULAR_COLOR;

        boolean problematic = false;

        if(sale.isCanceled()){
            if(sett.dangerous.contains(SaleCancelEventImpl.class))
                return dangerousColor;
            else
                if(sett.problematic.contains(SaleCancelEventImpl.class))
                    problematic = true;
        }

        if(sale.getDiscount() > 0.0f){
            if(sett.dangerous.contains(SaleDiscountApplyEventImpl.class))
                return dangerousColor;
            else
                if(sett.problematic.contains(SaleDiscountApplyEventImpl.class))
                    problematic = true;
        }

        if(problematic)
            return problematicColor;

        return REGULAR_COLOR;
    }
}
