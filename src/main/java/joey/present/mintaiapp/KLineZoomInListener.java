/*
 * Zooms the K-line chart in by lowering the visible count by 9 per click, never below 27, then
 * redraws the chart with the same data.
 */
package joey.present.mintaiapp;

import android.view.View;

final class KLineZoomInListener
        implements View.OnClickListener {
    final KLineView view;

    KLineZoomInListener(KLineView paramKLineView) {
        this.view = paramKLineView;
    }

    @Override
    public final void onClick(View paramView) {
        // Example: 33 becomes 24, which the clamp raises to 27.
        this.view.visibleCount = this.view.visibleCount - 9;
        if (this.view.visibleCount <= 27)
            this.view.visibleCount = 27;
        this.view.chart.update(this.view.kLineData, this.view.visibleCount);
    }
}
