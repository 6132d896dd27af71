package ru.taldarel.marketguard.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The real Launcher in a child JVM (it ends by System.exit) against the stand-in host in this JVM,
 * over JacORB on port 13337.
 */
public class LauncherTest {
	// The channel's logger is not listed, so the channel stays pending and no driver starts.
	private static final String CONFIG = "loggers = log\n"
			+ "logger.log.host = 127.0.0.1\nlogger.log.port = 5432\nlogger.log.database = marketguard_test\n"
			+ "logger.log.user = marketguard\nlogger.log.password = marketguard\n"
			+ "logger.log.cleanupTime = 3:00:00\nlogger.log.hiWater = 30\n"
			+ "channels = pos\nchannel.pos.logger = other\nchannel.pos.deviceType = FRONTOL\n"
			+ "channel.pos.connectionString = tcp:7001\nchannel.pos.problematicEvents = SaleCancelEvent\n"
			+ "channel.pos.dangerEvents = CashTrayOpenEvent\n"
			+ "windows = w\nwindow.w.position = 0, 0, 100, 100\nwindow.w.screenNumber = 0\n"
			+ "window.w.leftParent = 0\nwindow.w.bottomParent = 0\nwindow.w.channels = pos\n";
	private final File log = new File("target/launcher.log");
	private Host host;
	private Process launcher;

	@Before
	public void start() throws Exception {
		File config = new File("target/test-host.properties");
		Files.write(config.toPath(), CONFIG.getBytes("UTF-8"));
		host = new Host(config.getPath());
		host.start();
		launcher = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dfile.encoding=windows-1251", "-Duser.language=ru", "-Duser.country=RU",
				"-Djava.locale.providers=COMPAT", "-Djava.awt.headless=true",
				"-cp", System.getProperty("java.class.path"), "ru.taldarel.marketguard.inapp.Launcher")
				.redirectErrorStream(true).redirectOutput(log).start();
		// The watchdog asks doYouKnowMe only once the whole configuration has loaded.
		for (int i = 0; i < 300 && host.knowCalls == 0 && launcher.isAlive(); i++) {
			Thread.sleep(100);
		}
		assertTrue("not loaded:\n" + host.printed + new String(Files.readAllBytes(log.toPath())), host.knowCalls > 0);
	}

	@After
	public void stop() {
		launcher.destroyForcibly();
		if (host != null) {
			host.stop();
		}
	}

	@Test
	public void registersLoadsAndObeysHostCalls() throws Exception {
		assertTrue(host.printed.toString(), host.printed.toString().contains(
				"registerApplication version 100\ngetLog log\ngetChannel pos\ngetUi w\n"));
		assertEquals("isConnected log: true", host.command("isConnected log"));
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
}
