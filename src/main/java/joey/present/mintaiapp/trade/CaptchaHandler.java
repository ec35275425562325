/*
 * Shows a freshly decoded captcha image in the login screen when it receives a message whose what
 * is 0; it ignores every other what value. Handler's no-argument constructor binds it to the
 * looper of the thread that creates it, so it must be created on the UI thread before it can touch
 * captchaView.
 */
package joey.present.mintaiapp.trade;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class CaptchaHandler extends Handler {
  CaptchaHandler(JYLoginView jyloginview) {
    super();
    this.owner = jyloginview;
  }
  
  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      default:
      break;
      
      // Decodes the owner's current captchaData each time, so the bytes must be stored on the
      // owner before the message is sent.
      case 0:
      ImageView captchaView = this.owner.captchaView;
      captchaView.setImageBitmap(JYLoginView
          .decodeCaptcha(this.owner.captchaData));
    }
    super.handleMessage(message);
  }
  
  final JYLoginView owner;
}
