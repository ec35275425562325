package stubs;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

/** Stand-in: to be filled by its area. */
final class TradeStandIn {

	static void install(HttpsServer real, HttpServer simulated) {
	}

	/** Called after each price move of code, so that orders and stops waiting on it can trigger. */
	static void priceMoved(String code) {
		TradeBook.priceMoved(code);
	}
}
