package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/* 手数减1按钮的监听*/
final class DecreaseClickListener implements View.OnClickListener {
  final JYJcView view;
  DecreaseClickListener(JYJcView view) {
    this.view = view;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public void onClick(View v) {
    int total = 0;
    String str = view.volumeInput.getText().toString();
    // Subtracts 1 and clamps at 1, so 7 gives 6 while 2 and 1 both give 1.
    // An empty or non-digit field counts as 0.
    int volume = 0;
    try {
      volume = Integer.valueOf(str);
    } catch (NumberFormatException e) {
    }
    total = volume - 1;
    if (total <= 1) {
      total = 1;
    }
    // The new value goes to the handler as code 3 under "change" and is not set directly.
    Message localMessage = view.handler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.putInt("total", 3);
    localBundle.putInt("change", total);
    localMessage.setData(localBundle);
    view.handler.sendMessage(localMessage);
  }
}
