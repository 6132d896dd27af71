package ru.taldarel.marketguard.gui.filter;

import ru.taldarel.marketguard.app.bean.event.EventImpl;

/**
 * Фильтр "все события": пропускает любое событие
 */
public class NullFilter implements Filter {

	private String name;

	/**
	 * Задать имя фильтра
	 * @param name - имя фильтра
	 */
	public void setName(String name) {
		this.name = name;
	}

	public boolean checkEvent(EventImpl event) {
		return true;
	}

	public String toString() {
		return name;
	}
}
