/*
 * Rebuilds an incoming SMS from the PDUs carried in the broadcast, then hands the sender and the
 * joined body to a weakly held SmsListener.
 */
package com.alritix.android.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.lang.ref.WeakReference;

public final class SMSReceiver extends BroadcastReceiver
{
	private WeakReference/*<SmsListener>*/ listener = null;

	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Any exception, such as a missing extras bundle or a PDU that is not a byte array, is
		// caught and dropped, and the listener is then not called.
		try {
			// ---get the SMS message passed in---
			Object[] pdus = (Object[]) intent.getExtras().get("pdus");
			
			// Nothing is decoded unless there are PDUs and a live listener to receive them.
			if (pdus != null && pdus.length > 0 && listener != null && listener.get() != null) {
				StringBuilder msgBody = new StringBuilder();
				String sender = null;

				for (int i = 0, len = pdus.length; i < len; i++) {
					
					if (pdus[i] != null) 
					{
						SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[i]);
						
						if (msg != null) 
						{
							// ---get the sender info and message body---
							if (sender == null || sender.length() == 0) 
							{
								// The sender comes from the first decoded part with a non-empty
								// address, and later parts only add text.
								sender = msg.getOriginatingAddress();
							}

							// Parts are joined in PDU order with no separator, so parts "Hel" and
							// "lo" give "Hello".
							msgBody.append(msg.getDisplayMessageBody());
						}
					}
				}
				
				// notify the listener of the new SMS message
				SmsListener l = (SmsListener) listener.get();
				// If no part decoded, the sender stays null and the body is the empty string.
				l.onSmsReceived(sender, msgBody.toString());
			}
		} 
		catch (Exception e) {}
	}	
}
