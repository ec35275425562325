package stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: one trading account's book on the trade server (funds, positions, pending orders and
 * the trades made), kept from the requests the app sends and the quote stand-in's prices.
 *
 * A position of a side opens, is marked and closes at that side's current price (QuoteStandIn.buy
 * for a buy, sell for a sell), as the app shows it. Margin is MARGIN_RATE of the contract's value,
 * a fee FEE_RATE of it on every trade. Equity = cash + floating P/L; available = equity - margin of
 * the positions - margin frozen by the pending orders.
 *
 * Replies (one root; RESULT holds RETCODE, "0" = done, and MESSAGE):
 *   getUserInfoMONI  RESULT + RESULTLIST/REC: EQT equity, UF available, RM positions' margin,
 *                    OR_F_M margin frozen by orders, FEE fees paid
 *   getCcmxMONI      RESULT + a REC a position: H_ID, CO_I, TY 1 buy/2 sell, OR_T open time,
 *                    H_P open price, C_QTY lots, STOP_PROFIT, STOP_LOSS ("0" none), MAR the price it
 *                    closes at now, PR its margin
 *   getWtmxBuyMONI   RESULT + a REC a pending order: OR_N, CO_I, TYPE, TIME, PRI, QTY, STOP_PROFIT,
 *                    STOP_LOSS, F_MAR, STA 1, SE_F 1
 *   getHistoryMONI   RESULT + a REC a trade: TR_N, CO_I, TI, TY, PR, QTY, LIQPL realised P/L, COMM
 *   reqSjjcMONI      RESULT: market open of BUYORSELL, PRICECODE, VOLUME at the current price
 *   reqZjjcMONI      RESULT: a pending order at PRICE (with ZYJ/ZSJ, "0" none), filled at its price
 *                    when its side's price crosses it, the stops then set on the position
 *   reqSjpcMONI      REP retcode/message (and RESULT inside): closes VOLUME lots of position DHID
 *                    at the current price
 *   reqZjpcMONI      REP retcode/message (and RESULT inside): sets ZYJ/ZSJ (those not "0") on
 *                    position DHID; the position closes when its price reaches one
 *   reqCxzMONI       RESULT: clears position DHID's take-profit (ZTYPE 1) or stop-loss (ZTYPE 2)
 *   reqCxjcMONI      RESULT: cancels pending order DHID
 * Times are epoch milliseconds for simulated accounts, "yyyy-MM-dd HH:mm:ss" for real ones (ids
 * starting 166), TI always the latter. SETLIMIT, PRICE of market requests and DEPARTID are not used.
 */
final class TradeBook {

	static final BigDecimal START_FUNDS = new BigDecimal("100000");
	static final double MARGIN_RATE = 0.1;
	static final double FEE_RATE = 0.0008;

	/** Contract code (CO_I) in lower case → {CO_I, quote code, contract unit}. */
	static final Map<String, String[]> contracts = new HashMap<String, String[]>();

	static {
		String[][] list = {{"Ag", "XAGUSD", "15"}, {"Pt", "PT", "1000"}, {"Pd", "PD", "1000"},
				{"Ag1000", "AG1000", "1"}, {"Pt100", "PT100", "100"}, {"Pd100", "PD100", "100"},
				{"Ni", "NI", "1000"}, {"Ni100", "NI100", "100"}, {"Ag30KG", "AG30KG", "30"},
				{"Cu", "CU", "5"}, {"Cu1T", "CU1T", "1"}, {"Al", "AL", "5"}, {"Al1T", "AL1T", "1"}};
		for (String[] contract : list) {
			contracts.put(contract[0].toLowerCase(), contract);
		}
	}

	private static final Map<String, TradeBook> books = new LinkedHashMap<String, TradeBook>();
	private static long lastId = 1000;

	/** A held position or a pending order. */
	static final class Deal {
		final String id;
		final String[] contract;
		final String type;
		final long time;
		final double price;
		int lots;
		double stopProfit;
		double stopLoss;
		/** For an order: its price lay above its side's price when placed. */
		boolean above;

		Deal(String[] contract, String type, double price, int lots) {
			this.id = String.valueOf(++lastId);
			this.contract = contract;
			this.type = type;
			this.time = System.currentTimeMillis();
			this.price = price;
			this.lots = lots;
		}

