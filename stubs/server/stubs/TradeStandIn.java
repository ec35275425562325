package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the trade server: real accounts over HTTPS (443), simulated ones over HTTP (8808).
 * Both serve POST /tradeweb/httpXmlServlet, whose body is <REQ name=".." id=".."> with one child
 * element per field, and POST /tradeweb/captcha. This class keeps the accounts, the captchas and
 * the sessions:
 *   captcha  four digits drawn into a PNG, sent Base64-encoded, with a cookie (one name per server)
 *            that ties it to the next logon from the same client; valid CAPTCHA_MS, used up by a
 *            successful logon, replaced by the next fetch
 *   logon    USERID, PASSWORD, CAPTCHA: REP retcode/message + RESULT (RETCODE, MESSAGE); 1015 wrong
 *            or expired captcha, 10016 no such account on this server, 10017 wrong password; 0 opens
 *            a session: + SESSION and RESULTLIST/REC with E_M_ID, E_M_N (member) and FN (holder)
 *   others   USERID and SESSION are checked first: RESULT RETCODE -201 for a session unknown here or
 *            another account's, -2001 for one unused for SESSION_IDLE_MS (then it is gone); else the
 *            account's TradeBook replies, and a repeated request id gets the first reply again.
 */
public final class TradeStandIn {

	static final String SERVLET = "/tradeweb/httpXmlServlet";
	static final String CAPTCHA = "/tradeweb/captcha";
	static final String COOKIE = "CAPTCHAID";
	static final long SESSION_IDLE_MS = Long.getLong("standin.sessionIdleMs", 30 * 60000L);
	static final long CAPTCHA_MS = Long.getLong("standin.captchaMs", 5 * 60000L);

	/** An account: ids of this broker's members start 166 (real) or 367 (simulated). */
	static final class Account {
		final boolean simulated;
		final String id;
		final String password;
		final String memberId;
		final String memberName;
		final String fullName;

		Account(boolean simulated, String id, String password, String memberId, String memberName, String fullName) {
			this.simulated = simulated;
			this.id = id;
			this.password = password;
			this.memberId = memberId;
			this.memberName = memberName;
			this.fullName = fullName;
		}
	}

	private static final class Session {
		final Account account;
		volatile long lastUsed = System.currentTimeMillis();

		Session(Account account) {
			this.account = account;
		}
	}

	private static final class Captcha {
		final String code;
		final long issued = System.currentTimeMillis();

		Captcha(String code) {
			this.code = code;
		}
	}

