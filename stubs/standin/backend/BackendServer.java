/*
 * Stand-in for the app's own backend (server.example/app2, api.example/app and /v2, app.example/app2,
 * lemon.solrania.cn/lemon2) and for the outside services it calls (QQ Health on openmobile.qq.com, Weibo's
 * users/show on api.weibo.com), none of which can be had here; also serves the images it hands out and the
 * share and shop pages the app links to.
 * One in-process server, port 80 (http) and 443 (https), on the loopback addresses that
 * -Djdk.net.hosts.file=stubs/hosts gives the hosts: the app's own backend hosts share 127.0.0.1, and each
 * outside host has an address of its own, by which the server tells a request's host (as the network does,
 * whatever the request's Host header says); its certificate (made at build time by keytool into
 * target/stubs.jks, for all those names) is the trust store given by -Djavax.net.ssl.trustStore, and the key
 * is read from that same file. start() is what tests and the start command call; it runs the server once per JVM.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
	/** A finished answer: status, type and body. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(int status, Object value) {
			return new Reply(status, "application/json; charset=utf-8",
					JSONObject.wrap(value).toString().getBytes(StandardCharsets.UTF_8));
		}

		static Reply html(int status, String page) {
			return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** System property set once the server runs, so a second class copy (another class loader) won't bind again. */
	private static final String RUNNING = "standin.backend.running";

	/** Where the app's own backend hosts are; the first path segment (app2, app, v2, lemon2) is the API version. */
	private static final String BACKEND = "127.0.0.1";

	/** The outside hosts, each on its own loopback address in stubs/hosts. */
	private static final List<String> OUTSIDE_HOSTS = Arrays.asList("openmobile.qq.com", "api.weibo.com", "shop.example");

	private static BackendServer running;

	private final Store store = new Store();
	/** Requests read and not yet answered in full. */
	private final AtomicInteger inFlight = new AtomicInteger();
	private final Images images = new Images();
	private final Map<String, Routes.Route> routes = new HashMap<String, Routes.Route>();
	/** The host whose connections arrive at each listening address. */
	private final Map<InetAddress, String> hostAt = new HashMap<InetAddress, String>();

	private BackendServer() {
		new AccountRoutes(store, images).register(routes);
		new CommunityRoutes(store, images).register(routes);
		new DataRoutes(store, images).register(routes);
		new OutsideRoutes(store, images).register(routes);
	}

	/**
	 * Starts the server unless it already runs in this JVM. Under Robolectric each sandbox has its own copy of
	 * this class, so the server is run from the copy of the system class loader, which all of them share.
	 */
	public static synchronized void start() {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (BackendServer.class.getClassLoader() != system) {
			Class<?> shared = null;
			try {
				shared = Class.forName(BackendServer.class.getName(), true, system);
			} catch (ClassNotFoundException ex) {
				// not on the system class path: run this copy
			}
			if (shared != null && shared != BackendServer.class) {
				try {
					shared.getMethod("start").invoke(null);
					return;
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException("backend stand-in did not start", ex.getCause() != null ? ex.getCause() : ex);
				}
			}
		}
		if (running != null || System.getProperty(RUNNING) != null)
			return;
		BackendServer server = new BackendServer();
		try {
			server.listen();
		} catch (Exception ex) {
			throw new IllegalStateException("backend stand-in did not start: " + ex, ex);
		}
		running = server;
		System.setProperty(RUNNING, "80,443");
	}

	/** How many requests the server in this JVM has read and not yet answered in full (from any class copy). */
	public static int requestsInFlight() throws ReflectiveOperationException {
		try {
			Class<?> shared = Class.forName(BackendServer.class.getName(), true, ClassLoader.getSystemClassLoader());
			if (shared != BackendServer.class)
				return (Integer) shared.getMethod("requestsInFlight").invoke(null);
		} catch (ClassNotFoundException ex) {
			// not on the system class path: this copy runs the server
		}
		return running == null ? 0 : running.inFlight.get();
	}

	private void listen() throws Exception {
		hostAt.put(InetAddress.getByName(BACKEND), BACKEND);
		for (String host : OUTSIDE_HOSTS)
			hostAt.put(InetAddress.getByName(host), host);
		HttpsConfigurator configurator = new HttpsConfigurator(tls());
		List<HttpServer> servers = new ArrayList<HttpServer>();
		for (InetAddress address : hostAt.keySet()) {
			try {
				servers.add(HttpServer.create(new InetSocketAddress(address, 80), 64));
				HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 64);
				https.setHttpsConfigurator(configurator);
				servers.add(https);
			} catch (BindException ex) {
				throw new IOException(address.getHostAddress() + " port 80 or 443 is taken (or may not be bound by this user)", ex);
			}
		}
		ExecutorService workers = Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task, "backend-stand-in");
			thread.setDaemon(true);
			return thread;
		});
		for (HttpServer server : servers) {
			server.setExecutor(workers);
			server.createContext("/", this::handle);
		}
		// The servers' dispatcher threads take the daemon state of the thread that starts them: a daemon
		// starter lets the JVM end when the tests or the app run end.
		Thread starter = new Thread(() -> servers.forEach(HttpServer::start), "backend-stand-in-start");
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	/** TLS with the key in the trust store file (target/stubs.jks), made at build time for the served names. */
	private static SSLContext tls() throws Exception {
		String path = System.getProperty("javax.net.ssl.trustStore", "target/stubs.jks");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		File file = new File(path);
		if (!file.isFile())
			throw new IOException("no key store at " + file.getAbsolutePath() + " (made by the build's generate-sources step)");
		KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(file)) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		return context;
	}

	private void handle(HttpExchange exchange) throws IOException {
		inFlight.incrementAndGet();
		Reply reply;
		try {
			reply = answer(Call.read(exchange, hostAt.get(exchange.getLocalAddress().getAddress())));
		} catch (Exception ex) {
			reply = Reply.json(500, Routes.err(500, "服务器错误: " + ex));
		}
		try {
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			if (exchange.getRequestMethod().equalsIgnoreCase("HEAD")) {
				exchange.sendResponseHeaders(reply.status, -1);
			} else {
				exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(reply.body);
				}
			}
		} finally {
			exchange.close();
			inFlight.decrementAndGet();
		}
	}

	private Reply answer(Call call) throws Exception {
		String path = call.path;
		if (path.startsWith("/upload/")) {
			Images.Stored stored = images.upload(path.substring("/upload/".length()));
			return stored == null ? notFound(call) : new Reply(200, stored.type, stored.data);
		}
		byte[] placeholder = images.placeholder(path);
		if (placeholder != null)
			return new Reply(200, "image/png", placeholder);
		if (call.host.equals("shop.example"))
			return OutsideRoutes.shopPage();
		if (path.startsWith("/share/"))
			return OutsideRoutes.sharePage(path);

		String key;
		if (call.host.equals(BACKEND)) {
			// /app2/users/login -> users/login
			int second = path.indexOf('/', 1);
			key = second < 0 ? "" : path.substring(second + 1);
		} else {
			key = call.host + path;
		}
		Routes.Route route = routes.get(key);
		if (route == null)
			return notFound(call);
		Object result;
		synchronized (store) {
			try {
				result = route.answer(call);
			} catch (Routes.Refusal refusal) {
				result = refusal.reply;
			}
		}
		return result instanceof Reply ? (Reply) result : Reply.json(200, result);
	}

	private static Reply notFound(Call call) {
		return Reply.json(404, Routes.err(Routes.ERR_MISSING, "no such address: " + call.host + call.path));
	}
}
