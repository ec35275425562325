/*
 * Starts a calendar data fetch on click: unless the view's selection is exactly the empty string,
 * it shows a cancelable spinner dialog on the view, then creates, marks and starts a
 * CalendarFetchThread that reports back through the view's handler.
 */
package joey.present.mintaiapp;

import android.app.ProgressDialog;
import android.view.View;

final class CalendarLoadListener
        implements View.OnClickListener {
    final CalendarView view;

    CalendarLoadListener(CalendarView paramCalendarView) {
        this.view = paramCalendarView;
    }

    @Override
    public final void onClick(View paramView) {
        // A null selection also passes this test, because "".equals(null) is false.
        if (!"".equals(view.selection)) {
            view.progressDialog = new ProgressDialog(this.view);
            view.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            view.progressDialog.setMessage("取得数据...");
            view.progressDialog.setTitle("请等待");
            view.progressDialog.setCancelable(true);
            view.progressDialog.show();
            view.fetchThread = new CalendarFetchThread(this.view, this.view.handler);
            view.fetchThread.markFetch();
            view.fetchThread.start();
        }
    }
}
