/*
 * Drives one shared UserInterfaceImpl that openWindows builds once on the Swing thread with two
 * channels. Tests feed it events and receipts through onEvent and the onReceipt methods, then
 * inspect the resulting Swing components by walking every open window with find. Because all tests
 * share that window and its rows, tests that change the filter combo or the channels restore them.
 * Two tests exercise LiveProtocolModel alone, with the Rows listener checking that the model's add
 * and remove notices agree with its counts. The filter and template files are deleted around the
 * run.
 */
package ru.taldarel.marketguard.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.taldarel.marketguard.app.bean.CashierImpl;
import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.event.EventName;
import ru.taldarel.marketguard.app.bean.event.LoginEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCloseEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleCancelEventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleReceiptImpl;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.gui.filter.UserFilter;
import ru.taldarel.marketguard.gui.live.LiveProtocolModel;
import ru.taldarel.marketguard.gui.protocol.ProtocolModel;
import ru.taldarel.marketguard.gui.protocol.ProtocolModelListener;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;
import ru.taldarel.marketguard.gui.protocol.eventTable.EventTableView;

/**
 * The monitoring windows as Application.addUi builds them (one UserInterfaceImpl: an SWT display
 * pumped on the Swing thread, two shells with Swing content), fed the way WorkspaceImpl's handlers
 * feed a window. Needs an X display (DISPLAY).
 */
public class UserInterfaceImplTest {

	/**
	 * The file FilterStorage reads saved view filters from, as the save test reads it back.
	 */
	private static final File FILTERS = new File("view_filters.bin");

	/**
	 * Only removed after the class, so the run leaves no template file behind.
	 */
	private static final File TEMPLATES = new File("search_templates.bin");

	/**
	 * Written once in openWindows on the Swing thread and shared by every test, so earlier tests'
	 * rows stay in its tables.
	 */
	private static UserInterfaceImpl ui;

	@BeforeClass
	public static void openWindows() throws Exception {
		// Deleted before the windows load, so no filter saved by an earlier run is in storage when
		// the combo is filled.
		FILTERS.delete();
		// Components, and the SWT display pumped on the Swing thread, are created and touched only
		// on that thread, hence invokeAndWait here and in the tests.
		SwingUtilities.invokeAndWait(() -> {
			ui = new UserInterfaceImpl();
			ChannelDisplaySettings first = channel("ch1", "Касса 1");
			// Gives ch1 colours to check later: Login rows and cancelled lines yellow, NewSale
			// rows pink, other rows white. ch2 gets no colour types.
			first.getProblematicTypes().addAll(Arrays.asList(LoginEventImpl.class, SaleCancelEventImpl.class));
			first.getDangerousTypes().add(NewSaleEventImpl.class);
			ui.addChannel(first);
			ui.addChannel(channel("ch2", "Касса 2"));
		});
	}

	@AfterClass
	public static void removeFiles() {
		FILTERS.delete();
		TEMPLATES.delete();
	}

