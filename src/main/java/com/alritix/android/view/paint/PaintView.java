package com.alritix.android.view.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 繪圖畫板
 */
public final class PaintView
        extends View
{
	private Bitmap bitmap;
	private Canvas canvas;

	private Paint paint;
	private Path path;

	private ArrayList strokes;
	private Stroke currentStroke;
	private float lastX;
	private float lastY;
	
	private boolean eraseMode;
	private int backgroundColor;
	
	/**
	 * Touch points are stored divided by these; replay multiplies by the smaller of the two. A
	 * zero in either is treated as no scaling.
	 */
	private float scaleX;  // 塗鴉版尺寸因顯示畫面不同而有變動，所以拿來做修正之用
	private float scaleY;

	private Rect bitmapBounds;
	private WeakReference currentStrokeListenerRef;  // 筆劃事件監測器
	
	
	public PaintView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init();
	}
	
	
	public PaintView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init();
	}
	
	
	private void init()
	{
		bitmap = null;
		canvas = null;
		bitmapBounds = null;

		// set up paint
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setDither(true);
		this.paint.setColor(0xFF444444);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setStrokeWidth(8);

		// The first stroke takes the paint's colour and width; later ones copy it on ACTION_UP.
		this.currentStroke = new Stroke();
		this.currentStroke.setColor(this.paint.getColor());
		this.currentStroke.setWidth(this.paint.getStrokeWidth());
		this.strokes = new ArrayList<>();
		this.path = new Path();
		this.backgroundColor = Color.WHITE;
		
		this.eraseMode = false;

		this.scaleX = this.scaleY = 1f;

		this.currentStrokeListenerRef = null;
	}

	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The backing bitmap is created lazily on the first draw with a non-zero size, so nothing
		// is drawn before layout.
		if ((this.bitmap == null) && (getWidth() > 0) && (getHeight() > 0))
		{
			this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
			this.canvas = new Canvas(this.bitmap); // the canvas draws into the bitmap, so any changes are reflected there
			this.canvas.drawColor(this.backgroundColor);
			// strokes drawn from now on carry this offset, which the replay in onLayout takes off
			this.bitmapBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		}

		if (this.bitmap != null)
		{
			canvas.drawBitmap(this.bitmap, 0, 0, null);

			// In erase mode the live path is already drawn straight into the bitmap, so it is not
			// drawn again here.
			if ( (!this.eraseMode) && (this.path != null) && (!this.path.isEmpty()) && (this.paint != null))
			{
				canvas.drawPath(this.path, this.paint);
			}
		}
	}

	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
		// Strokes are replayed only once the bitmap exists; a layout before the first draw does
		// nothing.
		if (this.bitmap != null)
		{
			boolean bitmapResized = false;
			Rect rect = new Rect(left, top, right, bottom);
			
			if (this.bitmapBounds == null)
			{
				bitmapResized = true;
				this.bitmapBounds = new Rect(left, top, right, bottom);
			}
			else
			{
				int w = this.bitmapBounds.right - this.bitmapBounds.left;
				int h = this.bitmapBounds.bottom - this.bitmapBounds.top;
				
				bitmapResized = (w != (right - left)) || (h != (bottom - top));
				
				this.bitmapBounds.left = left;
				this.bitmapBounds.top = top;
				this.bitmapBounds.right = right;
				this.bitmapBounds.bottom = bottom;
			}
			
			Bitmap currentBitmap = null;
			
			if (bitmapResized)
	        {
	            // re-create bitmap and canvas
	            currentBitmap = Bitmap.createBitmap(rect.right - rect.left, rect.bottom - rect.top, Bitmap.Config.ARGB_4444);
	            // The canvas is pointed at the new bitmap before the replay so strokes land in it.
	            // The old one is recycled only at the swap below.
	            this.canvas.setBitmap(currentBitmap);
	        }
			
			// draw all strokes
			canvas = this.canvas;
			canvas.save();
			// Fills the whole bitmap with the background colour before replay.
			canvas.drawColor(this.backgroundColor, PorterDuff.Mode.SRC);
			
			PorterDuffXfermode porterDuffXfermode;
			// Example: scaleX 1.5 and scaleY 1.2 give a ratio of 1.2.
			float ratio = ((this.scaleX == 0f) || (this.scaleY == 0f)) ? 1F : ((this.scaleX > this.scaleY) ? this.scaleY : this.scaleX);
			
	        for (int k = 0, strokeCount = this.strokes.size(); k < strokeCount; k++)
	        {
	        	Stroke stroke = (Stroke)this.strokes.get(k);
	        	
	            if ((stroke != null) && !stroke.getPoints().isEmpty())
	            {
	            	// set style to translucent for transparent stroke
	                this.paint.setColor(stroke.getColor());
	            	
	                // Transparent strokes are drawn with CLEAR so they erase what lies under them.
	                if (stroke.getColor() == Color.TRANSPARENT)
	                {
	                	this.paint.setStrokeWidth(stroke.getWidth());
	                	porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	                }
	                else
	                {
	                	this.paint.setStrokeWidth(stroke.getWidth());
	                	porterDuffXfermode = null;
	                }
	            	
	                // The xfermode is set on every stroke so CLEAR from an eraser stroke does not
	                // carry over to the next one.
	                this.paint.setXfermode(porterDuffXfermode);

	                // add the path for this stroke
	                this.path.reset();
	                float lastX = 0, lastY = 0;
	                boolean first = true;

	                int count = stroke.getPoints().size();
	                
	                for (int i = 0; i < count; i++)
	                {
	                	StrokePoint point = (StrokePoint)stroke.getPoints().get(i);
	                	
	                    // A (0,0) point marks a break: the next point starts a new subpath with
	                    // moveTo.
	                    if ((point.x == 0) && (point.y == 0))
	                    {
	                        first = true;
	                        continue;
	                    }

	                    float x = point.x * ratio;
	                    float y = point.y * ratio;

	                    if (this.bitmapBounds != null)
	                    {
	                        // Undoes the bounds offset added when the point was recorded.
	                        x -= this.bitmapBounds.left;
	                        y -= this.bitmapBounds.top;
	                    }

	                    // process this point
	                    if (count == 1)
	                    {
	                        // for a single-dot, just draw using point
	                        canvas.drawPoint(x, y, this.paint);
	                    }
	                    else
	                    {
	                        if (first)
	                        {
	                            first = false;
	                            this.path.moveTo(x, y);
	                        }
	                        else 
	                        {
	                            // Curves toward the midpoint with the previous point as control,
	                            // e.g. last (10,10) and current (20,30) end the segment at
	                            // (15,20).
	                            float midX = (x + lastX) / 2;
	                            float midY = (y + lastY) / 2;
	                            this.path.quadTo(lastX, lastY, midX, midY);
	                        }
	                    }

	                    lastX = x;
	                    lastY = y;
	                }

	                // draw path (if it hasn't already been drawn using drawPoint)
	                if ((count > 1) && !this.path.isEmpty())
	                {
	                    canvas.drawPath(this.path, this.paint);
	                }
	            }
	        }

	        // Cleared so onDraw does not paint the last replayed path as if it were a live stroke.
	        this.path.reset();
			canvas.restore();

			invalidate();
			
			if (bitmapResized)
			{
				try
				{
					this.bitmap.recycle();
				}
				catch (Throwable th)
				{
				}
				
				this.bitmap = currentBitmap;
			}
		}
	}


	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		// Returning false leaves the touch unconsumed while disabled.
		if (!isEnabled())
		{
			return false;
		}
		
		final float x = event.getX();
		final float y = event.getY();
		event.getPressure();  // 尚未能使用

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:  // start stroke
			{
				// The stroke is listed on down and then keeps gaining points until up replaces it.
				this.strokes.add(this.currentStroke);

				StrokePoint point = new StrokePoint(this.currentStroke);
				this.currentStroke.addPoint(point);

				// The stored point is (touch + bounds offset) / scale, e.g. x 100, left 20, scaleX
				// 2 gives 60; replay gives 60 * 2 - 20 = 100.
				float tempX = x, tempY = y;
				if (this.bitmapBounds != null)
				{
					tempX += this.bitmapBounds.left;
					tempY += this.bitmapBounds.top;
				}

				if ((this.scaleX != 0) && (this.scaleY != 0))
				{
					point.x = (tempX / this.scaleX);
					point.y = (tempY / this.scaleY);
				}
				else
				{
					point.x = tempX;
					point.y = tempY;
				}

				// reset the path and move to the down point
				this.path.reset();
				// The live path keeps raw view coordinates, not the stored ones.
				this.path.moveTo(x, y);

				if (this.eraseMode)
				{
					this.canvas.drawPath(this.path, this.paint);
				}

				this.lastX = x;
				this.lastY = y;

				// begin invalidation
				// - we'll actually be doing all of the work in onDraw, as opposed to trying to keep a cached version of the path
				invalidate();
				
				// The listener is held weakly and called only while it is still alive.
				if ((this.currentStrokeListenerRef != null) && (this.currentStrokeListenerRef.get() != null))
				{
					((StrokeListener)this.currentStrokeListenerRef.get()).onStrokeStarted();
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:  // a cancelled stroke ends as it stands
			{
				// Colour and width are kept before erase mode overrides them, so the next stroke
				// starts with the user's settings.
				int color = this.currentStroke.getColor();
				float strokeWidth = this.currentStroke.getWidth();
				if (this.eraseMode)
				{
					this.currentStroke.setColor(Color.TRANSPARENT);
					this.currentStroke.setWidth(42);
				}

				if (this.currentStroke.getPoints().size() == 1)
				{
					// if that path is only 1 pixel or dot, just draw a point
					this.canvas.drawPoint(x, y, this.paint);
				}
				else
				{
					// otherwise, draw the path
					this.canvas.drawPath(this.path, this.paint);
				}

				// reset the path
				this.path.reset();

				// start a new stroke with the same color and width
				this.currentStroke = new Stroke();
				this.currentStroke.setColor(color);
				this.currentStroke.setWidth(strokeWidth);
				this.lastX = this.lastY = 0;

				// invalidate
				invalidate();

				if ((this.currentStrokeListenerRef != null) && (this.currentStrokeListenerRef.get() != null))
				{
					((StrokeListener)this.currentStrokeListenerRef.get()).onStrokeFinished();
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				final float dx = Math.abs(x - this.lastX);
				final float dy = Math.abs(y - this.lastY);
	
				// Moves under 4 pixels on both axes add no point and no path segment.
				if ((dx < 4) && (dy < 4))
				{
					// ignore move if it isn't too far
					return true;
				}
	
				StrokePoint point = new StrokePoint(this.currentStroke);
				this.currentStroke.addPoint(point);

				float tempX = x, tempY = y;
				if (this.bitmapBounds != null)
				{
					tempX += this.bitmapBounds.left;
					tempY += this.bitmapBounds.top;
				}

				if ((this.scaleX != 0) && (this.scaleY != 0))
				{
					point.x = (tempX / this.scaleX);
					point.y = (tempY / this.scaleY);
				}
				else
				{
					point.x = tempX;
					point.y = tempY;
				}
	
				// Uses the same midpoint smoothing as the replay in onLayout.
				this.path.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2, (y + this.lastY) / 2);
				if (this.eraseMode)
				{
					this.canvas.drawPath(this.path, this.paint);
				}
	
				this.lastX = x;
				this.lastY = y;
				
				// begin invalidation
				// - we'll actually be doing all of the work in onDraw, as opposed to trying to keep a cached version of the path
				invalidate();
				break;
			}
		}
		
		return true;
	}
}
