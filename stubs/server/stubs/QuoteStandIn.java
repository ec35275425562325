package stubs;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the quote server (m.fx678.com): the markets' instruments and their prices, which
 * move by a seeded random walk, one instrument of each market in turn every MOVE_MS, so that a
 * receiver that reads a packet each half second keeps up. Each change of a price is pushed over UDP
 * to the subscribers of the instrument's market (its quote) and of its code (the new tick). Quotes,
 * ticks and candles travel as {Field=value,...} records. Each instrument starts with a seeded price
 * history (SEED ticks, sparser the older they are) that its ticks and candles are computed from.
 *   GET /quotelist.aspx?key=<market>           every quote of the market, one record a line
 *   GET /SingleNewQuote.aspx?ex=..&code=<code>  that instrument's quote
 *   GET /fenbi.aspx?code=<code>                its last TICKS ticks, oldest first
 *   GET /kline.aspx?code=<code>&period=<p>     its candles, oldest first; p is 5m, 1d, 1w or 1mon
 */
public final class QuoteStandIn {

	static final long MOVE_MS = Long.getLong("standin.moveMs", 1000);
	/** How many steps have been taken; step n moves instrument n of each market, wrapping. */
	private static int steps;

	/** One instrument's state; a move changes last, and buy and sell follow it by half the spread. */
	static final class Instrument {
		final String market;
		final String code;
		final String name;
		final int decimals;
		final double step;
		final double spread;
		final double lastClose;
		final Random random;
		double open;
		double high;
		double low;
		double last;
		long volume;
		double turnOver;
		long time = System.currentTimeMillis();
		/** The seeded history, then every move since the start: {time ms, price, volume}. */
		final List<double[]> ticks = new ArrayList<double[]>();

		Instrument(String market, String code, String name, double price, double step, double spread, int decimals) {
			this.market = market;
			this.code = code;
			this.name = name;
			this.step = step;
			this.spread = spread;
			this.decimals = decimals;
			this.random = new Random(code.hashCode());
			this.lastClose = price;
			this.open = round(price + step * (random.nextInt(5) - 2));
			this.last = open;
			this.high = open;
			this.low = open;
		}

		double round(double value) {
			return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
		}

		String text(double value) {
			return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
		}

		double buy() {
			return round(last + spread / 2);
		}

		double sell() {
			return round(last - spread / 2);
		}

		String record() {
			double change = last - lastClose;
			return "{Code=" + code + ",Name=" + name + ",Last=" + text(last) + ",Open=" + text(open)
					+ ",High=" + text(high) + ",Low=" + text(low) + ",LastClose=" + text(lastClose)
					+ ",LastSettle=" + text(lastClose) + ",UpDown=" + text(change)
					+ ",UpDownRate=" + new BigDecimal(change / lastClose * 100).setScale(2, RoundingMode.HALF_UP).toPlainString()
					+ ",Volume=" + volume + ",Average=" + text(volume == 0 ? last : turnOver / volume)
					+ ",TurnOver=" + new BigDecimal(turnOver).setScale(0, RoundingMode.HALF_UP).toPlainString()
					+ ",QuoteTime=" + new SimpleDateFormat("HH:mm:ss").format(new Date(time))
					+ ",Buy=" + text(buy()) + ",Sell=" + text(sell()) + "}";
		}

		/** One tick: its time, price, lots and the change from the last close. */
		String tick(double[] tick) {
			return "{Code=" + code + ",QuoteTime=" + new SimpleDateFormat("HH:mm:ss").format(new Date((long) tick[0]))
					+ ",Last=" + text(tick[1]) + ",Volume=" + (long) tick[2] + ",UpDown=" + text(tick[1] - lastClose) + "}";
		}

		/** Fills ticks with a walk that ends at the last close: a minute apart lately, 18 hours apart a year ago. */
		void seed() {
			Random walk = new Random(code.hashCode() + 1);
			long time = System.currentTimeMillis();
			double price = lastClose;
			List<double[]> history = new ArrayList<double[]>();
			for (int i = 0; i < SEED; i++) {
				// the last 150 minutes a minute apart, then 2 days at 15 minutes, 90 days at 6 hours, a year at 18 hours
				int span = i < 150 ? 0 : i < 350 ? 1 : i < 710 ? 2 : 3;
				time -= new long[] {60000L, 900000L, 21600000L, 64800000L}[span];
				history.add(0, new double[] {time, round(price), 1 + walk.nextInt(20)});
				double next = price + step * (walk.nextInt(5) - 2) * new int[] {1, 2, 4, 6}[span];
				price = Math.abs(next - lastClose) > lastClose * 0.2 ? price - (next - price) : next;
			}
			ticks.addAll(history);
		}

