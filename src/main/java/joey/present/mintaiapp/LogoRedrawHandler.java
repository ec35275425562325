/*
 * Applies the logo view's current alpha to its image and invalidates the image so it repaints.
 * Every message does this, whatever it carries.
 */
package joey.present.mintaiapp;

import android.os.Handler;
import android.os.Message;

final class LogoRedrawHandler  extends Handler {
    final LogoView logo;

    LogoRedrawHandler(LogoView paramLogoView) {
        this.logo = paramLogoView;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        this.logo.logoImage.setAlpha(this.logo.alpha);
        this.logo.logoImage.invalidate();
    }
}
