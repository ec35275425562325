package stubs;

import java.io.IOException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the upgrade server (m.upgrade.example and m.feeds.example, both on the HTTP port):
 *   GET /Upgrade.aspx?ver=<app>_V<version>   its current release state as plain text:
 *   "0" (up to date), "1|<url>" (an optional update at url) or "2|<url>" (a required one).
 * The state starts at "0"; setState changes it.
 */
public final class UpgradeStandIn {

	private static volatile int level = 0;
	private static volatile String url = "";

	static void install(HttpServer http) {
		http.createContext("/Upgrade.aspx", UpgradeStandIn::check);
	}

	/** level 0: no update; 1: an optional update at url; 2: a required update at url. */
	public static void setState(int newLevel, String newUrl) {
		url = newUrl;
		level = newLevel;
	}

	private static void check(HttpExchange exchange) throws IOException {
		int now = level;
		StandIns.reply(exchange, 200, "text/plain; charset=utf-8", now == 0 ? "0" : now + "|" + url);
	}
}
