/*
 * Builds the monitoring windows and feeds them live data. The constructor creates one shared
 * LiveProtocolModel and an SWT Display, starts a loop that pumps SWT messages on the Swing event
 * thread, and then sizes and shows an EventFrame at the bottom right of the first screen and a
 * LeftFrame down its left edge. Channel and log-locator calls are passed on to the frames. Event
 * and receipt callbacks always reach the model through SwingUtilities.invokeLater, so the model
 * changes only on the Swing thread.
 */
package ru.taldarel.marketguard.gui;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.eclipse.swt.widgets.Display;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.gui.live.LiveProtocolModel;

public class UserInterfaceImpl implements UserInterface {

  private static final long serialVersionUID = -991528975170405548L;

  private LiveProtocolModel liveModel;

  private Display display;

  private LeftFrame left;

  private EventFrame bottom;

  /**
   * A single worker whose only job is the sleep before each dispatch round; it never touches
   * widgets itself.
   */
  private ExecutorService swtSvc = Executors.newSingleThreadExecutor();

  public UserInterfaceImpl() {
    liveModel = new LiveProtocolModel();
    int percentX = 30;
    // Sizes come from the first screen device, and the integer division happens before the
    // multiply. On a 1920x1080 screen, width is 30*19 = 570 and height is 40*10 = 400.
    Rectangle bnds = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0] .getDefaultConfiguration().getBounds();
    int width = percentX * (bnds.width / 100);
    int height = 40 * (bnds.height / 100);
    display = new Display();
    scheduleSWTDispatch();
    bottom = new EventFrame(display, liveModel);
    left = new LeftFrame(display, bottom);
    BufferedImage img = null;
    try {
      img = ImageIO.read(getClass().getResource("pos.gif"));
      if (null != img) {
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // With those numbers, the bottom frame is 1350x400 at (570, 680), to the right of the left
    // frame, which spans the full height from (0, 0).
    bottom.setBounds(0, 0, bnds.width - width, height);
    bottom.setLocation(width, bnds.height - height);
    bottom.setVisible(true);
    left.setLocation(0, 0);
    left.setBounds(0, 0, width, bnds.height);
    left.setVisible(true);
  }

  private static final long DISPATCH_PERIOD = 1L;

  /**
   * Each round, the worker sleeps DISPATCH_PERIOD ms and then posts a task to the Swing thread.
   * That task calls readAndDispatch once and schedules the next round, so the loop runs until
   * dispose and never holds the Swing queue for long.
   */
  private void scheduleSWTDispatch() {
    swtSvc.execute(new Runnable() {
      public void run() {
        try {
          Thread.sleep(DISPATCH_PERIOD);
        } catch (InterruptedException e) {}
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            if (display.isDisposed()) {
              return;
            }
            display.readAndDispatch();
            scheduleSWTDispatch();
          }
        });
      }
    });
  }

  /**
   * Ends the dispatch rounds and disposes the display with both frames; called on the Swing thread.
   */
  public void dispose() {
    swtSvc.shutdownNow();
    display.dispose();
  }

  public void setBorderVisible(boolean visible) {
  }

  public void addChannel(ChannelDisplaySettings settings) {
    left.addChannel(settings);
    bottom.addChannel(settings);
  }

  /**
   * Unlike addChannel, this informs only the left frame.
   */
  public void removeChannel(String channelId) {
    left.removeChannel(channelId);
  }

  public void setLogLocator(LogLocator locator) {
    left.setLogLocator(locator);
    bottom.setLogLocator(locator);
  }

  /**
   * The cast runs on the caller's thread, so an Event that is not an EventImpl fails here with
   * ClassCastException; the three receipt callbacks below follow the same pattern.
   */
  public void onEvent(Event event) {
    final EventImpl finalEvent = (EventImpl) event;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        liveModel.onEvent(finalEvent);
      }
    });
  }

  public void onReceiptCommitted(Receipt receipt) {
    final ReceiptImpl finalReceipt = (ReceiptImpl) receipt;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        liveModel.onReceiptCommitted(finalReceipt);
      }
    });
  }

  public void onReceiptCreated(Receipt receipt) {
    final ReceiptImpl finalReceipt = (ReceiptImpl) receipt;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        liveModel.onReceiptCreated(finalReceipt);
      }
    });
  }

  public void onReceiptUpdated(Receipt receipt) {
    final ReceiptImpl finalReceipt = (ReceiptImpl) receipt;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        liveModel.onReceiptUpdated(finalReceipt);
      }
    });
  }

	/**
	 * The left-frame handle comes first, as Application passes (leftParent, bottomParent). Each
	 * embed has its own try, so a failure on one frame still lets the other be embedded.
	 */
	public void setParentWindows(int leftFrameHandle, int rightFrameHandle) {
		try {
			left.embed(leftFrameHandle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			bottom.embed(rightFrameHandle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
  
	static {
		// Runs at class load, so the Plastic 3D look and feel is installed before the constructor
		// creates any Swing component.
		try {
			UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
	}

}
