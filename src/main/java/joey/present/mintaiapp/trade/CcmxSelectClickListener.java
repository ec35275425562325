package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/* 选择明细条目的监听器*/
final class CcmxSelectClickListener implements View.OnClickListener {
  private int position;
  final JYCcmxView view;
  CcmxSelectClickListener(JYCcmxView view, int position) {
    this.view = view;
    this.position = position;
  }

  /**
   * Marks the tapped row as selected, clears errorMessage, then posts code 2 under "total" to the
   * view's handler.
   */
  public final void onClick(View v) {
    view.selectedIndex = this.position;
    Bundle bundle = new Bundle();
    bundle.putInt("total", 2);
    Message message = view.handler.obtainMessage();
    message.setData(bundle);
    view.errorMessage = "";
    view.handler.sendMessage(message);
  }
}
