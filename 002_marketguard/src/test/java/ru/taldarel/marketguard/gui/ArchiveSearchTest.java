/*
 * Drives the archive mode of the program's window through Swing the way a user does, on top of
 * sessions logged once for the whole class. logSessionsAndOpenTheWindow feeds a FRONTOL and a
 * SET_RETAIL channel over TCP. It then opens the window with monitor manipulators that record
 * their calls into monitors, and switches to Archive. Most tests go through search, which selects
 * a template in the tree, fills its editor, confirms, waits for the search and walks every page.
 * Along the way it refills the shared receipts and rows with what belongs to this run's two
 * channels, and tests assert on those. Modal dialogs are opened with invokeLater and then awaited
 * with waitFor, so the test thread is not stuck behind the click that shows them.
 */
package ru.taldarel.marketguard.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.taldarel.marketguard.gui.UserInterfaceImplTest.button;
import static ru.taldarel.marketguard.gui.UserInterfaceImplTest.find;
import static ru.taldarel.marketguard.gui.UserInterfaceImplTest.waitFor;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import ru.taldarel.marketguard.app.bean.event.EventName;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.app.factory.ChannelFixture;
import ru.taldarel.marketguard.app.factory.UiConfig;
import ru.taldarel.marketguard.cctv.MonitorManipulator;
import ru.taldarel.marketguard.gui.archive.ArchiveView;
import ru.taldarel.marketguard.gui.archive.SearchTemplatesDialog;
import ru.taldarel.marketguard.gui.archive.TemplateStorage;
import ru.taldarel.marketguard.gui.archive.editor.TemplateEditor;
import ru.taldarel.marketguard.gui.archive.editor.TemplateEditorMessages;
import ru.taldarel.marketguard.gui.protocol.ProtocolMessages;
import ru.taldarel.marketguard.gui.protocol.eventTable.EventTableView;
import ru.taldarel.marketguard.log.LogReader;
import ru.taldarel.marketguard.log.ScrollableSearchResult;
import ru.taldarel.marketguard.log.SearchTemplate;

/**
 * Archive mode of the program's window (Application.addUi) over sessions logged by a FRONTOL and a
 * SET_RETAIL channel: search templates, paging, XLS export, the monitors. Needs an X display.
 */
public class ArchiveSearchTest {

	/**
	 * Deleted before and after the class, so the custom-template test starts with no saved
	 * templates.
	 */
	private static final File TEMPLATES = new File("search_templates.bin");

	/**
	 * The last six digits of the clock: a time ending in 123456 gives " 123456". Cashier and
	 * template names carry this suffix, so data from other runs in the same log cannot match.
	 */
	private static final String RUN = " " + System.currentTimeMillis() % 1000000;

	/** cashiers of this run: the cashier search reaches every channel of the log */
	private static final String IVANOV = "Иванов" + RUN, PETROV = "Петров" + RUN, SIDOROV = "Сидоров" + RUN, PAGER = "Пейджер" + RUN;

	private static ChannelFixture fixture;

	/**
	 * Channel ids returned by addChannel, used to keep only this run's receipts and rows.
	 */
	private static String frontol, setRetail;

	private static final List<String> monitors = Collections.synchronizedList(new ArrayList<String>());

	/** what the last search found on this run's channels over all pages: receipt numbers; "cashier event" rows */
	private static TreeSet<String> receipts = new TreeSet<String>();

	/**
	 * A list rather than a set, so the order and the duplicate rows across pages are kept for
	 * counting.
	 */
	private static List<String> rows = new ArrayList<String>();

	/**
	 * Same layout as a FRONTOL record in the pipeline test, at the current time. Records after a
	 * login pass an empty cashier.
	 */
	private static String frontol(String cashier, String tag, String... payload) {
		StringBuilder b = new StringBuilder("1\t" + DateFormat.getDateTimeInstance().format(new Date()) + "\t7\t" + cashier + "\t\t\t" + tag);
		for (String p : payload)
			b.append('\t').append(p);
		return b.append("\r\n").toString();
	}

	/**
	 * A registration or storno record for position pos, whose article is "ART-" plus pos. For
	 * example, pos 3 gives "ART-3".
	 */
	private static String goods(String tag, int pos, String name, String price, String count, String amount) {
		return frontol("", tag, "" + pos, "ART-" + pos, "460000000000" + pos, name, price, count, amount, "0");
	}

