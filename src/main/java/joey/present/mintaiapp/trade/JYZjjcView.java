/*
 * Runs a screen for placing a trade order at a price the user enters, with optional stop-profit
 * and stop-loss values. onCreate reads the session and product extras, fills the product name,
 * code and offset from the price code, then starts a request thread and a poll thread that share
 * this activity's fields. refreshQuote loads the latest quote, and updatePriceLimits turns it into
 * the lower and upper bounds that placeOrder checks. placeOrder validates the inputs, fills an XML
 * template from the assets, posts it, and reads the REP and RESULT elements of the reply. Every
 * outcome goes back as a Bundle on the handler, keyed by an int under "total", so the UI-side
 * reaction lives in ZjjcHandler.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.HttpHelper;
import joey.present.model.Quote;
import joey.present.util.Logger;
import joey.present.util.QuoteFetcher;

public class JYZjjcView extends Activity {
	// 服务器返回的信息
	private String resultCode = "";
	private String resultMessage = "";
	/**
	 * Set from the "retcode" attribute of each REP element in the reply, so after several REP
	 * elements only the last one's value remains.
	 */
	String lastRetCode = "";
	private String lastMessage = "";

	HttpHelper httpHelper = new HttpHelper();
	private QuoteFetcher quoteFetcher = new QuoteFetcher();

	Button submitButton;
	TextView headerView;
	ImageButton closeButton;
	/**
	 * Set per product in onCreate. updatePriceLimits subtracts it from the second quote price and
	 * adds it to the first to get the displayed bounds. It stays 0 when the price code matches no
	 * product.
	 */
	float offset;
	float minOffset;
	float maxOffset;
	Quote quote;
	String errorMessage;
	ZjjcRequestThread requestThread;
	ZjjcPollThread pollThread;

	/**
	 * Cleared in onPause and set to true again in onCreate just before the poll thread starts.
	 */
	boolean running;
	/**
	 * Taken from the "real" extra. 0 selects the https endpoint in placeOrder, and any other value
	 * selects the other endpoint.
	 */
	int real;
	String session;
	String userId;
	String departId;
	/**
	 * "1" takes the buy path: it sets the buy label, the comparison signs, and the direction of
	 * the stop-profit and stop-loss checks. Any other value, null included, takes the sell path.
	 */
	String buyOrSell;

	private String priceCode;

	private TextView nameView;
	private TextView actionView;
	private TextView volumeView;
	TextView lowerView;
	TextView upperView;
	TextView firstPriceView;
	TextView secondPriceView;
	
	private EditText stopProfitInput;
	EditText stopProfitLimit;
	private EditText stopLossInput;
	EditText stopLossLimit;

	EditText priceInput;
	/**
	 * Sent unescaped as para_pricecode. It is only ever one of the fixed codes set in onCreate, or
	 * null if the price code matched no branch.
	 */
	private String productCode;

	/**
	 * placeOrder reports only through this handler, with an int under "total" and usually a
	 * "message" string. Kind 4 is a validation rejection, 2 a server or failure result, and 9
	 * follows certain RESULT codes.
	 */
	final Handler handler = new ZjjcHandler(JYZjjcView.this);

	/**
	 * Synchronized on the activity, like placeOrder, so a quote refresh and an order submission
	 * never run at the same time. For priceCode "XAGUSD" the URL becomes
	 * ...ex=8&code=XAGUSD&date=1333605270&count=1.
	 */
	final synchronized void refreshQuote() {

		String urlString = "http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count"
				.replaceFirst("PM_ex", "8")
				.replaceFirst("PM_code", priceCode)
				.replaceFirst("PM_date", "1333605270")
				.replaceFirst("PM_count", "1");

		quote = this.quoteFetcher.fetchQuote(urlString, "8");

	}

	/**
	 * Checks run in a fixed order: price present, price outside the bounds, stop-profit, then
	 * stop-loss. The first failure sends kind 4 and returns before any network call.
	 */
	final synchronized void placeOrder() {

		Logger.getInstance().log("--reqZjjc--");
		String price = priceInput.getText().toString();
		// getText().toString() does not return null, so in practice this is the empty-field test.
		if (price == null || "".equals(price)) {
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("total", 4);
			b.putString("message", "未指价");
			msg.setData(b);
			handler.sendMessage(msg);
			return;
		} else {
			float priceDec = HttpHelper.parseToTwoDecimals(price);
			float lowerDec = HttpHelper.parseToTwoDecimals(lowerView.getText()
					.toString());
			float upperDec = HttpHelper.parseToTwoDecimals(upperView.getText()
					.toString());

			// Both bounds are exclusive. With a lower bound of 3383.5 and an upper of 3425.5, a
			// price of 3400 is rejected, while 3425.5 or 3430 passes.
			if (priceDec > lowerDec && priceDec < upperDec) {
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 4);
				b.putString("message", "指价不符合条件！");
				msg.setData(b);
				handler.sendMessage(msg);
				System.out.println("指价不符合条件！ :" + priceDec);
				return;
			}
		}

		// Stop-profit is optional, so an empty field skips this check and is later sent as "0".
		String zyjPrice = stopProfitInput.getText().toString();
		if (zyjPrice != null && !"".equals(zyjPrice)) {
			float zyjPriceDec = HttpHelper.parseToTwoDecimals(zyjPrice);
			float lowerDec = HttpHelper.parseToTwoDecimals(stopProfitLimit
					.getText().toString());
			// 买单
			if ("1".equals(buyOrSell)) {
				// For a buy, a stop-profit equal to the limit passes, and only a strictly lower
				// value is rejected. The sell branch mirrors this.
				if (zyjPriceDec < lowerDec) {
					Message msg = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 4);
					b.putString("message", "止盈价不符合条件！");
					msg.setData(b);
					handler.sendMessage(msg);
					System.out.println("止盈价不符合条件 :" + zyjPrice);

					return;
				}
			} else {
				if (zyjPriceDec > lowerDec) {
					Message msg = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 4);
					b.putString("message", "止盈价不符合条件！");
					msg.setData(b);
					handler.sendMessage(msg);
					return;
				}
			}
		}

		// Stop-loss runs in the opposite direction to stop-profit: a buy rejects values above the
		// limit, and a sell rejects values below it.
		String zsjPrice = stopLossInput.getText().toString();
		if (zsjPrice != null && !"".equals(zsjPrice)) {
			float zsjPriceDec = HttpHelper.parseToTwoDecimals(zsjPrice);
			float lowerDec = HttpHelper.parseToTwoDecimals(stopLossLimit
					.getText().toString());
			// 买单
			if ("1".equals(buyOrSell)) {
				 
				if (zsjPriceDec > lowerDec) {
					Message msg = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 4);
					b.putString("message", "止损价不符合条件！");
					msg.setData(b);
					handler.sendMessage(msg);
					return;
				}
			} else {
				if (zsjPriceDec < lowerDec) {
					Message msg = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 4);
					b.putString("message", "止损价不符合条件！");
					msg.setData(b);
					handler.sendMessage(msg);
					return;
				}
			}
		}
 		
		// Any failure in this block drops to the catch below and becomes a kind 2 message with a
		// generic text. That includes an unreadable asset, a network error, a REP element without
		// a "retcode" or "message" attribute (getNamedItem gives null), and a null replacement
		// value.
		try {
			Document doc = null;
			if (this.real == 0) {
 
				InputStream is = getResources().getAssets().open(
						"reqZjjcMONI.xml");
				InputStreamReader isr = new InputStreamReader(is);
				// Lines are joined with no separator, so the template's line breaks are dropped.
				String xmlString = "";
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				while ((line = br.readLine()) != null) {
					xmlString += line;
				}
				br.close();
				// Escaping keeps characters such as & or < in user text from breaking the XML.
				// "a<b&c" is sent as "a&lt;b&amp;c".
				String price1 = escapeXml(priceInput.getText().toString());

				String zyjString = escapeXml(stopProfitInput.getText().toString());
				String zsjString = escapeXml(stopLossInput.getText().toString());
				
				// Each request gets a fresh random UUID. para_pricecode must be replaced before
				// para_price, because para_price is a prefix of it; in the other order the code
				// slot would become the price followed by "code".
				xmlString = xmlString
						.replace("uuid",
								UUID.randomUUID().toString())
						.replace("para_userid", escapeXml(userId))
						.replace("para_session", escapeXml(session))
						.replace("para_buyorsell", escapeXml(buyOrSell))
						.replace("para_pricecode",
								productCode).replace("para_price", price1)
						.replace("para_volume", escapeXml(volumeView.getText().toString()));
				
				// escapeXml("") is "", so an empty field still falls to "0" here.
				if (zyjString != null && !"".equals(zyjString)) {
					xmlString = xmlString.replace("para_zyj", zyjString);
				} else {
					xmlString = xmlString.replace("para_zyj", "0");
				}
				if (zsjString != null && !"".equals(zsjString)) {
					xmlString = xmlString.replace("para_zsj", zsjString);
				} else {
					xmlString = xmlString.replace("para_zsj", "0");
				}
				xmlString = xmlString
						.replace("para_departid", escapeXml(this.departId));
				// 1:模拟联机
				// 0:真实联机
				doc = this.httpHelper
						.postForXml("https://tradeweb.example:443/tradeweb/httpXmlServlet", xmlString);
				// Only the last REP element's retcode and message survive the loop.
				NodeList nodes = doc.getElementsByTagName("REP");
				for (int index = 0; index < nodes.getLength(); index++) {
					Element element = (Element) nodes.item(index);
					lastRetCode = element.getAttributes()
							.getNamedItem("retcode")
							.getNodeValue();
					System.out.println("指价建仓 result : " + lastRetCode);
					lastMessage = element.getAttributes()
							.getNamedItem("message")
							.getNodeValue();
					System.out.println("指价建仓 message : " + lastMessage);
				}
			} else {

				// Uses the same template and substitutions as the branch above, differing only in
				// logging and the endpoint.
				Logger.getInstance().log("--moni zjjc--");

				InputStream is = getResources().getAssets().open(
						"reqZjjcMONI.xml");
				InputStreamReader isr = new InputStreamReader(is);
				String xmlString = "";
				BufferedReader br = new BufferedReader(isr);

				String line = "";
				while ((line = br.readLine()) != null) {
					xmlString += line;
				}
				br.close();

				String price2 = escapeXml(priceInput.getText().toString());

				String zyjString = escapeXml(stopProfitInput.getText().toString());
				String zsjString = escapeXml(stopLossInput.getText().toString());
				xmlString = xmlString
						.replace("uuid",
								UUID.randomUUID().toString())
						.replace("para_userid", escapeXml(userId))
						.replace("para_session", escapeXml(session))
						.replace("para_buyorsell", escapeXml(buyOrSell))
						.replace("para_pricecode",
								productCode).replace("para_price", price2)
						.replace("para_volume", escapeXml(volumeView.getText().toString()));
				
				if (zyjString != null && !"".equals(zyjString)) {
					xmlString = xmlString.replace("para_zyj", zyjString);
				} else {
					xmlString = xmlString.replace("para_zyj", "0");
				}
				if (zsjString != null && !"".equals(zsjString)) {
					xmlString = xmlString.replace("para_zsj", zsjString);
				} else {
					xmlString = xmlString.replace("para_zsj", "0");
				}
				
				xmlString = xmlString
						.replace("para_departid", escapeXml(this.departId));
				// 1:模拟联机
				// 0:真实联机
				doc = this.httpHelper.postForXml("http://vtradeweb.example:8808/tradeweb/httpXmlServlet", xmlString);
				NodeList nodes = doc.getElementsByTagName("REP");
				for (int index = 0; index < nodes.getLength(); index++) {
					Element element = (Element) nodes.item(index);
					lastRetCode = element.getAttributes()
							.getNamedItem("retcode")
							.getNodeValue();
					Logger.getInstance().log("指价建仓 result : " + lastRetCode);
					lastMessage = element.getAttributes()
							.getNamedItem("message")
							.getNodeValue();
					Logger.getInstance().log("指价建仓 message : " + lastMessage);
				}
			}

			// A RETCODE of "-201" or "-2001" sends an extra kind 9 message, and the kind 2 result
			// below is still sent afterwards.
			NodeList errorNodes = doc.getElementsByTagName("RESULT");

			for (int index = 0; index < errorNodes.getLength(); index++) {
				Element errorElement = (Element) errorNodes.item(index);
				String errorCode = httpHelper.getElementText(errorElement,
						"RETCODE");
				if ("-201".equals(errorCode) || "-2001".equals(errorCode)) {
					Message msg = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("total", 9);
					msg.setData(b);
					handler.sendMessage(msg);
				}
			}

			NodeList nodes = doc.getElementsByTagName("RESULT");
			// Resetting first means that a reply without RESULT elements reports empty strings
			// instead of the previous order's values. With several RESULT elements, the last one
			// wins.
			resultCode = "";
			resultMessage = "";
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				resultCode = httpHelper.getElementText(element,
						"RETCODE");
				resultMessage = httpHelper.getElementText(element,
						"MESSAGE");
 
			}

			Logger.getInstance().log(
					"zjjc -- result:" + resultCode + ",msg:" + resultMessage);

			// The server's code and message go back together so the handler can show them.
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("total", 2);
			b.putString("message", resultMessage);
			b.putString("result", resultCode);
			msg.setData(b);
			handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("total", 2);
			b.putString("message", "无法取得数据！请稍后再试。");
			msg.setData(b);
			handler.sendMessage(msg);
		}
 
	}

	/**
	 * & is replaced first, so the & inside entities added by the later replacements is not escaped
	 * a second time. Null passes through, and a null then makes the template replace call throw.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	// 根据行情刷新价格及上下限
	void updatePriceLimits() {
		// Needs quote to be non-null, so a refresh must have succeeded first.
		firstPriceView.setText(quote.getBuy());
		secondPriceView.setText(quote.getSell());
		float firstDec = HttpHelper.parseToTwoDecimals(quote.getBuy());
		float secondDec = HttpHelper.parseToTwoDecimals(quote.getSell());
		// In either direction the lower bound is the second price minus the offset and the upper
		// bound is the first price plus it. With a first price of 3405.5, a second of 3403.5 and
		// an offset of 20, the bounds are 3383.5 and 3425.5.
		if ("1".equals(buyOrSell)) {
			lowerView.setText(String.valueOf(HttpHelper
					.roundToTwoDecimals(secondDec - offset)));
			upperView.setText(String.valueOf(HttpHelper
					.roundToTwoDecimals(firstDec + offset)));
		} else {
			lowerView.setText(String.valueOf(HttpHelper
					.roundToTwoDecimals(secondDec - offset)));
			upperView.setText(String.valueOf(HttpHelper
					.roundToTwoDecimals(firstDec + offset)));
		}
	}

	/**
	 * showAlert and showConfirm build the same single-button dialog. They differ only in the
	 * listener the button runs.
	 */
	protected final void showAlert(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new AlertDismissListener(this));
		builder.create().show();
	}

	protected final void showConfirm(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new ZjjcUserManageListener(this));
		builder.create().show();
	}

	/**
	 * The no-title feature is requested before any content is set, as Android requires.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/** 消除标题 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.jy_zjjc);

		Intent intent = getIntent();
		// Needs the launching intent to carry extras, or the reads below throw. A missing "real"
		// extra reads as 0.
		Bundle bundle = intent.getExtras();
		this.userId = bundle.getString("userid");
		this.session = bundle.getString("session");
		this.departId = bundle.getString("departid");
		this.real = bundle.getInt("real");
		this.buyOrSell = bundle.getString("buyorsell");
		this.priceCode = bundle.getString("pricecode");
		System.out.println("priceCode------->" + priceCode);

		// 涨跌幅
		this.lowerView = (TextView) findViewById(R.id.lowerlimit);
		this.upperView = (TextView) findViewById(R.id.upperlimit);

		this.firstPriceView = (TextView) findViewById(R.id.first);
		this.secondPriceView = (TextView) findViewById(R.id.second);

		this.headerView = (TextView) findViewById(R.id.title);

		this.priceInput = (EditText) findViewById(R.id.price);
		priceInput.setOnFocusChangeListener(new PriceFocusListener(this));

		// 商品信息表头
		this.nameView = (TextView) findViewById(R.id.commodity);
		this.actionView = (TextView) findViewById(R.id.action);
		this.volumeView = (TextView) findViewById(R.id.volume);

		// This text is sent as para_volume when an order is placed.
		volumeView.setText(bundle.getString("volume"));

		this.stopProfitInput = (EditText) findViewById(R.id.zyjprice);
		this.stopProfitLimit = (EditText) findViewById(R.id.zyjlimit);
		// The limit fields are read-only, and their text is the value the stop checks in
		// placeOrder compare against.
		stopProfitLimit.setEnabled(false);
		
		this.stopLossInput = (EditText) findViewById(R.id.zsjprice);
		this.stopLossLimit = (EditText) findViewById(R.id.zsjlimit);
		stopLossLimit.setEnabled(false);
		
        TextView gt1 = (TextView)findViewById(R.id.gt1);
        TextView gt2 = (TextView)findViewById(R.id.gt2);

		// The sign labels swap with the direction, matching the way the stop checks flip between
		// buy and sell.
		if ("1".equals(this.buyOrSell)) {
			actionView.setText("买入");
			gt1.setText(">");
			gt2.setText("<");
		} else {
			actionView.setText("卖出");
			gt2.setText(">");
			gt1.setText("<");
		}

		/** priceCode对应的固定值 **/
		//现货白银 20 -12 28 Ag
		//迷你白银 20 -12 28 Ag1000
		//现货白银30KG 20 -12 28 Ag30KG
		if ("XAGUSD".equals(this.priceCode)) {
			// Each branch sets the display name, the code sent to the server and the offsets. The
			// later branches compare ignoring case, while the earlier ones need an exact match.
			nameView.setText("现货白银");
			this.productCode = "Ag";
			offset = 20;
			minOffset = -12;
			maxOffset = 28;
		}
		//铂金 0.8 -0.79 0.81
		else if ("PT".equals(this.priceCode)) {
			nameView.setText("铂金");
			this.productCode = "Pt";
			offset = (float) 0.8;
			minOffset = (float) -0.79;
			maxOffset = (float) 0.81;
		}
		//钯金 0.8 -0.79 0.81
		else if ("PD".equals(this.priceCode)) {
			nameView.setText("钯金");
			this.productCode = "Pd";
			offset = (float) 0.8;
			minOffset = (float) -0.79;
			maxOffset = (float) 0.81;
		} else if ("AG1000".equals(this.priceCode)) {
			nameView.setText("迷你白银");
			this.productCode = "Ag1000";
			offset = 20;
			minOffset = -12;
			maxOffset = 28;
		}
		//迷你铂金     0.8 -0.79 0.81
		else if ("PT100".equals(this.priceCode)) {
			nameView.setText("迷你铂金");
			this.productCode = "Pt100";
			offset = (float) 0.8;
			minOffset = (float) -0.79;
			maxOffset = (float) 0.81;
		}
		//迷你钯金0.8 -0.79 0.81
		else if ("PD100".equals(this.priceCode)) {
			nameView.setText("迷你钯金");
			this.productCode = "Pd100";
			offset = (float) 0.8;
			minOffset = (float) -0.79;
			maxOffset = (float) 0.81;
		}
		//现货镍0.8 -0.8 0.8
		else if ("NI".equals(this.priceCode)) {
			nameView.setText("现货镍");
			this.productCode = "Ni";
			offset = (float) 0.8;
			minOffset = (float) -0.8;
			maxOffset = (float) 0.8;
		}
		//镍100  0.8 -0.8 0.8
		else if ("NI100".equals(this.priceCode)) {
			nameView.setText("现货镍100");
			this.productCode = "Ni100";
			offset = (float) 0.8;
			minOffset = (float) -0.8;
			maxOffset = (float) 0.8;
		}
		//现货白银30KG 20 -12 28 Ag30KG
		else if ("AG30KG".equals(this.priceCode)) {
			nameView.setText("现货白银30KG");
			this.productCode = "Ag30KG";
			offset = 20;
			minOffset = -12;
			maxOffset = 28;
		}
		//现货铜 100 -60 140
		else if(("CU").equalsIgnoreCase(this.priceCode)){
			nameView.setText("现货铜");
			this.productCode = "CU";
			offset = 100;
			minOffset = -60;
			maxOffset = 140;
		}
		//现货铜1T 100 -60 140
		else if(("CU1T").equalsIgnoreCase(this.priceCode)){
			nameView.setText("现货铜1T");
			this.productCode = "Cu1T";
			offset = 100;
			minOffset = -60;
			maxOffset = 140;
		}
		//现货铝 40 -29 51
		else if(("AL").equalsIgnoreCase(this.priceCode)){
			nameView.setText("现货铝");
			this.productCode = "Al";
			offset = 40;
			minOffset = -29;
			maxOffset = 51;
		}
		//现货铝1T  40 -29 51
		else if(("AL1T").equalsIgnoreCase(this.priceCode)){
			nameView.setText("现货铝1T");
			this.productCode = "Al1T";
			offset = 40;
			minOffset = -29;
			maxOffset = 51;
		}
		
		this.submitButton = (Button) findViewById(R.id.submit);
		this.submitButton.setOnClickListener(new ZjjcSubmitListener(this));

		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));

		this.closeButton = (ImageButton) findViewById(R.id.refresh);
		// Hidden, but still wired to a listener.
		this.closeButton.setVisibility(View.GONE);
		this.closeButton.setOnClickListener(new CloseClickListener(this));

		// prepare() runs before start() on the request thread.
		requestThread = new ZjjcRequestThread(this, handler);
		requestThread.prepare();
		requestThread.start();

		pollThread = new ZjjcPollThread(this, handler);

		// Set before start(), so the poll thread sees true from its first read.
		running = true;
		pollThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only clears the flag and drops the reference to the poll thread; the thread itself is
		// not interrupted here.
		running = false;
		pollThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the first one right after onCreate, starting a new
		// ZjjcStartThread each time.
		Thread thread = new ZjjcStartThread(this);
		thread.start();

	}

}