	private static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private static final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private static final Map<String, Captcha> captchas = new ConcurrentHashMap<String, Captcha>();
	/** Replies of trade requests by server and request id, so that a repeated request is done once. */
	private static final Map<String, String> replies = new LinkedHashMap<String, String>() {
		protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
			return size() > 1000;
		}
	};
	private static final SecureRandom random = new SecureRandom();
	private static volatile String lastCaptcha;

	static {
		add(new Account(false, "16600001", "111111", "0166", "示例金业", "张一"));
		add(new Account(false, "16600002", "222222", "0166", "示例金业", "李二"));
		add(new Account(false, "16600003", "333333", "0166", "示例金业", "孙五"));
		add(new Account(false, "16800001", "111111", "0168", "其他会员", "周八"));
		add(new Account(true, "36700001", "111111", "0367", "示例金业模拟", "王三"));
		add(new Account(true, "36700002", "222222", "0367", "示例金业模拟", "赵四"));
		add(new Account(true, "36900001", "111111", "0369", "其他会员模拟", "吴九"));
	}

	private static void add(Account account) {
		accounts.put(account.id, account);
	}

	static void install(HttpsServer real, HttpServer simulated) {
		System.setProperty("java.awt.headless", "true");
		real.createContext(SERVLET, exchange -> serve(exchange, false));
		simulated.createContext(SERVLET, exchange -> serve(exchange, true));
		real.createContext(CAPTCHA, exchange -> captcha(exchange, false));
		simulated.createContext(CAPTCHA, exchange -> captcha(exchange, true));
	}

	/** Called after each price move of code, so that orders and stops waiting on it can trigger. */
	static void priceMoved(String code) {
		TradeBook.priceMoved(code);
	}

	/** The code of the captcha issued last. */
	public static String captcha() {
		return lastCaptcha;
	}

	/** Lets the session time out, as if it had been idle too long. */
	public static void expireSession(String id) {
		sessions.get(id).lastUsed = Long.MIN_VALUE / 2;
	}

	private static void serve(HttpExchange exchange, boolean simulated) throws IOException {
		String reply;
		try {
			Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())).getDocumentElement();
			Map<String, String> fields = new LinkedHashMap<String, String>();
			for (Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					fields.put(child.getNodeName(), child.getTextContent());
				}
			}
			String name = request.getAttribute("name");
			if ("logon".equals(name)) {
				reply = logon(fields, simulated, cookie(exchange, simulated));
			} else {
				reply = trade(name, (simulated ? "sim " : "real ") + request.getAttribute("id"), fields, simulated);
			}
		} catch (Exception e) {
			StandIns.reply(exchange, 400, "text/plain", String.valueOf(e));
			return;
		}
		StandIns.reply(exchange, 200, "text/xml; charset=UTF-8", reply);
	}

	private static String logon(Map<String, String> fields, boolean simulated, String token) {
		Captcha captcha = token == null ? null : captchas.get(token);
		if (captcha == null || System.currentTimeMillis() - captcha.issued > CAPTCHA_MS
				|| !captcha.code.equals(fields.get("CAPTCHA"))) {
			return result("1015", "验证码输入有误或已过期", "");
		}
		Account account = accounts.get(fields.get("USERID"));
		if (account == null || account.simulated != simulated) {
			return result("10016", "交易代码不存在", "");
		}
		if (!account.password.equals(fields.get("PASSWORD"))) {
			return result("10017", "登录密码错误", "");
		}
		captchas.remove(token);
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, new Session(account));
		return result("0", "", "<SESSION>" + id + "</SESSION><RESULTLIST><REC><E_M_ID>" + account.memberId
				+ "</E_M_ID><E_M_N>" + account.memberName + "</E_M_N><FN>" + account.fullName + "</FN></REC></RESULTLIST>");
	}

	private static String trade(String name, String requestKey, Map<String, String> fields, boolean simulated) {
		Session session = sessions.get(String.valueOf(fields.get("SESSION")));
		if (session == null || session.account.simulated != simulated || !session.account.id.equals(fields.get("USERID"))) {
			return "<RESULT><RETCODE>-201</RETCODE><MESSAGE>会话无效，请重新登录</MESSAGE></RESULT>";
		}
		long now = System.currentTimeMillis();
		if (now - session.lastUsed > SESSION_IDLE_MS) {
			sessions.values().remove(session);
			return "<RESULT><RETCODE>-2001</RETCODE><MESSAGE>会话已过期，请重新登录</MESSAGE></RESULT>";
		}
		session.lastUsed = now;
		synchronized (replies) {
			String reply = replies.get(requestKey);
			if (reply == null) {
				reply = TradeBook.of(session.account.id).handle(name, fields);
				if (reply == null) {
					return result("-1", "未知请求 " + name, "");
				}
				replies.put(requestKey, reply);
			}
			return reply;
		}
	}

	private static String result(String code, String message, String rest) {
		return "<REP retcode=\"" + code + "\" message=\"" + message + "\"><RESULT><RETCODE>" + code + "</RETCODE><MESSAGE>"
				+ message + "</MESSAGE></RESULT>" + rest + "</REP>";
	}

	/** Issues a new code to the client (to the one its cookie names, or a new one) as a Base64 PNG. */
	private static void captcha(HttpExchange exchange, boolean simulated) throws IOException {
		String token = cookie(exchange, simulated);
		if (token == null) {
			token = UUID.randomUUID().toString();
		}
		String code = String.valueOf(1000 + random.nextInt(9000));
		captchas.put(token, new Captcha(code));
		lastCaptcha = code;
		exchange.getResponseHeaders().add("Set-Cookie", cookieName(simulated) + "=" + token + "; Path=/");
		StandIns.reply(exchange, 200, "text/plain", Base64.getEncoder().encodeToString(png(code)));
	}

	/** The captcha cookie's name on each server: a client may send one host's cookies to the other. */
	private static String cookieName(boolean simulated) {
		return simulated ? COOKIE + "_SIM" : COOKIE;
	}

	private static String cookie(HttpExchange exchange, boolean simulated) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
			for (String pair : header.split(";")) {
				String[] parts = pair.trim().split("=", 2);
				if (parts.length == 2 && cookieName(simulated).equals(parts[0])) {
					return parts[1];
				}
			}
		}
		return null;
	}

	/** Segments a to g of each digit, bit 0 = a (top) round to bit 6 = g (middle). */
	private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

	/** The code's digits as seven-segment figures, so that no font is needed. */
	static byte[] png(String code) throws IOException {
		BufferedImage image = new BufferedImage(12 + 20 * code.length(), 36, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xF2EFD9));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(new Color(0x1E5AA8));
		for (int i = 0; i < code.length(); i++) {
			int s = SEGMENTS[code.charAt(i) - '0'];
			int x = 8 + 20 * i;
			int y = 6;
			int[][] bars = {{x, y, 13, 3}, {x + 10, y, 3, 13}, {x + 10, y + 12, 3, 13}, {x, y + 22, 13, 3},
					{x, y + 12, 3, 13}, {x, y, 3, 13}, {x, y + 11, 13, 3}};
			for (int b = 0; b < 7; b++) {
				if ((s & (1 << b)) != 0) {
					g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
