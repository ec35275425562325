/*
 * Handles the submit click on JYJcView. It requires a volume, then opens JYSjjcView when the
 * period spinner is at position 0 and JYZjjcView for any other position. Both screens receive the
 * same extras: session, user and department ids, buy/sell side, real flag, price code and the
 * entered volume.
 */
package joey.present.mintaiapp.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class JcSubmitListener implements View.OnClickListener {
  
  JcSubmitListener(JYJcView owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    String volume = owner.volumeInput.getText().toString();
    // An empty volume posts a total 2 message with a prompt text to the owner's handler and
    // returns without opening any screen.
    if (volume == null || "".equals(volume)) {
      Message msg = owner.handler.obtainMessage();
      Bundle bundle = new Bundle();
      bundle.putInt("total", 2);
      bundle.putString("message", "请输入手数");
      msg.setData(bundle);
      owner.handler.sendMessage(msg);
      return;
    }
    
    // Position 0 chooses JYSjjcView and every other position JYZjjcView; apart from the target
    // class, the two branches build identical bundles.
    if (owner.periodSpinner.getSelectedItemPosition() == 0) {
      Intent intent = new Intent(owner, JYSjjcView.class);
      Bundle bundle = new Bundle();
      bundle.putString("session", owner.session);
      bundle.putString("userid", owner.userId);
      bundle.putString("departid", owner.departId);
      bundle.putString("buyorsell", owner.buyOrSell);
      bundle.putInt("real", owner.real);
      bundle.putString("pricecode", owner.priceCode);
      System.out.println("priceCode1--------->" + owner.priceCode);
      bundle.putString("volume", owner.volumeInput.getText().toString());
      intent.putExtras(bundle);
      owner.startActivity(intent);
    } else {
      Intent intent = new Intent(owner, JYZjjcView.class);
      Bundle bundle = new Bundle();
      bundle.putString("session", owner.session);
      bundle.putString("userid", owner.userId);
      bundle.putString("departid", owner.departId);
      bundle.putString("buyorsell", owner.buyOrSell);
      bundle.putInt("real", owner.real);
      bundle.putString("pricecode", owner.priceCode);
      System.out.println("priceCode--------->" + owner.priceCode);
      bundle.putString("volume", owner.volumeInput.getText().toString());
      intent.putExtras(bundle);
      owner.startActivity(intent);
    }
  }
  
  final JYJcView owner;
}
