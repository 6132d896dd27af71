/*
 * Event handler whose constructor accepts a structured push consumer proxy and whose onEvent
 * leaves each event unhandled.
 */
package ru.taldarel.marketguard.inapp.logger;

import org.omg.CosNotifyChannelAdmin.StructuredProxyPushConsumer;

import ru.taldarel.marketguard.app.handler.EventHandler;
import ru.taldarel.marketguard.bean.event.Event;

public class EventLogger implements EventHandler {
	public EventLogger(StructuredProxyPushConsumer consumer) {
	}

	@Override
	public void onEvent(Event event) {
    }
}
