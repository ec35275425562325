/*
 * Flips the owner's rememberPassword flag on each click and swaps the view's background to match.
 * LoginResultHandler later reads this flag to decide whether to store the password or an empty
 * string.
 */
package joey.present.mintaiapp.trade;

import android.view.View;
import joey.present.mintaiapp.R;

final class RememberToggleListener implements View.OnClickListener {
  
  @Override
  public final void onClick(View view) {
    if (owner.rememberPassword) {
      view.setBackgroundResource(R.drawable.remember_off);
      owner.rememberPassword = false;
    } else {
      view.setBackgroundResource(R.drawable.remember_on);
      owner.rememberPassword = true;
    }
  }
  
  RememberToggleListener(JYLoginView jyloginview) {
    this.owner = jyloginview;
  }
   
  final JYLoginView owner;
}
