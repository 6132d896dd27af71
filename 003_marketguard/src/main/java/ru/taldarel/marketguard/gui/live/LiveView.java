package ru.taldarel.marketguard.gui.live;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.gui.protocol.Protocol;
import ru.taldarel.marketguard.gui.protocol.ProtocolModel;

/**
 * Представление протокола в прямом эфире
 */
public class LiveView extends JPanel {

	private static final long serialVersionUID = 1L;

	private Protocol protocol;

	/**
	 * Конструктор
	 * @param model - модель протокола для отображения
	 */
	public LiveView(ProtocolModel model) {

		// BorderLayout lets the protocol fill the whole panel with a 5-pixel empty margin.
		super(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// The protocol is built with false for its second flag and auto-scrolling on, so new rows
		// of the live feed stay in view.
		protocol = new Protocol(model, false);
		protocol.setAutoScrollingEnabled(true);
		add(protocol, BorderLayout.CENTER);
	}

	/**
	 * Добавить в протокол события канала
	 * @param settings - настройки отображения добавляемого канала
	 */
	public void addChannel(ChannelDisplaySettings settings) {

		protocol.addChannel(settings);
	}

	/**
	 * Убрать из протокола события канала
	 * @param channelId - идентификатор убираемого канала
	 */
	public void removeChannel(String channelId) {

		protocol.removeChannel(channelId);
	}
}
