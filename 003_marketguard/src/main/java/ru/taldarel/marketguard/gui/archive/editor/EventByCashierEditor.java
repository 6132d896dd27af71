/*
 * Template editor that filters by cashier name. It adds a name field to the base dialog and copies
 * its text into the template unless the text equals the "any name" placeholder.
 */
package ru.taldarel.marketguard.gui.archive.editor;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.gui.utils.Utils;
import ru.taldarel.marketguard.log.SearchTemplate;

/**
 * редактор шаблона для поиска событий по кассиру
 */
public class EventByCashierEditor extends TemplateEditor {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Set during the superclass constructor through makeAdditionalCriteria. Any field initializer
	 * would reset it to null afterwards.
	 */
	private JTextField nameEditor;
	
	public EventByCashierEditor(String name) {
		super(name);
	}
	
	@Override
	protected JComponent makeAdditionalCriteria() {
		Box b = Box.createHorizontalBox();
		b.add(new JLabel(TemplateEditorMessages.Cashier_Name));
		b.add(Box.createHorizontalStrut(5));
		nameEditor = new JTextField(20);
		Utils.configureDefaultText(nameEditor, TemplateEditorMessages.Any_Name);
		b.add(nameEditor);
		b.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return b;
	}

	@Override
	public SearchTemplate getTemplate() {
		SearchTemplate t = super.getTemplate().clone();
		String cashierName = nameEditor.getText();
		// The comparison is null-safe. Any other text becomes the cashier name as typed, without
		// trimming.
		if (!StringUtils.equals(cashierName, TemplateEditorMessages.Any_Name)) {
			t.setCashierName(cashierName);
		}
		return t;
	}
}
