/*
 * Starts a JacORB ORB on a worker thread, serves an ApplicationStub through the root POA,
 * registers it with the host found at a fixed corbaloc address and hands that host to the stub. A
 * second thread polls the host each second, while the worker re-enters orb.run until fini clears
 * isRunning, after which the process exits.
 */
package ru.taldarel.marketguard.inapp;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import ru.taldarel.marketguard.inapp.stub.ApplicationStub;
import ru.taldarel.marketguard.remoting.Application;
import ru.taldarel.marketguard.remoting.ApplicationHost;
import ru.taldarel.marketguard.remoting.ApplicationHostHelper;

public class Configurer implements Runnable {
	private volatile ORB orb;
	private volatile boolean isRunning;

	private final Object lock = new Object();
	private volatile Thread workingThread;
	private ApplicationStub stub = new ApplicationStub();

	/**
	 * A second call while a worker exists returns without starting another.
	 */
	public void init() {
		synchronized (lock) {
			if (workingThread != null) {
				return;
			}

			isRunning = true;
			workingThread = new Thread(this);
			workingThread.start();
		}
	}

	/**
	 * isRunning is cleared before the ORB shutdown so run's loop does not call orb.run again;
	 * shutdown(true) waits for requests in progress.
	 */
	public void fini() {
		synchronized (lock) {
			if (workingThread == null) {
				return;
			}

			isRunning = false;
			if (orb != null) {
				orb.shutdown(true);
			}
			try {
				workingThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			workingThread = null;
		}
	}

	@Override
	public void run() {
		try {
			Properties p = new Properties();
			p.setProperty(
					"com.sun.CORBA.codeset.charsets",
					"0x05010001, 0x00010109");
			p.setProperty(
					"com.sun.CORBA.codeset.wcharsets",
					"0x00010109, 0x05010001");
			p.setProperty(
					"org.omg.CORBA.ORBClass",
					"org.jacorb.orb.ORB");
			p.setProperty(
					"org.omg.CORBA.ORBSingletonClass",
					"org.jacorb.orb.ORBSingleton");

			// The properties select JacORB as the ORB implementation; the com.sun.CORBA codeset
			// keys are the JDK ORB's and JacORB does not read them.
			orb = org.omg.CORBA_2_3.ORB.init(
					new String[0],
					p);

			// Requests to the stub are held until the POA manager is activated.
			POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
			poa.activate_object(stub);
			poa.the_POAManager().activate();

			final ApplicationHost host = ApplicationHostHelper.narrow(orb.string_to_object("corbaloc::localhost:13337/config/storage"));

			final Application app = stub._this(orb);
			host.registerApplication(stub.getVersion(), app);
			stub.setApplicationHost(host);

			// An exception from either remote call, or a false answer to doYouKnowMe, ends the
			// whole process.
			new Thread(new Runnable() {
				public void run() {
					while (workingThread != null) {
						try {
							host.ping();
							if (!host.doYouKnowMe(app)) {
								System.out.println("UNKNOWN");
								System.exit(0);
							}
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
							}
						} catch (Exception e) {
							e.printStackTrace();
							System.exit(0);
						}
					}
				}
			}).start();

			while (isRunning) {
				try {
					// Blocks until the ORB is shut down; a failure is printed and retried after 10
					// ms.
					orb.run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		System.exit(0);
	}

	/**
	 * Valid only after init; before it workingThread is null.
	 */
	public void join() throws InterruptedException {
		workingThread.join();
	}
}
