/*
 * A tap on the attached view finishes the JYJcView activity, which closes that screen.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

/* 关闭界面按钮的监听*/
final class JcViewCloseListener implements View.OnClickListener {
  final JYJcView view;
  JcViewCloseListener(JYJcView view) {
    this.view = view;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public void onClick(View v) {
    view.finish();
  }
}
