/*
 * Turns a spinner selection into a code-4 message on JYJcView's handler. The handler then reads
 * the spinner's current position itself.
 */
package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/* 处理spinner选择事件*/
final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
  final JYJcView view;
  SpinnerSelectListener(JYJcView jcView) {
    view = jcView;
  }

  public final void onItemSelected(AdapterView parent, View itemView, int position, long id) {
    Message message = view.handler.obtainMessage();
    Bundle data = new Bundle();
    data.putInt("total", 4);
    message.setData(data);
    view.handler.sendMessage(message);
  }

  /**
   * When nothing is selected, the last price code and labels stay in place.
   */
  public final void onNothingSelected(AdapterView parent) {
  }
}