		/** The current price of this side. */
		double market() {
			return TradeBook.market(contract, type);
		}

		double value(double at) {
			return at * Integer.parseInt(contract[2]) * lots;
		}

		double margin() {
			return value(price) * MARGIN_RATE;
		}

		double profit(double at) {
			double profit = value(at) - value(price);
			return "1".equals(type) ? profit : -profit;
		}
	}

	final String accountId;
	BigDecimal cash = START_FUNDS;
	BigDecimal fees = BigDecimal.ZERO;
	final List<Deal> positions = new ArrayList<Deal>();
	final List<Deal> orders = new ArrayList<Deal>();
	final List<String> trades = new ArrayList<String>();

	/** The current price of contract for side type. */
	static double market(String[] contract, String type) {
		return "1".equals(type) ? QuoteStandIn.buy(contract[1]) : QuoteStandIn.sell(contract[1]);
	}

	private TradeBook(String accountId) {
		this.accountId = accountId;
	}

	/** The book of the account with this id, made on first use. */
	static TradeBook of(String accountId) {
		synchronized (TradeBook.class) {
			TradeBook book = books.get(accountId);
			if (book == null) {
				book = new TradeBook(accountId);
				books.put(accountId, book);
			}
			return book;
		}
	}

	/** The reply to the request with this name, or null when it is not a trading request. */
	String handle(String name, Map<String, String> fields) {
		synchronized (TradeBook.class) {
			try {
				switch (name) {
				case "getUserInfoMONI": return funds();
				case "getCcmxMONI": return positionList();
				case "getWtmxBuyMONI": return orderList();
				case "getHistoryMONI": return reply("0", "", String.join("", trades));
				case "reqSjjcMONI": return marketOpen(fields);
				case "reqZjjcMONI": return limitOpen(fields);
				case "reqSjpcMONI": return marketClose(fields);
				case "reqZjpcMONI": return setStops(fields);
				case "reqCxzMONI": return cancelStop(fields);
				case "reqCxjcMONI": return cancelOrder(fields);
				default: return null;
				}
			} catch (Refusal refusal) {
				String reply = reply("-1", refusal.getMessage(), "");
				return "reqZjpcMONI".equals(name) || "reqSjpcMONI".equals(name) ? rep("-1", refusal.getMessage(), reply)
						: reply;
			}
		}
	}

	/** Fills the orders and stops that the new price of code reaches, in every book. */
	static void priceMoved(String code) {
		synchronized (TradeBook.class) {
			for (TradeBook book : books.values()) {
				for (Iterator<Deal> it = book.orders.iterator(); it.hasNext();) {
					Deal order = it.next();
					double market = order.contract[1].equals(code) ? order.market() : 0;
					if (market > 0 && (order.above ? market >= order.price : market <= order.price)) {
						it.remove();
						book.fill(order);
					}
				}
				for (Deal position : new ArrayList<Deal>(book.positions)) {
					double market = position.contract[1].equals(code) ? position.market() : 0;
					boolean buy = "1".equals(position.type);
					double profit = position.stopProfit;
					double loss = position.stopLoss;
					if (market > 0 && (profit > 0 && (buy ? market >= profit : market <= profit)
							|| loss > 0 && (buy ? market <= loss : market >= loss))) {
						book.close(position, position.lots, market);
					}
				}
			}
		}
	}

	/** {equity, positions' margin, orders' frozen margin} at the current prices. */
	private BigDecimal[] totals() {
		double margin = 0;
		double floating = 0;
		for (Deal position : positions) {
			margin += position.margin();
			floating += position.profit(position.market());
		}
		double frozen = 0;
		for (Deal order : orders) {
			frozen += order.margin();
		}
		return new BigDecimal[] {cash.add(money(floating)), money(margin), money(frozen)};
	}

	private String funds() {
		BigDecimal[] totals = totals();
		BigDecimal available = totals[0].subtract(totals[1]).subtract(totals[2]);
		return reply("0", "", "<REC>" + element("EQT", text(totals[0])) + element("UF", text(available))
				+ element("RM", text(totals[1])) + element("OR_F_M", text(totals[2]))
				+ element("FEE", text(fees)) + "</REC>");
	}

