/*
 * Base for the app's screens. onCreate starts the location provider if needed, registers the
 * activity with the activity stack and, for record listeners, with the record cache, and wraps the
 * subclass's content view in a gray ExtendedFrameLayout; onDestroy undoes both registrations. As
 * an animation listener it keeps the frame disabled while animations it listens to are running.
 * Helpers convert dp, check permissions and build the shared toolbar.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alritix.android.app.ActivityProvider;
import com.alritix.android.app.ActivityStack;
import com.alritix.android.data.RecordCache;
import com.alritix.android.data.RecordListener;
import com.alritix.android.view.ExtendedFrameLayout;
import com.alritix.android.view.ToolBar;

import lib.core.location.LocationProvider;
import lib.core.storage.AppStorage;
import app.util.AppUtils;

public abstract class BaseActivity extends FragmentActivity
                                   implements AnimationListener,
                                              ActivityProvider
{
    /**
     * Null until onCreate, and stays null when createContentView returns null; each use checks for
     * that.
     */
    protected ExtendedFrameLayout frameLayout = null;
    /**
     * Animations started but not yet ended.
     */
    private int animationCount = 0;


    /**
     * Truncates toward zero: density 1.5 and 7 dp give 10.5, returned as 10.
     */
    protected int dpToPx(final int dp)
    {
        return (int) (dp * AppStorage.getDensity(this));
    }

    /**
     * 檢查權限
     */
    protected boolean checkAndRequestPermissions(final int code, final String ... permissions)
    {
        // Returns true only when every listed permission is granted; an empty list returns true
        // with no request. At the first missing permission it stops checking and requests the
        // whole list under the given code, so the outcome arrives later in the permission-result
        // callback.
        boolean hasAll = true;

        for (final String perm : permissions)
        {
            if (ContextCompat.checkSelfPermission(this, perm) != android.content.pm.PackageManager.PERMISSION_GRANTED)
            {
                hasAll = false;
                break;
            }
        }

        // 權限不全時, 要求權限
        if (!hasAll)
        {
            ActivityCompat.requestPermissions(this, permissions, code);
        }

        return hasAll;
    }


    @Override
    public Activity getActivity()
    {
        return this;
    }

    /**
     * Called from onStart so the soft keyboard is closed each time the screen comes to the front.
     */
    protected void setupFrame()
    {
        if (this.frameLayout != null)
        {
            AppUtils.hideKeyboard(this, this.frameLayout);
        }
    }

    /**
     * onCreate places the returned view in the frame; returning null means no content view is set
     * here.
     */
    protected abstract View createContentView(ViewGroup container);

    /**
     * Padding comes from Dimens.SPACING, fixed on the first use of Dimens.
     */
    protected ToolBar createToolBar()
    {
        final ToolBar toolbar = new ToolBar(this);
        toolbar.setBackgroundResource(R.drawable.toolbar);
        final int spacing = Dimens.SPACING;
        toolbar.setPadding(0, spacing, 0, spacing);

        return toolbar;
    }

    protected RoadPitApplication getRoadPitApp()
    {
        return (RoadPitApplication) getApplication();
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Two overlapping animations take the count 1, 2, then 1, 0, and only at 0 is the frame
        // enabled again; the <= test also enables it if ends outnumber starts.
        this.animationCount--;

        if (this.animationCount <= 0)
        {
            if (this.frameLayout != null)
            {
                this.frameLayout.setEnabled(true);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // no implement
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Disabling only on the first start keeps touches blocked until the last matching end.
        this.animationCount++;

        if (this.animationCount == 1)
        {
            if (this.frameLayout != null)
            {
                this.frameLayout.setEnabled(false);
            }
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Any failure to start the location provider is swallowed so the screen still opens.
        try
        {
            // 啟動 位置 資訊接收器
            if (LocationProvider.getInstance() == null)
            {
                LocationProvider.init(this);
            }
        }
        catch (final Exception e)
        { }


        // The stack and cache are each optional here: when an instance is missing the activity is
        // simply not registered with it.
        if (ActivityStack.getInstance() != null)
        {
            ActivityStack.getInstance().push(this);
        }

        if (this instanceof RecordListener &&
            RecordCache.getInstance() != null)
        {
            RecordCache.getInstance().addListener(((RecordListener) this));
        }


        this.frameLayout = new ExtendedFrameLayout(this);
        this.frameLayout.setBackgroundColor(Color.GRAY);

        // The frame is only passed in as container; the returned view is added to it below.
        final View contentView = createContentView(this.frameLayout);

        if (contentView != null)
        {
            this.frameLayout.addView(contentView);

            this.frameLayout.setFadingEdgeLength(0);
            this.frameLayout.setVerticalFadingEdgeEnabled(false);

            // focus will be put on the top of the view
            this.frameLayout.setFocusable(true);
            this.frameLayout.setFocusableInTouchMode(true);

            setContentView(this.frameLayout);
        }
        else
        {
            // Clearing it makes the hide-keyboard calls in onStart and onDestroy skip.
            this.frameLayout = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        // The unregistering below mirrors the registration in onCreate, so stack and cache stop
        // holding this activity.
        super.onDestroy();

        if (ActivityStack.getInstance() != null)
        {
            ActivityStack.getInstance().remove(this);
        }

        if (this instanceof RecordListener &&
            RecordCache.getInstance() != null)
        {
            RecordCache.getInstance().removeListener(((RecordListener) this));
        }


        if (frameLayout != null)
        {
            AppUtils.hideKeyboard(this, this.frameLayout);
            this.frameLayout = null;
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        // Requests a collection when the system reports low memory.
        System.gc();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        setupFrame();
    }
}
