/*
 * Holds one drawn stroke as its colour, width and list of StrokePoint entries, so it can be
 * replayed after the live path is reset. addPoint skips null. getPoints returns the live list
 * itself, so a caller that edits it changes the stroke.
 */
package com.alritix.android.view.paint;

import java.util.ArrayList;

/**
 * 筆劃, 需另存筆劃, 否則 path 會被清空之故
 */
public final class Stroke
{
    private ArrayList points;  // StrokePoint array
    private int color;
    private float width;
    
    
    public Stroke()
    {
        this.points = new ArrayList();
    }

    
    public void setWidth(float width)
    {
        this.width = width;
    }

    
    public void setColor(int color)
    {
        this.color = color;
    }

    
    public void addPoint(StrokePoint point)
    {
        if (point != null)
        {
            this.points.add(point);
        }
    }

    
    public ArrayList getPoints()
    {
        return this.points;
    }

    
    public int getColor()
    {
        return this.color;
    }

    
    public float getWidth()
    {
        return this.width;
    }
}
