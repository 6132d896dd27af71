/*
 * Dialog that edits the time part of a search template and hosts criteria specific to each
 * subclass. The constructor builds the layout, asking makeAdditionalCriteria for an optional extra
 * panel, then packs. getTemplate copies the stub and adds either an absolute date range or a
 * relative interval code, depending on the selected radio button. Subclasses override getTemplate
 * to add their fields to that copy. completed tells the caller whether the dialog closed through
 * OK.
 */
package ru.taldarel.marketguard.gui.archive.editor;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.apache.commons.lang.time.DateUtils;

import ru.taldarel.marketguard.app.log.SearchTemplateImpl;
import ru.taldarel.marketguard.log.SearchTemplate;

/**
 * Окно редактирования параметров шаблона поиска
 */
public class TemplateEditor extends JDialog {

	private static final long serialVersionUID = 1L;
	
	/** группирует выбор типа поиска (абсолютный или относительный) */
	private ButtonGroup group;
	
	/** кнопка типа поиска (относительный) */
	private JRadioButton relativeSelector;
	
	/** кнопка типа поиска (абсолютный) */
	private JRadioButton absoluteSelector;
	
	/** параметры поиска для относительного типа */
	private JComboBox intervalCombo;
	
	/** текст в поле "с" */
	private JLabel fromLabel;
	
	/** текст в поле "по" */
	private JLabel tillLabel;
	
	private JDateChooser fromChooser;
	
	private JDateChooser tillChooser;
	
	private JButton okButton;
	
	/** имя, возвращаемое из toString() */
	private String name;
	
	/** окно закрыто кнопкой ОК */
	private boolean completed;
	
	/** шаблон поиска */
	private SearchTemplate stub = new SearchTemplateImpl();
	
	public TemplateEditor(String name) {
		this.name = name;
		// This runs before any subclass constructor body, so overrides of makeAdditionalCriteria
		// must create every field they use.
		construct();
		pack();
	}
	
