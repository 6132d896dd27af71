package ru.taldarel.marketguard.gui.protocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Receipt;

/**
 * Базовая модель протокола
 */
public class AbstractProtocolModel implements ProtocolModel{	

	/**
	 * Максимальное количество событий, которое может содержать модель протокола
	 */
	private final static int MAX_EVENTS_COUNT = 500;

	/**
	 * Listeners are kept unique and non-null by addListener and are called while the listener lock
	 * is held.
	 */
	private final List<ProtocolModelListener> listeners = new LinkedList<ProtocolModelListener>();

	/**
	 * Список чеков модели протокола
	 */
	private final List<ReceiptImpl> receipts = new ArrayList<ReceiptImpl>();
	/**
	 * Список событий модели протокола
	 */
	private final List<EventImpl> events = new ArrayList<EventImpl>(); 	

	/**
	 * Список идентификаторов каналов, активных для отображения. Если null, то фильтрация по каналам не производится
	 */
	private List<String> activeTerminals;
	/**
	 * Список активных для отображения классов событий. Если null, то фильтрация событий по типам не производится
	 */
	private List<Class<? extends EventImpl>> activeEventTypes;

	/**
	 * Список позиций пробитых чеков для активных для отображения кассовых узлов в соотвествующем списке протокола. Номера соотвествуют позициям {@link #receipts}
	 */
	private List<Integer> positions;
	/**
	 * Список позиции событий для активных для отображения кассовых узлов и типов событий в соотвествующем списке протокола. Номера соотвествуют позициям {@link #events}
	 */
	private List<Integer> eventsPositions;

	/**
	 * Добавить чек в конец модели
	 * @param receipt - чек
	 */
	public void addReceipt(ReceiptImpl receipt) {

		// Positions are read and grown under the receipts lock so the index handed to listeners
		// matches the visible list.
		synchronized (receipts) {

			int pos = receipts.size();
			receipts.add(receipt);

			if (this.activeTerminals != null) {
				if (this.activeTerminals.contains(receipt.getChannelId())) {

					// With a filter active, the fired row is the index in positions, not in
					// receipts; e.g. receipt 7 being the 3rd visible one fires row 2.
					int posToFire = positions.size();
					positions.add(pos);
					this.fireReceiptAdded(posToFire, posToFire);
				}
			}
			else {

				this.fireReceiptAdded(pos, pos);
			}
		}
	}

	/**
	 * Добавить множество чеков в конец модели
	 * @param receipts - множество добавляемых чеков
	 */
	public void addReceipts(Collection<? extends ReceiptImpl> receipts) {

		for (ReceiptImpl receipt : receipts) {

			addReceipt(receipt);
		}
	}

	/**
	 * Удалить чек из модели
	 * @param receipt - удаляемый чек
	 */
	public void removeReceipt(Receipt receipt) {

		synchronized (receipts) {

			// Throws if the receipt is absent, since indexOf gives -1 and remove(-1) fails.
			int pos = receipts.indexOf(receipt);
			removeReceipt(pos);
		}
	}

	/**
	 * Удалить множество чеков из модели
	 * @param receipts - множество убираемых чеков
	 */
	public void removeReceipts(Collection<? extends Receipt> receipts) {

		for (Receipt receipt : receipts) {

			removeReceipt(receipt);
		}
	}

	/**
	 * Обновить чек в модели. Производится замена чека с таким же id на новый. positions при этом не меняется.
	 * @param receipt - новый чек (с тем же id)
	 */
	public void updateReceipt(ReceiptImpl receipt) {

		synchronized (receipts) {

			for (int i = 0; i < receipts.size(); ++i) {

				// Ids are compared with ==, so equality depends on the type of getId; the first
				// match ends the loop.
				if (receipts.get(i).getId() == receipt.getId()) {

					receipts.remove(i);
					receipts.add(i, receipt);

					if(positions != null) {
						// A receipt hidden by the filter has no row to report.
						int pos = positions.indexOf(i);
						if (pos != -1) {
							fireReceiptChanged(pos, pos);
						}
					}
					else {
						this.fireReceiptChanged(i, i);
					}

					break;
				}
			}
		}
	}

