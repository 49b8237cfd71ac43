/*
 * Keeps a rating bar off zero: a rating of zero or less is raised to one step, so with a step of
 * 0.5 it becomes 0.5.
 */
package com.alritix.android.roadpit;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

class RatingMinimumListener implements OnRatingBarChangeListener
{
    RatingMinimumListener(AddRecordActivity activity)
    {
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        if (rating <= 0)
        {
            ratingBar.setRating(ratingBar.getStepSize());
        }
    }
}
