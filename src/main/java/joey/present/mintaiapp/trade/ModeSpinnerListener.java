/*
 * Starts a background captcha fetch whenever the login type spinner's selection changes: a real
 * task for position 0, a simulated one for position 1, and nothing for other positions.
 */
package joey.present.mintaiapp.trade;

import android.view.View;
import android.widget.AdapterView;

final class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
  
  ModeSpinnerListener(JYLoginView jyloginview) {
    this.owner = jyloginview;
  }
  
  @Override
  public final void onItemSelected(AdapterView parent, View itemView, int position,
      long id) {
    if (position == 0) {
      // Each selection starts its own new thread, so quick changes can leave several fetches
      // running at once.
      new Thread(new RealCaptchaTask(this.owner)).start();
    } else if (position == 1) {
      new Thread(new SimulatedCaptchaTask(this.owner)).start();
    }
  }
  
  @Override
  public final void onNothingSelected(AdapterView parent) {}
  
  final JYLoginView owner;
}