	/**
	 * Удалить чек из модели
	 * @param pos - позиция удаляемого чека
	 */
	public void removeReceipt(int pos) {

		synchronized (receipts) {

			receipts.remove(pos);

			if (positions != null){

				int posToFire = positions.indexOf(pos);
				if (posToFire != -1) {

					positions.remove(posToFire);
				}
				// Later entries point past the removed receipt, shown or hidden, so each is lowered
				// by one; e.g. positions [2,5,9] minus 5 become [2,8], minus 4 become [2,4,8].
				// Сдвинуть номера следующих чеков после удаления
				for (int p = 0; p < positions.size(); ++p) {

					int num = positions.get(p);
					if (num > pos) {
						positions.set(p, num - 1);
					}
				}
				if (posToFire != -1) {

					this.fireReceiptRemoved(posToFire, posToFire);
				}
			}
			else {

				this.fireReceiptRemoved(pos, pos);
			}
		}
	}

	/**
	 * Добавить событие в конец модели
	 * @param event - событие
	 */
	public void addEvent(EventImpl event) {

		// Takes events then receipts, because trimming may also remove a receipt; other methods
		// but filterTerminals take only one of the two locks.
		synchronized (events) {
			synchronized (receipts) {

				// Trimming before the append keeps the list near MAX_EVENTS_COUNT; the check is
				// strict, so up to 501 events can be held.
				trimEventsList();

				int pos = events.size();
				events.add(event);

				// With no filter the visible row equals the raw index.
				if (this.activeTerminals == null && this.activeEventTypes == null) {

					this.fireEventAdded(pos, pos);
				}
				else {

					boolean termMatch = true;
					if (this.activeTerminals != null) {

						termMatch = this.activeTerminals.contains(event.getChannelId());
					}

					boolean typeMatch = true;
					if (this.activeEventTypes != null) {

						// Exact class match, as in UserFilter; subclasses are not accepted.
						typeMatch = this.activeEventTypes.contains(event.getClass());
					}

					if (termMatch && typeMatch) {

						int posToFire = eventsPositions.size();
						eventsPositions.add(pos);
						this.fireEventAdded(posToFire, posToFire);
					}
				}
			}
		}
	}

	/**
	 * Добавить множество событий в конец модели
	 * @param events - множество добавляемых событий
	 */
	public void addEvents(Collection<EventImpl> events) {

		for (EventImpl event : events) {

			addEvent(event);
		}
	}

	/**
	 * Удалить событие из модели
	 * @param pos - позиция удаляемого события
	 */
	public void removeEvent(int pos) {

		synchronized (events) {
			events.remove(pos);

			if (eventsPositions != null) {

				// Event positions after the removed one, shown or hidden, are shifted down by one,
				// as for receipts, so indices stay valid after trimming.
				int posToFire = eventsPositions.indexOf(pos);
				if (posToFire != -1) {

					eventsPositions.remove(posToFire);
				}
				// Сдвинуть номера следующих событий после удаления
				for (int p = 0; p < eventsPositions.size(); ++p) {

					int num = eventsPositions.get(p);
					if (num > pos) {
						eventsPositions.set(p, num - 1);
					}
				}
				if (posToFire != -1) {

					this.fireEventRemoved(posToFire, posToFire);
				}
			}
			else {

				this.fireEventRemoved(pos, pos);
			}
		}
	}

	/**
	 * Удалить событие из модели
	 * @param event - удаляемое событие
	 */
	public void removeEvent(Event event) {

		synchronized (events) {

			int pos = events.indexOf(event);
			removeEvent(pos);
		}
	}

	/**
	 * Применить фильтр по идентификаторам каналов и типам событий
	 * @param terminals - идентификаторы каналов
	 * @param eventTypes - классы типов событий
	 */
	@Override
	public void filterTerminals(List<String> terminals, List<Class<? extends EventImpl>> eventTypes) {

		// Nothing to do when no filter is active and none is asked for; skips needless listener
		// events.
		if (terminals == null && eventTypes == null && activeTerminals == null && activeEventTypes == null) {

			return;
		}

		// Resorting uses the new lists before the active fields are replaced, and fires listener
		// events from the old visible sizes. Both locks are held, in addEvent's order, so adds see
		// the positions and the active fields change together.
		synchronized (events) {
			synchronized (receipts) {
				resortEvents(terminals, eventTypes);
				resortReceipts(terminals);

				if (terminals != null) {

					// The caller's lists are copied so later changes to them do not alter the filter.
					this.activeTerminals = new ArrayList<String>();
					this.activeTerminals.addAll(terminals);

				}
				else {

					this.activeTerminals = null;
				}

				if (eventTypes != null) {

					this.activeEventTypes = new ArrayList<Class<? extends EventImpl>>();
					this.activeEventTypes.addAll(eventTypes);

				}
				else {

					this.activeEventTypes = null;
				}
			}
		}
	}	