	/** A SET_RETAIL record: opcode at 9, then values at their offsets (cashier 33, receipt 63, ...). */
	private static String setRetail(String opcode, Object... atAndValue) {
		// Pads "001000001" plus the opcode with spaces to 232 characters. Each offset/value pair
		// then overwrites that many characters in place, and trailing spaces are trimmed. For
		// example, (63, "3001") fills columns 63 to 66. Offsets must lie inside the 232
		// characters.
		StringBuilder b = new StringBuilder(String.format("%-232s", "001000001" + opcode));
		for (int i = 0; i < atAndValue.length; i += 2)
			b.replace((Integer) atAndValue[i], (Integer) atAndValue[i] + ((String) atAndValue[i + 1]).length(), (String) atAndValue[i + 1]);
		return b.toString().trim() + "\r\n";
	}

	/**
	 * Four records sharing the receipt number. The card number at offset 212 is what the card
	 * search matches later.
	 */
	private static String cardReceipt(String number, String product, String amount, String card) {
		return setRetail("4", 33, SIDOROV, 63, number)
				+ setRetail("6", 63, number, 73, "1", 76, "4600000000009", 119, product, 149, amount, 164, "1")
				+ setRetail("31", 194, amount, 212, card) + setRetail("5", 63, number);
	}

	/**
	 * Each manipulator call is recorded as "id live" or "id archive <millis>", which is what the
	 * monitor test compares.
	 */
	private static ChannelDisplaySettings settings(final String id) {
		ChannelDisplaySettings settings = new ChannelDisplaySettings();
		settings.setId(id);
		settings.setName(id);
		settings.setManipulator(new MonitorManipulator() {
			public void setLiveViewMode() {
				monitors.add(id + " live");
			}

			public void setArchiveViewMode(Date date) {
				monitors.add(id + " archive " + date.getTime());
			}
		});
		return settings;
	}

	/**
	 * FRONTOL yields 122 events: 7 for receipt 1001 (two positions, one storno), 3 for return
	 * 1003, a login and a tray opening, 4 for receipt 1002, 3 for cancelled receipt 1004, a login
	 * and an open for 1005, 100 registrations and the close. SET_RETAIL yields 9: a cashier record
	 * plus four per card receipt.
	 */
	@BeforeClass
	public static void logSessionsAndOpenTheWindow() throws Exception {
		TEMPLATES.delete();
		fixture = new ChannelFixture();
		frontol = fixture.addChannel("FRONTOL", "tcp:7600", false);
		setRetail = fixture.addChannel("SET_RETAIL", "tcp:7601", false);
		StringBuilder f = new StringBuilder(frontol(IVANOV, "Авторизация завершена") + frontol("", "Открытие чека", "Продажа", "1001", "1")
				+ goods("Регистрация", 1, "Молоко", "50.00", "2", "100.00") + goods("Регистрация", 2, "Хлеб", "30.00", "1", "30.00") + goods("Сторно", 2, "Хлеб", "30.00", "1", "30.00")
				+ frontol("", "Ввод суммы оплаты", "Наличные", "100.00", "100.00", "100.00", "0", "0") + frontol("", "Закрытие чека", "100.00")
				+ frontol("", "Открытие чека", "Возврат", "1003", "1") + goods("Регистрация", 1, "Молоко", "50.00", "1", "50.00") + frontol("", "Закрытие чека", "50.00")
				+ frontol(PETROV, "Авторизация завершена") + frontol("", "Открытие ящика")
				+ frontol("", "Открытие чека", "Продажа", "1002", "1") + goods("Регистрация", 3, "Сыр", "250.00", "1", "250.00")
				+ frontol("", "Ввод суммы оплаты", "Наличные", "250.00", "250.00", "300.00", "50.00", "0") + frontol("", "Закрытие чека", "250.00")
				+ frontol("", "Открытие чека", "Продажа", "1004", "1") + goods("Регистрация", 2, "Хлеб", "30.00", "1", "30.00") + frontol("", "Отмена чека", "0", "0", "0", "0")
				+ frontol(PAGER, "Авторизация завершена") + frontol("", "Открытие чека", "Продажа", "1005", "1"));
		for (int i = 1; i <= 100; i++)
			f.append(goods("Регистрация", i, "Спички", "1.00", "1", "1.00"));
		ChannelFixture.send(7601, (setRetail("3", 13, "Регистрация кассира", 33, SIDOROV) + cardReceipt("3001", "Кофе", "150.00", "4276000000001111")
				+ cardReceipt("3002", "Чай", "120.00", "4276000000002222")).getBytes("IBM866"));
		// the connection stays open while FRONTOL logs the session, which it reads no faster
		try (Socket register = new Socket("127.0.0.1", 7600)) {
			register.getOutputStream().write(f.append(frontol("", "Закрытие чека", "1000.00")).toString().getBytes("windows-1251"));
			// The loop has an empty body and only asks the fixture again, at most three times,
			// while fewer than 122 events are logged.
			for (int wait = 0; wait < 3 && fixture.events(frontol, 122).size() < 122; wait++);
			assertEquals(122, fixture.events(frontol, 122).size());
		}
		assertEquals(9, fixture.events(setRetail, 9).size());

		final UiConfig ui = new UiConfig();
		ui.setId("archive-test");
		ui.setPosition(new Rectangle(0, 0, 100, 100));
		ui.setChannels(Arrays.asList(settings(frontol), settings(setRetail)));
		ui.setLeftParent(1);
		ui.setBottomParent(2);
		// Runs on the event thread and waits, so the window is in archive mode before any test
		// runs.
		SwingUtilities.invokeAndWait(() -> {
			fixture.application.addUi(ui);
			button(LeftFrameMessages.Archive).doClick();
		});
	}

