/*
 * Builds the detail screen's tab host from the incoming extras; the tick tab, added first, is the
 * one shown on open.
 */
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
 * One instrument's detail: its ticks (FenbiView) and its K-line chart (KLineView), each handed the
 * extras code, name, selected and ex.
 */
public class DetailTab extends TabActivity {

	/**
	 * Inflates the shared tab_item_view layout without a parent and puts the label in its item_tv
	 * text view.
	 */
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
		setContentView(R.layout.detail_tab);

		// Both child intents take the same extras, so FenbiView and KLineView read one code; the
		// tab host runs those activities as the tab content.
		Bundle extras = getIntent().getExtras();
		TabHost tabHost = getTabHost();
		Intent fenbiIntent = new Intent(this, FenbiView.class);
		fenbiIntent.putExtras(extras);
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(createTabIndicator("分笔")).setContent(fenbiIntent));
		Intent klineIntent = new Intent(this, KLineView.class);
		klineIntent.putExtras(extras);
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(createTabIndicator("K线")).setContent(klineIntent));
	}
}