	@Test
	public void framesOpenWithTheHostsChannels() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Display.getCurrent returns the display only on its own thread, which is the Swing
			// thread here.
			Shell[] shells = Display.getCurrent().getShells();
			assertEquals(2, shells.length);
			assertTrue(shells[0].isVisible() && shells[1].isVisible());
			assertTrue(texts(JLabel.class).containsAll(Arrays.asList(LeftFrameMessages.Events_Filter, LeftFrameMessages.Operation_Mode)));
			assertTrue(texts(AbstractButton.class).containsAll(Arrays.asList("Касса 1", "Касса 2", LeftFrameMessages.Live)));
			JTable table = find(EventTableView.class).get(0);
			assertEquals(Arrays.asList("Время", "Терминал", "Кассир", "Событие"), Arrays.asList(
					table.getColumnName(0), table.getColumnName(1), table.getColumnName(2), table.getColumnName(3)));
		});
	}

	/** Application passes (leftParent, bottomParent); the LeftFrame (full screen height) must go into the first. */
	@Test
	public void eachFrameGoesIntoItsOwnParentWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Passed in (left, bottom) order; each parent's client rectangle is then measured.
			ui.setParentWindows(101, 202);
			RECT left = new RECT();
			RECT bottom = new RECT();
			OS.GetClientRect(101, left);
			OS.GetClientRect(202, bottom);
			Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0].getDefaultConfiguration().getBounds();
			assertEquals(screen.height, left.bottom - left.top);
			// The integer division comes first: on a 1080-pixel screen, 1080 / 100 = 10, so the
			// bottom frame must be 400 pixels high, not 432.
			assertEquals(40 * (screen.height / 100), bottom.bottom - bottom.top);
		});
	}

	@Test
	public void liveProtocolShowsEventsDetailsReceiptsAndColours() throws Exception {
		CashierImpl cashier = cashier("Иванова");
		// Parsed as dd.MM.yy HH:mm:ss, it is expected back in the table as "10:15:30 05.03.24".
		Date start = new SimpleDateFormat("dd.MM.yy HH:mm:ss").parse("05.03.24 10:15:30");
		SaleReceiptImpl receipt = new SaleReceiptImpl();
		receipt.setId(7001);
		receipt.setChannelId("ch1");
		receipt.setCashier(cashier);
		receipt.setTransactionId("42");
		receipt.setStartTime(start);

		ui.onEvent(event(new LoginEventImpl(), "ch1", cashier, start));
		// The receipt is created, updated and committed in that order, each stage as a fresh
		// clone, with the matching events in between.
		ui.onReceiptCreated((ReceiptImpl) receipt.clone());
		ui.onEvent(event(new NewSaleReceiptEventImpl(), "ch1", cashier, start));
		SaleImpl sale = new SaleImpl();
		sale.setProductName("Хлеб");
		sale.setCount(2);
		sale.setAmount(60);
		sale.setRegTime(start);
		sale.setLastEditTime(start);
		// A cancelled line, expected later in ch1's SaleCancel colour.
		sale.setCanceled(true);
		receipt.addSale(sale);
		ui.onReceiptUpdated((ReceiptImpl) receipt.clone());
		ui.onEvent(event(new NewSaleEventImpl(), "ch1", cashier, start));
		receipt.setStopTime(start);
		receipt.setComplete(true);
		ui.onReceiptCommitted((ReceiptImpl) receipt.clone());
		ui.onEvent(event(new ReceiptCloseEventImpl(), "ch1", cashier, start));

		SwingUtilities.invokeAndWait(() -> {
			JTable table = find(EventTableView.class).get(0);
			// The four new events are the last four rows, last-3 to last, because earlier tests
			// may have left rows in the shared table.
			int last = table.getRowCount() - 1;
			assertEquals(Arrays.asList("10:15:30 05.03.24", "Касса 1", "Иванова", EventName.Login), row(table, last - 3));
			assertEquals(EventName.Receipt_Close, table.getValueAt(last, 3));
			// Login is problematic for ch1, so yellow; NewSaleReceipt has no colour type, so
			// white; NewSale is dangerous, so pink.
			assertEquals(Color.YELLOW, background(table, last - 3));
			assertEquals(Color.WHITE, background(table, last - 2));
			assertEquals(Color.PINK, background(table, last - 1));

			// The newest event is selected and detailed; selecting another details that one.
			assertTrue(texts(JLabel.class, find(EventPanel.class).get(0)).containsAll(Arrays.asList("Касса 1", "Иванова", EventName.Receipt_Close)));
			table.setRowSelectionInterval(last - 3, last - 3);
			assertTrue(texts(JLabel.class, find(EventPanel.class).get(0)).contains(EventName.Login));

			// The receipt list: the committed receipt is expected as its last entry, with one
			// sale.
			JList list = find(JList.class).get(0);
			int index = list.getModel().getSize() - 1;
			ReceiptImpl shown = (ReceiptImpl) list.getModel().getElementAt(index);
			assertTrue(shown.getId() == 7001 && shown.isComplete() && shown.getSalesCount() == 1);
			assertEquals(Color.PINK, list.getCellRenderer().getListCellRendererComponent(list, shown, index, false, false).getBackground());
			// The collapsed height, compared after each double-click: the first should expand the
			// cell, the second restore this height.
			int collapsed = list.getCellBounds(index, index).height;
			doubleClick(list, index);
			assertTrue(list.getCellBounds(index, index).height > collapsed);
			// The cancelled line in the channel's colour for SaleCancelEvent.
			Component card = list.getCellRenderer().getListCellRendererComponent(list, shown, index, false, false);
			// showing is false because the renderer component is not placed in any window, so
			// isShowing would filter out the lines table.
			JTable lines = find(JTable.class, card, false).get(0);
			assertEquals(Color.YELLOW, background(lines, 0));
			doubleClick(list, index);
			assertEquals(collapsed, list.getCellBounds(index, index).height);
		});
	}

	@Test
	public void filterByTerminalAndTypeIsSavedAndDeletedByName() throws Exception {
		CashierImpl cashier = cashier("Петров");
		ui.onEvent(event(new LoginEventImpl(), "ch1", cashier, new Date()));
		ui.onEvent(event(new LoginEventImpl(), "ch2", cashier, new Date()));
		ui.onEvent(event(new NewSaleReceiptEventImpl(), "ch1", cashier, new Date()));
		String name = "Входы на первой кассе";

		SwingUtilities.invokeAndWait(() -> {
			JComboBox combo = find(JComboBox.class).get(0);
			// Index 1 is the new-filter entry; index 0 shows all events.
			combo.setSelectedIndex(1);
			assertEquals(LeftFrameMessages.New_Filter, combo.getSelectedItem().toString());
			// Unticks Касса 2, turns all-events off and Login on, so each remaining row must be a
			// Касса 1 login.
			button("Касса 2").doClick();
			button(LeftFrameMessages.All_Events).doClick();
			button(EventName.Login).doClick();
			JTable table = find(EventTableView.class).get(0);
			// Guards against an empty table passing the loop below; the ch1 login fed above must
			// show.
			assertTrue(table.getRowCount() > 0);
			for (int i = 0; i < table.getRowCount(); i++) {
				assertEquals(Arrays.asList("Касса 1", EventName.Login), Arrays.asList(table.getValueAt(i, 1), table.getValueAt(i, 3)));
			}
		});
		// Save asks for a name in a modal dialog, which runs its own loop on the Swing thread.
		SwingUtilities.invokeLater(() -> filterButtons(find(JComboBox.class).get(0)).get(0).doClick());
		// Polls on the Swing thread until the name dialog is showing, for up to waitFor's 10 s.
		waitFor(() -> !find(JOptionPane.class).isEmpty());
		SwingUtilities.invokeAndWait(() -> {
			JOptionPane dialog = find(JOptionPane.class).get(0);
			find(JTextField.class, dialog).get(0).setText(name);
			// The first button in the option pane is OK.
			find(JButton.class, dialog).get(0).doClick(); // OK
		});
		// Saving has finished once the combo shows the new name.
		waitFor(() -> name.equals(find(JComboBox.class).get(0).getSelectedItem().toString()));

		// As after a restart: read back from view_filters.bin.
		UserFilter saved = new FilterStorage().get(name);
		assertNotNull(saved);
		// Only the type that stayed ticked is stored, and only the ticked terminal.
		assertEquals(Collections.singletonList(LoginEventImpl.class), saved.getEventTypes());
		assertTrue(saved.getChannels().contains("ch1") && !saved.getChannels().contains("ch2"));

		SwingUtilities.invokeAndWait(() -> {
			JComboBox combo = find(JComboBox.class).get(0);
			// The second button beside the combo; the storage lookup right after must find
			// nothing.
			filterButtons(combo).get(1).doClick(); // delete
			assertNull(new FilterStorage().get(name));
			combo.setSelectedIndex(0); // all events again
			JTable table = find(EventTableView.class).get(0);
			List<Object> terminals = new ArrayList<Object>();
			for (int i = 0; i < table.getRowCount(); i++) {
				terminals.add(table.getValueAt(i, 1));
			}
			// Касса 2 rows showing again proves the deleted filter no longer applies.
			assertTrue(terminals.contains("Касса 2"));
		});
	}

	/** A terminal filter set, receipts and events removed by object and by raw index, and a clear. */
	@Test
	public void filteredLiveModelKeepsItsListenersRows() {
		LiveProtocolModel model = new LiveProtocolModel();
		ReceiptImpl[] receipts = new ReceiptImpl[4];
		EventImpl[] events = new EventImpl[4];
		for (int i = 0; i < 4; i++) {
			// Even i go to ch2 and odd i to ch1, so ch1 holds receipts and events 1 and 3.
			String channel = (i % 2 == 0) ? "ch2" : "ch1";
			receipts[i] = new SaleReceiptImpl();
			receipts[i].setId(i);
			receipts[i].setChannelId(channel);
			model.addReceipt(receipts[i]);
			events[i] = event(new LoginEventImpl(), channel, null, new Date());
			model.addEvent(events[i]);
		}
		// Created after the adds, so Rows starts at 4 and 4; the ch1 filter must report removals
		// bringing both to 2.
		Rows rows = new Rows(model);
		model.filterTerminals(Collections.singletonList("ch1"), null);
		rows.check(2, 2);

		// Removing by object drops the visible item 1 of each, leaving item 3 as row 0.
		model.removeReceipt(receipts[1]);
		model.removeEvent(events[1]);
		rows.check(1, 1);
		assertSame(receipts[3], model.getReceipt(0));
		assertSame(events[3], model.getEvent(0));

		// The first receipt and event are hidden.
		model.removeReceipt(0);
		// The index counts every held item, not visible rows: index 0 is ch2's first event, so the
		// counts stay 1 and 1.
		model.removeEvent(0);
		rows.check(1, 1);
		assertSame(receipts[3], model.getReceipt(0));
		assertSame(events[3], model.getEvent(0));

		model.clear();
		rows.check(0, 0);
	}

	/** The live model keeps its last 501 events, under an event type filter with receipts and under a terminal filter that hides them. */
	@Test
	public void filteredLiveModelDropsItsOldestEvents() {
		LiveProtocolModel model = new LiveProtocolModel();
		// A type filter with no terminal list: every login passes, receipts included.
		model.filterTerminals(null, Collections.<Class<? extends EventImpl>>singletonList(LoginEventImpl.class));
		Rows rows = new Rows(model);
		for (int i = 0; i < 600; i++) {
			ReceiptImpl receipt = new SaleReceiptImpl();
			receipt.setId(i);
			receipt.setChannelId("ch1");
			model.addReceipt(receipt);
			EventImpl login = event(new LoginEventImpl(), "ch1", null, new Date());
			login.setReceipt(receipt);
			model.addEvent(login);
		}
		// 600 added, so the 99 oldest of each are dropped to keep 501.
		rows.check(501, 501);

		model.filterTerminals(Collections.singletonList("ch1"), null);
		for (int i = 0; i < 600; i++) {
			model.addEvent(event(new LoginEventImpl(), "ch2", null, new Date()));
		}
		// All 600 new events are ch2 and hidden by the ch1 filter; at most 501 are kept, so every
		// ch1 login is pushed out as well.
		rows.check(0, 0);
		model.filterTerminals(null, null);
		// With the filter lifted, the 501 held events show (all ch2), and no receipts are left.
		rows.check(0, 501);
	}

	/** Terminal filtering switched off lets every terminal's events through, though its list is empty. */
	@Test
	public void terminalFilteringSwitchedOffShowsEveryTerminal() throws Exception {
		CashierImpl cashier = cashier("Сидоров");
		ui.onEvent(event(new LoginEventImpl(), "ch1", cashier, new Date()));
		ui.onEvent(event(new LoginEventImpl(), "ch2", cashier, new Date()));
		SwingUtilities.invokeAndWait(() -> {
			// A new filter; unticking every ticked terminal must empty the table until terminal
			// filtering is switched off.
			find(JComboBox.class).get(0).setSelectedIndex(1);
			List<JCheckBox> unchecked = new ArrayList<JCheckBox>();
			for (JCheckBox box : find(JCheckBox.class, find(FilteringChannelsTree.class).get(0))) {
				if (box.isSelected()) {
					box.doClick();
					unchecked.add(box);
				}
			}
			// Whatever the asserts do, the toggle, the boxes and the combo are put back, because
			// later tests share this window.
			try {
				JTable table = find(EventTableView.class).get(0);
				assertEquals(0, table.getRowCount());
				button(LeftFrameMessages.Events_From_Terminal).doClick();
				List<Object> terminals = new ArrayList<Object>();
				for (int i = 0; i < table.getRowCount(); i++) {
					terminals.add(table.getValueAt(i, 1));
				}
				assertTrue(terminals.containsAll(Arrays.asList("Касса 1", "Касса 2")));
			} finally {
				// Unselecting first makes the next doClick always end selected and fire its
				// action, even if the earlier click never ran.
				button(LeftFrameMessages.Events_From_Terminal).setSelected(false);
				button(LeftFrameMessages.Events_From_Terminal).doClick();
				for (JCheckBox box : unchecked) {
					box.doClick();
				}
				find(JComboBox.class).get(0).setSelectedIndex(0);
			}
		});
		// A new filter: both criteria off, both lists empty.
		assertTrue(new UserFilter("").checkEvent(event(new LoginEventImpl(), "ch1", cashier, new Date())));
	}

	/** A channel added after removing one that is not the last goes below the last box, not onto it. */
	@Test
	public void channelAddedAfterARemovalGetsARowOfItsOwn() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ui.addChannel(channel("ch3", "Касса 3"));
			ui.addChannel(channel("ch4", "Касса 4"));
			ui.removeChannel("ch3");
			ui.addChannel(channel("ch5", "Касса 5"));
			try {
				AbstractButton last = button("Касса 4");
				AbstractButton added = button("Касса 5");
				// validate lays out the frame so that getY reflects the new button's row.
				SwingUtilities.getWindowAncestor(added).validate();
				assertTrue(added.getY() >= last.getY() + last.getHeight());
			} finally {
				// Removed again so later tests see only ch1 and ch2.
				ui.removeChannel("ch4");
				ui.removeChannel("ch5");
			}
		});
	}

	private static ChannelDisplaySettings channel(String id, String name) {
		ChannelDisplaySettings settings = new ChannelDisplaySettings();
		settings.setId(id);
		settings.setName(name);
		return settings;
	}

	private static CashierImpl cashier(String name) {
		CashierImpl cashier = new CashierImpl();
		cashier.setName(name);
		return cashier;
	}

	/**
	 * Fills the fields the windows show and returns the same object, so a new event can be built
	 * in one call.
	 */
	private static EventImpl event(EventImpl event, String channelId, CashierImpl cashier, Date time) {
		event.setChannelId(channelId);
		event.setCashier(cashier);
		event.setTime(time);
		return event;
	}

	private static List<Object> row(JTable table, int row) {
		List<Object> values = new ArrayList<Object>();
		for (int column = 0; column < table.getColumnCount(); column++) {
			values.add(table.getValueAt(row, column));
		}
		return values;
	}

	private static Color background(JTable table, int row) {
		// prepareRenderer gives the row's background as the table would paint it; column 0 stands
		// for the row.
		return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground();
	}

	private static void doubleClick(JList list, int index) {
		Rectangle cell = list.getCellBounds(index, index);
		// A synthetic click with clickCount 2 at 5 px inside the cell, dispatched straight to the
		// list, so no real mouse or focus is needed.
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				cell.x + 5, cell.y + 5, 2, false, MouseEvent.BUTTON1));
	}

	/**
	 * The first button in any window whose text matches exactly; a missing button fails the test.
	 */
	static AbstractButton button(String text) {
		for (AbstractButton button : find(AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** The save and delete buttons beside the filter combo, in that order. */
	private static List<JButton> filterButtons(JComboBox combo) {
		List<JButton> buttons = new ArrayList<JButton>();
		// Buttons in the combo's parent, in component order.
		for (Component component : combo.getParent().getComponents()) {
			if (component instanceof JButton) {
				buttons.add((JButton) component);
			}
		}
		return buttons;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each try runs the condition on the Swing thread, 50 ms apart for 10 s; an exception in
		// the condition comes out of get as ExecutionException.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			FutureTask<Boolean> check = new FutureTask<Boolean>(condition);
			SwingUtilities.invokeAndWait(check);
			if (check.get()) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}

	static <T extends Component> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Window.getWindows includes hidden windows; the two-argument find keeps only showing
		// components.
		for (Window window : Window.getWindows()) {
			found.addAll(find(type, window));
		}
		return found;
	}

	/** The showing components of that type under root, in layout order. */
	static <T extends Component> List<T> find(Class<T> type, Component root) {
		return find(type, root, true);
	}

	/**
	 * Depth-first, parent before children, which gives layout order; with showing false, hidden
	 * components are kept too.
	 */
	static <T extends Component> List<T> find(Class<T> type, Component root, boolean showing) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root) && (root.isShowing() || !showing)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(find(type, child, showing));
			}
		}
		return found;
	}

	private static List<String> texts(Class<? extends Component> type) {
		List<String> texts = new ArrayList<String>();
		for (Window window : Window.getWindows()) {
			texts.addAll(texts(type, window));
		}
		return texts;
	}

	private static List<String> texts(Class<? extends Component> type, Component root) {
		List<String> texts = new ArrayList<String>();
		for (Component component : find(type, root)) {
			// type must be JLabel or an AbstractButton kind; any other component would fail the
			// cast.
			texts.add(component instanceof JLabel ? ((JLabel) component).getText() : ((AbstractButton) component).getText());
		}
		return texts;
	}

	/** The rows a list and a table hold by the model's notices; a notice of rows they do not hold fails. */
	private static class Rows implements ProtocolModelListener {

		private final ProtocolModel model;

		private int receipts;

		private int events;

		Rows(ProtocolModel model) {
			this.model = model;
			// Starts from the model's counts at construction, then follows only notices.
			receipts = model.getReceiptsCount();
			events = model.getEventsCount();
			model.addListener(this);
		}

		void check(int receipts, int events) {
			// Both the tally kept from notices and the model's own counts must match.
			assertEquals(Arrays.asList(receipts, events), Arrays.asList(this.receipts, this.events));
			assertEquals(Arrays.asList(receipts, events), Arrays.asList(model.getReceiptsCount(), model.getEventsCount()));
		}

		/** sign 1 adds rows from..to (from at most rows), 0 changes and -1 removes held rows. */
		private static int rows(int rows, int from, int to, int sign) {
			int count = to - from + 1;
			// Example: 4 rows, adding 4..5 gives count 2, and 5 < 4 + 2 passes, giving 6; removing
			// 0..1 of 2 gives 0; a change to 0..0 of 0 rows fails.
			assertTrue(from + ".." + to + " of " + rows, 0 <= from && from <= to && to < rows + Math.max(sign, 0) * count);
			return rows + sign * count;
		}

		public void receiptAdded(int from, int to) {
			receipts = rows(receipts, from, to, 1);
		}

		public void receiptChanged(int from, int to) {
			rows(receipts, from, to, 0);
		}

		public void receiptRemoved(int from, int to) {
			receipts = rows(receipts, from, to, -1);
		}

		public void eventAdded(int from, int to) {
			events = rows(events, from, to, 1);
		}

		public void eventChanged(int from, int to) {
			rows(events, from, to, 0);
		}

		public void eventRemoved(int from, int to) {
			events = rows(events, from, to, -1);
		}
	}
}
