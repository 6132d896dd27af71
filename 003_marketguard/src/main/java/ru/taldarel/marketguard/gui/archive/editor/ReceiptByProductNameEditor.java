/*
 * Editor for receipts containing a product. It always marks the template as a SALE document. It
 * also sets a product name-or-article mask from its field unless the field still shows the
 * placeholder.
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

public class ReceiptByProductNameEditor extends TemplateEditor {

	private static final long serialVersionUID = 1L;
	
	private JTextField nameEditor;
	
	public ReceiptByProductNameEditor(String name) {
		super(name);
	}

	@Override
	protected JComponent makeAdditionalCriteria() {
		Box b = Box.createHorizontalBox();
		JLabel nameLabel = new JLabel(TemplateEditorMessages.Product_Name_Or_Article);
		nameLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		b.add(nameLabel);
		b.add(Box.createHorizontalStrut(5));
		nameEditor = new JTextField(25);
		b.add(nameEditor);
		Utils.configureDefaultText(nameEditor, TemplateEditorMessages.Any_Product_Name_Or_Article);
		b.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return b;
	}

	@Override
	public SearchTemplate getTemplate() {
		SearchTemplate t = super.getTemplate().clone();
		// Set on every call, even with no mask, so this editor only ever yields templates for sale
		// documents.
		t.setDocType("SALE");
		String mask = nameEditor.getText();
		if (!StringUtils.equals(mask, TemplateEditorMessages.Any_Product_Name_Or_Article)) {
			// The text is stored unchanged as the mask; how it matches is decided by whoever uses
			// the template.
			t.setProductNameMask(mask);
		}
		return t;
	}

}
