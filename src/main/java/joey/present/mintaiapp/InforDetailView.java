/*
 * Builds the article screen once in onCreate. The WebView gets the intent's link string as its
 * URL, and the close button hands control to InforCloseClickListener.
 */
package joey.present.mintaiapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

/**
 * One news article: the page at the "link" extra, with a close button.
 */
public class InforDetailView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as Android requires, to hide the title bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infor_detail);
		WebView articleView = (WebView) findViewById(R.id.infor_article);
		articleView.loadUrl(getIntent().getExtras().getString("link"));
		ImageButton closeButton = (ImageButton) findViewById(R.id.btnMintaiClose);
		closeButton.setOnClickListener(new InforCloseClickListener(this));
	}
}
