package joey.present.mintaiapp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Acts on the "total" code in each message of KLineView's threads: 1 shows the loaded candles, 4
 * the polled ones, 2 the error; 3 and 6 tell that the instrument was added to the watch-list or
 * was already in it.
 */
final class KLineViewHandler extends Handler {
	final KLineView view;

	KLineViewHandler(KLineView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		int total = msg.getData().getInt("total");

		if (1 == total) {
			view.progressDialog.dismiss();
			view.chart.update(view.kLineData, view.visibleCount);
		}
		if (4 == total) {
			view.chart.update(view.kLineData, view.visibleCount);
		}
		if (2 == total) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view);
			builder.setMessage(view.errorMessage);
			builder.setTitle("提示");
			builder.setNegativeButton("确认", new KLineDismissListener(view));
			builder.create().show();
		}
		if (3 == total) {
			Toast.makeText(view, "已加入自选", Toast.LENGTH_SHORT).show();
		}
		if (6 == total) {
			Toast.makeText(view, "已在自选中", Toast.LENGTH_SHORT).show();
		}
	}
}
