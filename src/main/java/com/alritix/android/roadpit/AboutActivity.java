package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritix.android.app.AppHolder;

public class AboutActivity extends BaseActivity
{
	@Override
	protected View createContentView(ViewGroup parent) 
	{
		//--------------------------------------------------------------------------------------
		// create content view
		//--------------------------------------------------------------------------------------
		RelativeLayout layout = new RelativeLayout(this);
		
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setBackgroundResource(R.drawable.popup_full_dark);
		
		LinearLayout headerContainer = new LinearLayout(this);
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		headerContainer.setGravity(Gravity.CENTER);
		container.addView(headerContainer);
		
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.app_icon);
		headerContainer.addView(icon);
		
		TextView title = new TextView(this);
		title.setText(this.getString(R.string.APP_NAME));
		title.setTextColor(Color.WHITE);
		title.setTextSize(24.0f);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setPadding(0, dpToPx(10), 0, 0);
		headerContainer.addView(title);
		
		TextView version = new TextView(this);
		version.setTextColor(Color.LTGRAY);
		version.setTextSize(15.0f);
		version.setPadding(dpToPx(15), dpToPx(10), 
				           dpToPx(15), dpToPx(10));
		
		// The version is looked up through the application context held by AppHolder, not through
		// this activity.
		Context context = AppHolder.getInstance().getApplication();
		String versionName = null;
		
		// A failed package lookup is swallowed, so versionName stays null and the screen still
		// builds.
		try
		{
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (Exception e)
		{
		}
		
		version.setText(this.getString(R.string.VERSION) + ": " + versionName);
		container.addView(version);
		
		TextView copyright = new TextView(this);
		copyright.setText(this.getString(R.string.COPYRIGHT));
		copyright.setTextColor(Color.LTGRAY);
		copyright.setTextSize(15.0f);
		copyright.setPadding(dpToPx(15), 0, 
							 dpToPx(15), dpToPx(20));
		container.addView(copyright);
		
		// Wrap-content size plus both centering rules place the panel in the middle of the
		// full-screen RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
																			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(container, params);
		
		return layout;
	}
	
	/**
	 * Opens this screen with an explicit intent that carries no extras.
	 */
	public static void start(Activity parent)
	{
		Intent intent = new Intent();
		intent.setClass(parent, AboutActivity.class);
		parent.startActivity(intent);
	}
}
