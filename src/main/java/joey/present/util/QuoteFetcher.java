package joey.present.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import joey.present.model.NewsItem;
import joey.present.model.Quote;

/**
 * Reads the quote and news servers.
 *
 * A quote travels as one record in braces, its fields as name=value pairs split by commas, the
 * same in the quote list, the single quote and the UDP push:
 * {Code=XAGUSD,Name=现货白银,Last=5123.00,Buy=5124.00,Sell=5122.00,...}
 * A feed is XML: news/item elements, each with title, time and link.
 */
public class QuoteFetcher {

	/** The body of a GET on url, or "" when the server can't be read. */
	public String fetch(String url) {
		try {
			return new String(read(url), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Every quote record in the list at url; key names the list's market, which url already carries. */
	public List fetchQuotes(String url, String key) {
		List quotes = new ArrayList();
		String body = fetch(url);
		int start = body.indexOf('{');
		while (start >= 0) {
			int end = body.indexOf('}', start);
			if (end < 0) {
				break;
			}
			Quote quote = parseQuote(body.substring(start, end + 1));
			if (quote != null) {
				quotes.add(quote);
			}
			start = body.indexOf('{', end);
		}
		return quotes;
	}

	/** The first quote at url, or null when there is none; ex names the exchange, which url already carries. */
	public Quote fetchQuote(String url, String ex) {
		List quotes = fetchQuotes(url, ex);
		return quotes.isEmpty() ? null : (Quote) quotes.get(0);
	}

	/** The record between the first "{" and the next "}", or null when there is none or it has no Code. */
	public Quote parseQuote(String text) {
		int start = text.indexOf('{');
		int end = text.indexOf('}', start + 1);
		if (start < 0 || end < 0) {
			return null;
		}
		Quote quote = new Quote();
		for (String pair : text.substring(start + 1, end).split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				quote.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		return quote.getCode() == null || quote.getCode().length() == 0 ? null : quote;
	}

	/** A number as text, e.g. "2350" gives 2350; null or anything else gives 0. */
	public static float toFloat(String text) {
		try {
			return Float.parseFloat(text.trim());
		} catch (RuntimeException e) {
			return 0.0F;
		}
	}

	/** The headlines of the feed at url, in the feed's order. */
	public static List fetchNews(String url) throws IOException, ParserConfigurationException,
			SAXException {
		NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(read(url))).getElementsByTagName("item");
		List news = new ArrayList();
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			NewsItem newsItem = new NewsItem();
			newsItem.setTitle(text(item, "title"));
			newsItem.setTime(text(item, "time"));
			newsItem.setLink(text(item, "link"));
			news.add(newsItem);
		}
		return news;
	}

	/** The older headlines at url (a feed address with its paging), in the same format as fetchNews. */
	public static List fetchMoreNews(String url) throws IOException, ParserConfigurationException,
			SAXException {
		return fetchNews(url);
	}

	private static String text(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	private static byte[] read(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != 200) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
