/*
 * The activity reads the market key from its extras, shows a progress dialog and starts
 * PriceLoadThread for the first load; ResultHandler calls showList to build the name column and
 * the quote rows. At the same time TTJConnectThread opens the UDP socket, logs in and starts
 * ReceiveThread. refreshList copies updatedQuote into the row with the same code. onPause closes
 * the socket and clears running, which ends the heartbeat loop; onResume starts LoginThread to
 * connect again.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.model.Quote;
import joey.present.util.DisplayUtil;
import joey.present.util.QuoteFetcher;
import joey.present.mintaiapp.ui.SyncHorizontalScrollView;

/**
 * Quote screen of the trading market, built as PriceViewGG: a fixed name column beside a
 * horizontally scrolling table that adds buy, sell and amplitude. It is filled once from quotes
 * and then patched by each quote pushed over UDP.
 */
public class PriceViewTTJ extends Activity {

	/**
	 * Market key from the extras; it is sent in the login and passed on to detail screens.
	 */
	String selected;
	String exchange;
	String loadParam;

	int[] rowColors = {-518712043, -519106801};

	List<Quote> quotes;
	/**
	 * Rows that TableAdapter shows, keyed as in fillRow; showList replaces the list whole.
	 */
	List<Map<String, String>> quoteList = new ArrayList<Map<String, String>>();
	private List nameRows;

	/**
	 * The one latest pushed quote, which refreshList applies.
	 */
	Quote updatedQuote;

	private ListView quoteListView;
	private ListView nameList;
	ProgressDialog progressDialog;
	LayoutInflater inflater;

	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * True from prepareSubscription until onPause; TTJHeartbeatThread loops while it holds.
	 */
	boolean running = false;
	/**
	 * The heartbeat clears this on every cycle.
	 */
	boolean receiving = false;
	String errorMessage;

	QuoteFetcher quoteFetcher = new QuoteFetcher();
	final Handler handler = new ResultHandler(this);
	/**
	 * Null until TTJConnectThread opens it, hence the check in onPause.
	 */
	DatagramSocket socket;
	DatagramPacket receivePacket;
	DatagramPacket sendPacket;
	ReceiveThread receiveThread;
	TTJHeartbeatThread heartbeatThread;

	/** The quote list of market key. */
	final void loadData(String key) throws Exception {
		// This is a blocking network call, so it must run off the main thread; failures go to the
		// caller.
		quotes = quoteFetcher.fetchQuotes("http://m.fx678.com/quotelist.aspx?key=" + key, key);
	}

	/** The receive and heartbeat threads run while running holds. */
	final void prepareSubscription() {
		// TTJConnectThread calls this before starting the receive thread.
		running = true;
	}

	/** Copies a quote into a row; the amplitude is the day's range over the last close. */
	private void fillRow(Map<String, String> row, Quote quote) {
		row.put("Code", quote.getCode());
		row.put("Last", quote.getLast());
		row.put("Open", quote.getOpen());
		row.put("High", quote.getHigh());
		row.put("Low", quote.getLow());
		row.put("LastClose", quote.getLastClose());
		row.put("UpDown", quote.getUpDown());
		row.put("UpDownRate", quote.getUpDownRate());
		row.put("Buy", quote.getBuy());
		row.put("Sell", quote.getSell());
		// Example: high 10.50, low 10.00, last close 10.00 gives 0.50 / 10.00 * 100 = "5.00%"; a
		// zero last close makes the float division infinite instead of throwing.
		float range = quoteFetcher.toFloat(quote.getHigh()) - quoteFetcher.toFloat(quote.getLow());
		row.put("Amplitude", priceFormat.format(range / quoteFetcher.toFloat(quote.getLastClose()) * 100) + "%");
	}

	/** Builds both columns from quotes. */
	final void showList() {
		progressDialog.dismiss();
		// Filled in step with rows, so position i in both lists is the same quote.
		nameRows = new ArrayList();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Quote quote : quotes) {
			Map<String, String> row = new HashMap<String, String>();
			fillRow(row, quote);
			rows.add(row);
			Map nameRow = new HashMap();
			nameRow.put("Name", quote.getName());
			nameRows.add(nameRow);
		}
		quoteList = rows;

		ViewGroup.LayoutParams params = quoteListView.getLayoutParams();
		// Both lists are sized to hold every row at full height, which keeps the name column
		// aligned with the table; for example, 8 quotes at 40 px make 320 px.
		params.height = DisplayUtil.getItemHeight(this) * quotes.size();
		quoteListView.setLayoutParams(params);

		ViewGroup.LayoutParams params2 = nameList.getLayoutParams();
		params2.height = DisplayUtil.getItemHeight(this) * quotes.size();
		nameList.setLayoutParams(params2);

		nameList.setAdapter(new StripedAdapter(this, this, nameRows, new String[]{"Name"}, new int[]{R.id.nameView}));
		((TableAdapter) quoteListView.getAdapter()).notifyDataSetChanged();
	}

	/** Applies updatedQuote to its row. */
	final void refreshList() {
		// Every row with a matching code is rewritten; if none matches, the rows stay as they are
		// but the adapter is still notified.
		for (Map<String, String> row : quoteList) {
			if (row.get("Code").equals(updatedQuote.getCode())) {
				fillRow(row, updatedQuote);
			}
		}
		((TableAdapter) quoteListView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pricettj);

		Bundle bund = getIntent().getExtras();
		selected = bund.getString("selected");
		exchange = bund.getString("selectedex");
		loadParam = selected;
		((TextView) findViewById(R.id.titleText)).setText(bund.getString("selectedname"));

		ImageButton backBtn = (ImageButton) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new FinishClickListener(this));

		SyncHorizontalScrollView headerScroll = (SyncHorizontalScrollView) findViewById(R.id.scrollView1);
		SyncHorizontalScrollView bodyScroll = (SyncHorizontalScrollView) findViewById(R.id.scrollView2);
		// Each scroll view is linked to the other, so scrolling the header or the body moves both.
		headerScroll.setSyncView(bodyScroll);
		bodyScroll.setSyncView(headerScroll);

		nameList = (ListView) findViewById(R.id.nameList);
		quoteListView = (ListView) findViewById(R.id.quoteList);
		// The adapter is set before any data arrives; showList and refreshList only notify it.
		quoteListView.setAdapter(new TableAdapter(this));
		quoteListView.setOnItemClickListener(new TTJItemClickListener(this));

		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("取得数据...");
		progressDialog.setTitle("请等待");
		progressDialog.setCancelable(true);
		progressDialog.show();
		PriceLoadThread loader = new PriceLoadThread(this, handler);
		// The load mode is set before start, so the thread reads it when it runs.
		loader.requestFirstLoad();
		loader.start();

		(new TTJConnectThread(this)).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "关于");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("示例金业v1.2.7\nwww.sample-metals.example\nwww.sample-quotes.example");
			builder.setTitle("关于");
			builder.setNegativeButton("确认", new DismissListener());
			builder.create().show();
		} else if (item.getItemId() == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认要退出样例财经吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DismissFinishListener(this));
			builder.setNegativeButton("取消", new CancelListener());
			builder.create().show();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A tab switch can pause the screen before TTJConnectThread has opened the socket.
		if (socket != null) {
			socket.close();
		}
		// Cleared after the socket closes, so the heartbeat loop stops at its next check.
		running = false;
	}

	@Override
	protected void onResume() {
		// onResume also follows the first onCreate, so on first open LoginThread runs alongside
		// TTJConnectThread.
		super.onResume();
		(new LoginThread(this)).start();
	}
}
