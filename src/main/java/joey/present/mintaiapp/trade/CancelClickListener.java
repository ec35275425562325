/*
 * Closes the owning JYLoginView activity when the view this listener is attached to is clicked.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  
  CancelClickListener(JYLoginView jyloginview) {
    this.owner = jyloginview;
  }
  
  @Override
  public final void onClick(View view) {
    this.owner.finish();
  }
  
  final JYLoginView owner;
}
