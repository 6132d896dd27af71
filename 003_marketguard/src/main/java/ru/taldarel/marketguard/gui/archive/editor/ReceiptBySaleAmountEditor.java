/*
 * Editor that bounds the amount of sale positions. It lays out min and max fields under a
 * sale-amount caption and writes them into the position-amount bounds, not the receipt-total
 * bounds. A field left at the placeholder adds no bound.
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

public class ReceiptBySaleAmountEditor extends TemplateEditor {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created, together with maxEditor, inside makeAdditionalCriteria during the superclass
	 * constructor.
	 */
	private JTextField minEditor;
	
	private JTextField maxEditor;
	
	public ReceiptBySaleAmountEditor(String name) {
		super(name);
	}

	@Override
	protected JComponent makeAdditionalCriteria() {
		Box b = Box.createVerticalBox();
		JLabel l = new JLabel(TemplateEditorMessages.Sale_Amount);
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
		b.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return b;
	}

	@Override
	public SearchTemplate getTemplate() {
		SearchTemplate t = super.getTemplate().clone();
		String min = minEditor.getText();
		String max = maxEditor.getText();
		if (!StringUtils.equals(min, TemplateEditorMessages.Any_Amount)) {
			// Unparsable text falls back to 0. For example, "7,5" written with a comma does not
			// parse as a float and gives 0.
			t.setMinPositionAmount(NumberUtils.toFloat(min, 0));
		}
		if (!StringUtils.equals(max, TemplateEditorMessages.Any_Amount)) {
			// The same fallback to 0 applies to the maximum.
			t.setMaxPositionAmount(NumberUtils.toFloat(max, 0));
		}
		return t;
	}

}