	private String positionList() {
		StringBuilder recs = new StringBuilder();
		for (Deal position : positions) {
			recs.append("<REC>").append(element("H_ID", position.id)).append(element("CO_I", position.contract[0]))
					.append(element("TY", position.type)).append(element("OR_T", time(position.time)))
					.append(element("STOP_PROFIT", price(position.stopProfit)))
					.append(element("STOP_LOSS", price(position.stopLoss)))
					.append(element("H_P", price(position.price))).append(element("C_QTY", String.valueOf(position.lots)))
					.append(element("MAR", price(position.market()))).append(element("PR", text(money(position.margin()))))
					.append("</REC>");
		}
		return reply("0", "", recs.toString());
	}

	private String orderList() {
		StringBuilder recs = new StringBuilder();
		for (Deal order : orders) {
			recs.append("<REC>").append(element("OR_N", order.id)).append(element("CO_I", order.contract[0]))
					.append(element("TYPE", order.type)).append(element("TIME", time(order.time)))
					.append(element("PRI", price(order.price))).append(element("QTY", String.valueOf(order.lots)))
					.append(element("STOP_PROFIT", price(order.stopProfit)))
					.append(element("STOP_LOSS", price(order.stopLoss)))
					.append(element("F_MAR", text(money(order.margin())))).append(element("STA", "1"))
					.append(element("SE_F", "1")).append("</REC>");
		}
		return reply("0", "", recs.toString());
	}

	private String marketOpen(Map<String, String> fields) throws Refusal {
		String[] contract = contract(fields);
		String type = type(fields);
		Deal position = new Deal(contract, type, market(contract, type), lots(fields));
		afford(position);
		positions.add(position);
		trade(position, type, position.lots, position.price, BigDecimal.ZERO);
		return reply("0", "建仓成功", "");
	}

	private String limitOpen(Map<String, String> fields) throws Refusal {
		Deal order = new Deal(contract(fields), type(fields), number(fields.get("PRICE"), "价格错误"), lots(fields));
		order.stopProfit = stop(fields.get("ZYJ"));
		order.stopLoss = stop(fields.get("ZSJ"));
		order.above = order.price > order.market();
		afford(order);
		orders.add(order);
		return reply("0", "委托成功", "");
	}

	private String marketClose(Map<String, String> fields) throws Refusal {
		Deal position = find(positions, fields.get("DHID"), "无此持仓");
		int lots = lots(fields);
		if (lots > position.lots) {
			throw new Refusal("平仓手数超过持仓手数");
		}
		close(position, lots, position.market());
		return rep("0", "平仓成功", reply("0", "平仓成功", ""));
	}

	private String setStops(Map<String, String> fields) throws Refusal {
		Deal position = find(positions, fields.get("DHID"), "无此持仓");
		double profit = stop(fields.get("ZYJ"));
		double loss = stop(fields.get("ZSJ"));
		double market = position.market();
		boolean buy = "1".equals(position.type);
		if (profit == 0 && loss == 0) {
			throw new Refusal("未设定任何止盈止损");
		}
		if (profit > 0 && (buy ? profit <= market : profit >= market)) {
			throw new Refusal("止盈价不符合条件");
		}
		if (loss > 0 && (buy ? loss >= market : loss <= market)) {
			throw new Refusal("止损价不符合条件");
		}
		if (profit > 0) {
			position.stopProfit = profit;
		}
		if (loss > 0) {
			position.stopLoss = loss;
		}
		return rep("0", "设置成功", reply("0", "设置成功", ""));
	}

	private String cancelStop(Map<String, String> fields) throws Refusal {
		Deal position = find(positions, fields.get("DHID"), "无此持仓");
		if ("1".equals(fields.get("ZTYPE")) && position.stopProfit > 0) {
			position.stopProfit = 0;
		} else if ("2".equals(fields.get("ZTYPE")) && position.stopLoss > 0) {
			position.stopLoss = 0;
		} else {
			throw new Refusal("未设置该止盈止损");
		}
		return reply("0", "撤销成功", "");
	}

	private String cancelOrder(Map<String, String> fields) throws Refusal {
		orders.remove(find(orders, fields.get("DHID"), "无此委托"));
		return reply("0", "撤销成功", "");
	}

