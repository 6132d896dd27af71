/*
 * Template editor that adds a card-identifier field below the time-interval panel. getTemplate
 * copies the base template and sets the card number unless the field still shows the "any card"
 * placeholder.
 */
package ru.taldarel.marketguard.gui.archive.editor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.app.log.SearchTemplateImpl;
import ru.taldarel.marketguard.gui.utils.Utils;
import ru.taldarel.marketguard.log.SearchTemplate;

public class EventByCardIdEditor extends TemplateEditor {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Assigned in makeAdditionalCriteria while the superclass constructor runs. It has no
	 * initializer, so that assignment is not reset to null after super returns.
	 */
	private JTextField cardEditor;
	
	public EventByCardIdEditor(String name) {
		super(name);
		SearchTemplateImpl stub = new SearchTemplateImpl();
		List<String> events = new ArrayList<String>();
		events.add("CARD_PAYMENT");
		stub.setEvents(events);
		setStub(stub);
	}
	
	@Override
	protected JComponent makeAdditionalCriteria() {
		Box b = Box.createHorizontalBox();
		b.add(new JLabel(TemplateEditorMessages.Card_Identifier));
		b.add(Box.createHorizontalStrut(5));
		cardEditor = new JTextField(20);
		Utils.configureDefaultText(cardEditor, TemplateEditorMessages.Any_Card);
		b.add(cardEditor);
		b.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return b;
	}

	@Override
	public SearchTemplate getTemplate() {
		SearchTemplate t = super.getTemplate().clone();
		String cardNumber = cardEditor.getText();
		// Placeholder text means no card filter, so the card number stays as copied from the base
		// template. The reader applies a card number only with the card payment type.
		if (!StringUtils.equals(cardNumber, TemplateEditorMessages.Any_Card)) {
			t.setPaymentType("CARD");
			t.setCardNumber(cardNumber);
		}
		return t;
	}
}
