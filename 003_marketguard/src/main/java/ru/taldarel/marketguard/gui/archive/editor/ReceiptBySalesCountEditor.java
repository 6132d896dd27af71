/*
 * Editor that bounds how many positions a receipt has. It offers integer min and max fields, and
 * each is applied only when it differs from the "any count" placeholder.
 */
package ru.taldarel.marketguard.gui.archive.editor;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import ru.taldarel.marketguard.gui.utils.Utils;
import ru.taldarel.marketguard.log.SearchTemplate;

public class ReceiptBySalesCountEditor extends TemplateEditor {

	private static final long serialVersionUID = 1L;
	
	private JTextField minEditor;
	
	private JTextField maxEditor;
	
	public ReceiptBySalesCountEditor(String name) {
		super(name);
	}

	@Override
	protected JComponent makeAdditionalCriteria() {
		Box b = Box.createVerticalBox();
		JLabel l = new JLabel(TemplateEditorMessages.Sales_Count);
		l.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		b.add(l);
		b.add(Box.createVerticalStrut(5));
		Box fields = Box.createHorizontalBox();
		fields.add(new JLabel(TemplateEditorMessages.Min));
		fields.add(Box.createHorizontalStrut(5));
		minEditor = new JTextField(15);
		Utils.configureDefaultText(minEditor, TemplateEditorMessages.Any_Count);
		fields.add(minEditor);
		fields.add(Box.createHorizontalStrut(5));
		fields.add(new JLabel(TemplateEditorMessages.Max));
		fields.add(Box.createHorizontalStrut(5));
		maxEditor = new JTextField(15);
		Utils.configureDefaultText(maxEditor, TemplateEditorMessages.Any_Count);
		fields.add(maxEditor);
		b.add(fields);
		b.add(Box.createVerticalGlue());
		b.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return b;
	}

	@Override
	public SearchTemplate getTemplate() {
		SearchTemplate t = super.getTemplate().clone();
		String min = minEditor.getText();
		String max = maxEditor.getText();
		if (!StringUtils.equals(min, TemplateEditorMessages.Any_Count)) {
			// toInt falls back to 0 on unparsable text. "3" gives 3, but "3.0" or "3 " with a
			// trailing space give 0.
			t.setMinPositionsCount(NumberUtils.toInt(min, 0));
		}
		if (!StringUtils.equals(max, TemplateEditorMessages.Any_Count)) {
			// The same integer fallback to 0 applies to the maximum.
			t.setMaxPositionsCount(NumberUtils.toInt(max, 0));
		}
		return t;
	}
}
