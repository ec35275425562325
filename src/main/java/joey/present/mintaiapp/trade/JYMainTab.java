/*
 * Hosts a five-tab screen in which each tab runs another activity: trading centre, quotes,
 * details, history, and a manage tab labelled exit. The login extras from the launching intent are
 * forwarded to every tab except quotes, which gets a fixed bundle instead, and only the manage tab
 * also sees a usermanage entry. After the tabs exist, the host's current-tab field is forced to 0
 * by reflection, and then the starting tab is chosen from the selected extra. Pause and resume are
 * reported to the Umeng MobclickAgent analytics library.
 */
package joey.present.mintaiapp.trade;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import joey.present.mintaiapp.PriceViewTTJ;
import joey.present.mintaiapp.R;

public class JYMainTab extends TabActivity {
	TabHost tabHost;
	View refreshView;
	
	private String userId;
	private String session;
	/**
	 * Starts true and is cleared on every onResume.
	 */
	private boolean active = true;

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private View createTabIndicator(String label) {
		// Inflated with no parent, giving each tab a fresh indicator view; a view can have only
		// one parent, so one view could not serve several tabs.
		View rlSelect = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
		TextView tvSelect = (TextView) rlSelect.findViewById(R.id.item_tv);
		tvSelect.setText(label);
		
	    return rlSelect;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		active=false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.jy_main_tab);
	    
	    Bundle extras = getIntent().getExtras();
	    String selected = extras.getString("selected");
	    session = extras.getString("session");
	    userId = extras.getString("userid");
		    
		tabHost = getTabHost();
		//交易
	    Intent jyIntent = new Intent(this, JYMktCenterView.class);
	    // putExtras copies the bundle's entries at this point, so later changes to extras do not
	    // reach this intent.
	    jyIntent.putExtras(extras);
	    TabSpec tabSpec = tabHost.newTabSpec("tab1")
	    	.setIndicator(createTabIndicator("交易"))
	    	.setContent(jyIntent); 
	    tabHost.addTab(tabSpec);
	    //行情
	    Intent hqIntent = new Intent(this, PriceViewTTJ.class);
	    // The quotes tab gets a fixed bundle of its own instead of the login extras.
	    Bundle hqBundle = new Bundle();
	    hqBundle.putString("selected", "ttj");
	    hqBundle.putString("selectedname", "天交所");
	    hqBundle.putString("selectedex", "8");
	    hqBundle.putString("btn", "0");
	    hqIntent.putExtras(hqBundle);
	    TabSpec tabSpec2 = tabHost.newTabSpec("tab2")
	    	.setIndicator(createTabIndicator("行情"))
	    	.setContent(hqIntent);
	    tabHost.addTab(tabSpec2);
	    //明细
	    Intent mxIntent = new Intent(this, JYUserInfoView.class);
	    mxIntent.putExtras(extras);
	    // addFlags changes mxIntent and returns the same object, so both setContent calls pass one
	    // intent, and the second call, which wins, carries FLAG_ACTIVITY_CLEAR_TOP.
	    TabSpec tabSpec3 = tabHost.newTabSpec("tab3")
    	.setIndicator(createTabIndicator("明细"))
    	.setContent(mxIntent)
    	.setContent(mxIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	    tabHost.addTab(tabSpec3);
	    //历史
	    Intent lsIntent = new Intent(this, JYUserHistoryView.class);
	    lsIntent.putExtras(extras);
	    // Same pattern as the details tab: the history intent ends up with
	    // FLAG_ACTIVITY_CLEAR_TOP.
	    TabSpec tabSpec4 = tabHost.newTabSpec("tab4")
    	.setIndicator(createTabIndicator("历史"))
    	.setContent(lsIntent)
    	.setContent(lsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	    tabHost.addTab(tabSpec4);
	    //管理
	    Intent exitIntent = new Intent(this, JYUserManageView.class);
	    // Added only after the first four tabs have copied extras, so usermanage=sys reaches the
	    // manage tab alone.
	    extras.putString("usermanage", "sys");
	    exitIntent.putExtras(extras);
	    TabSpec tabSpec5 = tabHost.newTabSpec("tab5")
    	.setIndicator(createTabIndicator("退出"))
    	.setContent(exitIntent);
	    tabHost.addTab(tabSpec5);

	    try {
	    	// mCurrentTab is a private TabHost field; if it is missing or blocked on a platform,
	    	// the exception is printed and a tab is still selected below.
	    	Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
	    	field.setAccessible(true);
	    	field.setInt(tabHost, 0);
	    }  catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
	    // Only "0" opens the trading tab; any other value, or none, opens the details tab at index
	    // 2.
	    if("0".equals(selected))tabHost.setCurrentTab(0);
	    else tabHost.setCurrentTab(2);
	    
	    // refreshView is the same object as tabHost, and the click listener is attached to the
	    // whole host.
	    refreshView = tabHost;
	    tabHost.setOnClickListener(new RefreshClickListener(this));

	}

}
