package joey.present.mintaiapp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Tab bar of the information screens: home, the screen its caller chose in "selected" (a market's
 * quotes, the watch-list, news or the MinTai room) and trade. Home and trade leave the bar through
 * MainTabChangeListener. The chosen screen receives every extra of this intent.
 */
public class MainTab extends TabActivity {
	TabHost tabHost;

	private View createTabIndicator(String label) {
		View rlSelect = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
		TextView tvSelect = (TextView) rlSelect.findViewById(R.id.item_tv);
		tvSelect.setText(label);
		return rlSelect;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);

		Bundle extras = getIntent().getExtras();
		String selected = extras.getString("selected");
		// A market code shows its quotes; the trading market has its own table.
		Class screen = "ttj".equals(selected) ? PriceViewTTJ.class : PriceViewGG.class;
		String label = extras.getString("selectedname");
		if ("mychoicetab".equals(selected)) {
			label = "自选";
		} else if ("newstab".equals(selected)) {
			screen = NewsView.class;
			label = "资讯";
		} else if ("mintaitab".equals(selected)) {
			screen = MinTaiView.class;
			label = "民泰";
		}
		Intent intent = new Intent(this, screen);
		intent.putExtras(extras);

		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(createTabIndicator("首页")).setContent(R.id.emptytab));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(createTabIndicator(label)).setContent(intent));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(createTabIndicator("交易")).setContent(R.id.emptytab));
		tabHost.setCurrentTab(1);
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}
}
