package com.alritix.android.roadpit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.alritix.android.app.ActivityStack;
import com.alritix.android.roadpit.Dimens;
import com.alritix.android.roadpit.R;
import com.alritix.android.view.IconTextButton;

import app.util.FileType;
import app.util.FileUtils;
import lib.core.storage.AppStorage;

import java.io.File;

/**
 * dialog utilities
 * 
 */
public final class DialogUtils 
{
    /**
     * Builds an attachment button whose icon depends on the file type: a thumbnail for images, a
     * fixed drawable for anything else. Needs an activity on top of ActivityStack.
     */
    public static IconTextButton createAttachmentItem(String path)
    {
        //attachment item size, 75% of device width
        int size = Dimens.percentOfWidth(0.75F);
        FileType type = FileUtils.getFileType(path);
        Drawable drawable = null;
        Activity activity = ActivityStack.getInstance().getTopActivity().getActivity();
        
        switch (type)
        {
        case VIDEO_TYPE:
            drawable = activity.getResources().getDrawable(R.drawable.attach_video);
            break;
        
        case IMAGE_TYPE:
        {
            Resources res = activity.getResources();
            
            // resize the attachment photo
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the bounds so the sample ratio can be picked before the full decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            final int width = options.outWidth;
            final int height = options.outHeight;
            int ratio = 1;
            
            if (width > size || height > size) 
            {
                // The scale comes from the larger side.
                // Example: size 600, height 2400 gives scale 0.25, round(4.0) = 4, ratio 4.
                final float scale = (float)size / Math.max(width, height);
                // If the larger side is under 1.5 times size, this rounds to 1 and the odd rule
                // below turns the ratio into 0, which decodes at full size.
                final int roundedRatio = (int)Math.round(1.0 / scale);
                // an odd sample size is rounded down to an even one
                ratio = roundedRatio % 2 != 0 ? roundedRatio - 1 : roundedRatio; 
            }

            // The ratio is passed as the decode sample size: 1 keeps full size, 4 keeps a quarter
            // of each side.
            Bitmap bm = AppStorage.decodeBitmap(path, ratio);
            drawable = new BitmapDrawable(res, bm);
            break;
        }
        
        default:
            drawable = activity.getResources().getDrawable(R.drawable.attach_others);
            break;
        }
        
        String name = new File(path).getName();
        
        IconTextButton item = new IconTextButton(activity, name, drawable);
        
        // Only image thumbnails are capped to size; the fixed drawables keep their own bounds.
        if (type == FileType.IMAGE_TYPE)
        {
            // set attachment photo File size
            item.getIconButton().setMaxWidth(size);
            item.getIconButton().setMaxHeight(size);
            item.getIconButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.getIconButton().setAdjustViewBounds(true);
        }
        
        return item;
    }
    
    /**
     * Every dialog from this class starts from this builder, so all of them share the app icon and
     * forced inverse background.
     */
    private static AlertDialog.Builder createAlertBuilder(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.app_icon);
        builder.setInverseBackgroundForced(true);
        return builder;
    }
    
    /**
     * Maps the alert type to a localized title; returns an empty title if no case matches.
     */
    private static String getAlertTitle(AlertType type, Context context)
    {
        switch (type)
        {
        case NOTIFICATION_ALERT:
            return context.getString(R.string.NOTIFICATION);
            
        case WARNING_ALERT:
            return context.getString(R.string.WARNING);
            
        case ERROR_ALERT:
            return context.getString(R.string.ERROR);
            
        case CONFIRM_ALERT:
            return context.getString(R.string.CONFIRM);
        }
        
        return "";
    }
    
    /**
     * show confirmation dialog with Yes/NO or OK button. Remember to perform
     * your next action in onClick() listener
     * 
     * @param type alert type
     * @param btnType button type, Yes/NO or OK
     * @param message dialog message
     * @param context context
     * @param listener listener
     */
    public static void showConfirmDialog(AlertType type,
            ButtonType btnType, 
            String message, 
            Context context, 
            android.content.DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder builder = createAlertBuilder(context);
        builder.setTitle(getAlertTitle(type, context));
        builder.setMessage(message);
        String ok = null;
        String cancel = null;
        
        // BUTTON_OK leaves cancel null, so no negative button is added below.
        switch (btnType)
        {
        case BUTTON_OK:
            ok = context.getString(R.string.OK);
            break;
            
        case BUTTON_YES_NO:
            ok = context.getString(R.string.YES);
            cancel = context.getString(R.string.NO);
            break;
        }
        
        // The same listener gets both buttons; callers tell them apart by the which argument.
        builder.setPositiveButton(ok, listener);
        
        if (cancel != null)
        {
            builder.setNegativeButton(cancel, listener);
        }
        
        // show() builds the dialog itself, so the create() result is not used.
        builder.create();
        builder.show();
    }
    
    /**
     * show alert dialog with OK button
     * 
     * @param type alert type
     * @param message dialog message
     * @param context context
     */
    public static void showAlertDialog(AlertType type, String message, Context context)
    {
        AlertDialog.Builder builder = createAlertBuilder(context);
        builder.setTitle(getAlertTitle(type, context));
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.OK), new OkDismissListener());
        builder.create();
        builder.show();
    }
    
    /**
     * show dialog with list
     * 
     * @param title dialog title
     * @param adapter list
     * @param context context
     * @param listener listener
     */
    public static void showListDialog(String title, ListAdapter adapter, Context context, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder builder = createAlertBuilder(context);
        builder.setTitle(title);
        builder.setAdapter(adapter, listener);
        // The cancel text goes on the positive slot; it only dismisses, while item taps go to the
        // listener.
        builder.setPositiveButton(context.getString(R.string.CANCEL), new CancelDismissListener());
        builder.create();
        builder.show();
    }
    
}
