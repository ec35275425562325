/*
 * Keeps the detail block and the eight text views of one JYUserHistoryView list row together with
 * the owning view, so the row's parts can be reached through one object.
 */
package joey.present.mintaiapp.trade;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one history row.
 */
final class HistoryViewHolder {
    final JYUserHistoryView view;
    LinearLayout detailLayout;
    TextView nameText;
    TextView directionText;
    TextView volumeText;
    TextView priceText;
    TextView profitText;
    TextView timeText;
    TextView dealIdText;
    TextView feeText;

    HistoryViewHolder(JYUserHistoryView view) {
        super();

        this.view = view;
    }
}
