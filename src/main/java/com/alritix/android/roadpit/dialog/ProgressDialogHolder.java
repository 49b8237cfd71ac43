/*
 * Keeps at most one modal progress popup on screen: a message above an indeterminate spinner, on a
 * dark frame. create makes the shared holder and getInstance returns it. show replaces any popup
 * already open, and dismiss or destroy closes it.
 */
package com.alritix.android.roadpit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alritix.android.app.ActivityStack;
import com.alritix.android.roadpit.Dimens;
import com.alritix.android.roadpit.R;

import lib.core.storage.AppStorage;

/**
 * progress dialog holder
 * 
 */
public final class ProgressDialogHolder 
{
    /**
     * Null until create and again after destroy, so getInstance can return null.
     */
    private static ProgressDialogHolder instance;
    /**
     * The popup currently shown, or null when none is open; dismiss clears it, so a second dismiss
     * does nothing.
     */
    private Dialog dialog = null;
    
    
    private ProgressDialogHolder()
    {
    }
    
    public static void create()
    {
        if (instance == null)
        {
            instance = new ProgressDialogHolder();
        }
    }
    
    public static ProgressDialogHolder getInstance()
    {
        return instance;
    }
    
    public static void destroy()
    {
        if (instance != null)
        {
            instance.dismiss();
            instance = null;
        }
    }
    
    public void dismiss()
    {
        if (this.dialog != null)
        {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
    
    /**
     * show progress dialog
     * 
     * @param message illustrative message
     * @param context context
     */
    public void show(String message, Context context)
    {
        // A dialog that is already open is dismissed first, so dismiss always reaches the one shown.
        dismiss();
        this.dialog = new Dialog(context);
        // A transparent window background leaves only the popup_full_dark frame visible.
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The popup is not cancelable, so the back key and outside touches do not close it; only
        // dismiss or destroy do.
        this.dialog.setCancelable(false);
        // Density comes from the top activity, not from the context argument; for example, density
        // 2.0 gives a side margin of 40 pixels.
        int sideMargin = (int)(AppStorage.getDensity(ActivityStack.getInstance().getTopActivity().getActivity()) * 20F);
        int spacing = Dimens.SPACING;
        // Gap below the message and below the spinner, twice the base spacing; only the message
        // also gets spacing above it.
        int marginTop = spacing * 2;
        
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.popup_full_dark);
        
        TextView msgView = new TextView(context);
        msgView.setText(message);
        msgView.setGravity(Gravity.CENTER);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(18);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(sideMargin, spacing, sideMargin, marginTop);
        layout.addView(msgView, lp1);
        
        ProgressBar pb = new ProgressBar(context);
        pb.setIndeterminate(true);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(sideMargin, 0, sideMargin, marginTop);
        layout.addView(pb, lp2);
        
        this.dialog.setContentView(layout);
        this.dialog.show();
    }
    
}
