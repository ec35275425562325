/*
 * Dialog button handler with an empty body, for a button that needs no action of its own.
 */
package joey.present.mintaiapp;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
	final StartView startView;

	NoopClickListener(StartView startView) {
		this.startView = startView;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