	/** Turns a filled order into a position with the order's stops, paying the fee. */
	private void fill(Deal order) {
		Deal position = new Deal(order.contract, order.type, order.price, order.lots);
		position.stopProfit = order.stopProfit;
		position.stopLoss = order.stopLoss;
		positions.add(position);
		trade(position, position.type, position.lots, position.price, BigDecimal.ZERO);
	}

	/** Closes lots of position at price, booking the profit less the fee into cash and history. */
	private void close(Deal position, int lots, double price) {
		Deal part = new Deal(position.contract, position.type, position.price, lots);
		BigDecimal profit = money(part.profit(price));
		cash = cash.add(profit);
		position.lots -= lots;
		if (position.lots == 0) {
			positions.remove(position);
		}
		trade(part, "1".equals(position.type) ? "2" : "1", lots, price, profit);
	}

	private void trade(Deal deal, String type, int lots, double price, BigDecimal profit) {
		BigDecimal fee = money(deal.value(price) * FEE_RATE);
		cash = cash.subtract(fee);
		fees = fees.add(fee);
		trades.add("<REC>" + element("TR_N", String.valueOf(++lastId)) + element("CO_I", deal.contract[0])
				+ element("TI", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				+ element("TY", type) + element("PR", price(price)) + element("QTY", String.valueOf(lots))
				+ element("LIQPL", text(profit)) + element("COMM", text(fee)) + "</REC>");
	}

	/** Refuses deal if its margin and fee exceed the funds available. */
	private void afford(Deal deal) throws Refusal {
		BigDecimal[] totals = totals();
		double available = totals[0].subtract(totals[1]).subtract(totals[2]).doubleValue();
		if (deal.margin() + deal.value(deal.price) * FEE_RATE > available) {
			throw new Refusal("可用资金不足");
		}
	}

	private static Deal find(List<Deal> deals, String id, String missing) throws Refusal {
		for (Deal deal : deals) {
			if (deal.id.equals(id)) {
				return deal;
			}
		}
		throw new Refusal(missing);
	}

	private static String[] contract(Map<String, String> fields) throws Refusal {
		String code = fields.get("PRICECODE");
		String[] contract = code == null ? null : contracts.get(code.toLowerCase());
		if (contract == null) {
			throw new Refusal("无此商品");
		}
		return contract;
	}

	private static String type(Map<String, String> fields) throws Refusal {
		String type = fields.get("BUYORSELL");
		if (!"1".equals(type) && !"2".equals(type)) {
			throw new Refusal("买卖方向错误");
		}
		return type;
	}

	private static int lots(Map<String, String> fields) throws Refusal {
		try {
			int lots = Integer.parseInt(fields.get("VOLUME").trim());
			if (lots > 0) {
				return lots;
			}
		} catch (RuntimeException e) {
		}
		throw new Refusal("手数错误");
	}

	private static double number(String text, String wrong) throws Refusal {
		try {
			double value = Double.parseDouble(text.trim());
			if (value > 0) {
				return value;
			}
		} catch (RuntimeException e) {
		}
		throw new Refusal(wrong);
	}

	/** A stop price from the request; "0" or none is no stop. */
	private static double stop(String text) throws Refusal {
		return text == null || text.trim().isEmpty() || "0".equals(text.trim()) ? 0 : number(text, "止盈止损价格错误");
	}

	private String time(long time) {
		return accountId.startsWith("166") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time))
				: String.valueOf(time);
	}

	private static BigDecimal money(double value) {
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
	}

	private static String text(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String price(double value) {
		return value == 0 ? "0" : text(money(value));
	}

	private static String element(String tag, String text) {
		return "<" + tag + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + tag + ">";
	}

	private static String reply(String code, String message, String recs) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><RESULT>" + element("RETCODE", code)
				+ element("MESSAGE", message) + "</RESULT><RESULTLIST>" + recs + "</RESULTLIST></RESPONSE>";
	}

	/** reply wrapped in the REP element whose attributes the close and take-profit/stop-loss screens read. */
	private static String rep(String code, String message, String reply) {
		String body = reply.substring(reply.indexOf("<RESPONSE>"));
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><REP retcode=\"" + code + "\" message=\"" + message + "\">"
				+ body + "</REP>";
	}

	/** A request the book refuses, with the message shown to the user. */
	static final class Refusal extends Exception {
		Refusal(String message) {
			super(message);
		}
	}
}