	@AfterClass
	public static void removeFiles() {
		TEMPLATES.delete();
		new File("view_filters.bin").delete();
	}

	@Test
	public void builtInTemplatesFindExactlyTheirMatches() throws Exception {
		// Matched regardless of case: "молоко" finds the registered "Молоко".
		assertEquals("[1001]", search(LeftFrameMessages.Receipt_For_Product_Name_Or_Article, false, "молоко"));
		assertEquals("[1003]", search(LeftFrameMessages.Search_For_Returns, false));
		// Receipt 1001 counts two positions, the stornoed one included.
		assertEquals("[1001]", search(LeftFrameMessages.Search_For_Receipt_By_Count_Of_Positions, false, "2", "2"));
		// Receipts 1001 (100), 3001 (150) and 3002 (120) fall between 100 and 200. Receipt 1003
		// (50) and 1002 (250) do not.
		assertEquals("[1001, 3001, 3002]", search(LeftFrameMessages.Search_For_Receipt_By_Amount, false, "100", "200"));
		assertEquals("[1002]", search(LeftFrameMessages.Search_For_Receipt_By_Amount_Of_Sales, false, "200", "300"));
		assertEquals("[1001]", search(LeftFrameMessages.Search_For_Annulations, false));
		// The only row is IVANOV's storno inside receipt 1001.
		assertEquals(Arrays.asList(IVANOV + " " + EventName.Sale_Cancel), rows);
		assertEquals("[1002, 1004]", search(LeftFrameMessages.Search_By_Cashier, false, PETROV));
		for (String row : rows)
			assertTrue(row, row.startsWith(PETROV + " "));
		// the card search: only the receipt paid with that card
		assertEquals("[3001]", search(LeftFrameMessages.Search_For_Discount_Or_Credit_Cards, false, "4276000000001111"));
		assertEquals(Arrays.asList(SIDOROV + " " + EventName.Card_Payment), rows);
		// from today with the till date cleared: no end
		JDateChooser till = find(JDateChooser.class, editor(LeftFrameMessages.Search_For_Annulated_Receipts), false).get(1);
		SwingUtilities.invokeAndWait(() -> ((JTextField) till.getDateEditor().getUiComponent()).setText(""));
		// true also clicks Absolute_Interval, so the cleared till field is used as it stands.
		assertEquals("[1004]", search(LeftFrameMessages.Search_For_Annulated_Receipts, true));
		SwingUtilities.invokeAndWait(() -> till.setDate(new Date()));
		// today to today, whole days, though the editor was made after the sessions
		assertEquals("[1004]", search(LeftFrameMessages.Search_For_Annulated_Receipts, true));
		assertEquals(Arrays.asList(PETROV + " " + EventName.Receipt_Cancel), rows);
		// A tray opening belongs to no receipt, so only the row is found.
		assertEquals("[]", search(LeftFrameMessages.Search_For_Cash_Box_Events, false));
		assertEquals(Arrays.asList(PETROV + " " + EventName.Cash_Tray_Open), rows);
	}

