package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-ins for the servers the app calls, which can't be had here. One program on 127.0.0.1:
 * HTTP on port 80 (upgrade checks, quotes, feeds, calendar), the trade server over HTTPS on 443
 * (real accounts, certificate stubs/server.p12) and over HTTP on 8808 (simulated accounts), and the
 * UDP push on 21134 (quotes, ticks and headlines). stubs/hosts points the host names the app uses
 * here. Run it with `main`; tests call start(), which starts it once per JVM.
 */
public final class StandIns {

	static final String ADDRESS = "127.0.0.1";
	public static final int UDP_PORT = 21134;

	static HttpServer http;
	static HttpsServer https;
	static HttpServer sim;
	static DatagramSocket udp;

	/** Each UDP subscriber's address and the key it logged in with. */
	private static final Map<SocketAddress, String> subscribers = new ConcurrentHashMap<SocketAddress, String>();
	/** When each subscriber was last heard from. */
	private static final Map<SocketAddress, Long> lastSeen = new ConcurrentHashMap<SocketAddress, Long>();
	/** A subscriber silent for this long gets no more pushes. */
	static final long SUBSCRIPTION_MS = 60000;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-ins listening on " + ADDRESS + ": http 80, https 443, http 8808, udp " + UDP_PORT);
		Thread.currentThread().join();
	}

	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		InetAddress address = InetAddress.getByName(ADDRESS);
		http = HttpServer.create(new InetSocketAddress(address, 80), 50);
		sim = HttpServer.create(new InetSocketAddress(address, 8808), 50);
		https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		udp = new DatagramSocket(new InetSocketAddress(address, UDP_PORT));

		UpgradeStandIn.install(http);
		QuoteStandIn.install(http);
		FeedStandIn.install(http);
		CalendarStandIn.install(http);
		TradeStandIn.install(https, sim);

		for (HttpServer server : new HttpServer[] {http, sim, https}) {
			server.setExecutor(Executors.newCachedThreadPool(daemons()));
			server.start();
		}
		Thread listener = new Thread(StandIns::listen, "stand-in udp");
		listener.setDaemon(true);
		listener.start();
		QuoteStandIn.startMoving();
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = StandIns.class.getResourceAsStream("/server.p12");
		keys.load(in != null ? in : new FileInputStream("stubs/server.p12"), "standin".toCharArray());
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "standin".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static java.util.concurrent.ThreadFactory daemons() {
		return r -> {
			Thread t = new Thread(r, "stand-in http");
			t.setDaemon(true);
			return t;
		};
	}

	/** "login,<key>" subscribes the sender to key; "active,active" keeps it subscribed. */
	private static void listen() {
		byte[] buffer = new byte[1000];
		while (true) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				udp.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), "UTF-8").trim();
				SocketAddress from = packet.getSocketAddress();
				if (text.startsWith("login,")) {
					subscribers.put(from, text.substring("login,".length()));
				}
				lastSeen.put(from, System.currentTimeMillis());
			} catch (IOException e) {
				if (udp.isClosed()) {
					return;
				}
			}
		}
	}

	/** Sends text to every live subscriber of key. */
	static void push(String key, String text) {
		byte[] data;
		try {
			data = text.getBytes("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		long now = System.currentTimeMillis();
		for (Iterator<Map.Entry<SocketAddress, String>> it = subscribers.entrySet().iterator(); it.hasNext();) {
			Map.Entry<SocketAddress, String> entry = it.next();
			Long seen = lastSeen.get(entry.getKey());
			if (seen == null || now - seen > SUBSCRIPTION_MS) {
				it.remove();
			} else if (entry.getValue().equals(key)) {
				try {
					udp.send(new DatagramPacket(data, data.length, entry.getKey()));
				} catch (IOException e) {
					it.remove();
				}
			}
		}
	}

	/** The number of live subscribers of key. */
	public static int subscriberCount(String key) {
		int count = 0;
		for (Map.Entry<SocketAddress, String> entry : subscribers.entrySet()) {
			if (entry.getValue().equals(key)) {
				count++;
			}
		}
		return count;
	}

	/** The query parameters of a request, decoded. */
	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				try {
					if (eq > 0) {
						params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
								URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return params;
	}

	static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
	}

	static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		reply(exchange, status, contentType, body.getBytes("UTF-8"));
	}
}
