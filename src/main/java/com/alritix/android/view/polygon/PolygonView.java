/*
 * Custom View that draws a list of polygons, each with an optional label and circular markers, and
 * lets a touch pick one polygon or marker. onTouchEvent records the pick on ACTION_DOWN and onDraw
 * paints it highlighted. ACTION_UP reports the pick to the listener and clears it. onLayout
 * rescales every point, label and marker in place from a design size to the view size, and can
 * shift them to the centre, so the model objects hold screen pixels. One Paint and one Path are
 * shared by all drawing steps, so each step sets the paint state it needs.
 */
package com.alritix.android.view.polygon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PolygonView extends View 
{
	/**
	 * Drawn in list order, so later shapes paint over earlier ones. Touch testing walks the same
	 * order and stops at the first hit.
	 */
	private ArrayList<Polygon> shapes;
	/**
	 * Set by a touch down inside a shape and cleared on up or cancel. While set, onDraw draws
	 * highlightColor over that shape.
	 */
	private Polygon selectedShape = null;
	
	/**
	 * Set when a touch down lands on a marker and cleared on up or cancel. ACTION_UP reports it in
	 * preference to selectedShape.
	 */
	private PolygonMarker selectedMarker = null;
	/**
	 * Held weakly, so the view does not keep the listener alive. A collected listener simply
	 * receives no callbacks.
	 */
	private WeakReference<PolygonListener> listenerRef;
	
	private int strokeColor = Color.DKGRAY;
	/**
	 * Both are ARGB colours with alpha 0x77, so the overlay tints what lies under it without
	 * hiding it.
	 */
	private int highlightColor = 0x77000000;
	private int selectedMarkerColor = 0x77000000; 
	
	private int textColor = Color.BLACK;
	private float textSize = 20f;
	
	/**
	 * Scale factors applied by the last rescale in onLayout. They stay 0 until the first rescale,
	 * which then divides by 1 instead of by the old scale.
	 */
	private float scaleY = 0;
    private float scaleX = 0;
    
    /**
     * Design size that point coordinates are written for. While either is 0, onLayout leaves all
     * coordinates unchanged.
     */
    private int originalHeight = 0;
    private int originalWidth = 0;
    
    private Paint paint;
    private Path path;
    
    /**
     * When true, onLayout moves all geometry so the bounding box of the polygon points sits in the
     * middle of the view.
     */
    private boolean centered = true;
    
    
    public PolygonView(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
        
    	shapes = new ArrayList<Polygon>();
        
    	path = new Path();
        paint = new Paint();
    
        paint.setAntiAlias(true);
       	paint.setStyle(Paint.Style.FILL);
       	// The width only affects the outline pass, which switches the paint to STROKE.
       	paint.setStrokeWidth(2);
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
    	// For each shape, the steps run in order: fill, optional highlight, outline, label, then
    	// markers. A shape with no points still gets its markers drawn.
    	if (shapes != null && !shapes.isEmpty())
    	{
    		for (Polygon shape : shapes)
        	{
                // draw the shape.
    			if (!shape.points.isEmpty())
    			{
    				// drawPolygon reads the first point, so this non-empty check must stay ahead
    				// of every drawPolygon call.
    				paint.setStyle(Paint.Style.FILL);
    					
    				paint.setColor(shape.getFillColor());
    				drawPolygon(canvas, shape.points);
	                
    				// The highlight is a second fill over the first, so the shape's own colour
    				// still shows through the translucent overlay.
    				if ((selectedShape != null) && (selectedShape == shape))
    				{
    					paint.setColor(highlightColor);
    					drawPolygon(canvas, shape.points);
    				}
	                
    				// The outline comes last, so the stroke lies on top of both fills.
    				paint.setStyle(Paint.Style.STROKE);
    				paint.setColor(strokeColor);
    				drawPolygon(canvas, shape.points);
    				
	                // draw label.
	                String text = shape.label.text;
	                if (text != null && text.length() > 0)
	                {
	                    // A (-1,-1) position means unset. The label then goes at the mean of the
	                    // vertices, recomputed on each draw and never stored. Example: (0,0),
	                    // (30,0), (0,30) gives (10,10).
	                    PointF pt = shape.label.position;
	                    
	                    // re-calculate the center point of shape.
	                    if (pt.x < 0 && pt.y < 0)
	                    {
	                    	float x = 0;
	                        float y = 0;
	                        
	                        // SIZE is at least 1 here because the point list was checked as
	                        // non-empty, so the divisions below never divide by zero.
	                        final int SIZE = shape.points.size();
	                        
	                        for(PointF point : shape.points)
	                        {
	                            x += point.x;
	                            y += point.y;
	                        }
	                        
	                        x /= SIZE;
	                        y /= SIZE;
	                        
	                        pt = new PointF(x, y);
	                    }
	                    
	                    // The outline pass left the shared paint in STROKE mode, so the text
	                    // settings are restored before drawing.
	                    paint.setStyle(Paint.Style.FILL);
	                    paint.setTextAlign(Paint.Align.CENTER);
	                    paint.setColor(textColor);
	                    paint.setTextSize(textSize);
	                    // drawText treats y as the baseline, so the text's baseline, not its
	                    // middle, sits on the point.
	                    canvas.drawText(text, pt.x, pt.y, paint);
	                }
    			}
                
                
                // Markers are drawn after their shape, so they sit on top of it. The circle and
                // its text share one set of fill and text settings, which are set once per shape.
                if (shape.hasMarkers())
                {
                	paint.setStyle(Paint.Style.FILL);
                	paint.setTextAlign(Paint.Align.CENTER);
                	paint.setTextSize(textSize);
                	
                	for (PolygonMarker marker : shape.markers)
                	{
                		// The selected marker is drawn in selectedMarkerColor instead of its own
                		// style colour.
                		paint.setColor((selectedMarker != null && selectedMarker == marker) ? selectedMarkerColor : marker.getStyle().color);
                        // Circle radius is 15. isTouched accepts a 60 by 60 square around the
                        // centre, so touches a little outside the circle still pick it.
                        canvas.drawCircle(marker.position.x, marker.position.y, 15, paint);
                        
                        // draw text.
                        String text = marker.text;
                        if (text != null && text.length() > 0)
                        {
                        	// The text goes 30 px below the marker centre, 15 px under the
                        	// circle's edge, in the same colour as the circle.
                        	canvas.drawText(text, marker.position.x, marker.position.y + 30, paint);
                        }
                	}
                }
        	}
    	}
        
    
    }
    
    
    @Override
    protected void onLayout(boolean bChanged, int left, int top, int right, int bottom) 
    {
        super.onLayout(bChanged, left, top, right, bottom);
        
        // There is nothing to scale against until the design size is known.
        if (originalWidth == 0 || originalHeight == 0)
		{
			return;
		}
        
        
        // These are per-axis ratios of the view size to the design size.
        float newScaleX = (float)getWidth() / originalWidth;
        float newScaleY = (float)getHeight() / originalHeight;
        
     
        // Points are scaled in place, so this check stops a second layout at the same size from
        // scaling them again, and a new size scales them by the change from the last scale.
        final float lastScale = (scaleX > scaleY) ? scaleY : scaleX;
        if (newScaleX!= scaleX || newScaleY != scaleY)
        {
            scaleX = newScaleX;
            scaleY = newScaleY;
        }
        else
        {
        	return;
        }
        
        // The bounds start with min at the view size and max at 0, so points inside the view
        // replace these starting values.
        float minX = getWidth();
        float minY = getHeight();
        float maxX = 0;
        float maxY = 0;
        int pos = 0;
        // Using the smaller axis ratio keeps the shapes' proportions and fits them in both
        // directions. Dividing by the previous ratio turns an absolute scale into a step from the
        // current coordinates. Example: a 100x200 design in a 200x300 view gives ratios 2 and 1.5,
        // and the first pass scales by 1.5. A later resize to 300x300 gives ratios 3 and 1.5, so
        // the step is 1.5/1.5 = 1 and points stay put while scaleX and scaleY update.
        final float scale = ((scaleX > scaleY) ? scaleY : scaleX) / ((lastScale > 0) ? lastScale : 1);
        
        for(Polygon shape : shapes)
        {
            if (!shape.points.isEmpty())
            {
                for(PointF pt : shape.points)
                {
                    // re-set point position.
                    pt.x *= scale;
                    pt.y *= scale;
                    
                    // Only polygon points widen the bounds. Labels and markers are moved but never
                    // measured.
                    if (centered)
                    {
                        if (minX > pt.x)
                        {
                            minX = pt.x;
                        }
                        
                        if (maxX < pt.x)
                        {
                            maxX = pt.x;
                        }
                        
                        if (minY > pt.y)
                        {
                        	minY = pt.y;
                        }
                        
                        if (maxY < pt.y)
                        {
                        	maxY = pt.y;
                        }
                    }
                }
                
                PointF pt = shape.label.position;
                
                // Only explicitly placed labels on shapes with points are scaled. A (-1,-1)
                // sentinel is left alone, so onDraw keeps deriving it from the scaled points.
                if (pt.x >= 0 && pt.y >= 0)
                {
	                // re-set label position. 
	                pt.x *= scale;
	                pt.y *= scale;
                }
            }
            
            // re-set marker position. 
            if (shape.hasMarkers())
            {
            	// Markers are scaled even on shapes with no points.
            	for(PolygonMarker marker : shape.markers)
                {
                	marker.position.x *= scale;
                	marker.position.y *= scale;
                }
            }
        }
        
        if (centered)
        {
            // This moves the centre of the bounds onto the view's centre, and getWidth() / 2 is
            // integer division. Example: with width 400 and points spanning x 50 to 250, dx = 200
            // - 150 = 50.
            float dx = (getWidth() / 2) - (minX + maxX) / 2;
            float dy = (getHeight() / 2) - (minY + maxY) / 2;
            
            // When the bounds are already centred, the second pass over all geometry is skipped.
            if (dx != 0 || dy != 0)
            {
                for(Polygon shape : shapes)
                {
                    if (!shape.points.isEmpty())
                    {
                        for(pos = 0; pos < shape.points.size(); ++pos)
                        {
                            PointF pt = shape.points.get(pos);
                            
                            pt.x += dx;
                            pt.y += dy;
                        }
                        
                        PointF pt = shape.label.position;
	                    
	                    // The same sentinel rule as in scaling applies: unset labels follow the
	                    // points through onDraw.
	                    if (pt.x >= 0 && pt.y >= 0)
	                    {
	                    	pt.x += dx;
	                    	pt.y += dy;
	                    }
                    }
                    
                    
                    // re-set marker position. 
                    if (shape.hasMarkers())
                    {
                    	for(PolygonMarker marker : shape.markers)
                        {
                        	marker.position.x += dx;
                        	marker.position.y += dy;
                        }
                    }
                }
            }
        }
    }
    

	@Override
	public boolean onTouchEvent(MotionEvent evt) 
	{
		// A disabled view does not consume the touch.
		if (!isEnabled())
        {
            return false;
        }
        
        
        // With no shapes the touch is still consumed, so the following up event arrives here too.
        if (shapes == null || shapes.isEmpty())
    	{
        	return true;
    	}
	        
	        
        PointF point = new PointF(evt.getX(), evt.getY());
	        
        // Only down, up and cancel change state. Any other action, such as ACTION_MOVE, is
        // consumed with no redraw.
        switch (evt.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Shapes are tested in list order and the first hit wins. A shape that has markers
                // is tested only through its markers, never through its area.
                for (Polygon shape : shapes)
                {
                    if (shape.hasMarkers())
                    {
                    	boolean selected = false;
                    	
                    	for (PolygonMarker marker : shape.markers)
                    	{
	                        if (marker.isTouched(point))
	                        {
	                        	selectedMarker = marker;
	                        	// The owning polygon is stored on the marker so ACTION_UP can pass
	                        	// it to onMarkerSelected.
	                        	selectedMarker.polygon = shape;
	                        	
	                        	selected = true;
	                        	
	                        	break;
	                        }
                    	}
                    	
                    	
                    	if (selected)
                        {
                    		invalidate();
                    		return true;
                        }
                    }
                    else if (!shape.points.isEmpty())
                    {
	                    // A shape without markers is hit-tested only when it has points.
	                    PointF first = shape.points.get(0);
	                    int size = shape.points.size();
	                    // A bounding box check rejects far touches cheaply before the exact edge
	                    // test.
	                    double minX = first.x;
	                    double minY = first.y;
	                    double maxX = first.x;
	                    double maxY = first.y;
	                    
	                    for (int i = 1; i < size; ++i)
	                    {
	                        first = shape.points.get(i);
	                        
	                        minX = Math.min(first.x, minX);
	                        maxX = Math.max(first.x, maxX);
	                        minY = Math.min(first.y, minY);
	                        maxY = Math.max(first.y, maxY);
	                    }
	                    
	                    if (point.x < minX || point.x > maxX || point.y < minY || point.y > maxY)
	                    {
	                        // skip.
	                        continue;
	                    }
	                    
	                    // This is an even-odd ray cast: a ray from the touch toward +x crosses the
	                    // edges, and an odd count means inside. The y test picks edges that span
	                    // the touch's y. Because it implies the edge's two y values differ, the
	                    // division cannot be by zero. Example: for square
	                    // (0,0),(10,0),(10,10),(0,10) and touch (5,5), only the edges at x=0 and
	                    // x=10 span y=5; 5 < 10 toggles and 5 < 0 does not, giving one crossing,
	                    // so the touch is inside.
	                    boolean inside = false;
	                    
	                    // j trails i and starts at the last vertex, so the closing edge from the
	                    // last point back to the first is tested too.
	                    for (int i = 0, j = size - 1; i < size; j = i++)
	                    {
	                        PointF edgeStart = shape.points.get(i);
	                        PointF edgeEnd = shape.points.get(j);
	                        
	                        if (((edgeStart.y > point.y) != (edgeEnd.y > point.y)) 
	                        && (point.x < (edgeEnd.x - edgeStart.x) * (point.y - edgeStart.y) / (edgeEnd.y - edgeStart.y) + edgeStart.x) ) 
	                        {
	                            inside = !inside;
	                        }
	                    }
	                    
	                    if (inside)
	                    {
	                        selectedShape = shape;
	                        invalidate();
	                        return true;
	                    }
                    }
                }
                
                // nothing was touched, no redraw needed.
                return true;
            }
                
            
            case MotionEvent.ACTION_UP:
            {
            	// A selected marker takes priority over a selected shape. The selection is cleared
            	// below whether or not a listener is still alive.
            	if (listenerRef != null && listenerRef.get() != null)
            	{
            		if (selectedMarker != null)
                    {
            			listenerRef.get().onMarkerSelected(selectedMarker, selectedMarker.polygon);
                    }
                    else if (selectedShape != null)
                    {
                    	listenerRef.get().onPolygonSelected(selectedShape);
                    }
            	}
            	
                
                selectedShape = null;
                selectedMarker = null;
                break;
            }
            
            
            case MotionEvent.ACTION_CANCEL:
            {
                // Cancel drops the selection without calling the listener.
                selectedShape = null;
                selectedMarker = null;
                break;
            }
                
                
            default:
                return true;
        }
        
        // Redrawing after up or cancel removes the highlight of the cleared selection.
        invalidate();
        return true;
	}
	
	
	/**
	 * Builds a closed path through the points and draws it with whatever style and colour the
	 * caller set on the shared paint. The list must be non-empty, since the first point is read
	 * unconditionally.
	 */
	private void drawPolygon(Canvas canvas, ArrayList<PointF> points)
	{
		// The shared path is reset so segments from the previous shape do not carry over.
		path.reset();
    	
    	PointF pt = points.get(0);
        path.moveTo(pt.x, pt.y);
        
        for (int i = 1, j = points.size(); i < j; ++i)
        {
            pt = points.get(i);
            path.lineTo(pt.x, pt.y);
        }
        
        // Closing adds the edge back to the first point, so stroked outlines have no gap.
        path.close();
        
        
        canvas.drawPath(path, paint);
	}
}
