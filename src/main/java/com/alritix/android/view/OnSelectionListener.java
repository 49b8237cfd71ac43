package com.alritix.android.view;

/**
 * A marker interface with no methods. ToggleGroup casts it to call back.
 */
public interface OnSelectionListener 
{
}