		/** The candles of period, one a record: open, high, low and last of each span's ticks. */
		String candles(String period) {
			StringBuilder body = new StringBuilder();
			String span = null;
			double[] candle = null;
			for (double[] tick : ticks) {
				LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli((long) tick[0]), ZoneId.systemDefault());
				String key = "5m".equals(period) ? at.withMinute(at.getMinute() / 5 * 5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
						: "1d".equals(period) ? at.toLocalDate().toString()
						: "1w".equals(period) ? at.toLocalDate().with(DayOfWeek.MONDAY).toString()
						: at.toLocalDate().withDayOfMonth(1).toString().substring(0, 7);
				if (!key.equals(span)) {
					candle(body, span, candle);
					span = key;
					candle = new double[] {tick[1], tick[1], tick[1], tick[1], 0};
				}
				candle[1] = Math.max(candle[1], tick[1]);
				candle[2] = Math.min(candle[2], tick[1]);
				candle[3] = tick[1];
				candle[4] += tick[2];
			}
			candle(body, span, candle);
			return body.toString();
		}

		private void candle(StringBuilder body, String span, double[] candle) {
			if (span != null) {
				body.append("{Code=" + code + ",QuoteTime=" + span + ",Open=" + text(candle[0]) + ",High=" + text(candle[1])
						+ ",Low=" + text(candle[2]) + ",Last=" + text(candle[3]) + ",Volume=" + (long) candle[4] + "}\n");
			}
		}
	}

	/** Seeded ticks per instrument, and how many ticks /fenbi.aspx gives. */
	static final int SEED = 1190;
	static final int TICKS = 50;

	/** The markets in the order the app lists them, each by its key; ttj in the app's product order, then XAUUSD. */
	static final Map<String, List<Instrument>> markets = new LinkedHashMap<String, List<Instrument>>();
	static final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();

	static {
		add("ttj", "XAGUSD", "现货白银", 5800, 3, 8, 2);
		add("ttj", "PD", "钯金", 280, 0.2, 0.6, 2);
		add("ttj", "PT", "铂金", 330, 0.2, 0.6, 2);
		add("ttj", "AG1000", "迷你白银", 5800, 3, 8, 2);
		add("ttj", "PD100", "迷你钯金", 280, 0.2, 0.6, 2);
		add("ttj", "PT100", "迷你铂金", 330, 0.2, 0.6, 2);
		add("ttj", "NI", "现货镍", 120, 0.1, 0.4, 2);
		add("ttj", "NI100", "现货镍100", 120, 0.1, 0.4, 2);
		add("ttj", "AG30KG", "现货白银30KG", 5800, 3, 8, 2);
		add("ttj", "CU", "现货铜", 60000, 20, 60, 2);
		add("ttj", "CU1T", "现货铜1T", 60000, 20, 60, 2);
		add("ttj", "AL", "现货铝", 18000, 10, 30, 2);
		add("ttj", "AL1T", "现货铝1T", 18000, 10, 30, 2);
		add("ttj", "XAUUSD", "现货黄金", 390, 0.2, 0.4, 2);
		add("gj", "XAU", "伦敦金", 2350, 0.8, 0.6, 2);
		add("gj", "XAG", "伦敦银", 28.5, 0.02, 0.04, 2);
		add("gj", "XPT", "伦敦铂金", 980, 0.8, 1.6, 2);
		add("gj", "XPD", "伦敦钯金", 1020, 0.8, 1.6, 2);
		add("wh", "USD", "美元指数", 104.2, 0.02, 0.02, 2);
		add("wh", "EURUSD", "欧元美元", 1.0850, 0.0004, 0.0002, 4);
		add("wh", "GBPUSD", "英镑美元", 1.2700, 0.0004, 0.0002, 4);
		add("wh", "USDJPY", "美元日元", 151.20, 0.04, 0.02, 2);
		add("sge", "AUTD", "黄金T+D", 540, 0.2, 0.2, 2);
		add("sge", "AGTD", "白银T+D", 7000, 3, 2, 0);
		add("sge", "AU9999", "黄金9999", 541, 0.2, 0.2, 2);
	}

	private static void add(String market, String code, String name, double price, double step, double spread, int decimals) {
		Instrument instrument = new Instrument(market, code, name, price, step, spread, decimals);
		List<Instrument> list = markets.get(market);
		if (list == null) {
			list = new ArrayList<Instrument>();
			markets.put(market, list);
		}
		list.add(instrument);
		instruments.put(code, instrument);
		instrument.seed();
	}

