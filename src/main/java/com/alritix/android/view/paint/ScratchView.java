/*
 * Draws a scratch-off cover that the user wipes away with a finger, and measures how much of it
 * has been uncovered. Attributes read at construction set up a fill paint, an optional tiled
 * pattern and a clearing stroke paint. onSizeChanged paints the cover into an offscreen ARGB_8888
 * bitmap and sizes a matching pixel buffer. Touch moves clear short line segments from that
 * bitmap. Each finger lift starts a RevealCheckTask, which reads the bitmap, pixel buffer and
 * threshold fields directly and writes revealProgress and revealed back.
 */
package com.alritix.android.view.paint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import lib.common.res.StyleableIds;

/**
 * Scratch view
 */
public final class ScratchView
        extends View
{
	/**
	 * Package-private so RevealCheckTask can read the bitmap, pixels and threshold.
	 */
	Bitmap scratchBitmap;
	/**
	 * Draws into scratchBitmap, so both the cover fill and every scratch land in that bitmap.
	 */
	private Canvas scratchCanvas;

	private Paint fillPaint;
	private Paint strokePaint;
	private Paint bitmapPaint;

	private BitmapDrawable patternDrawable;

	private Path touchPath;

	ScratchListener listener;
	private float lastX;
	private float lastY;
	private int touchSlop;
	/**
	 * Set to true by RevealCheckTask once the transparent share reaches revealThreshold, a whole
	 * percentage.
	 */
	boolean revealed = false;
	int revealThreshold = 70;
	int revealProgress = 0;
	/**
	 * One int per pixel of scratchBitmap; it is reallocated on each size change so its length
	 * stays width times height.
	 */
	int[] pixels;
	

	public ScratchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		final int[] attrsArray = StyleableIds.ScratchView;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, attrsArray);
		readAttributes(typedArray);
	}

	
	public ScratchView(Context context, AttributeSet attrs, int defaultStyle) 
	{
		super(context, attrs, defaultStyle);
		
		final int[] attrsArray = StyleableIds.ScratchView;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, attrsArray, defaultStyle, 0);
		readAttributes(typedArray);
	}

	
	private void readAttributes(TypedArray typedArray)
	{
		int fillColor = typedArray.getColor(StyleableIds.ScratchView_fillColor, Color.LTGRAY);
		int resourceId = typedArray.getResourceId(StyleableIds.ScratchView_pattern, -1);
		// Read as a float in pixels, with a default of 60.
		float strokeWidth = typedArray.getFloat(StyleableIds.ScratchView_strokeWidth, 60);
		this.revealThreshold = typedArray.getInt(StyleableIds.ScratchView_revealThreshold, 70);
		typedArray.recycle();


		this.fillPaint = new Paint();
		this.fillPaint.setAntiAlias(true);
		this.fillPaint.setDither(true);
		setFillColor(fillColor);


		this.bitmapPaint = new Paint();
		this.bitmapPaint.setAntiAlias(true);
		this.bitmapPaint.setDither(true);
		setPatternResource(resourceId);


		this.strokePaint = new Paint();
		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setDither(true);
		// CLEAR makes every covered pixel fully transparent, which is the zero value
		// RevealCheckTask counts as scratched.
		this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
		setStrokeWidth(strokeWidth);


		this.touchPath = new Path();

		ViewConfiguration vc = ViewConfiguration.get(getContext());
		// Minimum finger movement, in pixels scaled for the screen, before a move counts as a
		// scratch.
		this.touchSlop = vc.getScaledTouchSlop();
	}

	
	private int measureDimension(int measureSpec) 
	{
		int result = 0;

		//Decode the measurement specifications.
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) 
		{
			//We were told how big to be
			result = specSize;
		} 
		else if (specMode == MeasureSpec.AT_MOST) 
		{
			// wrap_content takes all the room offered, as a plain View does
			result = specSize;
		}

		// Under UNSPECIFIED neither branch runs, so the view measures as 0 in that dimension.
		return result;
	}

	
	public void setStrokeWidth(float width) 
	{
		this.strokePaint.setStrokeWidth(width);
	}

	
	public void setFillColor(int color) 
	{
		this.fillPaint.setColor(color);
	}
	
	
	public void setPatternResource(int resId) 
	{
		// -1 matches the default passed to getResourceId, meaning no pattern attribute was given.
		if (resId == -1) 
		{
			this.patternDrawable = null;
		} 
		else 
		{
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
			this.patternDrawable = new BitmapDrawable(bitmap);
			// Repeats the decoded image in both directions so it tiles across the full cover.
			this.patternDrawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
		}
	}

	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// Each size change starts a fresh, fully covered bitmap, so any earlier scratching is
		// lost.
		this.scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		this.scratchCanvas = new Canvas(this.scratchBitmap);

		Rect r = new Rect(0, 0, w, h);
		this.scratchCanvas.drawRect(r, this.fillPaint);

		if (this.patternDrawable != null) 
		{
			Rect bounds = new Rect(r);
			this.patternDrawable.setBounds(bounds);
			// The pattern is drawn over the fill, so the fill shows through any transparent parts
			// of the pattern.
			this.patternDrawable.draw(this.scratchCanvas);
		}

		// Set up an array to store pixel data
		final int arraySize = w * h;
		this.pixels = new int[arraySize];
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the size that super chose with the spec-based one from measureDimension.
		setMeasuredDimension(measureDimension(widthMeasureSpec), measureDimension(heightMeasureSpec));
	}

	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		canvas.drawBitmap(this.scratchBitmap, 0, 0, this.bitmapPaint);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		final int action = event.getAction();

		switch (action) 
		{
			case MotionEvent.ACTION_DOWN:
			{
				final float x = event.getX();
				final float y = event.getY();

	    		this.touchPath.reset();
	    		this.touchPath.moveTo(x, y);

	    		this.lastX = x;
	    		this.lastY = y;

				invalidate();
				
				return true;
			}
			case MotionEvent.ACTION_MOVE:
			{
				final float x = event.getX();
				final float y = event.getY();

				// The casts truncate, so a 7.9 px movement counts as 7 when compared with
				// touchSlop.
				final int dx = (int) Math.abs(x - this.lastX);
				final int dy = (int) Math.abs(y - this.lastY);

				// only scratch once the finger has moved past the touch slop
				if (dx >= this.touchSlop || dy >= this.touchSlop) 
				{
					this.lastX = x;
					this.lastY = y;

					this.touchPath.lineTo(x, y);
					// After drawing, the path restarts at the segment's end, so each move draws
					// only its newest straight piece rather than the whole track again.
					this.scratchCanvas.drawPath(this.touchPath, this.strokePaint);

					this.touchPath.reset();
					this.touchPath.moveTo(this.lastX, this.lastY);
				}
				
				invalidate();

				return true;
			}
			case MotionEvent.ACTION_UP:
			{
				this.lastX = 0;
				this.lastY = 0;
				this.touchPath.reset();

				final int w = getWidth();
				final int h = getHeight();

				// Width and height are the task's two parameters. The task takes the current
				// bitmap and buffer here and counts their zero pixels off the main thread.
				new RevealCheckTask(this).execute(new Integer[] {w, h});

				invalidate();

				return true;
			}
			default:
			{
				// Any other action goes to the default View handling.
				return super.onTouchEvent(event);
			}
		}
	}

	
	// Stub
	final void onProgressChanged()
	{
		
	}
}
