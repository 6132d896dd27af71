/*
 * Shows a ProtocolModel's events in a table and its receipts in a list, side by side in a split
 * pane, with a detail panel under the table for the last selected event. The constructor registers
 * a receipt list model and an event table model as listeners on the shared model, gives both views
 * one coloring advisor, and then builds the layout. The isAutomatic flag records whether the user
 * is at the newest row: key, mouse and selection handlers update it, and model listeners read it
 * together with autoScrollingEnabled to select and scroll to new rows. When controlVideo is set,
 * selections switch each registered channel's MonitorManipulator between archive playback at a
 * chosen time and live view.
 */
package ru.taldarel.marketguard.gui.protocol;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.cctv.MonitorManipulator;
import ru.taldarel.marketguard.gui.protocol.eventPanel.EventPanel;
import ru.taldarel.marketguard.gui.protocol.eventTable.EventTableModel;
import ru.taldarel.marketguard.gui.protocol.eventTable.EventTableView;
import ru.taldarel.marketguard.gui.protocol.receiptList.ReceiptListModel;
import ru.taldarel.marketguard.gui.protocol.receiptList.item.DefaultReceiptsListExpandModel;
import ru.taldarel.marketguard.gui.protocol.receiptList.item.ReceiptListCellRenderer;

public class Protocol extends JComponent {

	private static final long serialVersionUID = 1L;
	/**
	 * True while the selection is at the newest row or empty. It starts true so that new rows are
	 * followed as soon as auto scrolling is enabled.
	 */
	private boolean isAutomatic = true;
	/**
	 * Off until setAutoScrollingEnabled is called. While off, new rows are never selected
	 * automatically and the handlers never force live view.
	 */
	private boolean autoScrollingEnabled = false;

	private EventTableView eventView;
	private JList receiptView;
	private ReceiptListCellRenderer receiptViewRenderer;
	private EventPanel eventDetailsPanel;

	private ProtocolModel model;

	private DefaultReceiptsListExpandModel expandModel;
	private ReceiptListModel receiptsModel;
	private EventTableModel eventsTableModel;

	/**
	 * Entries for the event table's right-click menu. The add method keeps nulls and duplicates
	 * out of this list.
	 */
	private List<EventProtocolAction> eventProtocolActions;

	/**
	 * Holds at most one entry per channel id, which addChannel enforces. The fire methods walk
	 * this list to reach each channel's manipulator.
	 */
	private List<ChannelDisplaySettings> channels;

	private JPanel tablePanel;
	private CustomizableColoringAdvisor coloringAdvisor;
	
	/**
	 * When false, all three fire methods return at once, so no selection ever moves any video.
	 */
	private boolean controlVideo = false;

	/**
	 * Order matters here: the list and table models must exist before construct(), because the
	 * JList and EventTableView are built from them.
	 */
	public Protocol(ProtocolModel model, boolean controlVideo) {
		eventProtocolActions = new ArrayList<EventProtocolAction>();
		channels = new ArrayList<ChannelDisplaySettings>();
		coloringAdvisor = new CustomizableColoringAdvisor();

		this.model = model;
		this.controlVideo = controlVideo;

		eventDetailsPanel = new EventPanel();

		receiptsModel = new ReceiptListModel();
		eventsTableModel = new EventTableModel();

		eventsTableModel.setAdvisor(coloringAdvisor);
		
		receiptsModel.setModel(model);
		eventsTableModel.setModel(model);

		model.addListener(receiptsModel);
		model.addListener(eventsTableModel);

		// The expand state is kept per receipt index. The renderer reads it when it draws each
		// cell.
		expandModel = new DefaultReceiptsListExpandModel(receiptsModel);

		receiptViewRenderer = new ReceiptListCellRenderer();
		receiptViewRenderer.setModel(expandModel);
		receiptViewRenderer.setAdvisor(coloringAdvisor);
		construct();

		// Export is always the first entry in the event context menu.
		add(new ExportXLSAction());
	}
	