	/**
	 * Получить событие из модели протокола
	 * @param pos - позиция события
	 * @return - событие или null, если указана неверная позиция
	 */
	@Override
	public EventImpl getEvent(int pos) {

		// Out-of-range positions give null here, while getReceipt throws instead.
		if (pos >= 0 && pos < getEventsCount()) {

			synchronized (events) {

				if (eventsPositions != null) {

					// Maps the visible row to the raw index in events.
					int index = eventsPositions.get(pos);
					return events.get(index);
				}
				else {

					return events.get(pos);
				}
			}
		}

		return null;
	}

	/**
	 * Получить количество событий в модели
	 * @return - количество событий
	 */
	@Override
	public int getEventsCount() {

		synchronized (events) {

			if (eventsPositions != null) {

				return eventsPositions.size();
			}
			else {

				return events.size();
			}
		}
	}

	/**
	 * Получить чек из модели протокола
	 * @param receiptPos - позиция чека
	 * @return - чек
	 * @throws ArrayIndexOutOfBoundsException - если указанная позиция выходит за границы {@link #getReceiptsCount()}
	 */
	@Override
	public ReceiptImpl getReceipt(int receiptPos) {

		if (receiptPos >= 0 && receiptPos < getReceiptsCount()) {

			synchronized (receipts) {
				if (positions != null) {

					int pos = positions.get(receiptPos);
					return receipts.get(pos);
				}
				else {

					return receipts.get(receiptPos);
				}
			}
		}

		// Thrown also for negative positions, with no message.
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Получить чек, к которому отностится событие. Если таковому нет, то вернётся null.
	 * Если к событию не отностится ни один чек и ему предшествует чек, который сейчас выполняется, то вернётся этот чек.
	 * @param event - событие
	 * @return - чек, к которому относится событие или текущий выполняемый чек
	 */
	@Override
	public ReceiptImpl getReceiptOf (EventImpl event) {

		if (event == null) {

			return null;
		}

		Date eventTime = event.getTime();
		String channelId = event.getChannelId();
		ReceiptImpl processedReceipt = null;

		synchronized (receipts) {

			for(ReceiptImpl r : receipts) {

				String rChannelId = r.getChannelId();
				// Only receipts of the same channel are considered; two null channel ids count as
				// equal.
				if ( (channelId == null && rChannelId != null) ||
						(channelId != null && rChannelId == null) ||
						(channelId != null && rChannelId != null && !channelId.equals(rChannelId)) ){

					continue;
				}

				// Each receipt of the channel resets the candidate, so only an open receipt that
				// is the last of its channel seen is kept.
				processedReceipt = null;

				Date receiptStartTime = r.getStartTime();
				Date receiptStopTime = r.getStopTime();
				// A receipt without a stop time is still being processed and becomes the fallback.
				if (receiptStopTime == null) {

					processedReceipt = r;
					continue;
				}

				// Both ends are strict: an event stamped exactly at a start or stop time matches
				// no closed receipt.
				if (eventTime.after(receiptStartTime) && eventTime.before(receiptStopTime)) {

					return r;
				}
			}
		}

		return processedReceipt;
	}

	/**
	 * Получить количество чеков в модели
	 * @return - количество чеков
	 */
	@Override
	public int getReceiptsCount() {

		synchronized (receipts) {

			if (positions != null) {

				return positions.size();
			}
			else {

				return receipts.size();
			}
		}
	}

	/**
	 * Поиск события в модели
	 * @param event - требуемое событие
	 * @return - позиция события или -1, если указанное событие не найдено
	 */
	@Override
	public int indexOf(EventImpl event) {

		if (event == null) {

			return -1;
		}

		synchronized (events) {

			// -1 for an unknown event stays -1 through the mapping, since positions never holds
			// -1.
			int pos = events.indexOf(event);
			if (eventsPositions != null) {

				pos = eventsPositions.indexOf(pos);
			}

			return pos;
		}
	}

	/**
	 * Поиск чека в модели
	 * @param receipt - требуемый чек
	 * @return - позиция чека или -1, если указанный чек не найден
	 */
	@Override
	public int indexOf(ReceiptImpl receipt) {

		if (receipt == null) {

			return -1;
		}

		synchronized (receipts) {

			int pos = receipts.indexOf(receipt);
			if (positions != null) {

				pos = positions.indexOf(pos);
			}

			return pos;
		}
	}

	/**
	 * Добавить слушателя модели протокола
	 * @param listener - слушатель
	 */
	@Override
	public void addListener(ProtocolModelListener listener) {

		if (listener == null) {

			return;
		}

		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Убрать слушателя модели протокола
	 * @param listener - слушатель
	 */
	@Override
	public void removeListener(ProtocolModelListener listener) {

		if (listener == null) {

			return;
		}

		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Очистить модель протокола от событий и чеков
	 */
	public void clear () {

		// Locks are taken one after another, not nested, so the receipt and event clears are not
		// seen as one step.
		synchronized (receipts) {

			if (!receipts.isEmpty()) {
				int receiptsCount = getReceiptsCount();
				receipts.clear();
				if (this.positions != null) {
					this.positions.clear();
				}

				// One range event covers all visible rows; e.g. 12 shown receipts fire removal of
				// rows 0..11.
				if (receiptsCount != 0) {
					fireReceiptRemoved(0, receiptsCount-1);
				}
			}
		}

		synchronized (events) {

			if (!events.isEmpty()) {
				int eventsCount = getEventsCount();
				events.clear();
				if (this.eventsPositions != null) {
					this.eventsPositions.clear();
				}

				if (eventsCount != 0) {
					fireEventRemoved(0, eventsCount-1);
				}
			}
		}
	}

	/**
	 * Событие добавления чеков
	 * @param startRow - стартовая строка изменения
	 * @param endRow - конечная строка изменения
	 */
	protected void fireReceiptAdded(int startRow, int endRow) {

		synchronized (listeners) {

			for (ProtocolModelListener listener : listeners) {
				listener.receiptAdded(startRow, endRow);
			}
		}
	}

	/**
	 * Событие изменения чеков
	 * @param startRow - стартовая строка изменения
	 * @param endRow - конечная строка изменения
	 */
	protected void fireReceiptChanged(int startRow, int endRow) {

		synchronized (listeners) {

			for (ProtocolModelListener listener : listeners) {
				listener.receiptChanged(startRow, endRow);
			}
		}
	}

	/**
	 * Событие удаления чеков
	 * @param startRow - стартовая строка изменения
	 * @param endRow - конечная строка изменения
	 */
	protected void fireReceiptRemoved(int startRow, int endRow) {

		synchronized (listeners) {

			for (ProtocolModelListener listener : listeners) {
				listener.receiptRemoved(startRow, endRow);
			}
		}
	}

	/**
	 * Событие добавления событий
	 * @param startRow - стартовая строка изменения
	 * @param endRow - конечная строка изменения
	 */
	protected void fireEventAdded(int startRow, int endRow) {

		synchronized (listeners) {

			for (ProtocolModelListener listener : listeners) {
				listener.eventAdded(startRow, endRow);
			}
		}
	}

	/**
	 * Событие изменения событий
	 * @param startRow - стартовая строка изменения
	 * @param endRow - конечная строка изменения
	 */
	protected void fireEventChanged(int startRow, int endRow) {

		synchronized (listeners) {

			for (ProtocolModelListener listener : listeners) {
				listener.eventChanged(startRow, endRow);
			}
		}
	}

	/**
	 * Событие удаления событий
	 * @param startRow - стартовая строка изменения
	 * @param endRow - конечная строка изменения
	 */
	protected void fireEventRemoved(int startRow, int endRow) {

		synchronized (listeners) {

			for (ProtocolModelListener listener : listeners) {
				listener.eventRemoved(startRow, endRow);
			}
		}
	}

	/**
	 * Пересортировать список событий
	 * @param newTerminals - идентификаторы новых активных каналов для отображения событий
	 * @param newEventTypes - классы новых активных типов событий для отображения
	 */
	private void resortEvents(List<String> newTerminals, List<Class<? extends EventImpl>> newEventTypes) {

		synchronized (events) {

			int oldSize = events.size();
			if (this.eventsPositions != null) {
				oldSize = this.eventsPositions.size();
			}

			if (newTerminals == null && newEventTypes == null) {

				// Dropping the filter shows every event; the old visible rows are reported as
				// changed and rows beyond them as added.
				this.eventsPositions = null;
				int newSize = events.size();
				if (oldSize != 0) {

					fireEventChanged(0, oldSize - 1);
				}
				if (newSize > oldSize) {

					fireEventAdded(oldSize, newSize - 1);
				}

				return;
			}

			this.eventsPositions = new ArrayList<Integer>();

			int counter = 0;
			for (Event event : events) {

				boolean termMatch = true;
				if (newTerminals != null) {

					termMatch = newTerminals.contains(event.getChannelId());
				}

				boolean typeMatch = true;
				if (newEventTypes != null) {

					typeMatch = newEventTypes.contains(event.getClass());
				}

				if (termMatch && typeMatch) {

					this.eventsPositions.add(counter);
				}

				++counter;
			}

			int newSize = eventsPositions.size();
			// The list is rebuilt from scratch, so rows still visible are reported as changed and
			// only the tail as added or removed; e.g. old 10, new 4 removes 4..9 and changes 0..3.
			if (newSize > oldSize) {

				if (oldSize != 0) {
					fireEventChanged(0, oldSize - 1);
				}
				fireEventAdded(oldSize, newSize - 1);
			}
			else if (newSize == oldSize) {

				if (oldSize != 0) {
					this.fireEventChanged(0, oldSize - 1);
				}
			}
			else {

				this.fireEventRemoved(newSize, oldSize - 1);
				if (newSize > 0) {
					fireEventChanged(0, newSize - 1);
				}
			}
		}
	}

	/**
	 * Пересортировать список чеков
	 * @param newTerminals - идентификаторы новых активных каналов для отображения чеков
	 */
	private void resortReceipts(List<String> newTerminals) {

		synchronized (receipts) {

			int oldSize = receipts.size();
			if (positions != null) {

				oldSize = positions.size();
			}

			// Same scheme as resortEvents, but receipts filter by channel only.
			if (newTerminals == null) {

				positions = null;
				int newSize = receipts.size();

				if (oldSize != 0) {

					this.fireReceiptChanged(0, oldSize-1);
				}
				if (newSize > oldSize) {

					this.fireReceiptAdded(oldSize, newSize-1);
				}

				return;
			}

			positions = new ArrayList<Integer>();

			int counter = 0;
			for (ReceiptImpl receipt : receipts) {

				if (newTerminals.contains(receipt.getChannelId())) {

					positions.add(counter);
				}

				++counter;
			}

			int newSize = positions.size();
			if (newSize > oldSize) {
				if (oldSize != 0) {
					fireReceiptChanged(0, oldSize-1);
				}
				fireReceiptAdded(oldSize, newSize-1);
			}
			else if (newSize == oldSize) {
				if (oldSize != 0) {
					fireReceiptChanged(0, oldSize-1);
				}
			}
			else {
				fireReceiptRemoved(newSize, oldSize-1);
				if (newSize > 0) {
					fireReceiptChanged(0, newSize-1);
				}
			}
		}
	}

	/**
	 * Обрезать список событий до максимально необходимого
	 */
	private void trimEventsList() {

		// The raw list is trimmed from the head, with a filter too, so hidden events are dropped
		// as well; removeEvent and removeReceipt keep the visible positions. The oldest receipt goes
		// too if the dropped event belonged to it.
		while(events.size() > MAX_EVENTS_COUNT){

			ReceiptImpl r = events.get(0).getReceipt();
			this.removeEvent(0);
			// Receipts are compared by id with ==, and only the first receipt is checked.
			if (r != null && !this.receipts.isEmpty() && this.receipts.get(0).getId() == r.getId()) {
				this.removeReceipt(0);
			}
		}
	}
}
