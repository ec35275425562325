package stubs;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the economic calendar (m.feeds.example): each day's entries (a time and an event with
 * its previous and expected values), from its store, seeded for the DAYS days from the start's date;
 * another day has none. The answer is a feed as the news server's, title = event, time = HH:mm:
 *   GET /calendar.aspx?date=yyyy-MM-dd   <news><item><title/><time/><link/></item>...</news>
 * setDown(true) makes it answer 503 until setDown(false).
 */
public final class CalendarStandIn {

	static final int DAYS = 14;
	static final String[] EVENTS = {"中国 CPI年率", "美国 非农就业人数", "欧元区 GDP季率", "美国 初请失业金人数",
			"日本 央行利率决议", "英国 零售销售月率", "德国 ZEW经济景气指数", "美国 ISM制造业PMI", "澳大利亚 失业率"};
	static final String[] TIMES = {"09:30", "15:00", "17:00", "20:30", "22:00"};

	/** Each day's entries in time order: {time, event}. */
	private static final Map<String, List<String[]>> days = new LinkedHashMap<String, List<String[]>>();
	private static volatile boolean down;

	static void install(HttpServer http) {
		seed();
		http.createContext("/calendar.aspx", CalendarStandIn::day);
	}

	/** Day i gets 3 + i % 3 entries, one at each of the first times, every other event from one seeded by its date, seeded values. */
	private static synchronized void seed() {
		LocalDate today = LocalDate.now();
		for (int i = 0; i < DAYS; i++) {
			String date = today.plusDays(i).toString();
			Random random = new Random(date.hashCode());
			List<String[]> entries = new ArrayList<String[]>();
			int first = random.nextInt(EVENTS.length);
			for (int k = 0; k < 3 + i % 3; k++) {
				double previous = random.nextInt(100) / 10.0;
				double expected = previous + (random.nextInt(9) - 4) / 10.0;
				entries.add(new String[] {TIMES[k], EVENTS[(first + 2 * k) % EVENTS.length] + " 前值:" + previous
						+ " 预期:" + String.format("%.1f", expected)});
			}
			days.put(date, entries);
		}
	}

	public static void setDown(boolean isDown) {
		down = isDown;
	}

	/** The events of date (yyyy-MM-dd), in time order. */
	public static synchronized List<String> events(String date) {
		List<String> events = new ArrayList<String>();
		List<String[]> entries = days.get(date);
		if (entries != null) {
			for (String[] entry : entries) {
				events.add(entry[1]);
			}
		}
		return events;
	}

	private static void day(HttpExchange exchange) throws IOException {
		if (down) {
			StandIns.reply(exchange, 503, "text/plain", "down");
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><news>");
		synchronized (CalendarStandIn.class) {
			List<String[]> entries = days.get(StandIns.query(exchange).get("date"));
			if (entries != null) {
				for (String[] entry : entries) {
					xml.append("<item><title>").append(entry[1]).append("</title><time>").append(entry[0])
							.append("</time><link></link></item>");
				}
			}
		}
		StandIns.reply(exchange, 200, "text/xml; charset=utf-8", xml.append("</news>").toString());
	}
}
