package joey.present.mintaiapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import joey.present.model.Quote;

/**
 * Draws the last visibleCount of the candles it is handed (each a Quote with Open, High, Low and
 * Last), scaled to the highest high and lowest low among them: red when the candle closed at or
 * above its open, green below.
 */
public class KLineChart extends View {

	List candles;
	int visibleCount;
	private final Paint paint = new Paint();

	public KLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void update(List candles, int visibleCount) {
		this.candles = candles;
		this.visibleCount = visibleCount;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (candles == null || candles.isEmpty()) {
			return;
		}
		int from = Math.max(0, candles.size() - visibleCount);
		float high = -Float.MAX_VALUE;
		float low = Float.MAX_VALUE;
		for (int i = from; i < candles.size(); i++) {
			Quote candle = (Quote) candles.get(i);
			high = Math.max(high, Float.parseFloat(candle.getHigh()));
			low = Math.min(low, Float.parseFloat(candle.getLow()));
		}
		float scale = getHeight() / Math.max(high - low, 0.0001f);
		float width = getWidth() / (float) visibleCount;
		for (int i = from; i < candles.size(); i++) {
			Quote candle = (Quote) candles.get(i);
			float open = Float.parseFloat(candle.getOpen());
			float close = Float.parseFloat(candle.getLast());
			float x = (i - from) * width;
			paint.setColor(close >= open ? Color.RED : Color.GREEN);
			canvas.drawLine(x + width / 2, (high - Float.parseFloat(candle.getHigh())) * scale,
					x + width / 2, (high - Float.parseFloat(candle.getLow())) * scale, paint);
			canvas.drawRect(x + 1, (high - Math.max(open, close)) * scale, x + width - 1,
					(high - Math.min(open, close)) * scale + 1, paint);
		}
	}
}
