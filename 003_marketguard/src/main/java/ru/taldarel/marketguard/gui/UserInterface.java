/*
 * One type that both event and receipt handlers can reach the GUI through.
 */
package ru.taldarel.marketguard.gui;

import ru.taldarel.marketguard.app.handler.EventHandler;
import ru.taldarel.marketguard.app.handler.ReceiptHandler;

public interface UserInterface extends EventHandler, ReceiptHandler {
}
