/*
 * Runnable that logs a tag, then fetches the simulated-mode captcha through its owner, which
 * signals captchaHandler once the text is stored.
 */
package joey.present.mintaiapp.trade;

import android.util.Log;

final class SimulatedCaptchaTask implements Runnable {
  
  @Override
  public final void run() {
    Log.i("temp", "Moni Runnable");
    owner.loadSimulatedCaptcha();
  }
  
  final JYLoginView owner;
  
  SimulatedCaptchaTask(JYLoginView jyloginview) {
    owner = jyloginview;
  }
}
