/*
 * Builds a goods record from the split fields through GoodsMessage and, when applied, hands itself
 * to the interpreter's onSaleProductPriceEdit handler.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class SaleProductPriceEditMessage extends GoodsMessage {
    public static final String TAG = "Редакт цена";

    public SaleProductPriceEditMessage(String[] parts) throws Exception {
        super(parts);
    }

    /**
     * The interpreter reads the edited values through the GoodsMessage getters.
     */
    @Override
    public void apply(FrontolInterpreter interpreter) {
        interpreter.onSaleProductPriceEdit(this);
    }
}
