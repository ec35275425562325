package joey.present.mintaiapp.trade;

import android.util.Log;

final class SimulatedLoginTask implements Runnable {
  
  @Override
  public final void run() {
    Log.i("temp", "Moni Runnable");
    owner.loadSimulatedCaptcha();
  }
  
  final JYLoginView owner;
  
  SimulatedLoginTask(JYLoginView jyloginview) {
    owner = jyloginview;
  }
}
