package joey.present.mintaiapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

public class LogoView extends Activity {

	private Handler handler;
	int alpha = 255;
	int phase = 0;
	ImageView logoImage;

	static void startFade(LogoView view) {
		view.phase = 1;
	}

	/**
	 * Each call lowers alpha by 5, so starting from 255 the fade reaches 0 on the 51st call. That
	 * call sets phase to 2, opens StartView and finishes this activity. A message is still posted
	 * on every call, including that last one.
	 */
	public final void step(){
		alpha -= 5;
		if (alpha <= 0) {
			phase = 2;
			Intent intent = new Intent(this, StartView.class);
			Bundle bundle = new Bundle();
			bundle.putString("started", "");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
		handler.sendMessage(handler.obtainMessage());	
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which fixes the window decor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo);
        logoImage = (ImageView) findViewById(R.id.logoImage);
        logoImage.setAlpha(alpha);
        handler = new LogoRedrawHandler(this);
        new Thread(new LogoAnimationRunnable(this)).start();
    }
    
    @Override
	public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
}
