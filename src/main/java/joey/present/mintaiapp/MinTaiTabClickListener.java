/*
 * Switches the MinTai tab when a button other than the selected one is clicked. The listener swaps
 * the two buttons' styles, stores the clicked button's text as the category, shows a fresh
 * progress dialog and starts a mode-1 data thread that loads that category.
 */
package joey.present.mintaiapp;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * 敏泰模块选项卡事件监听
 *
 */
final class MinTaiTabClickListener implements View.OnClickListener {
	/** 敏泰视图 **/
	final MinTaiView minTaiView;

	/**
	 * 构造函数
	 * 
	 * @param mt
	 *            敏泰视图
	 */
	MinTaiTabClickListener(final MinTaiView mt) {
		minTaiView = mt;
	}

	@Override
	public final void onClick(final View v) {
		Button b = (Button) v;
		// A click on the already selected button does nothing, so repeated taps do not start extra
		// loads.
		if (!b.equals(minTaiView.selectedButton)) {
			b.setBackgroundResource(R.drawable.inforbtnversion);
			b.setTextColor(Color.BLACK);
			minTaiView.selectedButton
					.setBackgroundResource(R.layout.buttontwo);
			minTaiView.selectedButton.setTextColor(Color.WHITE);
			minTaiView.category = (String) b.getText();
			// The dialog is created before the thread starts because the thread dismisses it on
			// every outcome.
			minTaiView.progressDialog = new ProgressDialog(minTaiView);
			minTaiView.progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			minTaiView.progressDialog.setMessage("取得数据...");
			minTaiView.progressDialog.setTitle("请等待");
			minTaiView.progressDialog.setCancelable(true);
			minTaiView.progressDialog.show();
			minTaiView.dataThread = new MinTaiDataThread(minTaiView,
					minTaiView.handler);
			minTaiView.dataThread.setMode(1);
			minTaiView.dataThread.start();
			// selectedButton must already be non-null, since the old button is restyled before it
			// is replaced.
			minTaiView.selectedButton = b;
		}
	}
}
