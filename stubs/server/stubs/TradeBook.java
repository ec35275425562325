package stubs;

import java.util.Map;

/** Stand-in: one account's trading state (funds, positions, orders, history); to be filled by its area. */
final class TradeBook {

	/** The book of the account with this id, made on first use. */
	static TradeBook of(String accountId) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The reply to the request with this name, or null when it is not a trading request. */
	String handle(String name, Map<String, String> fields) {
		return null;
	}

	/** Fills the orders and stops that the new price of code reaches, in every book. */
	static void priceMoved(String code) {
	}
}
