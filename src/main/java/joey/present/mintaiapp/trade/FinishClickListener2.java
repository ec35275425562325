package joey.present.mintaiapp.trade;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final JYZjpcView view;

    FinishClickListener2(JYZjpcView v) {
        this.view = v;
    }

    public final void onClick(View v) {
        this.view.finish();
    }
}
