package joey.present.mintaiapp.trade;

import android.view.View;

/* 撤销全部委托 */
final class EntrustListAllCancelListener implements View.OnClickListener {
	final JYWtmxView view;

	EntrustListAllCancelListener(JYWtmxView view, int position) {
		super();
		this.view = view;
	}

	/**
	 * Sends a cancel for every listed order on a worker thread. The view is held meanwhile, so no
	 * reload changes the list between the cancels.
	 */
	public final void onClick(View v) {
		new Thread() {
			public void run() {
				synchronized (view) {
					for (int i = 0; i < view.entrustList.size(); i++) {
						view.cancelIndex = i;
						JYWtmxView.cancelSelectedEntrust(view);
					}
				}
			}
		}.start();
	}
}
