/*
 * Shows a live quote table for one market or the saved watch-list, with a fixed name column beside
 * a horizontally scrolling price grid. onCreate shows a spinner and starts a loader thread and a
 * connection thread, and requestQuotes fills fetchedQuotes from the quote site. loadQuoteRows
 * turns those quotes into row maps, sizes both lists and closes the spinner. updateQuotes then
 * merges the newest entry of quotes into the row with the same code, recomputing change and
 * percent change against that row's last close. onPause closes the socket and clears running, and
 * onResume starts a reload thread.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

public class PriceViewGG extends Activity {

	String selectedCode;
	String quoteType;

	int[] rowColors = {-518712043, -519106801}; 

	/**
	 * Raw Quote objects from the last requestQuotes call; loadQuoteRows builds one row per entry
	 * and takes the row count from their size.
	 */
	List fetchedQuotes;
	/**
	 * One string map per grid row, keyed by column names such as Code, Last and LastClose;
	 * updateQuotes finds a row through its Code.
	 */
	List<Map<String, String>> quoteList;
	/**
	 * Pending live quotes: updateQuotes merges only the last element, and loadQuoteRows replaces
	 * the list with an empty one.
	 */
	List quotes;
	private List nameRows;

	Quote updatedQuote; 

	private GGLoadThread loader;
	private ListView quoteListView;
	private ListView nameList;
	private SyncHorizontalScrollView headerScroll;
	private SyncHorizontalScrollView bodyScroll;

	private TextView titleView;
	ProgressDialog progressDialog;

	/**
	 * Four decimals are used for changes on exchange "4" except the USD and USDJPY codes; all
	 * other changes and every percentage use two.
	 */
	private DecimalFormat priceFormat4 = new DecimalFormat("0.0000");
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	LayoutInflater inflater;
	String exchange;

	private int counter  = 0;
	/**
	 * Set true in onCreate and false in onPause.
	 */
	boolean running = false;
	boolean receiving = false;
	String errorMessage;

	QuoteFetcher quoteFetcher = new QuoteFetcher();
	final Handler uiHandler = new UpdateHandler(this);
	DatagramSocket socket;
	DatagramPacket receivePacket;
	DatagramPacket sendPacket;
	QuoteReceiver receiver;
	GGHeartbeatThread subscriber;

	public final void updateQuotes(){

		// Nothing happens when no update is pending; quotes stays null until loadQuoteRows has
		// run, so that call must come first.
		if(quotes.size()>0){

			Quote quote = (Quote)quotes.get(quotes.size()-1); 

			for(int i=0;i<quoteList.size();i++){	
				Map row = (Map)quoteList.get(i);

				if( ((String)row.get("Code")).equals(quote.getCode()) ){
					// The row's stored close is the baseline: Last 1205.50 against LastClose
					// 1200.00 gives change 5.50 and rate 5.5/1200*100 = 0.458…, shown as "0.46".
					float beforeClose = quoteFetcher.toFloat((String)(row.get("LastClose")));

					float change = quoteFetcher.toFloat(quote.getLast()) - beforeClose;
					// A close that parses to zero makes this float division give Infinity or NaN
					// rather than throw.
					float rate = change/beforeClose * 100;

					// The close is written back as the float's string, such as "1200.0", so the
					// row keeps a value toFloat has already parsed.
					quote.setLastClose(String.valueOf(beforeClose));

					if("4".equals(exchange) && !"USD".equals(quote.getCode()) && !"USDJPY".equals(quote.getCode())){
						quote.setUpDown(priceFormat4.format(change));	
					}else{
						quote.setUpDown(priceFormat.format(change));	
					}

					quote.setUpDownRate(priceFormat.format(rate));

					row.put("QuoteTime", quote.getQuoteTime());
					row.put("Open", quote.getOpen());
					row.put("High", quote.getHigh());
					row.put("Last", quote.getLast());
					row.put("Low", quote.getLow());
					row.put("Name", quote.getName());
					row.put("Code", quote.getCode());
					row.put("LastClose", quote.getLastClose());
					row.put("LastSettle", quote.getLastSettle());
					row.put("UpDown", quote.getUpDown());
					row.put("UpDownRate", quote.getUpDownRate());
					row.put("Volume", quote.getVolume());
					row.put("Average", quote.getAverage());
					row.put("TurnOver", quote.getTurnOver());
				}

				updatedQuote = quote;
				((GridAdapter)quoteListView.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	public final void loadQuoteRows(){
		// The dialog shown in onCreate stays up until the first list arrives here.
		progressDialog.dismiss();
		// Both lists are rebuilt, so each call replaces every row; nameRows holds only Name, for
		// the fixed column.
		nameRows = new ArrayList();
		quoteList = new ArrayList<Map<String, String>>();
		for(int i=0;i<fetchedQuotes.size();i++){
			Map row = new HashMap();  
			Map nameRow = new HashMap(); 
			Quote quote = (Quote)fetchedQuotes.get(i);
			row.put("QuoteTime", quote.getQuoteTime());
			row.put("Open", quote.getOpen());
			row.put("High", quote.getHigh());
			row.put("Last", quote.getLast());
			row.put("Low", quote.getLow());
			row.put("Name", quote.getName());
			nameRow.put("Name", quote.getName());
			row.put("Code", quote.getCode());
			row.put("LastClose", quote.getLastClose());
			row.put("UpDown", quote.getUpDown());
			row.put("UpDownRate", quote.getUpDownRate());

			quoteList.add(row);
			nameRows.add(nameRow);
		}

		// Each list gets an explicit height of item height times row count, e.g. 12 quotes at 60
		// px give 720 px, so both lists have the same full height and their rows line up.
		ViewGroup.LayoutParams params = quoteListView.getLayoutParams();
		params.height = DisplayUtil.getItemHeight(this)*fetchedQuotes.size();
		quoteListView.setLayoutParams(params);

		ViewGroup.LayoutParams params2 = nameList.getLayoutParams();
		params2.height = DisplayUtil.getItemHeight(this)*fetchedQuotes.size();
		nameList.setLayoutParams(params2);

		NameListAdapter adapter = new NameListAdapter(this, this, nameRows, new String[]{"Name"}, new int[]{R.id.nameView});
		nameList.setAdapter(adapter);
		((GridAdapter)quoteListView.getAdapter()).notifyDataSetChanged();
		// Any quotes queued before this load are dropped along with the old list.
		quotes = new ArrayList();

	}

	/**
	 * Fetches the quote list of the selected market into fetchedQuotes. The watch-list
	 * ("mychoicetab") has no list of its own: each saved code is fetched on its own exchange.
	 */
	final void requestQuotes(String ex) {
		if ("mychoicetab".equals(selectedCode)) {
			SharedPreferences prefs = getSharedPreferences("optional", Context.MODE_PRIVATE);
			String[] codes = prefs.getString("prefoptional", "").split(",");
			String[] exes = prefs.getString("prefex", "").split(",");
			List saved = new ArrayList();
			// Codes and exchanges are paired by position, so the i-th saved exchange goes with the
			// i-th code; a code whose fetch returns null is left out.
			for (int i = 0; i < codes.length; i++) {
				Quote quote = quoteFetcher.fetchQuote("http://m.fx678.com/SingleNewQuote.aspx?ex=" + exes[i] + "&code=" + codes[i] + "&count=1", exes[i]);
				if (quote != null) {
					saved.add(quote);
				}
			}
			fetchedQuotes = saved;
		} else {
			// For a normal market the selected code is the list key, and ex is handed to the
			// fetcher with it.
			fetchedQuotes = quoteFetcher.fetchQuotes("http://m.fx678.com/quotelist.aspx?key=" + selectedCode, ex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pricegg);

		Bundle bund = getIntent().getExtras();
		String selectedName = bund.getString("selectedname");
		// Either a market key or "mychoicetab" for the watch-list, which requestQuotes tests.
		selectedCode = bund.getString("selected");  
		running = true;
		exchange = bund.getString("selectedex");
		titleView = (TextView)this.findViewById(R.id.titleText);
		titleView.setText(selectedName);

		ImageButton backBtn = (ImageButton)findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new BackClickListener(this));

		headerScroll = (SyncHorizontalScrollView)findViewById(R.id.scrollView1);
		bodyScroll = (SyncHorizontalScrollView)findViewById(R.id.scrollView2);
		headerScroll.setSmoothScrollingEnabled(true); 
		bodyScroll.setSmoothScrollingEnabled(true);
		// Each scroll view is registered as the other's sync view, linking header and body in both
		// directions.
		headerScroll.setSyncView(bodyScroll);
		bodyScroll.setSyncView(headerScroll);

		nameList = (ListView)findViewById(R.id.nameList);
		quoteListView = (ListView)findViewById(R.id.quoteList);
		GridAdapter adapter = new GridAdapter(this);

		// The GridAdapter is set before loading starts, because updateQuotes and loadQuoteRows
		// cast the list's adapter to GridAdapter.
		quoteListView.setAdapter(adapter);
		quoteListView.setOnItemClickListener(new GGItemClickListener(this));

		inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 


		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("取得数据...");
		progressDialog.setTitle("请等待");
		progressDialog.setCancelable(true);
		progressDialog.show();
		// The loader is given uiHandler and set to mode one; a separate connection thread starts
		// beside it.
		loader = new GGLoadThread(this, uiHandler);
		loader.setModeOne();
		loader.start();


		(new GGConnectThread(this)).start();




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
			builder.setNegativeButton("确认", new GGDismissListener(this));
			builder.create().show();
		}else if (item.getItemId() == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认要退出样例财经吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new ExitConfirmListener(this) );
			builder.setNegativeButton("取消", new GGCancelListener(this));
			builder.create().show();
		}

		// Returning true marks any selected item as handled.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Networking stops on every pause; onResume starts a ReloadThread to bring the data back.
		socket.close();
		running = false;
		subscriber = null;
		receiver = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		(new ReloadThread(this)).start();
	}
}
