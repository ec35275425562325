/*
 * Per-row cache of the label view, stored in the row's tag so the lookup runs once.
 */
package joey.present.mintaiapp;

import android.widget.TextView;

final class ItemHolder {
	final SelectView selectView;

	ItemHolder(SelectView selectView) {
		this.selectView = selectView;
	}

	public TextView label;
}
