/*
 * Marker event for closing a receipt; it adds no data beyond Event.
 */
package ru.taldarel.marketguard.bean.event;

public interface ReceiptCloseEvent extends Event {
}
