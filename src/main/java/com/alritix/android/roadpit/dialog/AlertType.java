/*
 * Four kinds of alert; DialogUtils maps each one to the title string of its dialog.
 */
package com.alritix.android.roadpit.dialog;

/**
 * alert type
 *
 */
public enum AlertType
{
    NOTIFICATION_ALERT,
    WARNING_ALERT,
    ERROR_ALERT,
    CONFIRM_ALERT;
}