	/**
	 * Replaces coloring in both the table and the receipt list. Channels added later are still
	 * passed to the internal CustomizableColoringAdvisor, not to this one.
	 */
	public void setAdvisor(ColoringAdvisor advisor) {
		eventsTableModel.setAdvisor(advisor);
		receiptViewRenderer.setAdvisor(advisor);
	}

	public void setAutoScrollingEnabled(boolean autoScrollingEnabled) {
		this.autoScrollingEnabled = autoScrollingEnabled;
	}

	/**
	 * Only the field changes. The JList built in construct() keeps the instance it was created
	 * with, while later calls that go through this field use the new one.
	 */
	public void setReceiptListModel(ReceiptListModel receiptsModel) {
		this.receiptsModel = receiptsModel;
	}

	public void setEventTableModel(EventTableModel eventsTableModel) {
		this.eventsTableModel = eventsTableModel;
	}

	public void setReceiptViewRenderer(ReceiptListCellRenderer receiptViewRenderer) {
		this.receiptViewRenderer = receiptViewRenderer;
	}

	/**
	 * Re-adding a channel id replaces its stored settings, and the new settings are also passed to
	 * the table model, the detail panel and the coloring advisor.
	 */
	public void addChannel(ChannelDisplaySettings settings) {
		for (ChannelDisplaySettings cs : channels) {
			if (StringUtils.equals(cs.getId(), settings.getId())) {
				channels.remove(cs);
				// Stopping right after the removal is required, because continuing a for-each over
				// a list that was just modified would throw ConcurrentModificationException.
				break;
			}
		}
		channels.add(settings);
		eventsTableModel.addChannel(settings);
		eventDetailsPanel.addChannel(settings.getId(), settings.getName());
		coloringAdvisor.add(settings);
	}

	/**
	 * If no entry matches, settings stays null and the list is left unchanged. The table model and
	 * detail panel are still told to drop the id.
	 */
	public void removeChannel(String channelId) {
		ChannelDisplaySettings settings = null;
		for (ChannelDisplaySettings cs : channels) {
			if (StringUtils.equals(cs.getId(), channelId)) {
				settings = cs;
				break;
			}
		}
		channels.remove(settings);
		eventsTableModel.removeChannel(channelId);
		eventDetailsPanel.removeChannel(channelId);
	}

	/**
	 * A null action is ignored, and an action already present (by equals) is not added twice.
	 */
	public void add(EventProtocolAction action) {
		if (action == null) {
			return;
		}
		if (!eventProtocolActions.contains(action)) {
			eventProtocolActions.add(action);
		}
	}

	public void remove(EventProtocolAction action) {
		eventProtocolActions.remove(action);
	}

	/**
	 * Maps each channel to the time of its first event in the selected range, checking rows from
	 * the lowest to the highest selected index. For example, rows 3 to 5 on channels A, B, A give
	 * A the time of row 3 and B the time of row 4. Channels in the map switch to archive at that
	 * time, and every other channel goes live.
	 */
	private void fireEventSelected() {
		if (!controlVideo) return;
		ListSelectionModel selectionModel = eventView.getSelectionModel();
		// Table row numbers are passed straight to model.getEvent, so the row order must match
		// model order.
		int i = selectionModel.getMinSelectionIndex();
		int maxIndex = selectionModel.getMaxSelectionIndex();

		Map<String, Date> channelMap = new HashMap<String, Date>();
		for (; i <= maxIndex; i++) {
			// With an empty selection both bounds are -1, so the loop body runs once and stops
			// here.
			if (i == -1) {
				break;
			}
			Event event = model.getEvent(i);
			if (event == null) {
				continue;
			}
			String channelId = event.getChannelId();
			if (channelMap.containsKey(channelId)) {
				continue;
			}
			channelMap.put(channelId, event.getTime());
		}

		for (ChannelDisplaySettings cds : channels) {
			String channelId = cds.getId();

			MonitorManipulator manipulator = cds.getManipulator();
			if (manipulator == null) {
				continue;
			}

			if (channelMap.containsKey(channelId)) {
				Date date = channelMap.get(channelId);
				manipulator.setArchiveViewMode(date);
			} else {
				manipulator.setLiveViewMode();
			}
		}
	}

