/*
 * Shows one position's action, volume and live price. onCreate copies account, order and volume
 * values from the intent extras, names the instrument, and maps the price code to an internal
 * code. It then starts an OpenPositionThread with action 1 and a poll thread, after setting
 * running. refresh shows a progress dialog and starts another OpenPositionThread with action 3.
 * loadQuote fills quote from a single-quote request, and updatePrice copies the buy or sell price
 * into the price view. onPause clears running, and each onResume starts an SjjcStarter.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import joey.present.util.QuoteFetcher;
import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.HttpHelper;
import joey.present.model.Quote;

public class JYSjjcView extends Activity {
	String buyOrSell;
	private String priceCode;
	TextView titleView;
	TextView volumeView;
	TextView priceView;
	EditText volumeEdit;
	private TextView nameView;
	private TextView actionView;
	ImageButton closeButton;
	Button submitButton;
	OpenPositionThread quoteThread;
	
	String userId;
	String session;
	String departId;
	int real;
	Quote quote;
	String code;
	String quoteCode;
	boolean running;
	String amountText = "";
	String rateText="";
	String remarkText="";
	String noteText="";
	String errorMessage;
	String repResult;
	String repMessage;
	String resultCode;
	String resultMessage;
	HttpHelper xmlClient = new HttpHelper();
	private QuoteFetcher quoteClient = new QuoteFetcher();
	ProgressDialog progressDialog;
	
	/**
	 * Creates and shows a new dialog on every call and replaces the stored reference, so it must
	 * run on the UI thread; the thread started here gets action 3, where onCreate uses 1.
	 */
	final synchronized void refresh(){

		progressDialog=new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请求...");
		progressDialog.setTitle("请等待");
        progressDialog.show();
        quoteThread = new OpenPositionThread(this, handler);
        quoteThread.setAction(3);
        quoteThread.start();
	}
	
    /**
     * Declared after refresh, but still set before refresh can run, because field initialisers
     * execute at construction, ahead of every method.
     */
    final Handler handler = new SjjcHandler(this);

    // shows the buy price for a buy order, otherwise the sell price
    static void updatePrice(JYSjjcView view){
    	// quote must be loaded first or this throws. When buyOrSell is "1" the view shows
    	// quote.getBuy(); with "2" or null it shows getSell().
    	if("1".equals(view.buyOrSell))view.priceView.setText(view.quote.getBuy());
    	else view.priceView.setText(view.quote.getSell());
    }

  final synchronized void loadQuote(){
    	
		// Each placeholder is replaced once with replaceFirst, so priceCode "PT" gives ex=8,
		// code=PT and count=1. priceCode must be non-null, and because replaceFirst treats its
		// replacement as a regex replacement, a $ or backslash in it would be misread.
		String url ="http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count";
		url = url.replaceFirst("PM_ex", "8");
	
		url = url.replaceFirst("PM_code", priceCode);
		
		url = url.replaceFirst("PM_date", "1333605270");
		url = url.replaceFirst("PM_count", "1");
		// The second argument, "8", matches the ex value put into the URL.
		quote = quoteClient.fetchQuote(url, "8");

	}
  
	static void setRunning(JYSjjcView view){
		view.running = true;
	}
	
	protected final void showAlert(String title, String message)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setNegativeButton("确认", new SjjcUserManageListener(this));
        builder.create().show();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.jc_gt);
		
		Bundle extras = getIntent().getExtras();
		userId = extras.getString("userid");
		session = extras.getString("session");
		departId = extras.getString("departid");
		real = extras.getInt("real");
		buyOrSell = extras.getString("buyorsell");
		priceCode = extras.getString("pricecode");
		
		titleView = (TextView)findViewById(R.id.titleView);
		volumeEdit = (EditText)findViewById(R.id.sjjc_volume);
		nameView = (TextView)findViewById(R.id.jcTitle);
		actionView = (TextView)findViewById(R.id.jcBuyOrSell);
		priceView = (TextView)findViewById(R.id.jc_price);
		volumeView = (TextView)findViewById(R.id.jc_volume);
		
		// The volume is shown exactly as received, with no parsing.
		volumeView.setText(extras.getString("volume"));
		
		if("1".equals(buyOrSell))actionView.setText("买入");
	    else actionView.setText("卖出");
		
		// The first nine codes must match exactly, while the last four ignore case, so "al1t"
		// gives code "Al1T". An unknown or null price code leaves code null and the title as the
		// layout sets it.
		if("XAGUSD".equals(priceCode)){
			nameView.setText("现货白银");
			code = "Ag";
		}else if("PT".equals(priceCode)){
			nameView.setText("铂金");
			code = "Pt";
		}else if("PD".equals(priceCode)){
			nameView.setText("钯金");
			code = "Pd";
		}else if("AG1000".equals(priceCode)){
			nameView.setText("迷你白银");
			code = "Ag1000";
		}else if("PT100".equals(priceCode)){
			nameView.setText("迷你铂金");
			code = "Pt100";
		}else if("PD100".equals(priceCode)){
			nameView.setText("迷你钯金");
			code = "Pd100";
		}else if("NI".equals(priceCode)){
			nameView.setText("现货镍");
			code = "Ni";
		}else if("NI100".equals(priceCode)){
			nameView.setText("现货镍100");
			code = "Ni100";
		}else if("AG30KG".equals(priceCode)){
			nameView.setText("现货白银30KG");
			code="Ag30KG";
		}else if("CU".equalsIgnoreCase(priceCode)){
			nameView.setText("现货铜");
			code="CU";
		}else if("CU1T".equalsIgnoreCase(priceCode)){
			nameView.setText("现货铜1T");
			code="Cu1T";
		}else if("AL".equalsIgnoreCase(priceCode)){
			nameView.setText("现货铝");
			code="Al";
		}else if("AL1T".equalsIgnoreCase(priceCode)){
			nameView.setText("现货铝1T");
			code="Al1T";
		}
		
		submitButton = (Button)findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new SjjcRefreshListener(this));
		
		ImageButton btn = (ImageButton)findViewById(R.id.jc_close);
	    btn.setOnClickListener(new SjjcCloseListener(this));
	    
	    closeButton = (ImageButton)findViewById(R.id.closeView);
	    // Hidden from the start, though it still gets a listener.
	    closeButton.setVisibility(android.view.View.GONE);
	    closeButton.setOnClickListener(new MainTabClickListener(this));
		
		quoteThread = new OpenPositionThread(this, handler);
		// The first OpenPositionThread is started with action 1.
		quoteThread.setAction(1);
		quoteThread.start();
		
		refreshThread = new SjjcPollThread(this, handler);
		// running is set before start(), which guarantees the poll thread sees true on its first
		// check.
		running = true;
		refreshThread.start();

	}

	/**
	 * Declared after onCreate, which makes no difference, because fields exist before any method
	 * runs.
	 */
	SjjcPollThread refreshThread;
	@Override
	protected void onPause(){
		super.onPause();
		running = false;
		// Only the reference is dropped; the thread is not interrupted here.
		refreshThread = null;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Runs after onCreate as well, so a starter thread is launched on the first resume and on
		// every later one.
		SjjcStarter starter = new SjjcStarter(this);
		starter.start();
	}
}
