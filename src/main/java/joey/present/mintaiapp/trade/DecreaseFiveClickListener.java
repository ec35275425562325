package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/* 手数减5按钮的监听*/
final class DecreaseFiveClickListener implements View.OnClickListener {
  final JYJcView view;
  DecreaseFiveClickListener(JYJcView view) {
    this.view = view;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public void onClick(View v) {
    int total = 0;
    String str = view.volumeInput.getText().toString();
    // Parses the current volume and subtracts 5. Results at or below 1 clamp to 1, so 12 gives 7
    // and 4 gives 1.
    // An empty or non-digit field counts as 0.
    int volume = 0;
    try {
      volume = Integer.valueOf(str);
    } catch (NumberFormatException e) {
    }
    total = volume - 5;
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
