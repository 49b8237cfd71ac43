package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.ref.WeakReference;

/**
 * A horizontal pager that lays children side by side, one screen width each, and snaps to whole
 * screens.
 */
public final class ScrollLayout extends ViewGroup
{
	// which screen will be show currently
	private int currentScreen;
	private WeakReference/*<OnItemSelectedListener>*/ listener;
	private TouchState touchState = TouchState.TOUCH_STATE_STOP;
	// the scroller is the scroll manager
	private Scroller scroller;
	// circle display page 
	private boolean circular = false;
	// allow drag page to end
	private boolean allowEdgeDrag = true;

	// to determine the user scrolling direction
	private float lastTouchX;
	private float lastTouchY;
	// helper variable to determine if user is scrolling
	private int touchSlop;
	private VelocityTracker velocityTracker;
	// ms
	private int maxSnapDuration = 800;
	

	public ScrollLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Initialize variables
		this.scroller = new Scroller(getContext());
		this.lastTouchX = 0;
		this.lastTouchY = 0;
		// Use the system set value, 10 px less where that leaves a positive slop
		final int systemSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		this.touchSlop = (systemSlop > 10) ? systemSlop - 10 : systemSlop;
		
		setCurrentScreen(0);
	}

	
	public void snapToScreen(int whichScreen)
	{
		// Clamps the target to a valid child index; with no children it becomes 0.
		int destScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		
		// A drag that ended right on another screen still makes that screen the current one.
		if ((getScrollX() != (getWidth() * destScreen)) || (destScreen != this.currentScreen))
		{
			int delta = getWidth() * destScreen - getScrollX();
			int currentX = getScrollX();
			
			// operate circle 
			if (circular)
			{
				if (destScreen > this.currentScreen) 
				{
					int count = getChildCount();
					final View first = getChildAt(0);
					removeViewAt(0);
					addView(first, count - 1);
					
					// The scroll start is shifted to make up for the child that moved, so the
					// animation seems to carry on.
					currentX = currentX + getWidth() - getWidth()*destScreen;
				}
				else if (destScreen < this.currentScreen) 
				{
					int last = getChildCount() - 1;
					final View child = getChildAt(last);
					removeViewAt(last);
					addView(child, 0);
					
					// Moving back always scrolls to x 0, where the moved child now sits.
					delta = -getScrollX();
					currentX = currentX + getWidth();
				}
			}
			
			// 2 ms per pixel up to maxSnapDuration, e.g. 300 px gives 600 ms and 500 px is capped
			// at 800 ms.
			int duration = Math.abs(delta) * 2;
			duration = (duration > maxSnapDuration) ? maxSnapDuration : duration;
			scroller.startScroll(currentX, 0, delta, 0, duration);// NOTE: computeScroll() picks up the new X,Y position
			
			this.currentScreen = circular ? 1 : destScreen;
			invalidate();// Redraw the layout
			
			if (listener != null && listener.get() != null)
			{
				OnItemSelectedListener l = (OnItemSelectedListener) listener.get();
				// The listener gets the clamped target index from before any reordering.
				l.onItemSelected(destScreen, getCurrentView(), duration);
			}
		}
	}

	private void setCurrentScreen(int currentScreen) 
	{
		this.currentScreen = circular ? 1 : currentScreen;
	}
	
	public View getCurrentView()
	{
		return getChildAt(currentScreen);
	}
	
	public void snapToDestination()
	{
		final int screenWidth = getWidth();
		// Rounds to the nearest screen, e.g. width 480 and scrollX 700 gives (700+240)/480 = 1.
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}
	
	@Override
	public void computeScroll() 
	{
		if (scroller.computeScrollOffset())
		{
			// Each frame moves to the scroller position and asks for another frame until it's
			// done.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			
			postInvalidate();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		final int action = ev.getAction();
		
		// Once a drag has started, the rest of the moves go straight to onTouchEvent.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != TouchState.TOUCH_STATE_STOP))
		{
			return true;
		}
		
		final float x = ev.getX();
		final float y = ev.getY();
		
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				lastTouchX = x;
				lastTouchY = y;
				// A touch during a running snap is treated as a scroll, so the animation can be
				// stopped.
				touchState = scroller.isFinished() ? TouchState.TOUCH_STATE_STOP : TouchState.TOUCH_STATE_SCROLLING;
				break;
				
			case MotionEvent.ACTION_MOVE:
				/*
				 * Locally do absolute value. lastTouchX is set to the x value
				 * of the down event.
				 */
				if (Math.abs(x - lastTouchX) < Math.abs(y - lastTouchY)) 
				{
					return false;
				}
				
				final int xDiff = (int) Math.abs(lastTouchX - x);
				
				if (xDiff >= touchSlop)
				{// Touch event has moved enough to be considered a scroll.
					touchState = TouchState.TOUCH_STATE_SCROLLING;
				}

				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchState = TouchState.TOUCH_STATE_STOP;
				break;
				
			default:;
		}

		// True takes the gesture away from the children.
		return touchState != TouchState.TOUCH_STATE_STOP;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// Visible children are laid out end to end; gone children take no space.
		int childLeft = 0;
		final int childCount = getChildCount();
		
		for (int i = 0; i < childCount; i++) 
		{
			final View child = getChildAt(i);
			
			if (child.getVisibility() != View.GONE) 
			{
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		
		// Both sizes must be exact because every child is given the full size of this layout.
		if (widthMode != MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}
	
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		if (heightMode != MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}
	
		// The children are given the same width and height as the workspace
		final int count = getChildCount();
		
		for (int i = 0; i < count; i++) 
		{
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		
		// Keeps the current screen in view after the size changes.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (velocityTracker == null) 
		{
			velocityTracker = VelocityTracker.obtain();
		}
		
		velocityTracker.addMovement(event);
		
		final float x = event.getX();
		final float y = event.getY();
		
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
				// Remember location of down touch
				if (!scroller.isFinished()) 
				{
					scroller.abortAnimation();
				}
		
				lastTouchX = x;
				lastTouchY = y;
		
				break;
		
			case MotionEvent.ACTION_MOVE:
				int deltaX = (int) (lastTouchX - x);
				lastTouchX = x;
				lastTouchY = y;
				// Scroll to follow the motion event
				
				boolean leftEdge = (deltaX < 0 && (currentScreen == 0));// dragging to left end
				// At either end, the fling velocity is cleared, and the drag is blocked unless
				// allowEdgeDrag is set.
				boolean rightEdge = (deltaX > 0 && (currentScreen == getChildCount() -1));// dragging to right end
				
				if (leftEdge || rightEdge) 
				{
					if (velocityTracker != null)
					{
						velocityTracker.clear();
					}
					
					if (!allowEdgeDrag) 
					{
						break;
					}
				}
		
				scrollBy(deltaX, 0);
		
				break;
				
			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity in pixels per second; more than 400 either way counts as a fling.
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
		
				// A positive velocity is a swipe to the right, which shows the previous screen.
				if (velocityX > 400 && currentScreen > 0)
				{
					// Fling hard enough to move left
					snapToScreen(currentScreen - 1);
				}
				else if (velocityX < -400 && currentScreen < getChildCount() - 1) 
				{
					// Fling hard enough to move right
					snapToScreen(currentScreen + 1);
				}
				else 
				{
					snapToDestination();
				}
		
				if (this.velocityTracker != null)
				{
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
		
				// Reset the touch state
				touchState = TouchState.TOUCH_STATE_STOP;
		
				break;
				
			case MotionEvent.ACTION_CANCEL:
				if (this.velocityTracker != null) 
				{
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
		
				// Reset the touch state
				touchState = TouchState.TOUCH_STATE_STOP;
		
				break;
				
			default:;
		}

		return true;
	}
}
