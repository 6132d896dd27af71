/*
 * STAND-IN for the CCTV host program (not part of MarketGuard): the real host is not here.
 * An ApplicationHost at corbaloc::localhost:13337/config/storage that serves the loggers, channels
 * and windows of a properties file (host.properties beside this module), prints what the
 * application calls and sends, and turns each line typed on stdin into one call into the
 * registered application. Usage: Host <config file>; end of input stops it.
 */
package ru.taldarel.marketguard.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.IdUniquenessPolicyValue;
import org.omg.PortableServer.ImplicitActivationPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.ThreadPolicyValue;

import ru.taldarel.marketguard.remoting.Application;
import ru.taldarel.marketguard.remoting.ApplicationHostPOA;
import ru.taldarel.marketguard.remoting.CameraManipulator;
import ru.taldarel.marketguard.remoting.CameraManipulatorHelper;
import ru.taldarel.marketguard.remoting.CameraManipulatorPOA;
import ru.taldarel.marketguard.remoting.ChannelConfig;
import ru.taldarel.marketguard.remoting.ColoredWordNode;
import ru.taldarel.marketguard.remoting.DatabaseType;
import ru.taldarel.marketguard.remoting.LogConfig;
import ru.taldarel.marketguard.remoting.MonitorManipulator;
import ru.taldarel.marketguard.remoting.MonitorManipulatorHelper;
import ru.taldarel.marketguard.remoting.MonitorManipulatorPOA;
import ru.taldarel.marketguard.remoting.RegisteredChannel;
import ru.taldarel.marketguard.remoting.UiConfig;
import ru.taldarel.marketguard.remoting.UnknownIdentifier;

public class Host extends ApplicationHostPOA {
	static final String KEY = "config/storage";
	/** The host's own (GIOP 1.2) reference, where requests to KEY are forwarded. */
	private static volatile org.omg.CORBA.Object forward;

	private final String configFile;
	private volatile Properties config;
	private ORB orb;
	private POA channelPoa;
	volatile Application app;
	volatile int knowCalls;
	/** Everything printed, for the tests. */
	final StringBuffer printed = new StringBuffer();
	private final Map<String, CameraManipulator> cameras = new HashMap<String, CameraManipulator>();
	private final Map<String, MonitorManipulator> monitors = new HashMap<String, MonitorManipulator>();

