/*
 * Panel that shows one page of archive search results in a Protocol table backed by its own
 * AbstractProtocolModel. performSearch picks a LogReader for the current template's channel
 * through the LogLocator and runs the search on a new thread; first, previous, next and last move
 * the resulting ScrollableSearchResult on new threads as well. Every path that succeeds then
 * refreshes the model on the Swing thread, clearing it and adding receipts and then events, and
 * updates a progress string that getProgress reads under a lock; a failed page move keeps the
 * page shown and reports the error. setCurrentTemplate and setLogLocator must be called
 * before performSearch, and paging needs a finished search.
 */
package ru.taldarel.marketguard.gui.archive;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.gui.LogLocator;
import ru.taldarel.marketguard.gui.MainFrameMessages;
import ru.taldarel.marketguard.gui.protocol.AbstractProtocolModel;
import ru.taldarel.marketguard.gui.protocol.Protocol;
import ru.taldarel.marketguard.log.LogReader;
import ru.taldarel.marketguard.log.ScrollableSearchResult;
import ru.taldarel.marketguard.log.SearchTemplate;

public class ArchiveView extends JPanel {

	private static final long serialVersionUID = 1L;
	private Protocol protocol;
	
	private AbstractProtocolModel protocolModel;
	
	private SearchTemplate currentTemplate;
	
	private LogLocator locator;
	
	/**
	 * Rows per page requested from the reader; previous and next step by the result's own page
	 * size instead.
	 */
	private static int PAGE_SIZE = 100;
	
	/**
	 * Lock for progress, which is written on the Swing thread and can be read through getProgress
	 * from any thread.
	 */
	private final Object progressLock = new Object();
	private String progress = "";
	
	/**
	 * Null until a search returns. archiveValid reports this, while the paging methods and index
	 * getters dereference it without a check.
	 */
	private ScrollableSearchResult searchResult;
	
	/**
	 * Filled by addChannel; removeChannel does not take entries out of it.
	 */
	private java.util.List<ChannelDisplaySettings> channels = new ArrayList<ChannelDisplaySettings>();
	
	
	public ArchiveView() {
		protocolModel = new AbstractProtocolModel();
		protocol = new Protocol(protocolModel,true);
		
	
		
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setLayout(new BorderLayout());
		add(protocol, BorderLayout.CENTER);
	}

	public void setCurrentTemplate(SearchTemplate currentTemplate) {
		this.currentTemplate = currentTemplate;
	}

	public void addChannel(ChannelDisplaySettings settings){
		protocol.addChannel(settings);
		channels.add(settings);
	}
	
	public void removeChannel(String channelId){
		protocol.removeChannel(channelId);
	}
	
	public void setLogLocator(LogLocator locator){
		this.locator = locator;
	}

