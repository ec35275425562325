/*
 * On click, starts a background captcha fetch that matches the login type spinner: a real task for
 * position 0, a simulated one for position 1, and nothing otherwise.
 */
package joey.present.mintaiapp.trade;

import android.view.View;

final class LoginModeClickListener implements View.OnClickListener {
  final JYLoginView owner;
  
  LoginModeClickListener(JYLoginView jyloginview) {
    this.owner = jyloginview;
  }
  
  @Override
  public final void onClick(View view) {
    if (this.owner.loginTypeSpinner.getSelectedItemPosition() == 0) {
      // Runs on a new thread so the fetch stays off the UI thread.
      new Thread(new RealCaptchaTask(this.owner)).start();
    } else if (this.owner.loginTypeSpinner.getSelectedItemPosition() == 1) {
      new Thread(new SimulatedCaptchaTask(this.owner)).start();
    }
  }
}
