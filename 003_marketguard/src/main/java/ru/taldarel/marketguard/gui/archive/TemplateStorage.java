/*
 * Keeps the list of search templates in memory and saves it to one file with Java object
 * serialization. The constructor loads the list. setTemplates replaces the list and saves it, and
 * flush rewrites the file from the current list. If the file is missing or unreadable, an empty
 * list is saved in its place (an unreadable file is first moved aside to FILE_NAME + ".bak"), so
 * templates is never null after construction.
 */
package ru.taldarel.marketguard.gui.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.taldarel.marketguard.log.SearchTemplate;

/**
 * Класс-хранилище для шаблонов.
 * Загружает шаблоны поиска при создании, хранит и
 * сохраняет их.
 * Шаблоны хранятся в файле "search_templates.bin"
 */
public class TemplateStorage {
	
	/**
	 * This is a relative path, so java.io.File resolves it against the process working directory.
	 */
	private static final String FILE_NAME = "search_templates.bin";
	
	/** список шаблонов */
	private List<SearchTemplate> templates;
	
	public TemplateStorage() {
		loadTemplates();
	}
	
	public List<SearchTemplate> getTemplates() {
		// Returns the stored list itself, so changes made through it reach the file only on the
		// next flush.
		return templates;
	}
	
	/**
	 * Найти шаблон поиска по имени
	 * @param name имя шаблона
	 * @return {@link SearchTemplate}, или null, если не найден
	 */
	public SearchTemplate get(String name) {
		if (name == null) {
			return null;
		}
		// Linear scan; with duplicate names the first match wins.
		for (SearchTemplate t: templates) {
			if (name.equals(t.getName())) {
				return t;
			}
		}
		return null;
	}
	
	/**
	 * Заносит шаблоны в список и
	 * сохраняет в файл
	 * @param templates новый результирующий список шаблонов
	 */
	public void setTemplates(List<SearchTemplate> templates) {
		this.templates = templates;
		flush();
	}
	
	/**
	 * Сохраняет изменения в файл
	 */
	public void flush() {
		File f = new File(FILE_NAME);
		if (f == null) {
			return;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(f));
			// The whole list is written as one object and replaces the earlier file contents.
			out.writeObject(templates);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (IOException ie) {}
			}
			// Deleting a partly written file means the next load finds no file and starts from an
			// empty list.
			f.delete();
		}
	}
	
	/**
	 * Загружает список шаблонов из файла,
	 * если файл не удалось прочитать,
	 * создает его заново и создает пустой список
	 */
	@SuppressWarnings("unchecked")
	private void loadTemplates() {
		File f = new File(FILE_NAME);
		if (f == null) {
			templates = new ArrayList<SearchTemplate>();
			return;
		}
		FileInputStream fin = null;
		ObjectInputStream in = null;
		try {
			fin = new FileInputStream(f);
			in = new ObjectInputStream(fin);
			// Any failure lands in the catch below, such as a missing file on first run or corrupt
			// data. The cast does not check element types.
			templates = (List<SearchTemplate>) in.readObject();
			in.close();
		} catch (Exception e) {
			if (f.exists()) {
				e.printStackTrace();
			}
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException ie) {}
			}
			try {
				// Templates that cannot be read (for example after a change of the template class)
				// stay in the file moved aside.
				f.renameTo(new File(FILE_NAME + ".bak"));
				f.createNewFile();
			} catch (Exception ie) {}
			templates = new ArrayList<SearchTemplate>();
			// Writes the empty list so that the next start finds a readable file.
			flush();
		}
	}
}
