/*
 * Serves the host's Application calls and mirrors the host's configuration into a local
 * Application object. setApplicationHost loads every logger, channel and UI the host lists; each
 * later update call from the host re-fetches one entry by id, converts the remote structure into
 * the local factory config and replaces the local entry. Camera and monitor references from those
 * structures are wrapped in proxies kept in two lists so shutdown can release them. As an
 * EventHandler, it also reports each local event to the host as a numeric type code.
 */
package ru.taldarel.marketguard.inapp.stub;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.factory.Application;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.app.handler.EventHandler;
import ru.taldarel.marketguard.bean.event.ActivityEvent;
import ru.taldarel.marketguard.bean.event.CardPaymentEvent;
import ru.taldarel.marketguard.bean.event.CashPaymentEvent;
import ru.taldarel.marketguard.bean.event.CashTrayOpenEvent;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.event.FRReportEvent;
import ru.taldarel.marketguard.bean.event.LoginEvent;
import ru.taldarel.marketguard.bean.event.LogoutEvent;
import ru.taldarel.marketguard.bean.event.NewCancelationReceiptEvent;
import ru.taldarel.marketguard.bean.event.NewEncashmentReceiptEvent;
import ru.taldarel.marketguard.bean.event.NewExchangeReceiptEvent;
import ru.taldarel.marketguard.bean.event.NewReinforcementReceiptEvent;
import ru.taldarel.marketguard.bean.event.NewReturnReceiptEvent;
import ru.taldarel.marketguard.bean.event.NewSaleEvent;
import ru.taldarel.marketguard.bean.event.NewSaleReceiptEvent;
import ru.taldarel.marketguard.bean.event.ReceiptCancelEvent;
import ru.taldarel.marketguard.bean.event.ReceiptCloseEvent;
import ru.taldarel.marketguard.bean.event.ReceiptDiscountApplyEvent;
import ru.taldarel.marketguard.bean.event.ReceiptDiscountCancelEvent;
import ru.taldarel.marketguard.bean.event.ReceiptPostponeEvent;
import ru.taldarel.marketguard.bean.event.SaleCancelEvent;
import ru.taldarel.marketguard.bean.event.SaleDiscountApplyEvent;
import ru.taldarel.marketguard.bean.event.SaleDiscountCancelEvent;
import ru.taldarel.marketguard.bean.event.SaleProductPriceEditEvent;
import ru.taldarel.marketguard.bean.event.SaleProductsCountEditEvent;
import ru.taldarel.marketguard.bean.event.SubtotalEvent;
import ru.taldarel.marketguard.bean.event.WorkingSessionFinishEvent;
import ru.taldarel.marketguard.bean.event.WorkingSessionStartEvent;
import ru.taldarel.marketguard.bean.event.XReportEvent;
import ru.taldarel.marketguard.bean.event.ZReportEvent;
import ru.taldarel.marketguard.remoting.ApplicationHost;
import ru.taldarel.marketguard.remoting.ApplicationHostHelper;
import ru.taldarel.marketguard.remoting.ApplicationPOA;
import ru.taldarel.marketguard.remoting.CameraManipulatorHelper;
import ru.taldarel.marketguard.remoting.ChannelConfig;
import ru.taldarel.marketguard.remoting.LogConfig;
import ru.taldarel.marketguard.remoting.MonitorManipulatorHelper;
import ru.taldarel.marketguard.remoting.RegisteredChannel;
import ru.taldarel.marketguard.remoting.UiConfig;
import ru.taldarel.marketguard.remoting.UnknownIdentifier;

public class ApplicationStub extends ApplicationPOA implements EventHandler {
	/**
	 * Null until setApplicationHost is first called; the update methods and onEvent read it.
	 */
	private ApplicationHost host;
	private Application application;
	/**
	 * Grows by one proxy per channel update and per UI channel entry; shutdown closes every entry.
	 */
	private List<CameraManipulatorProxy> cameraManipulators =
	        new ArrayList<CameraManipulatorProxy>();
	private List<MonitorManipulatorProxy> monitorManipulators =
	        new ArrayList<MonitorManipulatorProxy>();

	public ApplicationStub() {
	    this.application = new Application(this);
	}

	@Override
	public short getVersion() {
		// Sent to the host by Configurer when the stub registers.
		return 100;
	}

