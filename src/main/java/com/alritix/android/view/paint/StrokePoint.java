package com.alritix.android.view.paint;

/**
 * 筆劃上的點
 */
public class StrokePoint
{
    /**
     * should always be set
     */
    float x, y;
  
    /**
     * The parent stroke is not stored; the caller must add the point itself.
     */
    public StrokePoint(Stroke parentStroke)
    {
    }
}
