package joey.present.util;

import android.content.Context;

/** Sizes that the quote lists share with their row layouts. */
public class DisplayUtil {

	/** Height of one quote row: 40 dp, as the row layouts give it. */
	public static int getItemHeight(Context context) {
		return Math.round(40 * context.getResources().getDisplayMetrics().density);
	}
}