	/**
	 * Does nothing while the view is following the newest receipt with auto scrolling on.
	 * Otherwise only channels whose id matches the receipt jump to the receipt's start time, and
	 * the rest keep their current mode.
	 */
	private void fireReceiptSelected(Receipt receipt) {
		if (!controlVideo) return;
		if (autoScrollingEnabled && isAutomatic) {
			return;
		}

		String channelId = receipt.getChannelId();

		for (ChannelDisplaySettings cds : channels) {
			if (StringUtils.equals(cds.getId(), channelId)) {
				MonitorManipulator manipulator = cds.getManipulator();
				if (manipulator != null) {
					Date startTime = receipt.getStartTime();
					manipulator.setArchiveViewMode(startTime);
				}
			}
		}
	}

	private void fireLiveModeEntered() {
		if (!controlVideo) return;
		for (ChannelDisplaySettings cds : channels) {
			MonitorManipulator manipulator = cds.getManipulator();
			if (manipulator != null) {
				manipulator.setLiveViewMode();
			}
		}
	}

	/**
	 * Lays out the events panel on the left and the receipts on the right. configureAutoScrolling
	 * runs last because its listener uses both views.
	 */
	private void construct() {
		setLayout(new BorderLayout(5, 5));
		receiptView = new JList(receiptsModel);
		configureReceiptsView();
		JScrollPane receiptScrollPane = new JScrollPane();
		receiptScrollPane.getViewport().add(receiptView);
		JPanel eventsPanel = new JPanel(new BorderLayout(0, 10));
		JScrollPane eventScrollPane = new JScrollPane();
		eventView = new EventTableView(eventsTableModel);
		// The table model keeps a reference to the view it feeds.
		eventsTableModel.setEventView(eventView);
		configureEventsView(eventScrollPane);
		eventScrollPane.getViewport().add(eventView);

		eventsPanel.add(eventScrollPane, BorderLayout.CENTER);
		eventsPanel.add(eventDetailsPanel, BorderLayout.SOUTH);

		tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setLeftComponent(eventsPanel);
		splitPane.setRightComponent(receiptScrollPane);
		splitPane.setOneTouchExpandable(true);

		tablePanel.add(splitPane, BorderLayout.CENTER);
		add(tablePanel, BorderLayout.CENTER);
		configureAutoScrolling();
	}

