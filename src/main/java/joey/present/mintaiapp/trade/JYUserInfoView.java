/*
 * Shows an account's summary figures above two tabs, position details and order details. Each tab
 * is its own activity and gets the same intent extras. onCreate reads the session, user id and
 * mode from the launching intent, builds the tabs, shows a progress dialog, and starts a load
 * thread and a refresh thread that share one handler. The synchronized load methods fill
 * accountSummary, quotes and positions by filling XML request templates from the assets and
 * posting them. loadPositions prices each position from quotes, so quotes must be loaded first.
 * showAccountInfo then copies the summary and the summed position profit into the text views.
 */
package joey.present.mintaiapp.trade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import joey.present.mintaiapp.R;
import joey.present.model.AccountSummary;
import joey.present.model.Position;
import joey.present.model.Quote;
import joey.present.util.QuoteFetcher;
import joey.present.mintaiapp.trade.net.AppConstants;
import joey.present.mintaiapp.trade.net.HttpHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JYUserInfoView extends TabActivity {
	TabHost tabHost;
	String errorMessage;
	private String sessionId;
	private String userId;
	private String departId;
	/**
	 * Read from the "real" extra; 0 selects the HTTPS endpoint and any other value selects the
	 * plain-HTTP endpoint.
	 */
	private int realMode;
	TextView assetsView;
	TextView profitView;
	TextView balanceView;
	TextView frozenView;
	TextView marketValueView;
	TextView riskView;
	AccountSummary accountSummary;
	/**
	 * Raw list of Position objects, replaced by a new list on each loadPositions call and summed
	 * by showAccountInfo.
	 */
	List positions;
	UserInfoLoadThread userInfoThread;
	ProgressDialog progressDialog;
	private UserInfoRefreshThread refreshThread;
	Button positionTab;
	Button entrustTab;
	// 参数对象
	Bundle extras;
	/**
	 * Raw list of Quote objects, replaced on each loadQuotes call; loadPositions finds each
	 * position's last price here by code.
	 */
	private List quotes;
	// 实例化一个DecimalFormat对象
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	private HttpHelper xmlClient = new HttpHelper();
	// 是否已经读取到数据了
	boolean dataLoaded = false;
	private QuoteFetcher quoteFetcher=new QuoteFetcher();
	/**
	 * Shared by both worker threads and by loadPositions, which sends a message on it when the
	 * server returns certain result codes.
	 */
	final Handler handler = new UserInfoTabHandler(this);

	/**
	 * Inflates a tab button and keeps a reference to it. Index 0 is stored as positionTab and any
	 * other index as entrustTab, so both tabs must be created before onCreate colors them. The
	 * click listener receives the same index.
	 */
	@SuppressWarnings("deprecation")
	View createTabIndicator(String tag, int tabIndex) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.jyuserinfo_tab_button, null);
		Button btn = (Button) view.findViewById(R.id.tabButton);
		btn.setText(tag);
		btn.setOnClickListener(new UserInfoTabClickListener(this, tabIndex));
		if (tabIndex == 0) {
			positionTab = btn;
		} else {
			entrustTab = btn;
		}
		return view;
	}

	/**
	 * Builds a fresh AccountSummary, posts the filled template and copies fields from each REC
	 * element, so with several REC elements the last one wins. If the post fails or returns null,
	 * the exception is printed and the summary stays empty. Being synchronized on the activity, it
	 * never overlaps loadQuotes or loadPositions.
	 */
	final synchronized void loadUserInfo() {
		Document doc = null;
		InputStreamReader input = null;
		try {
			this.accountSummary=new AccountSummary();
			// Both branches read the same template and differ only in the endpoint they post to.
			if(this.realMode==0){
				input=new InputStreamReader(this.getResources().getAssets()
						.open("getUserInfoMONI.xml"));
				BufferedReader reader = new BufferedReader(input);
				String inputLine = "";
				String readLines = "";
				while ((readLines = reader.readLine()) != null) {
					inputLine += readLines;
				}
				reader.close();
				// String.replace swaps every occurrence, so a placeholder appearing twice gets the
				// same UUID or id in both places.
				String request = inputLine.replace("uuid", UUID.randomUUID().toString())
						.replace("para_userid", userId).replace("para_session", sessionId);
				doc=xmlClient.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", request);
			}
			else{
				input=new InputStreamReader(this.getResources().getAssets()
						.open("getUserInfoMONI.xml"));
				BufferedReader reader = new BufferedReader(input);
				String inputLine = "";
				String readLines = "";
				while ((readLines = reader.readLine()) != null) {
					inputLine += readLines;
				}
				reader.close();
				String request = inputLine.replace("uuid", UUID.randomUUID().toString())
						.replace("para_userid", userId).replace("para_session", sessionId);
				doc=xmlClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", request);
			}
			NodeList recs = doc.getElementsByTagName("REC");
			
			// 遍历REC节点并且取出数据
			for (int i = 0; i < recs.getLength(); i++) {
				Element rec=(Element) recs.item(i);
				// 可用资金
				this.accountSummary.setBalance(xmlClient.getElementText(rec, "UF"));
				// 占用资金
				this.accountSummary.setFrozen(xmlClient.getElementText(rec, "RM"));
				this.accountSummary.setMarketValue(xmlClient.getElementText(rec, "OR_F_M"));
				this.accountSummary.setRisk(xmlClient.getElementText(rec, "FEE"));
				// 权益
				this.accountSummary.setAssets(xmlClient.getElementText(rec, "EQT"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces quotes with whatever the fetcher returns for the "ttj" key; loadPositions reads
	 * this list, so this must run first.
	 */
	final synchronized void loadQuotes() {
		quotes = quoteFetcher.fetchQuotes("http://m.fx678.com/quotelist.aspx?key=ttj", "ttj");
	}

	// 将帐户信息和持仓盈亏合计显示到界面上
	static void showAccountInfo(JYUserInfoView view) {
		view.assetsView.setText(view.accountSummary.getAssets());
		view.balanceView.setText(view.accountSummary.getBalance());
		view.frozenView.setText(view.accountSummary.getFrozen());
		view.marketValueView.setText(view.accountSummary.getMarketValue());
		view.riskView.setText(view.accountSummary.getRisk());
		// Sums profit over every loaded position, so positions must not be null. A negative total
		// is drawn green and zero or positive red. For example, profits 12.5 and -20.0 give -7.5,
		// shown as "-7.50" in green.
		float totalProfit = 0.0f;
		for (int i = 0; i < view.positions.size(); i++) {
			totalProfit += ((Position) view.positions.get(i)).getProfit();
		}
		if (totalProfit < 0.0f) {
			view.profitView.setTextColor(Color.GREEN);
		} else {
			view.profitView.setTextColor(Color.RED);
		}
		view.profitView.setText(String.valueOf(view.priceFormat.format(totalProfit)));
	}

	/**
	 * Rebuilds positions from a fresh position query. It checks result codes first, then makes one
	 * Position per REC element: it maps the contract code to a name, quote code and multiplier,
	 * prices it from quotes and computes its profit. If quotes is null or a step throws, the
	 * exception is printed and positions keeps only the entries added so far.
	 */
	final synchronized void loadPositions() {
		Position position;
		Document doc = null;
		NodeList rec = null;
		InputStreamReader input = null;
		try {
			positions = new ArrayList();
			if (this.realMode == 0) {
				input = new InputStreamReader(this.getResources()
						.getAssets().open("getCcmxMONI.xml"));
				BufferedReader reader = new BufferedReader(input);
				String inputLine = "";
				String readLines = "";
				while ((readLines = reader.readLine()) != null) {
					inputLine += readLines;
				}
				reader.close();
				String request = inputLine.replace("uuid", UUID.randomUUID().toString())
						.replace("para_userid", userId).replace("para_session", sessionId);
				doc = xmlClient.postForXml("https://tradeweb.tjpme.com:443/tradeweb/httpXmlServlet", request);
			}else {
				input = new InputStreamReader(this.getResources()
						.getAssets().open("getCcmxMONI.xml"));
				BufferedReader reader = new BufferedReader(input);
				String inputLine = "";
				String readLines = "";
				while ((readLines = reader.readLine()) != null) {
					inputLine += readLines;
				}
				reader.close();
				String request = inputLine.replace("uuid", UUID.randomUUID().toString())
						.replace("para_userid", userId).replace("para_session", sessionId);
				doc = xmlClient.postForXml("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet", request);
				// In this branch the same request is sent a second time, and the raw reply is
				// printed to standard output.
				String reply = xmlClient.postForString("http://vtradeweb.tjpme.com:8808/tradeweb/httpXmlServlet",request);
				System.out.println("返回的模拟盘的信息 : "+reply);
			}
			NodeList res=doc.getElementsByTagName("RESULT");
			
			//如果没有登录信息的话,那么就需要重新登录
			for (int i = 0; i < res.getLength(); i++) {
				Element r=(Element) res.item(i);
				String retCode = xmlClient.getElementText(r, "RETCODE");
				// Either code sends a message carrying total=9 to the handler, once for each
				// matching RESULT element; parsing of REC elements continues afterward.
				if("-201".equals(retCode) || "-2001".equals(retCode)){
					//弹出提示消息
					Message msg=this.handler.obtainMessage();
					Bundle b=new Bundle();
					b.putInt("total", 9);
					msg.setData(b);
					this.handler.sendMessage(msg);
				}
			}
			rec = doc.getElementsByTagName("REC");
			// 遍历REC节点并且取出数据
			for (int i = 0; i < rec.getLength(); i++) {
				Element recJson=(Element) rec.item(i);
				// A contract code outside the chain below leaves name, code and multiplier unset.
				// The Cu and Al codes are compared ignoring case, the others exactly.
				position = new Position();
				// 持仓引用
				position.setId(xmlClient.getElementText(recJson, "H_ID"));
				// 合约代码
				if ("Ag".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("现货白银");
					position.setCode("XAGUSD");
					position.setMultiplier("15");
				} else if ("Pt".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("铂金");
					position.setCode("PT");
					position.setMultiplier("1000");
				} else if ("Pd".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("钯金");
					position.setCode("PD");
					position.setMultiplier("1000");
				} else if ("Ag1000".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("迷你白银");
					position.setCode("AG1000");
					position.setMultiplier("1");
				} else if ("Pt100".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("迷你铂金");
					position.setCode("PT100");
					position.setMultiplier("100");
				} else if ("Pd100".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("迷你钯金");
					position.setCode("PD100");
					position.setMultiplier("100");
				} else if ("Ni".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("现货镍");
					position.setCode("NI");
					position.setMultiplier("1000");
				} else if ("Ni100".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("现货镍100");
					position.setCode("NI100");
					position.setMultiplier("100");
				}else if ("Ag30KG".equals(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("现货白银30KG");
					position.setCode("AG30KG");
					position.setMultiplier("30");
				}else if ("Cu".equalsIgnoreCase(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("现货铜");
					position.setCode("CU");
					position.setMultiplier("5");
				}else if ("Cu1T".equalsIgnoreCase(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("现货铜1T");
					position.setCode("CU1T");
					position.setMultiplier("1");
				}else if ("Al".equalsIgnoreCase(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("现货铝");
					position.setCode("AL");
					position.setMultiplier("5");
				}else if ("Al1T".equalsIgnoreCase(xmlClient.getElementText(recJson, "CO_I"))) {
					position.setName("现货铝1T");
					position.setCode("AL1T");
					position.setMultiplier("1");
				}
				
				// 合约代码
				position.setContractId(xmlClient.getElementText(recJson, "CO_I"));
				// 持仓方向
				position.setType(xmlClient.getElementText(recJson, "TY"));
				// 下单时间
				position.setOrderTime(xmlClient.getElementText(recJson, "OR_T"));
				// 止盈价
				position.setStopProfit(xmlClient.getElementText(recJson, "STOP_PROFIT"));
				// 止损价
				position.setStopLoss(xmlClient.getElementText(recJson, "STOP_LOSS"));
				if ("1".equals(xmlClient.getElementText(recJson, "TY"))) {
					position.setDirection("买");
				} else {
					position.setDirection("卖");
				}
				// Uses the quote whose code equals the mapped code. Type "1" positions take the
				// quote's buy price, others its sell price, and if several quotes match, the last
				// one wins.
				for (int j = 0; j < quotes.size(); j++) {
					Quote quote = (Quote) quotes.get(j);
					if (quote.getCode().equals(position.getCode())) {
						if ("1".equals(position.getType())) {
							position.setLastPrice(quote.getBuy());
						} else {
							position.setLastPrice(quote.getSell());
						}
					}
				}
				// 浮动盈亏均价
				position.setHoldPrice(xmlClient.getElementText(recJson, "H_P"));
				// 持仓数量
				position.setQuantity(xmlClient.getElementText(recJson, "C_QTY"));
				// 盈亏
				float profit = ((xmlClient.parseToTwoDecimals(position.getLastPrice()) 
						- xmlClient.parseToTwoDecimals(position.getHoldPrice())) * xmlClient.parseToTwoDecimals(position.getMultiplier()))
						* xmlClient.parseToTwoDecimals(position.getQuantity());
				// Profit is (last − hold) × multiplier × quantity, negated for type "2". For
				// example, last 20.50, hold 20.00, multiplier 15 and quantity 2 give 15.0, or
				// -15.0 for type "2".
				if ("2".equals(position.getType())) {
					profit *= -1.0f;
				}
				position.setProfit(profit);
				// 市值
				position.setMarketValue(xmlClient.getElementText(recJson, "MAR"));
				// 盈亏比例
				position.setProfitRate(xmlClient.getElementText(recJson, "PR"));
				// 最新价为"0"的持仓不加入列表
				if (!"0".equals(position.getLastPrice())) {
					// The check compares strings exactly, so a last price of "0.00" is still kept.
					this.positions.add(position);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void showAlertDialog(String title, String message) {
		// Builds the dialog on getParent(), the activity hosting this one; its single button runs
		// UserInfoLogoutListener.
		AlertDialog.Builder informationDialog = new AlertDialog.Builder(getParent());
		// 设置提示对话框的信息部分
		informationDialog.setMessage(message);
		// 设置提示对话框的标题
		informationDialog.setTitle(title);
		// 设置提示对话框的取消按钮
		informationDialog.setNegativeButton("确认",
				new UserInfoLogoutListener(this));

		// 创建并显示提示对话框
		informationDialog.create().show();
	}

	// activity创建时
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// requestWindowFeature above must be called before setContentView, as Android requires.
		setContentView(R.layout.jyuserinfo_tab);
		// 获取程序的所有参数
		extras = this.getIntent().getExtras();
		// If the intent carries no extras, extras is null and this line throws; the "real" int
		// defaults to 0 when absent.
		this.sessionId = extras.getString("session");
		this.userId = extras.getString("userid");
		this.departId = extras.getString("departid");
		// 获取当前是实盘还是模拟盘
		this.realMode = extras.getInt("real");
		// 取得标签面板
		tabHost = this.getTabHost();
		// --------------------------------------------------------------------------------
		// 建立持仓交易Tab
		// --------------------------------------------------------------------------------
		// 创建新的意图 ，意图发出者是当前Activity ，其要转向的Activity为JYCcmxView
		Intent ccmxIntent = new Intent(this, JYCcmxView.class);
		// Both tab activities get the full set of extras, so they see the same session, user and
		// mode.
		ccmxIntent.putExtras(extras);
		// 创建新的标签对象 ,设置其标签为tab1,设置标签对象上的标签标签文字为‘持仓明细’,同时标签关联了
		// ccmxIntent 内容
		TabSpec tab1 = tabHost
				.newTabSpec("tab1")
				.setIndicator(
						createTabIndicator("持仓明细", 0))
				.setContent(ccmxIntent);
		// addFlags changes and returns the same intent, so this call sets the content again with
		// FLAG_ACTIVITY_CLEAR_TOP added.
		tab1.setContent(ccmxIntent
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// 将该标签加到标签面板上
		tabHost.addTab(tab1);
		// --------------------------------------------------------------------------------
		// 建立委托交易Tab
		// --------------------------------------------------------------------------------
		// 创建新的意图 ，意图发出者是当前Activity ，其要转向的Activity为JYWtmxView
		Intent wtmxIntent = new Intent(this, JYWtmxView.class);
		wtmxIntent.putExtras(extras);
		// 创建新的标签对象 ,设置其标签为tab2,设置标签对象上的标签标签文字为‘委托明细’,同时标签关联了
		// wtmxIntent 内容
		TabSpec tab2 = tabHost
				.newTabSpec("tab2")
				.setIndicator(
						createTabIndicator("委托明细", 1))
				.setContent(wtmxIntent);
		tab2.setContent(wtmxIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(tab2);
		try {
			// Sets TabHost's private mCurrentTab field to 0 through reflection. If the field is
			// missing, the exception is printed and setCurrentTab(0) still runs.
			Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
			field.setAccessible(true);
			field.setInt(tabHost, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 当前显示标签对象为tab1也就是持仓明细
		tabHost.setCurrentTab(0);
		// 设置主题背景
		this.positionTab.setBackgroundColor(AppConstants.themeColor);
		this.entrustTab.setBackgroundColor(Color.GRAY);
		// 获取帐户信息组件
		this.assetsView = (TextView) this.findViewById(R.id.assetsID);
		this.profitView = (TextView) this.findViewById(R.id.profitID);
		this.balanceView = (TextView) this.findViewById(R.id.balanceID);
		this.frozenView = (TextView) this.findViewById(R.id.frozenID);
		this.marketValueView = (TextView) this.findViewById(R.id.marketValueID);
		this.riskView = (TextView) this.findViewById(R.id.riskID);
		// 设置当前进度条
		this.progressDialog=new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("数据取得...");
		this.progressDialog.setTitle("请等待");
		// Shown before the load thread starts, so it is on screen while the first load runs.
		this.progressDialog.show();
		
		// 创建活动帐户信息的读取进程
		this.userInfoThread=new UserInfoLoadThread(this,this.handler);
		this.userInfoThread.requestLoad();
		this.userInfoThread.start();
		
		// 创建活动帐户信息的刷新线程
		this.refreshThread=new UserInfoRefreshThread(this,this.handler);
		// dataLoaded is set before start(), so the refresh thread sees true from its first read.
		this.dataLoaded=true;
		this.refreshThread.start();
	}
}