	@Override
	public void channelUpdated(String id) {
		// Removal comes first, so an id the host no longer knows ends up deleted rather than left
		// stale.
		application.removeChannel(id);
		ChannelConfig c;
		try {
			c = host.getChannel(id);
		} catch (UnknownIdentifier e) {
			return;
		}

		ru.taldarel.marketguard.app.factory.ChannelConfig cc =
		        new ru.taldarel.marketguard.app.factory.ChannelConfig();
		cc.setId(id);
		cc.setLoggerId(c.loggerId);
		// The remote device type becomes the local protocol name.
		cc.setProtocolName(c.deviceType);
		cc.setConnectionString(c.connectionString);
		cc.setUseRecording(c.useRecording);
		cc.setUseSourceTime(c.useSourceTime);
		cc.setUseTitles(c.useTitles);
		// _duplicate gives the proxy its own reference to the remote camera, released later by
		// close in shutdown.
		CameraManipulatorProxy cm = new CameraManipulatorProxy(CameraManipulatorHelper.narrow(c.camera._duplicate()));
		cameraManipulators.add(cm);
		cc.setCameraManipulator(cm);
		// Event names the local side cannot load are dropped, so these lists can be shorter than
		// the remote arrays.
		cc.setDangerousEvents(unmarshalEventClasses(c.dangerEvents));
		cc.setProblematicEvents(unmarshalEventClasses(c.problematicEvents));

		application.addChannel(cc);
	}

	@Override
	public void logUpdated(String id) {
	    // Same remove-then-reload pattern as channelUpdated: an unknown id leaves the logger
	    // removed.
	    application.removeLogger(id);

	    LogConfig c;
	    try {
	        c = host.getLog(id);
	    } catch (UnknownIdentifier e) {
	        return;
	    }

	    ru.taldarel.marketguard.app.factory.LogConfig lc =
	            new ru.taldarel.marketguard.app.factory.LogConfig();
	    lc.setDbName(c.dbName);
	    // The database type is not taken from the host; it is always 0.
	    lc.setDbType(0);
	    lc.setHostName(c.hostName);
	    lc.setId(id);
	    lc.setPassword(c.password);
	    lc.setPortNumber(c.portNumber);
	    lc.setUserName(c.loginName);
	    lc.setCleanupTime(c.cleanupTime);
	    // The local depth comes from the remote hiWater field.
	    lc.setDepth(c.hiWater);
	    application.addLogger(lc);
	}

