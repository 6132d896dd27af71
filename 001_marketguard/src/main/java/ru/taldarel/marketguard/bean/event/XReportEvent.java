/*
 * Marker event for an X report; it adds no fields to Event.
 */
package ru.taldarel.marketguard.bean.event;

public interface XReportEvent extends Event {
}
