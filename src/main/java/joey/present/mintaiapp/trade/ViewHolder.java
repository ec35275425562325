/*
 * Holds one market row's child views, filled by MktCenterAdapter at inflation and read back from
 * the row tag when the row is recycled.
 */
package joey.present.mintaiapp.trade;

import android.widget.ImageButton;
import android.widget.TextView;

final class ViewHolder {
	final JYMktCenterView view;
	
 	ViewHolder(JYMktCenterView view) {
		this.view = view;
	}
	
	public TextView nameView;
	public TextView buyView;
	public ImageButton buyButton;
	public ImageButton sellButton;
	public TextView sellView;
	public TextView lowView;
	public TextView highView;
}