	@Override
	public void uiUpdated(String id) {
		UiConfig c;
		try {
			c = host.getUi(id);
		} catch (UnknownIdentifier e) {
			// Queued on the Swing event thread too, so it runs after an add still waiting there.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					application.removeUi(id);
				}
			});
			return;
		}

		final ru.taldarel.marketguard.app.factory.UiConfig uc =
				new ru.taldarel.marketguard.app.factory.UiConfig();
		// The host's x, y, w and h become a Rectangle; for example 10, 20, 300, 200 spans x 10 to
		// 310 and y 20 to 220.
		uc.setPosition(new Rectangle(c.x, c.y, c.w, c.h));
		uc.setCloseable(c.closeable);
		uc.setVisible(c.visible);
		uc.setLeftParent(c.leftParent);
		uc.setBottomParent(c.bottomParent);
		uc.setId(id);
		List<ChannelDisplaySettings> channelSettings =
				new ArrayList<ChannelDisplaySettings>();

		// A null channel list yields an empty settings list rather than an error.
		if (c.channels != null) {
			for (RegisteredChannel ch : c.channels) {
				List<Class<? extends EventImpl> > problematic =
						unmarshalEventClasses(ch.problematicEvents);
				List<Class<? extends EventImpl> > dangerous =
						unmarshalEventClasses(ch.dangerEvents);
				ChannelDisplaySettings chd = new ChannelDisplaySettings();
				chd.setId(ch.channelId);
				chd.setName(ch.channelName);
				chd.setProblematicTypes(problematic);
				chd.setDangerousTypes(dangerous);
				// Tracked like the camera proxies so shutdown can release it.
				MonitorManipulatorProxy manipulator = new MonitorManipulatorProxy(MonitorManipulatorHelper.narrow(ch.manipulator._duplicate()));
				monitorManipulators.add(manipulator);
				chd.setManipulator(manipulator);
				channelSettings.add(chd);
			}
		}
		uc.setChannels(channelSettings);

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				application.addUi(uc);
			}
		});
	}

	public void setApplicationHost(ApplicationHost host) {
		// Passing the same reference again is a no-op; any other host is narrowed from a duplicate
		// so the stub holds its own reference.
		if (this.host == host) {
			return;
		}

		this.host = ApplicationHostHelper.narrow(host._duplicate());

        // The lists are read from the argument; loggers load before channels and channels before
        // UIs, and a null list is skipped.
        String[] loggerIds = host.listLoggers();
		if (loggerIds != null) {
			for (String id : loggerIds) {
				logUpdated(id);
			}
		}
		String[] channelIds = host.listChannels();
		if (channelIds != null) {
			for (String id : channelIds) {
				channelUpdated(id);
			}
		}
		String[] uiIds = host.listUis();
		if (uiIds != null) {
			for (String id : uiIds) {
				uiUpdated(id);
			}
		}
	}

	/**
	 * Turns short event names into classes in EventImpl's package by appending Impl: a name X
	 * becomes that package plus .XImpl. A name with no such class is printed and skipped.
	 */
	private List<Class<? extends EventImpl> > unmarshalEventClasses(String[] classNames) {
		List<Class<? extends EventImpl> > result =
				new ArrayList<Class<? extends EventImpl> >();

		// classNames must not be null; an empty array gives an empty list.
		for (String className : classNames) {
			String baseEventPackageName = EventImpl.class.getPackage().getName();
			String fullClassName = baseEventPackageName + "." + className + "Impl";
			try {
				result.add((Class<? extends EventImpl> )Class.forName(
						fullClassName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
    public void shutdown() {
	    for (CameraManipulatorProxy cameraManipulator : cameraManipulators) {
	        cameraManipulator.close();
	    }
	    for (MonitorManipulatorProxy monitorManipulator : monitorManipulators) {
	        monitorManipulator.close();
	    }
		System.exit(0);
    }

	@Override
    public boolean isConnected(String id) {
        // Answered by the local Application.
        return application.isConnected(id);
    }

	@Override
    public void setParentWindows(int leftParent, int bottomParent) {
	    application.setParentWindows(leftParent, bottomParent);
    }

	@Override
    public void onEvent(Event event) {
		int type = 0;

		if (event instanceof ActivityEvent)
			type = 0;
		else if (event instanceof CardPaymentEvent)
			type = 1;
		else if (event instanceof CashPaymentEvent)
			type = 2;
		else if (event instanceof CashTrayOpenEvent)
			type = 3;
		else if (event instanceof FRReportEvent)
			type = 4;
		else if (event instanceof LoginEvent)
			type = 5;
		else if (event instanceof LogoutEvent)
			type = 6;
		else if (event instanceof NewCancelationReceiptEvent)
			type = 7;
		else if (event instanceof NewEncashmentReceiptEvent)
			type = 8;
		else if (event instanceof NewExchangeReceiptEvent)
			type = 9;
		else if (event instanceof NewReinforcementReceiptEvent)
			type = 10;
		else if (event instanceof NewReturnReceiptEvent)
			type = 11;
		else if (event instanceof NewSaleEvent)
			type = 12;
		else if (event instanceof NewSaleReceiptEvent)
			type = 13;
		else if (event instanceof ReceiptCancelEvent)
			type = 14;
		else if (event instanceof ReceiptCloseEvent)
			type = 15;
		else if (event instanceof ReceiptDiscountApplyEvent)
			type = 16;
		else if (event instanceof ReceiptDiscountCancelEvent)
			type = 17;
		else if (event instanceof ReceiptPostponeEvent)
			type = 18;
		else if (event instanceof SaleCancelEvent)
			type = 19;
		else if (event instanceof SaleDiscountApplyEvent)
			type = 20;
		else if (event instanceof SaleDiscountCancelEvent)
			type = 21;
		else if (event instanceof SaleProductPriceEditEvent)
			type = 22;
		else if (event instanceof SaleProductsCountEditEvent)
			type = 23;
		else if (event instanceof SubtotalEvent)
			type = 24;
		else if (event instanceof WorkingSessionFinishEvent)
			type = 25;
		else if (event instanceof WorkingSessionStartEvent)
			type = 26;
		else if (event instanceof XReportEvent)
			type = 27;
		else if (event instanceof ZReportEvent)
			type = 28;

		// Requires setApplicationHost to have been called, since host is otherwise null.
		host.pushEvent(type);
	}
}