	public static void main(String[] args) throws Exception {
		Host host = new Host(args[0]);
		host.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				System.out.println(host.command(line));
			}
		}
		host.stop();
	}

	Host(String configFile) {
		this.configFile = configFile;
	}

	void start() throws Exception {
		config = load();
		Properties p = new Properties();
		p.setProperty("OAIAddr", "127.0.0.1");
		p.setProperty("OAPort", "13337");
		p.setProperty("org.omg.PortableInterceptor.ORBInitializerClass." + Forwarder.class.getName(), "");
		orb = ORB.init(new String[0], p);
		POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		// The same servant under two ids: KEY (what corbaloc reaches, forwarded) and "host".
		POA hostPoa = root.create_POA("host", root.the_POAManager(), new Policy[] {
				root.create_id_assignment_policy(IdAssignmentPolicyValue.USER_ID),
				root.create_id_uniqueness_policy(IdUniquenessPolicyValue.MULTIPLE_ID) });
		hostPoa.activate_object_with_id(KEY.getBytes(), this);
		hostPoa.activate_object_with_id("host".getBytes(), this);
		forward = hostPoa.id_to_reference("host".getBytes());
		((org.jacorb.orb.ORB) orb).addObjectKey(KEY, hostPoa.id_to_reference(KEY.getBytes()));
		// One thread, so oneway calls to cameras and monitors arrive in the order sent.
		channelPoa = root.create_POA("channels", root.the_POAManager(), new Policy[] {
				root.create_thread_policy(ThreadPolicyValue.SINGLE_THREAD_MODEL),
				root.create_implicit_activation_policy(ImplicitActivationPolicyValue.IMPLICIT_ACTIVATION) });
		root.the_POAManager().activate();
		print("host at corbaloc::localhost:13337/" + KEY + ", config " + configFile);
	}

	void stop() {
		orb.shutdown(true);
		print("host stopped");
	}

	/** One host call into the registered application; returns what to print. */
	String command(String line) {
		String[] w = line.trim().split("\\s+");
		Application a = app;
		if (a == null) {
			return "no application registered";
		}
		try {
			switch (w[0]) {
			case "channelUpdated":
				config = load();
				a.channelUpdated(w[1]);
				break;
			case "logUpdated":
				config = load();
				a.logUpdated(w[1]);
				break;
			case "uiUpdated":
				config = load();
				a.uiUpdated(w[1]);
				break;
			case "isConnected":
				return "isConnected " + w[1] + ": " + a.isConnected(w[1]);
			case "setParentWindows":
				a.setParentWindows(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "shutdown":
				a.shutdown();
				break;
			default:
				return "commands: channelUpdated <id>, logUpdated <id>, uiUpdated <id>, isConnected <id>,"
						+ " setParentWindows <a> <b>, shutdown";
			}
			return "sent " + line.trim();
		} catch (Exception e) {
			return line.trim() + ": " + e;
		}
	}

	@Override
	public void registerApplication(int version, Application app) {
		this.app = app;
		print("registerApplication version " + version);
	}

	@Override
	public boolean doYouKnowMe(Application app) {
		knowCalls++;
		return this.app != null && this.app._is_equivalent(app);
	}

	@Override
	public void ping() {
	}

	@Override
	public void pushEvent(int eid) {
		print("pushEvent " + eid);
	}

	@Override
	public String[] listLoggers() {
		return list("loggers");
	}

	@Override
	public String[] listChannels() {
		return list("channels");
	}

	@Override
	public String[] listUis() {
		return list("windows");
	}

	@Override
	public LogConfig getLog(String id) throws UnknownIdentifier {
		print("getLog " + id);
		String k = known("loggers", id, "logger.");
		return new LogConfig(id, id, get(k + "host"), Short.parseShort(get(k + "port")), get(k + "database"),
				get(k + "user"), get(k + "password"), Short.parseShort(get(k + "hiWater")), get(k + "cleanupTime"),
				DatabaseType.PostgreSql);
	}

	@Override
	public ChannelConfig getChannel(String id) throws UnknownIdentifier {
		print("getChannel " + id);
		String k = known("channels", id, "channel.");
		return new ChannelConfig(id, get(k + "logger"), config.getProperty(k + "name", id), get(k + "deviceType"),
				get(k + "connectionString"), bool(k + "useRecording"), bool(k + "useTitles"), new ColoredWordNode[0],
				list(k + "problematicEvents"), list(k + "dangerEvents"), bool(k + "useSourceTime"), camera(id));
	}

	@Override
	public UiConfig getUi(String id) throws UnknownIdentifier {
		print("getUi " + id);
		String k = known("windows", id, "window.");
		String[] pos = get(k + "position").split("\\s*,\\s*");
		String[] ids = list(k + "channels");
		RegisteredChannel[] channels = new RegisteredChannel[ids.length];
		for (int i = 0; i < ids.length; i++) {
			String c = "channel." + ids[i] + ".";
			channels[i] = new RegisteredChannel(ids[i], config.getProperty(c + "name", ids[i]), get(c + "connectionString"),
					list(c + "problematicEvents"), list(c + "dangerEvents"), monitor(ids[i]));
		}
		return new UiConfig(id, Short.parseShort(pos[0]), Short.parseShort(pos[1]), Short.parseShort(pos[2]),
				Short.parseShort(pos[3]), Short.parseShort(get(k + "screenNumber")), bool(k + "visible"),
				bool(k + "closeable"), Integer.parseInt(get(k + "leftParent")), Integer.parseInt(get(k + "bottomParent")),
				channels);
	}

	private Properties load() throws Exception {
		Properties p = new Properties();
		try (Reader r = Files.newBufferedReader(Paths.get(configFile))) {
			p.load(r);
		}
		return p;
	}

	/** The id's key prefix, or UnknownIdentifier if the list does not name it. */
	private String known(String listKey, String id, String prefix) throws UnknownIdentifier {
		if (!Arrays.asList(list(listKey)).contains(id)) {
			throw new UnknownIdentifier();
		}
		return prefix + id + ".";
	}

	private String get(String key) {
		return config.getProperty(key, "").trim();
	}

	private boolean bool(String key) {
		return Boolean.parseBoolean(get(key));
	}

	private String[] list(String key) {
		String v = get(key);
		return v.isEmpty() ? new String[0] : v.split("\\s*,\\s*");
	}

	private synchronized CameraManipulator camera(String channel) {
		if (!cameras.containsKey(channel)) {
			cameras.put(channel, CameraManipulatorHelper.narrow(servant(new Camera(channel))));
		}
		return cameras.get(channel);
	}

	private synchronized MonitorManipulator monitor(String channel) {
		if (!monitors.containsKey(channel)) {
			monitors.put(channel, MonitorManipulatorHelper.narrow(servant(new Monitor(channel))));
		}
		return monitors.get(channel);
	}

	private org.omg.CORBA.Object servant(org.omg.PortableServer.Servant s) {
		try {
			return channelPoa.servant_to_reference(s);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void print(String s) {
		printed.append(s).append('\n');
		System.out.println(s);
	}

	private static String time(long millis) {
		return String.format("%tF %<tT.%<tL", millis);
	}

	private class Camera extends CameraManipulatorPOA {
		private final String channel;

		Camera(String channel) {
			this.channel = channel;
		}

		@Override
		public void setRecording(boolean record) {
			print("camera " + channel + ": recording " + (record ? "on" : "off"));
		}

		@Override
		public void addSubtitles(long time, String text) {
			print("camera " + channel + ": subtitles " + time(time) + " " + text);
		}

		@Override
		public void clearSubtitles() {
			print("camera " + channel + ": clear subtitles");
		}
	}

	private class Monitor extends MonitorManipulatorPOA {
		private final String channel;

		Monitor(String channel) {
			this.channel = channel;
		}

		@Override
		public void setLiveViewMode() {
			print("monitor " + channel + ": live");
		}

		@Override
		public void setArchiveViewMode(long time) {
			print("monitor " + channel + ": archive " + time(time));
		}
	}

	/**
	 * Answers requests to KEY with LOCATION_FORWARD to the host's own reference: the Launcher's
	 * corbaloc names no GIOP version, so it speaks GIOP 1.0, which carries no wstring; the
	 * forwarded reference speaks GIOP 1.2.
	 */
	public static class Forwarder extends LocalObject implements ORBInitializer, ServerRequestInterceptor {
		@Override
		public void pre_init(ORBInitInfo info) {
		}

		@Override
		public void post_init(ORBInitInfo info) {
			try {
				info.add_server_request_interceptor(this);
			} catch (DuplicateName e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void receive_request(ServerRequestInfo ri) throws ForwardRequest {
			if (Arrays.equals(ri.object_id(), KEY.getBytes())) {
				throw new ForwardRequest(forward);
			}
		}

		@Override
		public void receive_request_service_contexts(ServerRequestInfo ri) {
		}

		@Override
		public void send_reply(ServerRequestInfo ri) {
		}

		@Override
		public void send_exception(ServerRequestInfo ri) {
		}

		@Override
		public void send_other(ServerRequestInfo ri) {
		}

		@Override
		public String name() {
			return "forwarder";
		}

		@Override
		public void destroy() {
		}
	}
}
