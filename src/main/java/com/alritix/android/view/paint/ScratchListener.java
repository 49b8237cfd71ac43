package com.alritix.android.view.paint;

/**
 * Listener of the scratch view
 */
public interface ScratchListener
{
}
