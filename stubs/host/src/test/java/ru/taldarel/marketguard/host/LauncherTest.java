package ru.taldarel.marketguard.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The real Launcher in a child JVM (it ends by System.exit), started as the README says, against the
 * stand-in host in this JVM, over JacORB on port 13337; its window needs an X display (DISPLAY).
 */
public class LauncherTest {
	private static final String LOGGERS = "loggers = log, down\n"
			+ "logger.log.host = 127.0.0.1\nlogger.log.port = 5432\nlogger.log.database = marketguard_test\n"
			+ "logger.log.user = marketguard\nlogger.log.password = marketguard\n"
			+ "logger.log.cleanupTime = 3:00:00\nlogger.log.hiWater = 30\n"
			// a logger whose database cannot be reached
			+ "logger.down.host = 127.0.0.1\nlogger.down.port = 5999\nlogger.down.database = none\n"
			+ "logger.down.user = none\nlogger.down.password = none\n"
			+ "logger.down.cleanupTime = 3:00:00\nlogger.down.hiWater = 30\n";
	private static final String WINDOW = "windows = w\nwindow.w.position = 0, 0, 100, 100\nwindow.w.screenNumber = 0\n"
			+ "window.w.leftParent = 0\nwindow.w.bottomParent = 0\nwindow.w.channels = pos\n";
	private final File config = new File("target/test-host.properties");
	private final File log = new File("target/launcher.log");
	private Host host;
	private Process launcher;

	private void configure(Integer port, boolean window) throws Exception {
		String channel = port == null ? "channels =\n" : "channels = pos\nchannel.pos.logger = log\nchannel.pos.deviceType = FRONTOL\n"
				+ "channel.pos.connectionString = tcp:" + port + "\nchannel.pos.problematicEvents = SaleCancelEvent\n"
				+ "channel.pos.dangerEvents = CashTrayOpenEvent\n";
		Files.write(config.toPath(), (LOGGERS + channel + (window ? WINDOW : "windows =\n")).getBytes("UTF-8"));
	}

	@Before
	public void start() throws Exception {
		configure(7121, true);
		host = new Host(config.getPath());
		host.start();
		launcher = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dfile.encoding=windows-1251", "-Duser.language=ru", "-Duser.country=RU",
				"-Djava.locale.providers=COMPAT", "--add-opens", "java.desktop/sun.awt.X11=ALL-UNNAMED",
				"--add-opens", "java.desktop/sun.awt=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), "ru.taldarel.marketguard.inapp.Launcher")
				.redirectErrorStream(true).redirectOutput(log).start();
		// The watchdog asks doYouKnowMe only once the whole configuration has loaded.
		for (int i = 0; i < 300 && host.knowCalls == 0 && launcher.isAlive(); i++) {
			Thread.sleep(100);
		}
		assertTrue("not loaded:\n" + host.printed + new String(Files.readAllBytes(log.toPath())), host.knowCalls > 0);
		// The window comes up on the Swing thread after loading; from then on events reach the host.
		assertTrue(host.printed.toString(), trayReachesHostSoon(7121));
	}

	@After
	public void stop() {
		launcher.destroyForcibly();
		if (host != null) {
			host.stop();
		}
	}

	/** Opens the cash tray at the register on the port; true if the host is told (code 3). */
	private boolean trayReachesHost(int port) throws Exception {
		int before = host.printed.length();
		try {
			Socket socket = new Socket("127.0.0.1", port);
			OutputStream out = socket.getOutputStream();
			out.write("1\t18.12.2026 10:00:00\t7\tИванов\t\t\tОткрытие ящика\r\n".getBytes("windows-1251"));
			out.flush();
			Thread.sleep(2000);
			socket.close();
		} catch (java.net.ConnectException e) {
			return false;
		}
		return host.printed.substring(before).contains("pushEvent 3\n");
	}

	/** Tries the cash tray until the host is told, for a window that comes up on the Swing thread. */
	private boolean trayReachesHostSoon(int port) throws Exception {
		boolean served = false;
		for (int i = 0; i < 10 && !served; i++) {
			served = trayReachesHost(port);
		}
		return served;
	}

	private void command(String line) throws Exception {
		host.command(line);
		Thread.sleep(2000);
	}

	@Test
	public void registersLoadsAndObeysHostCalls() throws Exception {
		assertTrue(host.printed.toString(), host.printed.toString().contains(
				"registerApplication version 100\ngetLog log\ngetLog down\ngetChannel pos\ngetUi w\n"));
		assertEquals("isConnected log: true", host.command("isConnected log"));
		assertEquals("isConnected down: false", host.command("isConnected down"));
		assertEquals("isConnected nosuch: false", host.command("isConnected nosuch"));
		host.command("shutdown");
		assertTrue(launcher.waitFor(10, TimeUnit.SECONDS));
	}

	@Test
	public void endsWhenHostStops() throws Exception {
		host.stop();
		host = null;
		assertTrue(launcher.waitFor(15, TimeUnit.SECONDS));
	}

	@Test
	public void updatedChannelMovesToItsNewPort() throws Exception {
		configure(7122, true);
		command("channelUpdated pos");
		assertFalse(trayReachesHost(7121));
		assertTrue(trayReachesHost(7122));
	}

	@Test
	public void removedChannelStaysGone() throws Exception {
		configure(null, true);
		command("channelUpdated pos");
		assertFalse(trayReachesHost(7121));
		command("logUpdated log");
		assertFalse(trayReachesHost(7121));
	}

	@Test
	public void updatedLoggerKeepsItsChannels() throws Exception {
		// the register stays connected while its channel is rebuilt
		Socket register = new Socket("127.0.0.1", 7121);
		Thread.sleep(1000);
		command("logUpdated log");
		register.close();
		assertTrue(trayReachesHost(7121));
	}

	@Test
	public void removedWindowIsDropped() throws Exception {
		configure(7121, false);
		command("uiUpdated w");
		assertFalse(trayReachesHost(7121));
		// the host adds it again
		configure(7121, true);
		command("uiUpdated w");
		assertTrue(host.printed.toString(), trayReachesHostSoon(7121));
	}
}
