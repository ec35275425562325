/*
 * Closes the dialog whose button was pressed, whichever button index it reports, and does nothing
 * else. The JYLoginView passed in is stored in a field.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class DialogDismissListener implements
    DialogInterface.OnClickListener {
  
  DialogDismissListener(JYLoginView jyloginview) {
    owner = jyloginview;
  }
  
  @Override
  public final void onClick(final DialogInterface dialog, final int i) {
    dialog.dismiss();
  }
  
  final JYLoginView owner;
}
