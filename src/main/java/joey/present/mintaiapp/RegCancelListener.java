package joey.present.mintaiapp;

import android.view.View;

final class RegCancelListener
        implements View.OnClickListener {
    final MTRegView view;

    RegCancelListener(MTRegView paramMTRegView) {
        this.view = paramMTRegView;
    }

    @Override
    public final void onClick(View paramView) {
        this.view.finish();
    }
}
