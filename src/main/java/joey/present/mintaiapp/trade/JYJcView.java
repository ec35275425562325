/*
 * Shows an order-entry form for one instrument. onCreate copies account and order values from the
 * launching intent's extras into fields, fills the type and period spinners from array resources,
 * and labels the action as buy or sell. It then turns the price code into a type-spinner position
 * and a display name. Each button and the type spinner get a listener object built around this
 * activity, as do the dialog helper and the handler, so the package-private fields are the state
 * those objects can share.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.HttpHelper;

public class JYJcView extends Activity {
	/**
	 * Filled once from the intent extras in onCreate and left package-private, so other classes in
	 * this package that hold the activity can reach them.
	 */
	String userId;
	String session;
	String departId;
	/**
	 * Read with Bundle.getInt, so a missing "real" extra yields 0 rather than failing.
	 */
	int real;
	String buyOrSell;
	String priceCode;
	
	TextView nameView;
	TextView titleView;
	private TextView actionView;
	Spinner periodSpinner;
	Spinner typeSpinner;
	EditText volumeInput;
	
	private ImageButton upButton;
	private ImageButton downButton;
	private ImageButton pageUpButton;
	private ImageButton pageDownButton;
	
	private boolean active = true;
	private HttpHelper client = new HttpHelper();
	private String selectedCode = "";
	private String selectedName = "";
	private boolean initialized = false;

	/**
	 * Built once per activity during field initialisation, before onCreate runs, with a reference
	 * back to this activity.
	 */
	final Handler handler = new JcMessageHandler(this);
	
	/**
	 * Shows a dialog with the given title and message. The only button is the negative one.
	 */
	protected final void showMessageDialog(String title, String message)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setNegativeButton("确认", new JcDismissListener(this));
        builder.create().show();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.jc_view);
		
		// The launching intent must carry extras: with none, getExtras returns null and the first
		// getString below throws.
		Bundle extras = getIntent().getExtras();
		userId = extras.getString("userid");
		session = extras.getString("session");
		departId = extras.getString("departid");
		real = extras.getInt("real");
		buyOrSell = extras.getString("buyorsell");
		priceCode = extras.getString("pricecode");
		
		System.out.println("priceCode------------->" + priceCode);
		
		// init views
		typeSpinner=(Spinner)findViewById(R.id.jc_type);
	    // The order of entries in type_array must match the positions 0 to 12 used in the price
	    // code chain below, or the spinner will show a different instrument from the title.
	    ArrayAdapter<CharSequence> adapter = 
	    		ArrayAdapter.createFromResource(this, R.array.type_array, R.layout.spinner_item);
	    typeSpinner.setAdapter(adapter);
	    
		periodSpinner=(Spinner)findViewById(R.id.jc_period);
		ArrayAdapter<CharSequence> adapter2 = 
	    		ArrayAdapter.createFromResource(this, R.array.period_array, R.layout.spinner_item);
	    periodSpinner.setAdapter(adapter2);
	    // The period defaults to the first entry of period_array.
	    periodSpinner.setSelection(0);
	    
	    titleView = (TextView)findViewById(R.id.jcTitle);
	    actionView = (TextView)findViewById(R.id.jcBuyOrSell);
	    nameView = (TextView)findViewById(R.id.jc_name);
	    
	    volumeInput = (EditText)findViewById(R.id.jc_volume);
	    
	    // Only the string "1" counts as buy; any other value, null included, shows sell, and
	    // calling equals on the literal keeps a null from throwing.
	    if("1".equals(buyOrSell))actionView.setText("买入");
	    else actionView.setText("卖出");
	    
	    //XAGUSD PD PT AG1000 PD100 PT100 NI NI100 AG30KG CU CU1T AL AL1T
	    if("XAGUSD".equals(priceCode)){
	    	typeSpinner.setSelection(0);
	    	titleView.setText("现货白银");
	    	nameView.setText("现货白银");
	    }else if("PD".equals(priceCode)){
	    	typeSpinner.setSelection(1);
	    	titleView.setText("现货钯金");
	    	nameView.setText("现货钯金");
	    }else if("PT".equals(priceCode)){
	    	typeSpinner.setSelection(2);
	    	titleView.setText("现货铂金");
	    	nameView.setText("现货铂金");
	    }else if("AG1000".equals(priceCode)){
	    	typeSpinner.setSelection(3);
	    	titleView.setText("迷你白银");
	    	nameView.setText("迷你白银");
	    }else if("PD100".equals(priceCode)){
	    	typeSpinner.setSelection(4);
	    	titleView.setText("迷你钯金");
	    	nameView.setText("迷你钯金");
	    }else if("PT100".equals(priceCode)){
	    	typeSpinner.setSelection(5);
	    	titleView.setText("迷你铂金");
	    	nameView.setText("迷你铂金");
	    }else if("NI".equals(priceCode)){
	    	typeSpinner.setSelection(6);
	    	titleView.setText("现货镍");
	    	nameView.setText("现货镍");
	    }else if("NI100".equals(priceCode)){
	    	typeSpinner.setSelection(7);
	    	titleView.setText("现货镍100");
	    	nameView.setText("现货镍100");
	    }else if("AG30KG".equals(priceCode)){
	    	typeSpinner.setSelection(8);
	    	titleView.setText("现货白银30KG");
	    	nameView.setText("现货白银30KG");
	    }else if("CU".equalsIgnoreCase(priceCode)){
	    	typeSpinner.setSelection(9);
	    	titleView.setText("现货铜");
	    	nameView.setText("现货铜");
	    }else if("CU1T".equalsIgnoreCase(priceCode)){
	    	typeSpinner.setSelection(10);
	    	titleView.setText("现货铜1T");
	    	nameView.setText("现货铜1T");
	    }else if("AL".equalsIgnoreCase(priceCode)){
	    	typeSpinner.setSelection(11);
	    	titleView.setText("现货铝");
	    	nameView.setText("现货铝");
	    }else if("AL1T".equalsIgnoreCase(priceCode)){
	    	typeSpinner.setSelection(12);
	    	titleView.setText("现货铝1T");
	    	nameView.setText("现货铝1T");
	    }
	    
	    // Registered only after the initial position from the price code has been applied.
	    typeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
	    
	    upButton = (ImageButton)this.findViewById(R.id.jc_up);
	    downButton = (ImageButton)this.findViewById(R.id.jc_down);
	    pageUpButton= (ImageButton)this.findViewById(R.id.jc_page_up);
	    pageDownButton = (ImageButton)this.findViewById(R.id.jc_page_down);
	    
	    // Each of the four step buttons gets its own listener instance, and each instance holds
	    // this activity.
	    upButton.setOnClickListener(new IncreaseClickListener(this));
	    downButton.setOnClickListener(new DecreaseClickListener(this));
	    pageUpButton.setOnClickListener(new IncreaseFiveClickListener(this));
	    pageDownButton.setOnClickListener(new DecreaseFiveClickListener(this));
	    
	    ImageButton btn = (ImageButton)this.findViewById(R.id.jc_close);
	    
	    btn.setOnClickListener(new JcViewCloseListener(this));
	    ImageButton tradeBtn = (ImageButton)this.findViewById(R.id.ImageButton05);
	    tradeBtn.setOnClickListener(new TradeClickListener(this));
	    
	    Button submitBtn = (Button)this.findViewById(R.id.btn_submit_jc);
	    submitBtn.setOnClickListener(new JcSubmitListener(this));
	}

}