	public void performSearch(final Runnable runnable) {
		// A null or empty channel id falls back to the first channel the locator lists. With no
		// channel or no reader, an error dialog is shown and the callback runs at once.
		String channelId = currentTemplate.getChannelId();
		LogReader reader = null;
		if (StringUtils.isEmpty(channelId)){
			java.util.List<String> channels = locator.getChannels();
			if (!channels.isEmpty()) 
				reader = locator.getLogReader(channels.get(0));
		} else {
			reader = locator.getLogReader(channelId);
		}
		
		final LogReader finalReader = reader;
		
		if (null == finalReader) {
			JOptionPane.showMessageDialog(this, MainFrameMessages.Invalid_Database_Connection, MainFrameMessages.Error+".", JOptionPane.ERROR_MESSAGE);
			runnable.run();
			return;
		}
		new Thread(new Runnable() {
				public void run() {
					try {				
						// Replaces searchResult, so later paging works on this search.
						searchResult = finalReader.search(currentTemplate, PAGE_SIZE);									
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								protocolModel.clear();
								java.util.List<Receipt> receipts = searchResult.getReceipts();
								java.util.List<ReceiptImpl> receiptImpls = new ArrayList<ReceiptImpl>();
								for (Receipt r:receipts) {
									receiptImpls.add((ReceiptImpl) r);
								}
								protocolModel.addReceipts(receiptImpls);
								java.util.List<Event> events = searchResult.getEvents();
								java.util.List<EventImpl> eventImpls = new ArrayList<EventImpl>();
								for (Event e:events){
									eventImpls.add((EventImpl) e);
								}
								protocolModel.addEvents(eventImpls);
								// The low index is shown one-based: low 0, high 100 and 250
								// matches pass 1, 100 and 250.
								setProgress(searchResult.getLowIndex()+1, searchResult.getHighIndex(), searchResult.getMatchesCount());
							}});
					} catch (final Exception e) {
						e.printStackTrace();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// A zero total makes setProgress show the No_Matches text.
								setProgress(0, 0, 0);
								JOptionPane.showMessageDialog(ArchiveView.this, MainFrameMessages.Could_Not_Perform_Database_Search, MainFrameMessages.Error+".", JOptionPane.ERROR_MESSAGE);						
							}});
						
					} finally {
						// Runs on the worker thread, so it can run before the posted table
						// refresh; the paging methods call it from inside the Swing task instead.
						runnable.run();
					}
				}			
			}).start();
	}

	public void first(final Runnable runnable) {
		new Thread(new Runnable() {
			public void run() {
				int low = searchResult.getLowIndex();
				try {
					searchResult.first();												
				}
				catch (Exception e) {
					e.printStackTrace();
					pageFailed(low, runnable);
					return;
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						protocolModel.clear();
						java.util.List<Receipt> receipts = searchResult.getReceipts();
						java.util.List<ReceiptImpl> receiptImpls = new ArrayList<ReceiptImpl>();
						for (Receipt r:receipts) {
							receiptImpls.add((ReceiptImpl) r);
						}
						protocolModel.addReceipts(receiptImpls);
						java.util.List<Event> events = searchResult.getEvents();
						java.util.List<EventImpl> eventImpls = new ArrayList<EventImpl>();
						for (Event e:events){
							eventImpls.add((EventImpl) e);
						}
						protocolModel.addEvents(eventImpls);				
						setProgress(searchResult.getLowIndex()+1, searchResult.getHighIndex(), searchResult.getMatchesCount());	
						runnable.run();
					}
				});
			}			
		}).start();
	}

	public void previous(final Runnable runnable) {
		new Thread(new Runnable() {
			public void run() {
				int low = searchResult.getLowIndex();
				boolean success = false;			
				try {
					searchResult.previous();												
				}
				catch (Exception e1) {
					e1.printStackTrace();
					// Retries once with the low index one page below its current value, clamped
					// at 0. For example, with page size 100, low 250 becomes 150. A second failure
					// is reported and the page shown stays.
					while (!success) {
						try {
							int lowIndex = searchResult.getLowIndex() - searchResult.getPageSize();
							if (lowIndex < 0)
								lowIndex = 0; 
							searchResult.setLowIndex(lowIndex);
							searchResult.previous();
							success = true;
						}
						catch (Exception e) {
							pageFailed(low, runnable);
							return;
						}
					}
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						protocolModel.clear();
						java.util.List<Receipt> receipts = searchResult.getReceipts();
						java.util.List<ReceiptImpl> receiptImpls = new ArrayList<ReceiptImpl>();
						for (Receipt r:receipts) {
							receiptImpls.add((ReceiptImpl) r);
						}
						protocolModel.addReceipts(receiptImpls);
						java.util.List<Event> events = searchResult.getEvents();
						java.util.List<EventImpl> eventImpls = new ArrayList<EventImpl>();
						for (Event e:events){
							eventImpls.add((EventImpl) e);
						}
						protocolModel.addEvents(eventImpls);		
						setProgress(searchResult.getLowIndex()+1, searchResult.getHighIndex(), searchResult.getMatchesCount());
						runnable.run();
					}
				});
			}			
		}).start();
	}

	public void next(final Runnable runnable) {
		new Thread(new Runnable() {
			public void run() {
				int low = searchResult.getLowIndex();
				boolean success = false;			
				try {
					searchResult.next();												
				}
				catch (Exception e1) {
					e1.printStackTrace();
					while (!success) {
						try {
							// Mirror of previous: the retry moves the low index one page forward,
							// for example 200 to 300; a second failure is reported.
							searchResult.setLowIndex(searchResult.getLowIndex() + searchResult.getPageSize());
							searchResult.next();
							success = true;
						}
						catch (Exception e) {
							pageFailed(low, runnable);
							return;
						}
					}
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						protocolModel.clear();
						java.util.List<Receipt> receipts = searchResult.getReceipts();
						java.util.List<ReceiptImpl> receiptImpls = new ArrayList<ReceiptImpl>();
						for (Receipt r:receipts) {
							receiptImpls.add((ReceiptImpl) r);
						}
						protocolModel.addReceipts(receiptImpls);
						java.util.List<Event> events = searchResult.getEvents();
						java.util.List<EventImpl> eventImpls = new ArrayList<EventImpl>();
						for (Event e:events){
							eventImpls.add((EventImpl) e);
						}
						protocolModel.addEvents(eventImpls);				
						setProgress(searchResult.getLowIndex()+1, searchResult.getHighIndex(), searchResult.getMatchesCount());	
						runnable.run();
					}
				});
			}			
		}).start();
	}

	public void last(final Runnable runnable) {
		new Thread(new Runnable() {
			public void run() {
				int low = searchResult.getLowIndex();
				try {
					searchResult.last();												
				}
				catch (Exception e) {
					e.printStackTrace();
					pageFailed(low, runnable);
					return;
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						protocolModel.clear();
						java.util.List<Receipt> receipts = searchResult.getReceipts();
						java.util.List<ReceiptImpl> receiptImpls = new ArrayList<ReceiptImpl>();
						for (Receipt r:receipts) {
							receiptImpls.add((ReceiptImpl) r);
						}
						protocolModel.addReceipts(receiptImpls);
						java.util.List<Event> events = searchResult.getEvents();
						java.util.List<EventImpl> eventImpls = new ArrayList<EventImpl>();
						for (Event e:events){
							eventImpls.add((EventImpl) e);
						}
						protocolModel.addEvents(eventImpls);				
						setProgress(searchResult.getLowIndex()+1, searchResult.getHighIndex(), searchResult.getMatchesCount());	
						runnable.run();
					}
				});
			}			
		}).start();
	}

	/**
	 * A failed page move: the low index goes back to the page still shown, so the progress and
	 * the paging buttons stay with it; the callback runs and the error is shown.
	 */
	private void pageFailed(int low, final Runnable runnable) {
		searchResult.setLowIndex(low);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				runnable.run();
				JOptionPane.showMessageDialog(ArchiveView.this, MainFrameMessages.Could_Not_Perform_Database_Search, MainFrameMessages.Error+".", JOptionPane.ERROR_MESSAGE);
			}});
	}

	public boolean archiveValid() {
		return searchResult != null;
	}

	/**
	 * These three getters pass through to searchResult and so need a finished search.
	 */
	public int getLowIndex() {
		return searchResult.getLowIndex();
	}

	public int getHighIndex() {
		return searchResult.getHighIndex();
	}

	public int getMatchesCount() {
		return searchResult.getMatchesCount();
	}

	private void setProgress(int low, int high, int total) {
		synchronized (progressLock) {
			// With zero matches, the text is No_Matches and the indices are ignored. Otherwise,
			// total is raised to high when high is larger, so high 120 with total 100 shows 120.
			// Archive_Listing_Progress is then filled with low, high and total through Formatter,
			// and a period is added.
			if (total == 0){
				progress = MainFrameMessages.No_Matches+".";
				return;
			}
			if (high > total) total = high;
			Object[] args = 
		{ low, high, total	};
		Formatter f = new Formatter();
		progress = f.format(MainFrameMessages.Archive_Listing_Progress, args).toString()+".";
		}
		
	}

	public String getProgress() {
		synchronized(progressLock) {
			return progress;
		}
	}

}
