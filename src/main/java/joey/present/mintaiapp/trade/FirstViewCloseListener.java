/*
 * Closes this screen: a tap on whichever view this listener is attached to finishes the
 * JYFirstView activity it was built with.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

/* 关闭界面按钮的监听*/
final class FirstViewCloseListener implements View.OnClickListener {
  final JYFirstView view;
  FirstViewCloseListener(JYFirstView view) {
    this.view = view;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public void onClick(View v) {
    view.finish();
  }

}
