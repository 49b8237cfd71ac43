/*
 * Callback that receives an SMS sender address and its full message body.
 */
package com.alritix.android.task;

public interface SmsListener 
{
	public void onSmsReceived(String sender, String body);
}
