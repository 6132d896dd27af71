/*
 * Swing list model over its own list of templates, showing each template by its name. Every
 * mutator changes the list first and then fires an interval event for that single index. Only add
 * inserts, and it refuses null and entries equal to an existing one, so lookup and removal by
 * object find one entry.
 */
package ru.taldarel.marketguard.gui.archive;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import ru.taldarel.marketguard.log.SearchTemplate;

/**
 * Реализация модели списка для хранения шаблонов
 * со стандартными преобразованиями из {@link AbstractListModel}
 */
class TemplatesListModel extends AbstractListModel {
	private static final long serialVersionUID = 1L;
	
	private List<SearchTemplate> templates = new ArrayList<SearchTemplate>();
	
	@Override
	public Object getElementAt(int i) {
		if (templates.size() <= i) {
			return null;
		}
		// Rows display the name only; get(int) returns the template object itself.
		return templates.get(i).getName();
	}

	@Override
	public int getSize() {
		return templates.size();
	}
	
	/**
	 * добавляет новый шаблон в конец списка
	 * @param t
	 */
	public void add(SearchTemplate t) {
		if ((t == null)
				|| (templates.contains(t))) {
			return;
		}
		int size = templates.size();
		templates.add(t);
		// The new element sits at the old size. With three templates it gets index 3, so the event
		// covers 3 to 3.
		this.fireIntervalAdded(this, size, size);
	}
	
	/**
	 * возвращает шаблон по слецифированному индексу
	 * @param index номер шаблона
	 * @return {@link SearchTemplate}, или null
	 */
	public SearchTemplate get(int index) {
		if ((index < 0)
				|| (index >= templates.size())) {
			return null;
		}
		return templates.get(index);
	}
	
	/**
	 * заставляет компонент, использующий модель,
	 * обновить данные по индексу
	 * @param index номер обновляемого шаблона
	 */
	public void updated(int index) {
		// No bounds check here; the index goes to listeners as given.
		this.fireContentsChanged(this, index, index);
	}
	
	/**
	 * заставляет компонент, использующий модель,
	 * обновить данные по значению шаблона
	 * @param t обновляемый шаблон
	 */
	public void updated(SearchTemplate t) {
		if (!templates.contains(t)) {
			return;
		}
		this.updated(templates.indexOf(t));
	}
	
	/**
	 * удаляет шаблон
	 * @param t удаляемый шаблон
	 */
	public void remove(SearchTemplate t) {
		int index = templates.indexOf(t);
		if (index < 0) {
			return;
		}
		// The element is removed before the event fires, so listeners that read getSize see the
		// new count.
		templates.remove(index);
		this.fireIntervalRemoved(this, index, index);
	}
	
	/**
	 * удаляет шаблон по номеру
	 * @param index номер удаляемого шаблона
	 */
	public void remove(int index) {
		if ((index < 0)
				|| (index >= templates.size())) {
			return;
		}
		templates.remove(index);
		this.fireIntervalRemoved(this, index, index);
	}
	
	/**
	 * проверяет, есть ли в списке шаблоны
	 * @return true - если список пуст
	 */
	public boolean isEmpty() {
		return templates.isEmpty();
	}
}
