/*
 * Pixel sizes scaled by the density of the activity on top of ActivityStack. The constants are
 * computed once, when the class is first used, so a top activity must exist by then; at density
 * 2.0 they are 120, 12, 40 and -6.
 */
package com.alritix.android.roadpit;

import com.alritix.android.app.ActivityStack;

import lib.core.storage.AppStorage;

public final class Dimens
{
    public static final int ITEM_HEIGHT = (int) (AppStorage.getDensity(ActivityStack.getInstance().getTopActivity().getActivity()) * 60.0F);
    public static final int SPACING = (int) (AppStorage.getDensity(ActivityStack.getInstance().getTopActivity().getActivity()) * 6.0F);
    public static final int TOP_PADDING = (int) (AppStorage.getDensity(ActivityStack.getInstance().getTopActivity().getActivity()) * 20.0F);
    public static final int BUTTON_OFFSET = (int) (AppStorage.getDensity(ActivityStack.getInstance().getTopActivity().getActivity()) * -3.0F);


    /**
     * Worked out anew on each call from the top activity's display width: 1080 px and 0.5 give
     * 540.
     */
    public static int percentOfWidth(final float percent)
    {
        return (int) (AppStorage.getDisplay(ActivityStack.getInstance().getTopActivity().getActivity()).getWidth() * percent);
    }

}