	private void configureReceiptsView() {
		receiptView.setCellRenderer(receiptViewRenderer);
		receiptView.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		receiptView.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// The receipt list is treated as following when nothing is selected or the last
				// receipt is selected. With 10 receipts, selecting index 9 counts as following,
				// and if the view was not following before, the video goes live.
				int minSelectionIndex = receiptView.getSelectedIndex();
				boolean following = minSelectionIndex == -1 || minSelectionIndex == model.getReceiptsCount() - 1;
				if (autoScrollingEnabled && !isAutomatic && following) {
					fireLiveModeEntered();
				}
				isAutomatic = following;
			}
		});
		receiptView.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Point location = e.getPoint();
				final int index = receiptView.locationToIndex(location);

				if (e.getButton() == MouseEvent.BUTTON1) {
					if (index == -1) {
						return;
					}
					// A left click on a receipt moves its channel's video to the receipt's start
					// time before the double-click check.
					ReceiptImpl receipt = model.getReceipt(index);
					fireReceiptSelected(receipt);

					if (e.getClickCount() > 1 && index != -1) {
						boolean expanded = expandModel.isExpanded(index);
						expandModel.setExpanded(index, !expanded);
						// Notifying a change on the row makes the list redraw it in its new
						// expanded or collapsed form.
						receiptsModel.receiptChanged(index, index);
					}
				}
				if (e.getButton() == MouseEvent.BUTTON3) {
					if (index == -1) {
						return;
					}

					JPopupMenu popup = new JPopupMenu();
					JMenuItem item;
					// The state is captured when the menu opens, so the menu item toggles relative
					// to that state.
					final boolean expanded = expandModel.isExpanded(index);
					if (expanded) {
						item = new JMenuItem(ProtocolMessages.Collapse_Item);
					} else {
						item = new JMenuItem(ProtocolMessages.Expand_Item);
					}
					item.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent arg0) {
							expandModel.setExpanded(index, !expanded);
							receiptsModel.receiptChanged(index, index);
						}
					});
					popup.add(item);
					popup.show(e.getComponent(), e.getX(), e.getY());
				}

				return;
			}
		});
	}

	private void configureEventsView(JScrollPane scrollPane) {
		eventView.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent lse) {
				// Intermediate events while a drag is in progress are skipped. The panel then
				// shows the last selected row's event, or is cleared when nothing is selected.
				if (lse.getValueIsAdjusting()) {
					return;
				}
				int[] selectedRows = eventView.getSelectedRows();
				int selectedLength = selectedRows.length;
				if (selectedLength > 0) {
					eventDetailsPanel.update(model.getEvent(selectedRows[selectedLength - 1]));
				} else {
					eventDetailsPanel.update((Event) null);
				}
			}
		});
		eventView.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
				int keyCode = ke.getKeyCode();
				switch (keyCode) {
				// With more than one event, Home selects the first row, stops following, and moves
				// the video there. With zero or one event it keeps following and goes live
				// instead.
				case KeyEvent.VK_HOME:
					int eventsCount = model.getEventsCount();
					if (eventsCount > 1) {
						eventView.setRowSelectionInterval(0, 0);
						isAutomatic = false;
						fireEventSelected();
					} else {
						isAutomatic = true;
						if (autoScrollingEnabled) {
							fireLiveModeEntered();
						}
					}
					break;
				// End always resumes following, selecting the last row only when there is more
				// than one.
				case KeyEvent.VK_END:
					eventsCount = model.getEventsCount();
					if (eventsCount > 1) {
						int latestIndex = eventsCount - 1;
						eventView.setRowSelectionInterval(latestIndex, latestIndex);
					}
					isAutomatic = true;
					if (autoScrollingEnabled) {
						fireLiveModeEntered();
					}
					break;
				// Upward moves stop following when the table has more than one row.
				case KeyEvent.VK_UP:
				case KeyEvent.VK_KP_UP:
				case KeyEvent.VK_PAGE_UP:
					if (eventView.getRowCount() > 1) {
						isAutomatic = false;
						fireEventSelected();
					}
					break;
				// Downward moves keep following only when exactly one row is selected and it is
				// the last event; in every other case following stops and the video moves to the
				// selection.
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_KP_DOWN:
				case KeyEvent.VK_PAGE_DOWN:
					int[] selectedRows = eventView.getSelectedRows();
					if (selectedRows.length != 1) {
						isAutomatic = false;
						fireEventSelected();
						break;
					}
					if (selectedRows[0] != model.getEventsCount() - 1) {
						isAutomatic = false;
						fireEventSelected();
						break;
					}
					isAutomatic = true;
					if (autoScrollingEnabled) {
						fireLiveModeEntered();
					}
					break;
				default:
					break;
				}
			}
		});

		// One adapter is registered on both the scroll pane and the table, so the following flag
		// is recalculated on every press and release. A left-button release then either goes live
		// or shows the selected events.
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				updateAutomatic();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				updateAutomatic();
				int button = e.getButton();
				if (button != MouseEvent.BUTTON1) {
					return;
				}

				if (autoScrollingEnabled && isAutomatic) {
					fireLiveModeEntered();
				} else {
					fireEventSelected();
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				int button = e.getButton();
				if (button != MouseEvent.BUTTON3) {
					return;
				}
				// The separator comes before the action items. Each item is enabled according to
				// canRun for the selection at the moment the menu opens, but when clicked it reads
				// the selection again.
				JPopupMenu popup = new JPopupMenu();
				if (!eventProtocolActions.isEmpty()) {
					popup.add(new JSeparator());
					for (final EventProtocolAction action : eventProtocolActions) {
						JMenuItem item = new JMenuItem(action.getName());
						item.addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent ae) {
								int[] selectedRows = eventView.getSelectedRows();

								Event[] events = new Event[selectedRows.length];
								for (int i = 0; i < selectedRows.length; i++) {
									events[i] = model.getEvent(selectedRows[i]);
								}

								action.perform(events);
							}
						});
						int[] selectedRows = eventView.getSelectedRows();
						Event[] events = new Event[selectedRows.length];
						for (int i = 0; i < selectedRows.length; i++) {
							events[i] = model.getEvent(selectedRows[i]);
						}
						item.setEnabled(action.canRun(events));
						popup.add(item);
					}
				}
				popup.show(e.getComponent(), e.getX(), e.getY());
			}

			// Sets the flag true only when exactly one row is selected and it is the last event.
			private void updateAutomatic() {
				int[] selectedRows = eventView.getSelectedRows();
				if (selectedRows.length != 1) {
					isAutomatic = false;
					return;
				}
				if (selectedRows[0] != model.getEventsCount() - 1) {
					isAutomatic = false;
					return;
				}
				isAutomatic = true;
				return;
			}
		};

		scrollPane.addMouseListener(mouseAdapter);
		eventView.addMouseListener(mouseAdapter);
	}

	private void configureAutoScrolling() {
		model.addListener(new ProtocolModelAdapter() {

			@Override
			public void eventAdded(int firstIndex, int lastIndex) {
				// Ranges that reach past the current count are ignored. When following, the last
				// added row is selected, which also refreshes the detail panel, and the table
				// scrolls to it.
				if (firstIndex >= model.getEventsCount() || lastIndex >= model.getEventsCount()) {
					return;
				}
				if (isAutomatic && autoScrollingEnabled) {
					eventView.setRowSelectionInterval(lastIndex, lastIndex);
					Rectangle cellRect = eventView.getCellRect(lastIndex, 0, true);
					if (cellRect != null) {
						eventView.scrollRectToVisible(cellRect);
					}
				}
			}

			@Override
			public void receiptAdded(int firstIndex, int lastIndex) {
				if (firstIndex >= model.getReceiptsCount() || lastIndex >= model.getReceiptsCount()) {
					return;
				}
				if (isAutomatic && autoScrollingEnabled) {
					// Selecting the row fires the receipt selection listener, which recalculates
					// isAutomatic from whether this is the last receipt.
					receiptView.setSelectedIndex(lastIndex);
					Rectangle cellBounds = receiptView.getCellBounds(lastIndex, lastIndex);
					if (cellBounds != null) {
						receiptView.scrollRectToVisible(cellBounds);
					}
				}
			}

			@Override
			public void receiptChanged(int firstIndex, int lastIndex) {
				if (firstIndex >= model.getReceiptsCount() || lastIndex >= model.getReceiptsCount()) {
					return;
				}
				final int selectedIndex = receiptView.getSelectedIndex();
				if (selectedIndex == -1) {
					return;
				}
				// The range is normalised so it works in either order. Scrolling happens only when
				// the selected receipt lies within the changed range, for example a receipt that
				// has just expanded and grown taller.
				int fromIndex = Math.min(firstIndex, lastIndex);
				int toIndex = Math.max(firstIndex, lastIndex);
				if (selectedIndex >= fromIndex && selectedIndex <= toIndex) {
					Rectangle cellBounds = receiptView.getCellBounds(firstIndex, lastIndex);
					if (cellBounds != null) {
						receiptView.scrollRectToVisible(cellBounds);
					}
				}
			}

		});
	}
}
