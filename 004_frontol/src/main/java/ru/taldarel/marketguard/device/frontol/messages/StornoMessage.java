/*
 * Builds a goods record from the split fields through GoodsMessage and, when applied, hands itself
 * to the interpreter's onStorno handler.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class StornoMessage extends GoodsMessage {
    public static final String TAG = "Сторно";

    /**
     * Adds no fields of its own; parsing is left to GoodsMessage.
     */
    public StornoMessage(String[] parts) throws Exception {
        super(parts);
    }

    @Override
    public void apply(FrontolInterpreter interpreter) {
        interpreter.onStorno(this);
    }
}
