/*
 * Lists live quotes for the trading centre. onCreate reads account extras, attaches an adapter,
 * and starts two worker threads that share this activity and its handler: one is given a mode and
 * started once, and the other is started after running is set. fetchData replaces quotes with a
 * fresh list from QuoteFetcher, and updateList turns quotes into marketList rows. onPause clears
 * running and drops the poll thread reference, and each onResume starts a MktCenterStarter.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joey.present.util.QuoteFetcher;
import joey.present.mintaiapp.R;
import joey.present.model.Quote;

public class JYMktCenterView extends Activity {
	
	private ListView listView;
	private List quotes;
	LayoutInflater inflater;
	MktCenterPollThread pollThread;
	MktDataFetchThread refreshThread;
	/**
	 * Four fixed decimals, so 1.5 formats as "1.5000"; the two-digit format below gives "1.50".
	 */
	private DecimalFormat fourDigitFormat = new DecimalFormat("0.0000");
	private DecimalFormat twoDigitFormat = new DecimalFormat("0.00");
	List<Map<String,String>> marketList;
	boolean loaded = false;
	/**
	 * colorIndex must stay 0 or 1 to index this two-entry array.
	 */
	private int[] colors=new int[]{0xe1151515, 0xe10f0f0f}; 
	private int colorIndex = 0;
	
	/**
	 * Set true in onCreate and by setRunning, and cleared in onPause.
	 */
	boolean running = false;
	String errorMessage;
	
	String userId;
	String session;
	String departId;
	int real;
	
	private QuoteFetcher quoteClient = new QuoteFetcher();
	String selectedCode;
    final Handler handler = new MktCenterHandler(this);
    
    public static void noop(){
    	
    }
    
    /**
     * Synchronized on the activity, so concurrent callers run one at a time; each call replaces
     * quotes with the list the fetcher returns rather than adding to it.
     */
    final synchronized void fetchData(){
		
		quotes = quoteClient.fetchQuotes("http://m.fx678.com/quotelist.aspx?key=ttj", "ttj");
    	
    }
    
    /**
     * These static helpers let code that holds only a reference to the view set its package
     * fields.
     */
    static void setLoaded(JYMktCenterView view){
    	view.loaded = true;
    }
    
    static void setRunning(JYMktCenterView view){
    	view.running = true;
    }
    
    protected final void showAlert(String title, String message)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setNegativeButton("确认", new MktDialogDismissListener(this));
        builder.create().show();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jy_center_view);
		
		Bundle extras = getIntent().getExtras();
		session = extras.getString("session");
		userId = extras.getString("userid");
		departId = extras.getString("departid");
		real = extras.getInt("real");
		
		ImageButton btn = (ImageButton)this.findViewById(R.id.ImageButton02);
		btn.setOnClickListener(new StartViewClickListener(this));
		
		listView = (ListView)findViewById(R.id.listview);
		MktCenterAdapter adapter = new MktCenterAdapter(this);
		listView.setAdapter(adapter);
		
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		refreshThread = new MktDataFetchThread(this, handler);
		// setMode is called before start(), so the thread sees the mode from its first step.
		refreshThread.setMode();
		refreshThread.start();
		pollThread = new MktCenterPollThread(this, handler);
		// running is set before start(), which guarantees the poll thread sees true on its first
		// check.
		running = true;
		pollThread.start();
	}
	
	/**
	 * Rebuilds marketList from quotes, skipping any XAUUSD entry. Each row keeps seven keys, for
	 * example Code, Buy and Sell. quotes must already be fetched, since a null list throws here.
	 * Call this on the UI thread, because it notifies the adapter.
	 */
	public final void updateList(){
		
		// A fresh list is built on every call: three quotes, one of them XAUUSD, yield two rows.
		marketList = new ArrayList();
        for(int i = 0; i < quotes.size(); i++)
        {
          Quote quote = (Quote)quotes.get(i); 
          // Calling equals on the literal keeps a quote with a null code from throwing.
          if("XAUUSD".equals(quote.getCode())){
        	  continue;
          }
          
          Map map = new HashMap();
          map.put("QuoteTime", quote.getQuoteTime());
          map.put("High", quote.getHigh());
          map.put("Low", quote.getLow());
          map.put("Name", quote.getName());
          map.put("Code", quote.getCode());
          map.put("Buy", quote.getBuy());
          map.put("Sell", quote.getSell());
          marketList.add(map);
        }
		
		((MktCenterAdapter)listView.getAdapter()).notifyDataSetChanged();
		
	}
	
	public boolean onCreateOptionsMenu(Menu menu){
		
		// Group 0, id 1, order 1; the id is what onOptionsItemSelected checks.
		menu.add(0, 1, 1, "关于");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
	   if(menuitem.getItemId() == 1)
	   {
		   android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
	       builder1.setMessage("示例商行v1.2.7\nwww.sample-trade.example\nwww.demo-trade.example");
	       builder1.setTitle("关于");
	       builder1.setNegativeButton("确认", new MktDismissListener(this));
	       builder1.create().show(); 
		   
	   } else if(menuitem.getItemId() == 2)
	   {
		   AlertDialog.Builder builder2 = new AlertDialog.Builder(this);  
           builder2.setMessage("确认要退出示例商行吗？");  
           builder2.setTitle("提示");  
           builder2.setPositiveButton("确认",  
                   new MktDismissFinishListener(this));  
           builder2.setNegativeButton("取消",new MktAlertDismissListener(this));  
           builder2.create().show();
	   }
	 // Returns true for every item, so the superclass handler never runs.
	 return true;
	}

	@Override
	protected void onPause(){
		super.onPause();
		running = false;
		// Only the reference is dropped; the thread is not interrupted here.
		pollThread = null;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Runs after onCreate as well, so a starter thread is launched on the first resume and on
		// every later one.
		MktCenterStarter starter = new MktCenterStarter(this);
		starter.start();
	}
}
