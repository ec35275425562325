/*
 * Runs the app's main menu screen: it hides the title bar, starts NewsOnTopService for the life of
 * the activity and binds nine image buttons to their own touch listeners. It then checks for an
 * active network and, if one is available, runs UpgradeCheckTask in the background; otherwise it
 * shows an alert that cannot be cancelled. Analytics sessions open and close with the activity's
 * resume and pause.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

import joey.present.util.QuoteFetcher;

public class StartView extends Activity { 

	private ImageButton menuButton1;
	private ImageButton menuButton2;
	private ImageButton menuButton3;
	private ImageButton menuButton4;
	private ImageButton menuButton5;
	private ImageButton menuButton6;
	private ImageButton menuButton7;
	private ImageButton menuButton8;
	private ImageButton menuButton9;
	String upgradeInfo = "";
	QuoteFetcher netHelper = new QuoteFetcher();
	final Handler handler = new ToastHandler(this);
	SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		
		preferences = getSharedPreferences("mintai", MODE_PRIVATE);
		// Started here and stopped in onDestroy, so the service runs as long as this screen
		// exists.
		startService(new Intent(this, NewsOnTopService.class));
        menuButton1 = (ImageButton) findViewById(R.id.menu_main_view_select);
        menuButton1.setOnTouchListener(new SelectTouchListener(this));
        //用户登陆的button
        menuButton9 = (ImageButton) findViewById(R.id.menu_main_user);
        menuButton9.setOnTouchListener(new UserTouchListener(this));
        menuButton2 = (ImageButton) findViewById(R.id.menu_main_view_analyzer);
        menuButton2.setOnTouchListener(new NewsTouchListener(this));
        menuButton3 = (ImageButton) findViewById(R.id.menu_main_position);
        menuButton3.setOnTouchListener(new MyChoiceTouchListener(this));    
        menuButton4 = (ImageButton) findViewById(R.id.menu_main_view_note);
        menuButton4.setOnTouchListener(new NoteTouchListener(this));
        menuButton5 = (ImageButton) findViewById(R.id.menu_main_setup);
        menuButton5.setOnTouchListener(new CalendarTouchListener(this)); 
        menuButton6 = (ImageButton) findViewById(R.id.menu_main_view_report);
        menuButton6.setOnTouchListener(new MainViewTouchListener(this)); 
        menuButton7 = (ImageButton) findViewById(R.id.menu_main_service);
        menuButton7.setOnTouchListener(new OpenAccountTouchListener(this));
        menuButton8 = (ImageButton) findViewById(R.id.menu_main_feedback);
        menuButton8.setOnTouchListener(new RegisterTouchListener(this)); 
        boolean isOnline = false;
        if(this!=null){
        	ConnectivityManager cm = (ConnectivityManager)this
        		.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which leaves isOnline
            // false.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
            	isOnline= info.isAvailable();
            }
        }
        
        if(isOnline){
        	 // The upgrade check runs only when a network is available, so starting offline makes
        	 // no request.
        	 new UpgradeCheckTask(this).execute(null, null, null);
        }else{
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		// The alert cannot be cancelled, so the user must tap the button to close it; the menu
    		// buttons stay bound either way.
    		builder.setTitle("注意：").setCancelable(false).setMessage("无法加载数据,请检查网络连接").setPositiveButton("确认", new NoopClickListener(this)).create().show();
        }       
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		Intent quoteIntent = new Intent(this, NewsOnTopService.class);
		stopService(quoteIntent);
	}

	@Override
	public void onPause() {
		super.onPause(); 
		// Paired with the onResume call so the analytics library can time each visit to this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() { 
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
