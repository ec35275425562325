/*
 * Dialog button listener that closes the dialog in which the button was pressed.
 */
package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

/* 取消信息提示框*/
final class JcDismissListener implements DialogInterface.OnClickListener {
  final JYJcView view;
  JcDismissListener(JYJcView view) {
    this.view = view;
  }

  /* (non-Javadoc)
   * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
   */
  public void onClick(DialogInterface dialog, int which) {
    // The which argument is ignored, so every button wired to this listener acts the same way.
    dialog.dismiss();
  }
}
