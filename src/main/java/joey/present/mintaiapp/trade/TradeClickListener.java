/*
 * Starts an order from the JYJcView screen. It checks that a volume was typed, then opens one of
 * two order screens, chosen by the period spinner, and passes the session, user id, depart id,
 * buy/sell flag, real flag, price code and volume as extras. An empty field instead posts a code-2
 * message, and JcMessageHandler shows it as an error dialog.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

/* 交易按钮的监听*/
final class TradeClickListener implements View.OnClickListener {
  final JYJcView view;
  TradeClickListener(JYJcView paramJYJcView) {
    view = paramJYJcView;
  }

  public void onClick(View paramView) {
    String str = view.volumeInput.getText().toString();
    // Only emptiness is checked, so text such as "0" or "abc" is passed unparsed as the "volume"
    // extra.
    if ((str == null) || ("".equals(str))) {
      Message localMessage1 = view.handler.obtainMessage();
      Bundle localBundle1 = new Bundle();
      localBundle1.putInt("total", 2);
      localBundle1.putString("message", "请输入手数");
      localMessage1.setData(localBundle1);
      view.handler.sendMessage(localMessage1);
      return;
    }
    // Position 0 opens JYSjjcView and every other position opens JYZjjcView; both receive the same
    // set of extras.
    if (view.periodSpinner.getSelectedItemPosition() == 0) {
      Intent localIntent1 = new Intent(view, JYSjjcView.class);
      Bundle localBundle2 = new Bundle();
      localBundle2.putString("session", view.session);
      localBundle2.putString("userid", view.userId);
      localBundle2.putString("departid", view.departId);
      localBundle2.putString("buyorsell", view.buyOrSell);
      localBundle2.putInt("real", view.real);
      localBundle2.putString("pricecode", view.priceCode);
      localBundle2.putString("volume", view.volumeInput.getText().toString());
      localIntent1.putExtras(localBundle2);
      view.startActivity(localIntent1);
    } else {
      Intent localIntent2 = new Intent(view, JYZjjcView.class);
      Bundle localBundle3 = new Bundle();
      localBundle3.putString("session", view.session);
      localBundle3.putString("userid", view.userId);
      localBundle3.putString("departid", view.departId);
      localBundle3.putString("buyorsell", view.buyOrSell);
      localBundle3.putInt("real", view.real);
      localBundle3.putString("pricecode", view.priceCode);
      localBundle3.putString("volume", view.volumeInput.getText().toString());
      localIntent2.putExtras(localBundle3);
      view.startActivity(localIntent2);
    }
  }
}
