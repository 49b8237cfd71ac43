/*
 * Builds the main screen: a two-tab bar for list and map, kept in step with a ViewPager whose
 * pages come from RecordTabAdapter, plus a bottom tool bar whose add, setting and about buttons
 * all route to onClick by view id. Back presses ask for exit confirmation through
 * ExitConfirmListener instead of closing the screen. Storage and location permissions are
 * requested while the content view is built. When the result arrives, a granted first entry sets
 * up the photo folder and, if no provider exists yet, the location provider and nearby-pit alarm.
 */
package com.alritix.android.roadpit.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alritix.android.roadpit.AboutActivity;
import com.alritix.android.roadpit.AddRecordActivity;
import com.alritix.android.roadpit.BaseActivity;
import com.alritix.android.roadpit.Dimens;
import com.alritix.android.roadpit.R;
import com.alritix.android.roadpit.SettingActivity;
import com.alritix.android.roadpit.dialog.AlertType;
import com.alritix.android.roadpit.dialog.ButtonType;
import com.alritix.android.roadpit.dialog.DialogUtils;
import com.alritix.android.roadpit.dialog.NearbyPitAlarm;
import com.alritix.android.view.IconTextButton;
import com.alritix.android.view.ToolBar;
import lib.core.location.LocationProvider;
import lib.core.storage.AppStorage;

public class MainScreenActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,
                                                                OnClickListener
{
	/**
	 * Assigned in createContentView only after the tab listener is attached, which is why
	 * onTabSelected checks it for null.
	 */
	private ViewPager viewPager;

	@Override
	protected View createContentView(ViewGroup parent)
	{
		final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout root's own layout parameters are not applied at
		// this point.
		final View mainContentFrame = layoutInflater.inflate(R.layout.activity_main, null);

		// tab bar
		TabLayout tabLayout = (TabLayout) AppStorage.findView(mainContentFrame, R.id.layout_tab);
		// Unselected tab text is gray and the selected tab's text is black.
		tabLayout.setTabTextColors(Color.GRAY, Color.BLACK);

		TabLayout.Tab titleTab = tabLayout.newTab();
		titleTab.setText(R.string.LIST);
		titleTab.setIcon(R.drawable.list_tab);
		tabLayout.addTab(titleTab);

		titleTab = tabLayout.newTab();
		titleTab.setText(R.string.MAP);
		titleTab.setIcon(R.drawable.map_tab);
		tabLayout.addTab(titleTab);

		// Selects the first tab before the listener is attached, so this initial selection does
		// not reach onTabSelected().
		tabLayout.getTabAt(0).select();
		tabLayout.addOnTabSelectedListener(this);

		this.viewPager = (ViewPager) AppStorage.findView(mainContentFrame, R.id.view_pager);
		// Both tabs are already added, so the adapter reports two pages: index 0 is the list and
		// index 1 the map.
		RecordTabAdapter tabAdapter = new RecordTabAdapter(this.getSupportFragmentManager(), tabLayout);
		this.viewPager.setAdapter(tabAdapter);
		// Paging by swipe updates the tab bar; onTabSelected() handles the other direction, tab to page.
		this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		// tool bar
		ToolBar toolBar = (ToolBar) AppStorage.findView(mainContentFrame, R.id.layout_bottom);

		// add button
		IconTextButton button = new IconTextButton(this,
				getString(R.string.ADD),
				R.drawable.add_selector);
		// This id is the value onClick switches on; the setting and about buttons below follow the
		// same pattern.
		button.setId(R.id.button_add);
		button.setIconPaddingBottom(Dimens.BUTTON_OFFSET);
		button.setOnClickListener(this);
		toolBar.addView(button);

		// setting button
		button = new IconTextButton(this,
				getString(R.string.SETTING),
				R.drawable.setting_selector);
		button.setId(R.id.button_setting);
		button.setIconPaddingBottom(Dimens.BUTTON_OFFSET);
		button.setOnClickListener(this);
		toolBar.addView(button);

		// about button
		button = new IconTextButton(this,
				getString(R.string.ABOUT),
				R.drawable.about_selector);
		button.setId(R.id.button_about);
		button.setIconPaddingBottom(Dimens.BUTTON_OFFSET);
		button.setOnClickListener(this);
		toolBar.addView(button);

		// request permissions
		checkAndRequestPermissions(999,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);

		return mainContentFrame;
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab)
	{
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab)
	{
		// Guards a tab selection that arrives before the pager has been assigned.
		if (this.viewPager != null)
		{
			this.viewPager.setCurrentItem(tab.getPosition());
		}
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab)
	{
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed() is not called, so Back only opens the yes/no dialog and leaving
		// depends on ExitConfirmListener.
		DialogUtils.showConfirmDialog(AlertType.CONFIRM_ALERT,
									  ButtonType.BUTTON_YES_NO,
									  getString(R.string.CONFIRM_EXIT),
									  this,
									  new ExitConfirmListener(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// add button
			case R.id.button_add:
			{
				AddRecordActivity.start(this, null);
				break;
			}

			// setting button
			case R.id.button_setting:
			{
				SettingActivity.start(this);
				break;
			}

			// about button
			case R.id.button_about:
			{
				AboutActivity.start(this);
				break;
			}

			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// requestCode is not checked and only the first grant result decides; an empty array, as
		// when the request is interrupted, skips all setup.
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
		{
			// init photo folder
			this.getRoadPitApp().initPhotoFolder();

			// Exceptions from provider or alarm setup are caught and dropped without any message.
			try
			{
				// init location manager
				if (LocationProvider.getInstance() == null)
				{
					LocationProvider.init(this);

					// the alarm made at the start found no provider, so it joins this one
					NearbyPitAlarm.destroy();
					NearbyPitAlarm.init(getApplicationContext());
				}
			}
			catch (Exception e)
			{}
		}
	}
}
