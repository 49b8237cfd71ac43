/*
 * Shows one image from the path in the PATH extra, scaled to fit the visible window and centred
 * through an image matrix. The user can drag it with one finger and pinch-zoom it with two.
 * onTouch keeps the current transform in savedMatrix and the transform at gesture start in
 * startMatrix, rebuilding savedMatrix from startMatrix on each move so offsets do not add up. The
 * decoded bitmap belongs to the activity and is recycled in onDestroy.
 */
package com.alritix.android.roadpit.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alritix.android.roadpit.BaseActivity;

import lib.core.storage.AppStorage;

public class ImageBrowserActivity extends BaseActivity implements View.OnTouchListener
{
	private ImageView imageView = null;
	private Bitmap bitmap = null;
	
	private Matrix savedMatrix = new Matrix();
	private Matrix startMatrix = new Matrix();
	private TouchMode mode = TouchMode.NONE;
	
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDist = 1f;
	
	
	
	public static void start(Context context, String path)
	{
		Intent i = new Intent();
		i.setClass(context, ImageBrowserActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("PATH", path);
		i.putExtras(bundle);	
		
		context.startActivity(i);
	}	
	
	
	@Override
	protected View createContentView(ViewGroup parent) 
	{
		Intent i = getIntent();
		Bundle data = i.getExtras();
		String path = data.getString("PATH");
		
		this.imageView = new ImageView(this);
		this.imageView.setAdjustViewBounds(true);
		this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
		this.imageView.setOnTouchListener(this);
		
		
		if(path != null && path.length() > 0)
		{
			this.imageView.setImageBitmap(null);
			
			// A previously held bitmap is recycled before it is replaced, which frees its pixel
			// memory.
			if(this.bitmap != null && !this.bitmap.isRecycled())
			{
				this.bitmap.recycle();
				this.bitmap = null;
			}
			
			this.bitmap = AppStorage.decodeBitmap(path, 2);
			this.imageView.setImageBitmap(this.bitmap);
			
			double x = 1;
			double y = 1;
			double screen_x = 0;
			double screen_y = 0;
			float zoom_scale =0;
			
			int bitmap_width = this.bitmap.getWidth();
			int bitmap_height = this.bitmap.getHeight();
			x = bitmap_width;
			y = bitmap_height;
			
			
			//取得螢幕寬，高
			Rect frame = new Rect();
			this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

			screen_x = AppStorage.getDisplay(this).getWidth();
			screen_y =  frame.bottom - frame.top;
			
			//计算缩放比例,等比例压缩，只需要获得宽或高缩放比例即可
			zoom_scale = (float)Math.min(screen_x / bitmap_width, screen_y / bitmap_height);
			x *= zoom_scale;
			y *= zoom_scale;

			Matrix matrix  = new Matrix();
			matrix.set(this.imageView.getImageMatrix());//得到默认矩陣
			// setScale replaces the copied default matrix entirely, so only this scale and the
			// following translation remain.
			matrix.setScale(zoom_scale, zoom_scale);//设置缩放比例
			matrix.postTranslate((int)(screen_x - x) / 2 , (int)(screen_y - y) / 2);//设置居中偏移
			imageView.setImageMatrix(matrix);//设置圖片矩陣，并居中显示
			
			System.gc();
		}
		
		
		return this.imageView;
	}

	

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// ACTION_MASK strips the pointer index, so events for a second finger match
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) 
		{
		case MotionEvent.ACTION_DOWN:
			this.savedMatrix.set(this.imageView.getImageMatrix());
			this.startMatrix.set(this.savedMatrix);
			this.startPoint.set(event.getX(), event.getY());
			this.mode = TouchMode.DRAG;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			this.mode = TouchMode.NONE;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			this.oldDist = spacing(event);
			// A pinch that starts with the fingers 10 pixels or less apart is ignored, because
			// dividing by so small a distance would give extreme scale ratios.
			if(this.oldDist > 10)
			{
				this.startMatrix.set(this.savedMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				this.mode = TouchMode.ZOOM;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if(this.mode == TouchMode.DRAG) 
			{
				this.savedMatrix.set(this.startMatrix);
				this.savedMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
			}
			else if (this.mode == TouchMode.ZOOM)
			{
				float newDist = spacing(event);
				if(newDist > 10) 
				{
					this.savedMatrix.set(this.startMatrix);
					// Example: fingers 100 apart at the start and 150 apart now give scale 1.5
					// about the starting midpoint, applied to the matrix from the start of the
					// gesture.
					float scale = newDist / this.oldDist;
					this.savedMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		this.imageView.setImageMatrix(this.savedMatrix);
		
		// limit move image which out of view
		Matrix m = new Matrix(this.savedMatrix);
		RectF r = new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
		m.mapRect(r);
		
		float height = r.height();
		float width = r.width();

		float deltaX = 0, deltaY = 0;
		float screenWidth = AppStorage.getDisplay(this).getWidth();
		float screenHeight = AppStorage.getDisplay(this).getHeight();
		
		// If the image is narrower than the screen it is centred, otherwise any gap at the left or
		// right edge is closed; e.g. width 800 on a 1080 screen with left 50 gives deltaX = 140 -
		// 50 = 90.
		if (width < screenWidth)
		{
			deltaX = (screenWidth - width) / 2 - r.left;
		}
		else 
		{
			if (r.left > 0) 
			{
				deltaX = -r.left;
			}
			else if (r.right < screenWidth) 
			{
				deltaX = screenWidth - r.right;
			}
		}

		if (height < screenHeight) 
		{
			deltaY = (screenHeight - height) / 2 - r.top;
		}
		else 
		{
			if (r.top > 0) 
			{
				deltaY = -r.top;
			}
			else if (r.bottom < screenHeight) 
			{
				deltaY = screenHeight - r.bottom;
			}
		}
		
		// The correction is only stored in savedMatrix and becomes visible when the next touch
		// event sets the matrix.
		this.savedMatrix.postTranslate(deltaX, deltaY);
		return true;
	}
	

	/**
	 * Euclidean distance between the first two pointers; it is only called while two fingers are
	 * down.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}

	
	@Override
	protected void onDestroy()
	{
		super. onDestroy();
		
		// The bitmap is detached from the view before it is recycled, so the view never draws
		// recycled pixels.
		if(this.imageView != null)
		{
			this.imageView.setImageBitmap(null);
			this.imageView = null;
		}
		
		if(this.bitmap != null && !this.bitmap.isRecycled())
		{
			this.bitmap.recycle();
			this.bitmap = null;
		}		
	}
	
}
