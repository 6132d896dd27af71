package ru.taldarel.marketguard.gui.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.taldarel.marketguard.app.bean.event.EventImpl;

/**
 * Пользовательский фильтр
 */
public class UserFilter implements Filter, Serializable{

	/**
	 * Only name, channels, event types and the two flags are serialized; the lock flag is
	 * transient.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Transient, so a deserialized filter reads as unlocked (false) whatever it was when saved.
	 */
	private transient boolean isLocked;

	private boolean filterChannels = false;
	private boolean filterEvents = false;

	private List<String> channels = new ArrayList<String>();
	private List<Class<? extends EventImpl>> eventTypes = new ArrayList<Class<? extends EventImpl>>();

	/**
	 * Конструктор
	 * @param name - имя фильтра
	 */
	public UserFilter(String name) {
		this.name = name;
		this.isLocked = false;
	}

	/**
	 * Задать имя фильтра
	 * @param name - имя фильтра
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Проверка, заблокирован ли фильтр пользователем
	 * @return - true, если фильтр заблокирован
	 */
	public boolean isLocked() {
		return isLocked;
	}

	/**
	 * Установить пользовательскую блокировку фильтра
	 * @param isLocked - если true, то фильтр будет заблокирован
	 */
	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	/**
	 * Получить имя фильтра
	 * @return - имя фильтра
	 */
	public String getName() {
		return name;
	}

	/**
	 * Проверка, производится ли фильтрация по каналам
	 * @return - true, если производится
	 */
	public boolean isFilterChannels() {
		return filterChannels;
	}

	/**
	 * Задать проверку фильтра по каналам событий
	 */
	public void setFilterChannels(boolean filterChannels) {
		this.filterChannels = filterChannels;
	}

	/**
	 * Проверка, производится ли фильтрация по типам событий
	 * @return - true, если производится
	 */
	public boolean isFilterEvents() {
		return filterEvents;
	}

	/**
	 * Задать проверку фильтра по типам событий
	 */
	public void setFilterEvents(boolean filterEvents) {
		this.filterEvents = filterEvents;
	}

	/**
	 * Получить список идентификаторов каналов, по которым присходит проверка
	 * @return - список идентификаторов
	 */
	public List<String> getChannels() {
		return channels;
	}

	/**
	 * Добавить канал для проверки по нему
	 * @param channel - идентификатор канала
	 */
	public void addChannel(String channel) {
		channels.add(channel);
	}

	/**
	 * Убрать канал из проверки
	 * @param channel - идентификатор канала
	 */
	public void removeChannel(String channel) {
		channels.remove(channel);
	}

	/**
	 * Убрать все каналы из проверки
	 */
	public void clearChannels() {
		channels.clear();
	}


	/**
	 * Each list is checked only while its flag, filterChannels or filterEvents, is on; a criterion
	 * switched off lets every event through, whatever its list holds.
	 */
	@Override
	public boolean checkEvent(EventImpl event) {

		boolean channelAccept = true;
		// With the flag on, an empty list rejects every event.
		if (filterChannels) {
			channelAccept = channels.contains(event.getChannelId());
		}
		boolean eventAccept = true;
		if (filterEvents) {

			// Matches the exact runtime class, so a subclass of a listed type is not accepted.
			eventAccept = eventTypes.contains(event.getClass());
		}
		return channelAccept && eventAccept;
	}

	/**
	 * Добавить тип события для проверки по нему
	 * @param eventType - класс тип события
	 */
	public void addEventType(Class<? extends EventImpl> eventType) {

		// Keeps event types unique; channels have no such check, so a channel added twice needs
		// two removals.
		if (!eventTypes.contains(eventType))
		{
			eventTypes.add(eventType);
		}
	}

	/**
	 * Убрать тип события из проверки
	 * @param eventType - класс типа события
	 */
	public void removeEventType(Class<? extends EventImpl> eventType) {

		eventTypes.remove(eventType);
	}

	/**
	 * Получить список классов типов событий для проверки
	 * @return - список классов типов событий
	 */
	public List<Class<? extends EventImpl>> getEventTypes() {

		return eventTypes;
	}

	/**
	 * Убрать все типы событий
	 */
	public void clearEventTypes() {

		eventTypes.clear();
	}

	@Override
	public String toString() {

		return name;
	}

	/**
	 * The lock flag is left false on the clone, and both lists are copied so edits to one filter
	 * leave the other alone.
	 */
	@Override
	public Object clone() {

		UserFilter clone = new UserFilter(name);
		clone.channels = new ArrayList<String>();
		clone.channels.addAll(channels);
		clone.filterChannels = filterChannels;
		clone.eventTypes = new ArrayList<Class<? extends EventImpl>>();
		clone.eventTypes.addAll(eventTypes);
		clone.filterEvents = filterEvents;
		return clone;
	}
}
