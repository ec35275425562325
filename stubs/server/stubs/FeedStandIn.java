package stubs;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the news server (m.feeds.example) and the live-room feeds (zixun.feeds.example).
 * News: channels, each holding its headlines newest first, each headline an article page. Rooms:
 * each room's messages, newest first. A feed is XML: <news><item><title/><time/><link/></item>...</news>,
 * links relative to http://m.feeds.example.
 *   GET /news/channels.xml                          <channels><channel name url refresh/>...</channels>
 *   GET /news/list.aspx?channel=<name>&start=<n>    PAGE headlines from the n-th newest (n = 0 if absent)
 *   GET /news/article.aspx?id=<id>                  the article, an HTML page
 *   GET /data/shout<N>.xml                          room N's messages
 * publish(channel, title) adds a headline and pushes "[title]" over UDP to the subscribers of "news".
 * setDown(true) makes the news server answer 503 until setDown(false).
 */
public final class FeedStandIn {

	static final String NEWS = "http://m.feeds.example";
	static final int PAGE = 10;
	/** Each channel's name and refresh key (the app refreshes "1" every 15 s, "2" 5 min, "3" 30 min). */
	static final String[][] CHANNELS = {{"要闻", "2"}, {"黄金", "3"}, {"外汇", "3"}};
	static final String[][] SUBJECTS = {{"美元指数", "欧洲央行", "国内经济数据", "国际原油"},
			{"现货黄金", "黄金T+D", "纽约金", "黄金ETF持仓"}, {"欧元兑美元", "美元兑日元", "英镑兑美元", "澳元兑美元"}};
	static final String[] PHRASES = {"早盘震荡走高", "午后小幅回落", "多头继续发力", "空头力量增强", "关注美联储议息",
			"数据公布前观望", "避险需求升温", "技术面承压", "刷新阶段新高"};
	/** The rooms the app names: shout1-4 and shout6-8. */
	static final int[] ROOMS = {1, 2, 3, 4, 6, 7, 8};
	static final String[] CALLS = {"银价短线偏强，回调轻仓试多", "上方压力明显，不宜追高", "日内区间震荡，高抛低吸",
			"止损设在前低下方", "晚间数据公布，注意控制仓位", "空单可部分止盈", "突破后回踩确认再进场"};

	/** One headline or room message. */
	static final class Item {
		final int id;
		final String title;
		final String time;

		Item(int id, String title, String time) {
			this.id = id;
			this.title = title;
			this.time = time;
		}
	}

	private static final Map<String, List<Item>> news = new LinkedHashMap<String, List<Item>>();
	private static final Map<Integer, Item> articles = new LinkedHashMap<Integer, Item>();
	private static final Map<String, List<Item>> rooms = new LinkedHashMap<String, List<Item>>();
	private static int nextId = 1;
	private static volatile boolean down;

	static void install(HttpServer http) {
		seed();
		http.createContext("/news/", FeedStandIn::news);
		http.createContext("/data/", FeedStandIn::room);
	}

	/** 25 headlines a channel, 17 minutes apart; 12 messages a room, 9 minutes apart. */
	private static synchronized void seed() {
		long now = System.currentTimeMillis();
		for (int c = 0; c < CHANNELS.length; c++) {
			List<Item> items = new ArrayList<Item>();
			news.put(CHANNELS[c][0], items);
			for (int i = 0; i < 25; i++) {
				Item item = new Item(nextId++, SUBJECTS[c][i % SUBJECTS[c].length] + PHRASES[i % PHRASES.length], time(now - i * 17 * 60000L));
				items.add(item);
				articles.put(item.id, item);
			}
		}
		for (int room : ROOMS) {
			List<Item> items = new ArrayList<Item>();
			rooms.put("shout" + room + ".xml", items);
			for (int i = 0; i < 12; i++) {
				Item item = new Item(nextId++, "分析师" + room + "号：" + CALLS[(i + room) % CALLS.length], time(now - i * 9 * 60000L));
				items.add(item);
				articles.put(item.id, item);
			}
		}
	}