	@Test
	public void pagesOfAHundredForwardAndBack() throws Exception {
		assertEquals("[1005]", search(LeftFrameMessages.Search_By_Cashier, false, PAGER));
		// The 103 rows are a login, the open, 100 registrations and the close of receipt 1005.
		assertEquals(103, rows.size());
		// the search walked to the last page
		assertEquals(progress(101, 103, 103), label());
		assertEquals(progress(1, 100, 103), page("<<"));
		assertFalse(button("<").isEnabled() || button("<<").isEnabled());
		assertEquals(progress(101, 103, 103), page(">"));
		assertFalse(button(">").isEnabled() || button(">>").isEnabled());
		assertEquals(progress(1, 100, 103), page("<"));
		assertEquals(progress(101, 103, 103), page(">>"));
	}

	@Test
	public void customTemplateMadeInTheDialogFindsItsMatchesAndIsKept() throws Exception {
		final String name = "Карта 2222" + RUN;
		final ResourceBundle texts = ResourceBundle.getBundle(SearchTemplatesDialog.class.getName() + "Messages");
		editTemplates();
		SwingUtilities.invokeAndWait(() -> {
			SearchTemplatesDialog dialog = find(SearchTemplatesDialog.class).get(0);
			button(texts.getString("New")).doClick();
			// Fields and combos are found by the default text or item they show at that moment,
			// which stands in for their labels.
			field(dialog, texts.getString("New_Search_Template")).setText(name);
			combo(dialog, setRetail).setSelectedItem(setRetail);
			combo(dialog, texts.getString("Card_Payment")).setSelectedItem(texts.getString("Card_Payment"));
			field(dialog, texts.getString("Any_Card_Number")).setText("4276000000002222");
			button("OK").doClick();
		});
		assertEquals("[3002]", search(name, false));
		// as after a restart: read back from search_templates.bin
		SearchTemplate kept = new TemplateStorage().get(name);
		// A new TemplateStorage reads the file again, so this checks what was saved rather than
		// what the dialog keeps in memory.
		assertEquals(setRetail + " CARD 4276000000002222", kept.getChannelId() + " " + kept.getPaymentType() + " " + kept.getCardNumber());
		// back to any payment type (the dialog opens on this, the only template): the card number goes too
		editTemplates();
		SwingUtilities.invokeAndWait(() -> {
			combo(find(SearchTemplatesDialog.class).get(0), texts.getString("Card_Payment")).setSelectedItem(texts.getString("Any_Type"));
			button("OK").doClick();
		});
		kept = new TemplateStorage().get(name);
		// Switching back to any payment type also clears the saved card number.
		assertEquals(setRetail + " null null", kept.getChannelId() + " " + kept.getPaymentType() + " " + kept.getCardNumber());
	}

