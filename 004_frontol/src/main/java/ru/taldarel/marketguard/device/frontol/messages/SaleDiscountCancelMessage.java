/*
 * Builds a goods record from the split fields through GoodsMessage and, when applied, hands itself
 * to the interpreter's onSaleDiscountCancel handler.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class SaleDiscountCancelMessage extends GoodsMessage {
    public static final String TAG = "Отмена скидки на поз";

    /**
     * Adds no fields of its own; failures come from GoodsMessage parsing.
     */
    public SaleDiscountCancelMessage(String[] parts) throws Exception {
        super(parts);
    }

    @Override
    public void apply(FrontolInterpreter interpreter) {
        interpreter.onSaleDiscountCancel(this);
    }
}
