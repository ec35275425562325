package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/* 手数加1按钮的监听*/
final class IncreaseClickListener implements View.OnClickListener {
  final JYJcView view;
  IncreaseClickListener(JYJcView view) {
    this.view = view;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public void onClick(View v) {
    int total = 0;
    String str = view.volumeInput.getText().toString();
    // No upper bound is applied; the sum is sent as is, so 10 gives 11.
    // An empty or non-digit field counts as 0.
    int volume = 0;
    try {
      volume = Integer.valueOf(str);
    } catch (NumberFormatException e) {
    }
    total = volume + 1;
    // The value reaches the volume field through the handler as code 3 under "change".
    Message localMessage = view.handler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.putInt("total", 3);
    localBundle.putInt("change", total);
    localMessage.setData(localBundle);
    view.handler.sendMessage(localMessage);
  }
}