	@Test
	public void selectedEventsAreExportedToXls() throws Exception {
		search(LeftFrameMessages.Search_By_Cashier, false, PETROV);
		File file = new File(System.getProperty("java.io.tmpdir"), "archive" + RUN.trim() + ".xls");
		SwingUtilities.invokeAndWait(() -> {
			JTable table = archive(EventTableView.class);
			// Selects three of PETROV's rows, and the right click with the popup flag set opens
			// the table's menu.
			table.setRowSelectionInterval(1, 3);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
		});
		// invokeLater because the item opens a modal file chooser, and the test must fill it from
		// this thread.
		SwingUtilities.invokeLater(() -> menuItem(ProtocolMessages.Export_Into_Excel).doClick());
		export(file);
		waitFor(() -> file.length() > 0);
		// Waits until the event-thread work queued so far has run, before the file is read.
		SwingUtilities.invokeAndWait(() -> {});
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(file)).getSheetAt(0);
		file.delete();
		// Sheet rows 1 to 3 hold the three selected rows, so the last row index is 3.
		assertEquals(3, sheet.getLastRowNum());
		JTable table = archive(EventTableView.class);
		DateFormat shown = new SimpleDateFormat("HH:mm:ss dd.MM.yy"), written = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
		for (int i = 1; i <= 3; i++) {
			// The table shows HH:mm:ss dd.MM.yy and the sheet stores dd-MM-yy HH:mm:ss, so the
			// time is parsed and written again before comparing. Columns 1 to 3 are compared as
			// text.
			assertEquals(written.format(shown.parse((String) table.getValueAt(i, 0))), sheet.getRow(i).getCell(0).getStringCellValue());
			for (int column = 1; column < 4; column++)
				assertEquals(table.getValueAt(i, column), sheet.getRow(i).getCell(column).getStringCellValue());
		}
		// a place that cannot be written: the user is told
		File nowhere = new File(file.getParentFile(), "none" + RUN.trim() + "/archive.xls");
		SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		SwingUtilities.invokeLater(() -> menuItem(ProtocolMessages.Export_Into_Excel).doClick());
		export(nowhere);
		assertTrue(errorShown().startsWith(MainFrameMessages.Error + ". " + nowhere.getPath()));
	}

	/** the reader fails on every page move, as with the database lost after the search */
	@Test
	public void aFailedPageMoveIsReportedAndTheWindowGoesOn() throws Exception {
		// The page methods throw, and the position methods report low 100, high 200 and 300
		// matches. These show as 101 - 200 of 300, because low is shown plus one.
		ScrollableSearchResult failing = stub(ScrollableSearchResult.class, method -> {
			switch (method) {
			case "first": case "previous": case "next": case "last":
				throw new IllegalStateException("connection lost");
			case "getEvents": case "getReceipts":
				return new ArrayList<Object>();
			case "getLowIndex": case "getPageSize":
				return 100;
			case "getHighIndex":
				return 200;
			case "getMatchesCount":
				return 300;
			default:
				return null;
			}
		});
		LogReader reader = stub(LogReader.class, method -> failing);
		ArchiveView view = find(ArchiveView.class).get(0);
		// The locator lists the single channel "lost" and answers every other call with the
		// failing reader.
		view.setLogLocator(stub(LogLocator.class, method -> method.equals("getChannels") ? Arrays.asList("lost") : reader));
		try {
			SwingUtilities.invokeAndWait(() -> templates().setSelectionRow(row(templates(), LeftFrameMessages.Search_For_Returns)));
			SwingUtilities.invokeLater(() -> button(LeftFrameMessages.Search).doClick());
			waitFor(() -> !find(TemplateEditor.class).isEmpty());
			SwingUtilities.invokeAndWait(() -> button("OK").doClick());
			waitSearched();
			for (String move : Arrays.asList(">", "<")) {
				// After each failed move, the error is shown and closed, and the position label
				// must still read 101 - 200 of 300.
				SwingUtilities.invokeAndWait(() -> button(move).doClick());
				assertEquals(MainFrameMessages.Error + ". " + MainFrameMessages.Could_Not_Perform_Database_Search, errorShown());
				waitSearched();
				assertEquals(progress(101, 200, 300), label());
			}
		} finally {
			// Restores the application as the locator, so the later tests search the real log.
			view.setLogLocator(fixture.application);
		}
	}

	@Test
	public void clickOnAnArchiveReceiptOrEventsMovesTheMonitors() throws Exception {
		assertEquals("[3001, 3002]", search(LeftFrameMessages.Search_By_Cashier, false, SIDOROV));
		monitors.clear();
		SwingUtilities.invokeAndWait(() -> {
			JList list = archive(JList.class);
			ReceiptImpl receipt = (ReceiptImpl) list.getModel().getElementAt(0);
			Rectangle cell = list.getCellBounds(0, 0);
			// A click on the first receipt moves only its own channel's monitor, to the receipt's
			// start time.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
			assertEquals(Arrays.asList(setRetail + " archive " + receipt.getStartTime().getTime()), monitors);
			// events selected in the table: their channel to the first one's time, the other channel live
			monitors.clear();
			JTable table = archive(EventTableView.class);
			table.setRowSelectionInterval(2, 3);
			// Rows 2 and 3 are selected with a plain left-button release.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(frontol + " live", monitors.get(0));
		// the table shows whole seconds
		long time = new SimpleDateFormat("HH:mm:ss dd.MM.yy").parse((String) archive(EventTableView.class).getValueAt(2, 0)).getTime();
		// The parsed table time is whole seconds. So time / 1000 must equal the recorded millis
		// with their last three digits cut: 1234567000 ms gives "1234567", and "…archive
		// 1234567890" cut gives the same.
		assertEquals(setRetail + " archive " + time / 1000, monitors.get(1).substring(0, monitors.get(1).length() - 3));
	}

	@Test
	public void noMatchShowsNoMatchesAndClosingWithTheXSearchesNothing() throws Exception {
		assertEquals("[]", search(LeftFrameMessages.Search_By_Cashier, false, "Никто" + RUN));
		assertEquals(MainFrameMessages.No_Matches + ".", label());
		assertEquals(0, archive(EventTableView.class).getRowCount());
		// the same editor, after its OK above, now closed with its window's X
		SwingUtilities.invokeLater(() -> button(LeftFrameMessages.Search).doClick());
		waitFor(() -> !find(TemplateEditor.class).isEmpty());
		SwingUtilities.invokeAndWait(() -> {
			TemplateEditor editor = find(TemplateEditor.class).get(0);
			fields(editor).get(0).setText(PETROV);
			editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING));
		});
		// Gives a search, if one were started, time to finish. After the X the label and table
		// must stay empty.
		Thread.sleep(1500);
		assertEquals(MainFrameMessages.No_Matches + ".", label());
		assertEquals(0, archive(EventTableView.class).getRowCount());
	}

	/**
	 * Runs a template from the tree as a user does (select, Search, fill the editor's own fields,
	 * OK) and walks its pages: the receipt numbers found on this run's channels; rows in rows.
	 */
	private static String search(final String template, final boolean absolute, final String... values) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = templates();
			tree.setSelectionRow(row(tree, template));
		});
		// invokeLater because the click shows the modal editor, and it is filled once waitFor sees
		// it.
		SwingUtilities.invokeLater(() -> button(LeftFrameMessages.Search).doClick());
		waitFor(() -> !find(TemplateEditor.class).isEmpty());
		SwingUtilities.invokeAndWait(() -> {
			TemplateEditor editor = find(TemplateEditor.class).get(0);
			for (int i = 0; i < values.length; i++)
				fields(editor).get(i).setText(values[i]);
			if (absolute)
				button(TemplateEditorMessages.Absolute_Interval).doClick();
			button("OK").doClick();
		});
		waitSearched();
		receipts.clear();
		rows.clear();
		while (true) {
			SwingUtilities.invokeAndWait(() -> {
				JList list = archive(JList.class);
				for (int i = 0; i < list.getModel().getSize(); i++) {
					ReceiptImpl r = (ReceiptImpl) list.getModel().getElementAt(i);
					// The archive may list receipts of other channels in the log, so only this
					// run's two count.
					if (r.getChannelId().equals(frontol) || r.getChannelId().equals(setRetail))
						receipts.add(r.getTransactionId());
				}
				JTable table = archive(EventTableView.class);
				for (int i = 0; i < table.getRowCount(); i++)
					if (table.getValueAt(i, 1).equals(frontol) || table.getValueAt(i, 1).equals(setRetail))
						rows.add(table.getValueAt(i, 2) + " " + table.getValueAt(i, 3));
			});
			// ">" turns disabled on the last page, which ends the walk. Otherwise the next page is
			// loaded and read.
			if (!button(">").isEnabled())
				return receipts.toString();
			page(">");
		}
	}

	/** Opens the custom templates' dialog from the right-click menu of Свои шаблоны. */
	private static void editTemplates() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = templates();
			Rectangle custom = tree.getRowBounds(row(tree, LeftFrameMessages.Custom_Templates));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					custom.x + 5, custom.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		SwingUtilities.invokeLater(() -> menuItem(LeftFrameMessages.Edit_Templates).doClick());
		waitFor(() -> !find(SearchTemplatesDialog.class).isEmpty());
	}

	/** Picks the file in the export's file chooser, once it is open. */
	private static void export(File file) throws Exception {
		waitFor(() -> !find(JFileChooser.class).isEmpty());
		SwingUtilities.invokeAndWait(() -> {
			find(JFileChooser.class).get(0).setSelectedFile(file);
			find(JFileChooser.class).get(0).approveSelection();
		});
	}

	/** The error dialog, once it shows, as "title message"; closed with its OK. */
	private static String errorShown() throws Exception {
		waitFor(() -> !find(JOptionPane.class).isEmpty());
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			JOptionPane pane = find(JOptionPane.class).get(0);
			text[0] = ((JDialog) SwingUtilities.getWindowAncestor(pane)).getTitle() + " " + pane.getMessage();
			find(JButton.class, pane).get(0).doClick();
		});
		return text[0];
	}

	/** An interface's stand-in: each call answered by the method's name. */
	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, Function<String, Object> answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> answer.apply(method.getName()));
	}

	/** A built-in template's editor, kept in its node of the templates tree. */
	private static TemplateEditor editor(String template) {
		JTree tree = templates();
		return (TemplateEditor) ((DefaultMutableTreeNode) tree.getPathForRow(row(tree, template)).getLastPathComponent()).getUserObject();
	}

	/** a paging button's click: the position shown after it */
	private static String page(final String button) throws Exception {
		SwingUtilities.invokeAndWait(() -> button(button).doClick());
		waitSearched();
		return label();
	}

	/**
	 * The search is done when no progress bar is shown and Search is enabled again.
	 */
	private static void waitSearched() throws Exception {
		waitFor(() -> find(JProgressBar.class).isEmpty() && button(LeftFrameMessages.Search).isEnabled());
	}

	/**
	 * Keeps the last label that reads No_Matches or a position such as "1 - 100 ...". It stays
	 * null if none shows.
	 */
	private static String label() throws Exception {
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			for (JLabel label : find(JLabel.class))
				if (label.getText().startsWith(MainFrameMessages.No_Matches) || label.getText().matches("\\d+ - \\d+ .*"))
					text[0] = label.getText();
		});
		return text[0];
	}

	/**
	 * For example, progress(101, 103, 103) is the formatted position plus the final period the
	 * label shows.
	 */
	private static String progress(int low, int high, int total) {
		return String.format(MainFrameMessages.Archive_Listing_Progress, low, high, total) + ".";
	}

	/**
	 * The templates tree is the one with a Built_In row.
	 */
	private static JTree templates() {
		for (JTree tree : find(JTree.class))
			if (row(tree, LeftFrameMessages.Built_In) >= 0)
				return tree;
		throw new AssertionError("no templates tree");
	}

	/**
	 * Compares the node text of the rows shown now, so nodes under a collapsed parent are not
	 * found. Returns -1 when no row matches.
	 */
	private static int row(JTree tree, String name) {
		for (int row = 0; row < tree.getRowCount(); row++) {
			TreePath path = tree.getPathForRow(row);
			if (name.equals(path.getLastPathComponent().toString()))
				return row;
		}
		return -1;
	}

	/** The showing component of that type in the archive view. */
	private static <T extends Component> T archive(Class<T> type) {
		for (T c : find(type))
			if (SwingUtilities.getAncestorOfClass(ArchiveView.class, c) != null)
				return c;
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static JMenuItem menuItem(String text) {
		for (JMenuItem item : find(JMenuItem.class))
			if (text.equals(item.getText()))
				return item;
		throw new AssertionError("no menu item " + text);
	}

	/** the editor's own text fields, without the date choosers' */
	private static List<JTextField> fields(Component root) {
		List<JTextField> fields = new ArrayList<JTextField>();
		for (JTextField field : find(JTextField.class, root))
			if (SwingUtilities.getAncestorOfClass(JDateChooser.class, field) == null)
				fields.add(field);
		return fields;
	}

	/**
	 * Matches on a field's current text, so a field is found only while it still shows that text.
	 */
	private static JTextField field(Component root, String text) {
		for (JTextField field : fields(root))
			if (text.equals(field.getText()))
				return field;
		throw new AssertionError("no field " + text);
	}

	/**
	 * Returns the first combo box that offers the item among its choices.
	 */
	private static JComboBox combo(Component root, Object item) {
		for (JComboBox combo : find(JComboBox.class, root))
			for (int i = 0; i < combo.getItemCount(); i++)
				if (item.equals(combo.getItemAt(i)))
					return combo;
		throw new AssertionError("no combo with " + item);
	}
}
