/*
 * Marker event for a Z report; it carries only the common Event data.
 */
package ru.taldarel.marketguard.bean.event;

public interface ZReportEvent extends Event {
}
