package com.alritix.android.roadpit.dialog;

/**
 * dialog button type
 * 
 */
public enum ButtonType
{
    /**
     * Shows both a positive (Yes) and a negative (No) button.
     */
    BUTTON_YES_NO,
    /**
     * Shows only a positive (OK) button.
     */
    BUTTON_OK;
}