	public void setStub(SearchTemplate stub) {
		// A null stub makes getTemplate return null.
		this.stub = stub;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public boolean isCompleted() {
		return completed;
	}
	
	@Override
	public void setVisible(boolean b) {
		// Each showing starts uncompleted, so closing with the window's X after an earlier OK
		// does not count as OK.
		if (b) {
			completed = false;
		}
		super.setVisible(b);
	}
	
	/**
	 * Панели для дополнительных критериев
	 * @return либо панель, либо null
	 */
	protected JComponent makeAdditionalCriteria() {
		// No extra criteria by default; construct skips the panel and its spacing on null.
		return null;
	}
	
	protected void construct() {
		this.setLayout(new BorderLayout());
		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());
		p.setBorder(BorderFactory.createTitledBorder(TemplateEditorMessages.Time_Interval));
		
		// Grid rows are as follows. Row 0 holds the relative radio across three columns. Row 1 has
		// a spacer in column 0 and the combo in columns 1-2. Row 2 holds the absolute radio. Rows
		// 3 and 4 hold the labels in column 1 and the date choosers in column 2. The spacer
		// indents the dependent controls under their radio buttons.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 3;
		c.insets = new Insets(5, 5, 5, 5);
		relativeSelector = new JRadioButton(TemplateEditorMessages.Relative_Interval);
		group = new ButtonGroup();
		group.add(relativeSelector);
		p.add(relativeSelector, c);
		absoluteSelector = new JRadioButton(TemplateEditorMessages.Absolute_Interval);
		group.add(absoluteSelector);
		c.gridy = 2;
		p.add(absoluteSelector, c);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0;
		p.add(new JPanel(), c);
		intervalCombo = new JComboBox();
		// getTemplate picks interval codes by comparing item text, not position, so this order
		// affects only the display.
		intervalCombo.addItem(TemplateEditorMessages.Last_Day);
		intervalCombo.addItem(TemplateEditorMessages.Last_Week);
		intervalCombo.addItem(TemplateEditorMessages.Last_Month);
		intervalCombo.addItem(TemplateEditorMessages.Last_3_Month);
		intervalCombo.addItem(TemplateEditorMessages.Last_6_Month);
		intervalCombo.addItem(TemplateEditorMessages.Last_Year);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 2;
		p.add(intervalCombo, c);
		fromLabel = new JLabel(TemplateEditorMessages.From);
		// gridx stays 1 from the combo, so the labels line up beneath it.
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		p.add(fromLabel, c);
		tillLabel = new JLabel(TemplateEditorMessages.Till);
		c.gridy = 4;
		p.add(tillLabel, c);
		fromChooser = new JDateChooser();
		c.gridx = 2;
		c.gridy = 3;
		c.weightx = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		p.add(fromChooser, c);
		tillChooser = new JDateChooser();
		c.gridy = 4;
		p.add(tillChooser, c);
		Box b = Box.createVerticalBox();
		b.add(p);
		JComponent additionalPanel = makeAdditionalCriteria();
		if (additionalPanel != null) {
			b.add(Box.createVerticalStrut(10));
			b.add(additionalPanel);
		}
		b.add(Box.createVerticalStrut(10));
		b.add(new JSeparator());
		b.add(Box.createVerticalStrut(10));
		Box b1 = Box.createHorizontalBox();
		b1.add(Box.createHorizontalGlue());
		okButton = new JButton("OK");
		b1.add(okButton);
		b.add(b1);
		b.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(b, BorderLayout.CENTER);
		this.setTitle(TemplateEditorMessages.Search_Params);
		// One shared listener keeps the enabled controls in step with whichever radio button is
		// chosen.
		ActionListener al = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateButtons();
			}
		};
		relativeSelector.addActionListener(al);
		absoluteSelector.addActionListener(al);
		okButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				okButtonClicked();
			}
		});
		// setSelected fires no action event, so updateButtons is called directly to disable the
		// date controls at start.
		relativeSelector.setSelected(true);
		updateButtons();
		Date dt = Calendar.getInstance().getTime();
		// Both choosers start at the current date.
		fromChooser.setDate(dt);
		tillChooser.setDate(dt);
	}

	public SearchTemplate getTemplate() {
		if (stub == null) {
			return null;
		}
		SearchTemplate t = stub.clone();
		if (absoluteSelector.isSelected()) {
			// Whole days: from the start of the from day to the end of the till day. A chooser
			// left empty or mistyped gives no date, and that side of the range stays open.
			Date minDate = fromChooser.getDate() == null ? null : DateUtils.truncate(fromChooser.getDate(), Calendar.DAY_OF_MONTH);
			Date maxDate = tillChooser.getDate() == null ? null : DateUtils.truncate(tillChooser.getDate(), Calendar.DAY_OF_MONTH);
			Calendar c = Calendar.getInstance();
			// Adds one day to the till date, so picking the same day in both choosers gives a
			// one-day range rather than an empty one.
			if (maxDate != null) {
				c.setTime(maxDate);
				c.add(Calendar.DAY_OF_YEAR, 1);
				maxDate = c.getTime();
			}
			t.setMinDate(minDate);
			t.setMaxDate(maxDate);
			//выставляем пустой интервал
			t.setTimeInterval(null);
		} else {
			// Codes follow the combo text: Last_Day gives 1, Last_Week 2, and so on up to
			// Last_Year 6. Matching ignores case. If nothing matches, the interval stays as copied
			// from the stub.
			String val = intervalCombo.getSelectedItem().toString();
			if (val.equalsIgnoreCase(TemplateEditorMessages.Last_Day)) {
				t.setTimeInterval(SearchTemplate.LAST_DAY);
			} else if (val.equalsIgnoreCase(TemplateEditorMessages.Last_Week)) {
				t.setTimeInterval(SearchTemplate.LAST_WEEK);
			} else if (val.equalsIgnoreCase(TemplateEditorMessages.Last_Month)) {
				t.setTimeInterval(SearchTemplate.LAST_MONTH);
			} else if (val.equalsIgnoreCase(TemplateEditorMessages.Last_3_Month)) {
				t.setTimeInterval(SearchTemplate.LAST_QUARTER);
			} else if (val.equalsIgnoreCase(TemplateEditorMessages.Last_6_Month)) {
				t.setTimeInterval(SearchTemplate.LAST_HALF_YEAR);
			} else if (val.equalsIgnoreCase(TemplateEditorMessages.Last_Year)) {
				t.setTimeInterval(SearchTemplate.LAST_YEAR);
			}
		}
		return t;
	}
	
	private void updateButtons() {
		// Relative mode enables only the combo; absolute mode enables only the labels and date
		// choosers.
		boolean relative = relativeSelector.isSelected();
		intervalCombo.setEnabled(relative);
		fromLabel.setEnabled(!relative);
		tillLabel.setEnabled(!relative);
		fromChooser.setEnabled(!relative);
		tillChooser.setEnabled(!relative);
	}
	
	private void okButtonClicked() {
		// Only OK sets this flag. Closing the window any other way leaves it false, which lets a
		// caller tell cancel from confirm.
		completed = true;
		this.dispose();
	}
	
	@Override
	public String toString() {
		// The name also serves as the display text wherever the editor itself is shown in a list
		// or combo.
		return name;
	}
}
