/*
 * Switches the K-line view to the "1mon" period with periodLength 36000000. A click on a button
 * that is not already selected clears the view through prepareReload, highlights this button,
 * restores the old one and starts a mode-1 data fetch behind a spinner.
 */
package joey.present.mintaiapp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

final class KLineMonthPeriodListener
        implements View.OnClickListener {
    final KLineView view;

    KLineMonthPeriodListener(KLineView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Button button = (Button) v;
        this.view.period = "1mon";
        this.view.periodLength = 36000000L;
        if (!button.equals(this.view.selectedButton)) {
            // prepareReload runs before the new fetch thread is started, so the reset happens
            // before any load for the new period begins.
            this.view.prepareReload();
            button.setBackgroundResource(R.drawable.periodbtn_selected);
            // Restores the previous button's background while selectedButton still points at it.
            this.view.selectedButton.setBackgroundResource(R.drawable.periodbtn);
            this.view.progressDialog = new ProgressDialog(this.view);
            this.view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.view.progressDialog.setMessage("取得数据...");
            this.view.progressDialog.setTitle("请等待");
            this.view.progressDialog.setCancelable(true);
            this.view.progressDialog.show();
            this.view.fetchThread = new KLineDataFetchThread(this.view, this.view.handler);
            this.view.fetchThread.markFetch();
            this.view.fetchThread.start();
            this.view.selectedButton = button;
        }
    }
}
