/*
 * Places exactly 20 children in a fixed grid of 5 columns by 4 rows, aligned to the bottom of the
 * group. onFinishInflate caches and measures the children. It takes the row height from the first
 * child, uses a fixed cell width of 75 and adds the group's padding to get the steps and totals.
 * onMeasure and onLayout then use only these cached values. At least 20 children have to be
 * inflated, since a missing index returns null from getChildAt and measuring it throws.
 */
package joey.present.mintaiapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyViewGroup extends ViewGroup {

	/**
	 * Holds the first 20 children in index order. onLayout places them row by row from this array,
	 * not from getChildAt.
	 */
	private View[] cells = new View[20];
	private int cellWidth,cellHeight;
	private int paddingLeft,paddingRight,paddingTop,paddingBottom;
	private int cellStepX,rowStep,totalWidth,totalHeight;
	
	public MyViewGroup(Context context) {
		super(context);
	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		View[] cells = this.cells;
		final int count = 20;
		for (int index = 0;index < count;index++){
			cells[index] = getChildAt(index);
			// measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural size.
			cells[index].measure(0, 0);
		}
		View child = cells[0];
		cellWidth = 75;
		cellHeight = child.getMeasuredHeight();
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
		paddingTop = getPaddingTop();
		paddingBottom = getPaddingBottom();
		// With padding 4 on every side and a child height of 30: cellStepX = 83, rowStep = 38,
		// totalWidth = 415, totalHeight = 152.
		cellStepX = paddingLeft + cellWidth +paddingRight;
		rowStep = paddingTop + cellHeight + paddingBottom;
		totalWidth = 5 * cellStepX;
		totalHeight = 4 * rowStep;
	}
	
	@Override
	protected void onLayout(boolean changed,int l,int t,int r,int b){
		View[] cells = this.cells;
		final int columnCount = 5;
		final int rowCount = 4;
		// The grid sits at the bottom of the group. With a height of 200 and the numbers above,
		// the first row's top is 200 - 152 + 4 = 52.
		int y = (b-t)- totalHeight + paddingTop;
		int index = 0;
		for (int row = 0;row < rowCount;row++) {
			int x = paddingLeft;
			for (int column = 0;column < columnCount;column++){
				final View cell = cells[index];
				// Left and top padding come before a cell; right and bottom padding are only part
				// of the step to the next cell.
				cell.layout(x, y, x+cellWidth, y+cellHeight);
				x +=cellStepX;
				index++;
			}
			y += rowStep;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		// super.onMeasure does not measure children here. The size comes from the cached totals,
		// limited by resolveSize to what the parent allows.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(resolveSize(totalWidth,widthMeasureSpec),resolveSize(totalHeight, heightMeasureSpec));
	}

}
