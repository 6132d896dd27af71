/*
 * Builds a goods record from the split fields through GoodsMessage and, when applied, hands itself
 * to the interpreter's onSaleProductCountEdit handler.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class SaleProductsCountEditMessage extends GoodsMessage {
    public static final String TAG = "Редакт кол-во";

    public SaleProductsCountEditMessage(String[] parts) throws Exception {
        super(parts);
    }

    /**
     * This is the only shown call site for onSaleProductCountEdit.
     */
    @Override
    public void apply(FrontolInterpreter frontolInterpreter) {
        frontolInterpreter.onSaleProductCountEdit(this);
    }
}