	private static String time(long millis) {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis));
	}

	/** Adds title as the newest headline of channel and pushes it to the headline subscribers. */
	public static void publish(String channel, String title) {
		synchronized (FeedStandIn.class) {
			List<Item> items = news.get(channel);
			if (items == null) {
				throw new IllegalArgumentException("no channel " + channel);
			}
			Item item = new Item(nextId++, title, time(System.currentTimeMillis()));
			items.add(0, item);
			articles.put(item.id, item);
		}
		StandIns.push("news", "[" + title + "]");
	}

	public static void setDown(boolean isDown) {
		down = isDown;
	}

	public static synchronized List<String> channelNames() {
		return new ArrayList<String>(news.keySet());
	}

	/** The titles of channel's headlines, newest first. */
	public static synchronized List<String> headlines(String channel) {
		List<String> titles = new ArrayList<String>();
		for (Item item : news.get(channel)) {
			titles.add(item.title);
		}
		return titles;
	}

	/** The messages of room N (shoutN.xml), newest first. */
	public static synchronized List<String> roomMessages(int room) {
		List<String> titles = new ArrayList<String>();
		for (Item item : rooms.get("shout" + room + ".xml")) {
			titles.add(item.title);
		}
		return titles;
	}

	private static void news(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = StandIns.query(exchange);
		String xml = "text/xml; charset=utf-8";
		if (down) {
			StandIns.reply(exchange, 503, "text/plain", "down");
		} else if (path.equals("/news/channels.xml")) {
			StandIns.reply(exchange, 200, xml, channels());
		} else if (path.equals("/news/list.aspx") && headlinesOf(query.get("channel")) != null) {
			String start = query.get("start");
			StandIns.reply(exchange, 200, xml, feed(headlinesOf(query.get("channel")), start == null ? 0 : Integer.parseInt(start), PAGE));
		} else if (path.equals("/news/article.aspx") && article(query.get("id")) != null) {
			Item item = article(query.get("id"));
			StandIns.reply(exchange, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>"
					+ escape(item.title) + "</title></head><body><h3>" + escape(item.title) + "</h3><p>" + item.time
					+ "</p><p>" + escape(item.title) + "。示例资讯正文。</p></body></html>");
		} else {
			StandIns.reply(exchange, 404, "text/plain", "not found");
		}
	}

	private static void room(HttpExchange exchange) throws IOException {
		List<Item> items;
		synchronized (FeedStandIn.class) {
			items = rooms.get(exchange.getRequestURI().getPath().substring("/data/".length()));
		}
		if (items == null) {
			StandIns.reply(exchange, 404, "text/plain", "not found");
		} else {
			StandIns.reply(exchange, 200, "text/xml; charset=utf-8", feed(items, 0, items.size()));
		}
	}

	private static synchronized String channels() throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><channels>");
		for (String[] channel : CHANNELS) {
			xml.append("<channel name=\"").append(escape(channel[0])).append("\" url=\"").append(NEWS)
					.append("/news/list.aspx?channel=").append(URLEncoder.encode(channel[0], "UTF-8"))
					.append("\" refresh=\"").append(channel[1]).append("\"/>");
		}
		return xml.append("</channels>").toString();
	}

	private static synchronized List<Item> headlinesOf(String channel) {
		return channel == null ? null : news.get(channel);
	}

	private static synchronized Item article(String id) {
		try {
			return id == null ? null : articles.get(Integer.valueOf(id));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** count items from start, as a feed. */
	private static synchronized String feed(List<Item> items, int start, int count) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><news>");
		for (int i = start; i < Math.min(items.size(), start + count); i++) {
			Item item = items.get(i);
			xml.append("<item><title>").append(escape(item.title)).append("</title><time>").append(item.time)
					.append("</time><link>/news/article.aspx?id=").append(item.id).append("</link></item>");
		}
		return xml.append("</news>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
