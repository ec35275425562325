package joey.present.mintaiapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DbgNewsTest {
	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/news-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
	@Test
	public void shots() throws Exception {
		Screens.standIns();
		NewsView news = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewsView.class));
		ListView list = (ListView) news.findViewById(R.id.newslist);
		Screens.until("h", () -> list.getAdapter() != null);
		shot(news, "news");
		shot(Screens.open(MTRegView.class), "reg");
		CalendarView c = Screens.open(CalendarView.class);
		c.selection = "2026-12-17"; c.titleView.setText("财经日历 2026-12-17");
		c.findViewById(R.id.btnCalendarLoad).performClick();
		ListView l2 = (ListView) c.findViewById(R.id.newslist);
		Screens.until("c", () -> l2.getAdapter() != null);
		shot(c, "cal");
	}
}
