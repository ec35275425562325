package stubs;

import com.sun.net.httpserver.HttpServer;

/** Stand-in: to be filled by its area. */
final class FeedStandIn {

	static void install(HttpServer http) {
	}
}
