/*
 * Editor for receipt totals. It adds min and max fields under an amount caption and turns each
 * field that differs from the placeholder into a float bound on the template. The bounds are set
 * independently, so either end can stay open.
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

public class ReceiptByAmountEditor extends TemplateEditor {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both fields are created in makeAdditionalCriteria, which runs from the superclass
	 * constructor.
	 */
	private JTextField minEditor;
	private JTextField maxEditor;
	
	
	
	public ReceiptByAmountEditor(String name) {
		super(name);
	}

	@Override
	protected JComponent makeAdditionalCriteria() {
		Box b = Box.createVerticalBox();
		JLabel l = new JLabel(TemplateEditorMessages.Amount);
		l.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		b.add(l);
		b.add(Box.createVerticalStrut(5));
		Box fields = Box.createHorizontalBox();
		fields.add(new JLabel(TemplateEditorMessages.Min));
		fields.add(Box.createHorizontalStrut(5));
		minEditor = new JTextField(15);
		Utils.configureDefaultText(minEditor, TemplateEditorMessages.Any_Amount);
		fields.add(minEditor);
		fields.add(Box.createHorizontalStrut(5));
		fields.add(new JLabel(TemplateEditorMessages.Max));
		fields.add(Box.createHorizontalStrut(5));
		maxEditor = new JTextField(15);
		Utils.configureDefaultText(maxEditor, TemplateEditorMessages.Any_Amount);
		fields.add(maxEditor);
		b.add(fields);
		// Vertical glue takes up extra height so the caption and fields stay at the top.
		b.add(Box.createVerticalGlue());
		b.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return b;
	}

	@Override
	public SearchTemplate getTemplate() {
		SearchTemplate t = super.getTemplate().clone();
		String min = minEditor.getText();
		String max = maxEditor.getText();
		if (!StringUtils.equals(min, TemplateEditorMessages.Any_Amount)) {
			// Text that does not parse as a float becomes 0. For example, "12.5" gives 12.5, but
			// "abc" gives a minimum of 0.
			t.setMinReceiptAmount(NumberUtils.toFloat(min, 0));
		}
		if (!StringUtils.equals(max, TemplateEditorMessages.Any_Amount)) {
			// The same fallback applies here: unparsable text sets a maximum of 0.
			t.setMaxReceiptAmount(NumberUtils.toFloat(max, 0));
		}
		return t;
	}

}
