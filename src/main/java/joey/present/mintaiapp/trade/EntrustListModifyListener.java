/*
 * Modify button of a pending-order row: it cancels the order at its row position on a worker
 * thread and opens the limit-open screen, prefilled with the order's direction, price code and
 * volume.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import joey.present.model.Position;

/* 修改委托: 撤销该条委托, 并打开指价建仓, 以同样的商品、方向和手数重新下单 */
final class EntrustListModifyListener implements View.OnClickListener {
	final JYWtmxView view;
	private int position;

	EntrustListModifyListener(JYWtmxView view, int position) {
		super();
		this.view = view;
		this.position = position;
	}

	public final void onClick(View v) {
		view.cancelIndex = position;
		// The order is read on the UI thread before the cancel thread starts, and the extras below
		// are taken from it.
		Position order = (Position) view.entrustList.get(position);
		// Nothing waits for this cancel, so the new screen opens while the cancel may still be
		// running.
		new Thread() {
			public void run() {
				JYWtmxView.cancelSelectedEntrust(view);
			}
		}.start();
		Intent intent = new Intent(view, JYZjjcView.class);
		Bundle bundle = new Bundle();
		bundle.putString("session", view.session);
		bundle.putString("userid", view.userId);
		bundle.putString("departid", view.departId);
		bundle.putString("buyorsell", order.getType());
		bundle.putInt("real", view.isRealTrade);
		bundle.putString("pricecode", order.getCode());
		bundle.putString("volume", order.getVolume());
		intent.putExtras(bundle);
		view.startActivity(intent);
	}
}
