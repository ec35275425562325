/*
 * Applies UI updates to JYJcView from messages posted by its listeners, dispatching on the int
 * stored under "total": 2 shows an error dialog with the "message" text, 3 writes the "change"
 * value into the volume field, and 4 reads the type spinner to set the price code and both labels.
 * The volume buttons, TradeClickListener and SpinnerSelectListener build these Bundles, so the
 * keys and codes here must match theirs.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;
import android.os.Message;

/* 处理消息事件*/
final class JcMessageHandler extends Handler {
  final JYJcView view;
  JcMessageHandler(JYJcView view) {
    this.view = view;
  }

  public final void handleMessage(Message message) {
    // Bundle.getInt returns 0 for a missing key, so a message without "total" matches no branch
    // and is ignored.
    int code = message.getData().getInt("total");
    if (code == 2) {
      view.showMessageDialog("输入错误", message.getData().getString("message"));
    }
    if (code == 3) {
      int change = message.getData().getInt("change");
      // The int is concatenated with an empty string to become text, so 6 becomes "6".
      view.volumeInput.setText(change+"");
    }
    if(code==4){
      // Positions 0 to 12 each set priceCode and put one label into both titleView and nameView;
      // for example, position 3 gives "AG1000". Any other position leaves all three unchanged, so
      // the order of the spinner's entries must match this chain.
      if (view.typeSpinner.getSelectedItemPosition() == 0) {
        view.priceCode = "XAGUSD";
        view.titleView.setText("现货白银");
        view.nameView.setText("现货白银");
      } else if (view.typeSpinner.getSelectedItemPosition() == 1) {
        view.priceCode = "PD";
        view.titleView.setText("现货钯金");
        view.nameView.setText("现货钯金");
      } else if (view.typeSpinner.getSelectedItemPosition() == 2) {
        view.priceCode = "PT";
        view.titleView.setText("现货铂金");
        view.nameView.setText("现货铂金");
      } else if (view.typeSpinner.getSelectedItemPosition() == 3) {
        view.priceCode = "AG1000";
        view.titleView.setText("迷你白银");
        view.nameView.setText("迷你白银");
      } else if (view.typeSpinner.getSelectedItemPosition() == 4) {
        view.priceCode = "PD100";
        view.titleView.setText("迷你钯金");
        view.nameView.setText("迷你钯金");
      } else if (view.typeSpinner.getSelectedItemPosition() == 5) {
        view.priceCode = "PT100";
        view.titleView.setText("迷你铂金");
        view.nameView.setText("迷你铂金");
      } else if (view.typeSpinner.getSelectedItemPosition() == 6) {
        view.priceCode = "NI";
        view.titleView.setText("现货镍");
        view.nameView.setText("现货镍");
      } else if (view.typeSpinner.getSelectedItemPosition() == 7) {
        view.priceCode = "NI100";
        view.titleView.setText("现货镍100");
        view.nameView.setText("现货镍100");
      } else if (view.typeSpinner.getSelectedItemPosition() == 8) {
        view.priceCode = "AG30KG";
        view.titleView.setText("现货白银30KG");
        view.nameView.setText("现货白银30KG");
      } else if (view.typeSpinner.getSelectedItemPosition() == 9) {
        view.priceCode = "CU";
        view.titleView.setText("现货铜");
        view.nameView.setText("现货铜");
      } else if (view.typeSpinner.getSelectedItemPosition() == 10) {
        view.priceCode = "CU1T";
        view.titleView.setText("现货铜1T");
        view.nameView.setText("现货铜1T");
      } else if (view.typeSpinner.getSelectedItemPosition() == 11) {
        view.priceCode = "AL";
        view.titleView.setText("现货铝");
        view.nameView.setText("现货铝");
      } else if (view.typeSpinner.getSelectedItemPosition() == 12) {
        view.priceCode = "AL1T";
        view.titleView.setText("现货铝1T");
        view.nameView.setText("现货铝1T");
      }
    }
  }
}
