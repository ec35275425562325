package joey.present.mintaiapp.trade;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final JYZjpcView view;

    DismissClickListener(JYZjpcView v) {
        this.view = v;
    }

    public final void onClick(DialogInterface d, int i) {
        d.dismiss();
    }
}
