package joey.present.mintaiapp.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/* 处理spinner选择事件*/
final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
  final JYJcView view;
  SpinnerSelectListener(JYJcView paramJYJcView) {
    view = paramJYJcView;
  }

  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
    // Posts code 4 rather than the position. The handler reads the spinner's current position
    // itself.
    Message localMessage = view.handler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.putInt("total", 4);
    localMessage.setData(localBundle);
    view.handler.sendMessage(localMessage);
  }

  public final void onNothingSelected(AdapterView paramAdapterView) {
  }
}
