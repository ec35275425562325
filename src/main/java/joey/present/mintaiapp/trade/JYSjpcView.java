/*
 * Shows the market-close screen for one open position. onCreate reads the account, session,
 * position direction, product code, deal number and volume from the launching intent, labels the
 * product, and starts a ClosePositionThread with action 0x01 and an SjpcPollThread, both posting
 * to uiHandler. loadQuote turns the product code into a quote query and stores the fetched Quote
 * in the shared quote field, and showClosePrice reads that field. submitClose either shows a
 * spinner and starts another request thread with action 3, or posts a "no volume" message to the
 * handler. The running flag is set in onCreate and markRunning and cleared in onPause.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import joey.present.util.QuoteFetcher;
import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.HttpHelper;
import joey.present.model.Quote;

public class JYSjpcView extends Activity{
	private TextView productLabel;
	
	EditText priceInput;
	String errorMessage;
	TextView resultText;
	private Button closeButton;
	EditText volumeInput;
	
	String userId;
	String session;
	String departId;
	int realMode;
	
	HttpHelper xmlClient = new HttpHelper();
	Quote quote;
	private QuoteFetcher quoteFetcher = new QuoteFetcher();
	String repResult = "";
	String repMessage = "";
	String buyOrSell;
	String priceCode;
	String dealId;
	
	ClosePositionThread requestThread;
	SjpcPollThread pollThread;
	boolean running;
	ProgressDialog progressDialog;
	String resultMessage = "";
	String resultCode = "";
	/**
	 * Created when the activity is constructed, so it already exists when onCreate hands it to the
	 * threads it starts.
	 */
	final Handler uiHandler = new ClosePositionHandler(this);

	/**
	 * Synchronized on the activity, so two callers cannot interleave their writes to quote. The
	 * URL is filled one placeholder at a time, with the exchange value "8" going in first.
	 */
	final synchronized void loadQuote() {
		String url = "http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count";
		url = url.replaceFirst("PM_ex", "8");
		String priceCodeNet="";
		// The first nine codes must match exactly, while CU through Al1T ignore case. For example
		// "Pt100" gives "PT100" and "cu" gives "CU". An unknown or null code leaves priceCodeNet
		// empty, so PM_code is replaced by nothing.
		if("Ag".equals(priceCode)){
			priceCodeNet="XAGUSD";
		}else if("Pt".equals(priceCode)){
			priceCodeNet="PT";
		}else if("Pd".equals(priceCode)){
			priceCodeNet="PD";
		}else if("Ag1000".equals(priceCode)){
			priceCodeNet="AG1000";
		}
		else if("Pt100".equals(priceCode)){
			priceCodeNet="PT100";
		}else if("Pd100".equals(priceCode)){
			priceCodeNet="PD100";
		}
		else if("Ni".equals(priceCode)){
			priceCodeNet="NI";
		}
		else if("Ni100".equals(priceCode)){
			priceCodeNet="NI100";
		}
		else if("Ag30KG".equals(priceCode)){
			priceCodeNet="AG30KG";
		}else if("CU".equalsIgnoreCase(priceCode)){
			priceCodeNet="CU";
		}else if("Cu1T".equalsIgnoreCase(priceCode)){
			priceCodeNet="CU1T";
		}else if("Al".equalsIgnoreCase(priceCode)){
			priceCodeNet="AL";
		}else if("Al1T".equalsIgnoreCase(priceCode)){
			priceCodeNet="AL1T";
		}
		// replaceFirst reads its first argument as a regex. That works here because the
		// placeholders and codes contain no regex metacharacters or '$'.
		url = url.replaceFirst("PM_code", priceCodeNet);
		url = url.replaceFirst("PM_date", "1333605270");
		url = url.replaceFirst("PM_count", "1");
		// Overwrites quote. showClosePrice dereferences it, so it needs a completed loadQuote
		// first.
		quote = quoteFetcher.fetchQuote(url, "8");
	}

	/** Shows the price a position of the current direction closes at. */
	void showClosePrice() {
		// A direction of "1" shows the quote's buy price. Any other value, null included, shows
		// the sell price.
		if ("1".equals(buyOrSell)) {
			resultText.setText(String.valueOf(quote.getBuy()));
		} else {
			resultText.setText(String.valueOf(quote.getSell()));
		}
	}

	void markRunning() {
		running = true;
	}

	void submitClose() {
		// Only an empty field counts as missing. Any non-empty text, even spaces, takes the
		// request path.
		String volume = volumeInput.getText().toString();
		if (volume != null && !"".equals(volume)) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("请求...");
			progressDialog.setTitle("请等待");
			progressDialog.show();
			// Each submission builds a new thread and replaces the requestThread reference from
			// onCreate or from an earlier submit.
			requestThread = new ClosePositionThread(this, uiHandler);
			requestThread.setAction(3);
			requestThread.start();
		} else {
			// no volume entered: let the handler report it
			Message message = uiHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("total", 4);
			data.putString("message", "未填写手数");
			message.setData(data);
			uiHandler.sendMessage(message);
		}
	}
	
	protected final void showAlert(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new DismissDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Identical to showAlert except that the confirm button gets a SjpcUserManageListener instead
	 * of DismissDialogListener.
	 */
	protected final void showMessage(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text);
		builder.setTitle(title);
		builder.setNegativeButton("确认", new SjpcUserManageListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before content is set, so this must come ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.closepositive);
		
		// getExtras returns null when the intent has no extras, and the getString calls below
		// would then throw.
		Bundle bundle = getIntent().getExtras();
		userId = bundle.getString("userid");
		session = bundle.getString("session");
		departId = bundle.getString("departid");
		realMode = bundle.getInt("real");
		buyOrSell = bundle.getString("buyorsell");
		priceCode=bundle.getString("pricecode");
		Log.i("temp","priceCode->"+priceCode);
		dealId = bundle.getString("dh");
		resultText=(TextView)findViewById(R.id.result_text);
		priceInput = (EditText) findViewById(R.id.price_input_control);
		this.productLabel = (TextView)findViewById(R.id.type_name_label);
		this.volumeInput=(EditText)findViewById(R.id.volume_input_control);
		this.volumeInput.setText(bundle.getString("volume"));
		// Matching ignores case, so "Ag" and "AG" get the same label. An unlisted code keeps
		// whatever text the layout gives the label.
		if("AG30KG".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("现货白银30KG");
		}else if("Ag".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("现货白银");
		}else if("PD".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("钯金");
		}else if("PT".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("铂金");
		}else if("AG1000".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("迷你白银");
		}else if("PD100".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("迷你钯金");
		}else if("PT100".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("迷你铂金");
		}
		else if("NI".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("现货镍");
		}
		else if("NI100".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("现货镍100");
		}
		else if("CU".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("现货铜");
		}
		else if("CU1T".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("现货铜1T");
		}
		else if("AL".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("现货铝");
		}
		else if("AL1T".equalsIgnoreCase(priceCode)){
			this.productLabel.setText("现货铝1T");
		}
		System.out.println("priceCode------------>"+priceCode);
		closeButton = (Button) findViewById(R.id.close_button);
		// For example, dealId "1024" gives "#1024-市价平仓".
		closeButton.setText("#" + dealId + "-市价平仓"); 
		closeButton.setOnClickListener(new SjpcSubmitListener(this));
		ImageButton closeBtn=(ImageButton)findViewById(R.id.close_btn);
		closeBtn.setOnClickListener(new CloseViewListener(this));
		requestThread = new ClosePositionThread(this, uiHandler);
		requestThread.setAction(0x01);
		requestThread.start();
		pollThread = new SjpcPollThread(this, uiHandler);
		// running is set before pollThread.start(), so it is already true when the poll thread
		// begins.
		running = true;
		pollThread.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The poll thread is not interrupted here; only the flag is cleared and the reference
		// dropped.
		running = false;
		pollThread = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new SjpcStartThread is started on every resume, including the first one right after
		// onCreate.
		new SjpcStartThread(this).start();

	}
}
