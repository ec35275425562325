/*
 * Switches the K-line view to the "1w" period with periodLength 36000000. When a different button
 * is clicked, it resets the view, swaps the selection highlight, shows a cancelable spinner and
 * starts a mode-1 KLineDataFetchThread bound to the view's handler.
 */
package joey.present.mintaiapp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

final class KLineWeekPeriodListener
        implements View.OnClickListener {
    final KLineView view;

    KLineWeekPeriodListener(KLineView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Button button = (Button) v;
        view.period = "1w";
        view.periodLength = 36000000L;
        // A repeated click on the selected week button changes only the period fields, which
        // already hold these values.
        if (!button.equals(view.selectedButton)) {
            this.view.prepareReload();
            button.setBackgroundResource(R.drawable.periodbtn_selected);
            view.selectedButton.setBackgroundResource(R.drawable.periodbtn);
            view.progressDialog = new ProgressDialog(this.view);
            view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            view.progressDialog.setMessage("取得数据...");
            view.progressDialog.setTitle("请等待");
            view.progressDialog.setCancelable(true);
            view.progressDialog.show();
            // Each switch replaces view.fetchThread with a new thread. markFetch must run before
            // start, or run would do nothing.
            view.fetchThread = new KLineDataFetchThread(this.view, this.view.handler);
            view.fetchThread.markFetch();
            view.fetchThread.start();
            view.selectedButton = button;
        }
    }
}
