/*
 * Builds a goods record from the split fields through GoodsMessage and, when applied, hands itself
 * to the interpreter's onSaleDiscountApply handler.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class SaleDiscountApplyMessage extends GoodsMessage {
    public static final String TAG = "Скидка на поз";

    /**
     * All field parsing is left to GoodsMessage; any exception it throws reaches the caller.
     */
    public SaleDiscountApplyMessage(String[] parts) throws Exception {
        super(parts);
    }

    @Override
    public void apply(FrontolInterpreter frontolInterpreter) {
        frontolInterpreter.onSaleDiscountApply(this);
    }
}
