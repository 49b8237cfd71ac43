/*
 * Paints the normal text first, then outlines the view with a stroked rectangle in the Paint's
 * default black.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A TextView with a thin black border around its edge.
 */
public class BorderTextView extends TextView
{
	private Paint paint = new Paint();


	public BorderTextView(Context context)
	{
		super(context);
		this.paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Ending one pixel short keeps the right and bottom lines inside the view's bounds.
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, this.paint);
	}
}
