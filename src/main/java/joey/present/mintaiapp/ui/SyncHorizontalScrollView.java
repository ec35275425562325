package joey.present.mintaiapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A horizontal scroller that moves its partner to the same offset, so two of them scroll as one. */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private SyncHorizontalScrollView syncView;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSyncView(SyncHorizontalScrollView view) {
		syncView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// scrollTo on the partner does nothing when it is already there, which ends the echo.
		if (syncView != null && syncView.getScrollX() != l) {
			syncView.scrollTo(l, t);
		}
	}
}