	static void install(HttpServer http) {
		http.createContext("/quotelist.aspx", QuoteStandIn::quoteList);
		http.createContext("/SingleNewQuote.aspx", QuoteStandIn::singleQuote);
		http.createContext("/fenbi.aspx", QuoteStandIn::ticks);
		http.createContext("/kline.aspx", QuoteStandIn::candles);
	}

	private static void ticks(HttpExchange exchange) throws IOException {
		Instrument instrument = instruments.get(StandIns.query(exchange).get("code"));
		if (instrument == null) {
			StandIns.reply(exchange, 404, "text/plain; charset=utf-8", "no such code");
			return;
		}
		StringBuilder body = new StringBuilder();
		synchronized (QuoteStandIn.class) {
			for (double[] tick : instrument.ticks.subList(instrument.ticks.size() - TICKS, instrument.ticks.size())) {
				body.append(instrument.tick(tick)).append('\n');
			}
		}
		StandIns.reply(exchange, 200, "text/plain; charset=utf-8", body.toString());
	}

	private static void candles(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandIns.query(exchange);
		Instrument instrument = instruments.get(query.get("code"));
		if (instrument == null || !java.util.Arrays.asList("5m", "1d", "1w", "1mon").contains(query.get("period"))) {
			StandIns.reply(exchange, 404, "text/plain; charset=utf-8", "no such code or period");
			return;
		}
		String body;
		synchronized (QuoteStandIn.class) {
			body = instrument.candles(query.get("period"));
		}
		StandIns.reply(exchange, 200, "text/plain; charset=utf-8", body);
	}

	private static void quoteList(HttpExchange exchange) throws IOException {
		List<Instrument> list = markets.get(StandIns.query(exchange).get("key"));
		if (list == null) {
			StandIns.reply(exchange, 404, "text/plain; charset=utf-8", "no such market");
			return;
		}
		StringBuilder body = new StringBuilder();
		synchronized (QuoteStandIn.class) {
			for (Instrument instrument : list) {
				body.append(instrument.record()).append('\n');
			}
		}
		StandIns.reply(exchange, 200, "text/plain; charset=utf-8", body.toString());
	}

	private static void singleQuote(HttpExchange exchange) throws IOException {
		Instrument instrument = instruments.get(StandIns.query(exchange).get("code"));
		if (instrument == null) {
			StandIns.reply(exchange, 404, "text/plain; charset=utf-8", "no such code");
			return;
		}
		String record;
		synchronized (QuoteStandIn.class) {
			record = instrument.record();
		}
		StandIns.reply(exchange, 200, "text/plain; charset=utf-8", record + "\n");
	}

	static void startMoving() {
		Thread mover = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(MOVE_MS);
				} catch (InterruptedException e) {
					return;
				}
				step();
			}
		}, "stand-in quotes");
		mover.setDaemon(true);
		mover.start();
	}

	/** Moves the next instrument of each market: up or down by up to two steps, kept within 10% of its last close. */
	public static void step() {
		steps++;
		for (List<Instrument> market : markets.values()) {
			Instrument instrument = market.get(steps % market.size());
			double next = instrument.last + instrument.step * (instrument.random.nextInt(5) - 2);
			if (Math.abs(next - instrument.lastClose) > instrument.lastClose * 0.1) {
				next = instrument.last - (next - instrument.last);
			}
			move(instrument.code, next);
		}
	}

	/** Sets code's last price, trades a random lot at it, and pushes the new quote; an unchanged price does nothing. */
	public static void move(String code, double price) {
		Instrument instrument = instruments.get(code);
		String record;
		String tick;
		synchronized (QuoteStandIn.class) {
			if (instrument.round(price) == instrument.last) {
				return;
			}
			instrument.last = instrument.round(price);
			instrument.high = Math.max(instrument.high, instrument.last);
			instrument.low = Math.min(instrument.low, instrument.last);
			long lots = 1 + instrument.random.nextInt(20);
			instrument.volume += lots;
			instrument.turnOver += lots * instrument.last;
			instrument.time = System.currentTimeMillis();
			instrument.ticks.add(new double[] {instrument.time, instrument.last, lots});
			record = instrument.record();
			tick = instrument.tick(instrument.ticks.get(instrument.ticks.size() - 1));
		}
		StandIns.push(instrument.market, record);
		StandIns.push(instrument.code, tick);
		TradeStandIn.priceMoved(code);
	}

	/** The price a buy of code trades at now. */
	public static double buy(String code) {
		synchronized (QuoteStandIn.class) {
			return instruments.get(code).buy();
		}
	}

	/** The price a sell of code trades at now. */
	public static double sell(String code) {
		synchronized (QuoteStandIn.class) {
			return instruments.get(code).sell();
		}
	}
}
