package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/* 选择明细条目的监听器*/
final class CcmxSelectClickListener implements View.OnClickListener {
  private int position;
  final JYCcmxView view;
  CcmxSelectClickListener(JYCcmxView paramJYCcmxView, int paramInt) {
    view = paramJYCcmxView;
    this.position = paramInt;
  }

  /**
   * Marks the tapped row as selected, clears errorMessage, then posts code 2 under "total" to the
   * view's handler.
   */
  public final void onClick(View paramView) {
    view.selectedIndex = this.position;
    Bundle localBundle = new Bundle();
    localBundle.putInt("total", 2);
    Message localMessage = view.handler.obtainMessage();
    localMessage.setData(localBundle);
    view.errorMessage = "";
    view.handler.sendMessage(localMessage);
  }
}
