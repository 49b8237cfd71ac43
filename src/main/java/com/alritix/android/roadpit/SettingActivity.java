/*
 * Lets the user turn the automatic alarm and the ringtone on or off. Both switches start from the
 * AppSettings singleton each time the view is built. Save copies them back, persists the settings
 * and closes the screen, while Cancel closes it without writing, so unsaved toggles are lost.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alritix.android.data.AppSettings;
import com.alritix.android.view.LayoutOrientation;
import com.alritix.android.view.SwitchRow;
import com.alritix.android.view.ToolBar;

public class SettingActivity extends BaseActivity implements
                                                          OnClickListener
{
    /**
     * Created in createContentView and read back in onClick when Save is pressed.
     */
    private SwitchRow autoAlarmItem;
    private SwitchRow ringtoneItem;

    @Override
    protected View createContentView(ViewGroup container)
    {
        final RelativeLayout baseLayout = new RelativeLayout(this);
        // A RelativeLayout lets the toolbar be pinned to the bottom with the rows above it.
        baseLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // CENTER gravity centers the two rows vertically in the space above the toolbar.
        layout.setGravity(Gravity.CENTER);

        final RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                                    ViewGroup.LayoutParams.MATCH_PARENT);
        // 99 matches the toolbar id set below; the rows' area ends at the toolbar's top edge only
        // while both ids agree.
        linearLayoutParams.addRule(RelativeLayout.ABOVE, 99);
        baseLayout.addView(layout, linearLayoutParams);


        final int spacing = Dimens.SPACING;

        // add auto alarm switch option
        this.autoAlarmItem = new SwitchRow(getString(R.string.AUTO_ALARM),
                                           getString(R.string.AUTO_ALARM_HINT),
                                           LayoutOrientation.HORIZONTAL,
                                           this);
        this.autoAlarmItem.setBackgroundResource(R.drawable.list_item_selector);
        this.autoAlarmItem.setPadding(spacing, 0, spacing, 0);
        // Minimum height from Dimens.ITEM_HEIGHT, 120 px at density 2.0.
        this.autoAlarmItem.setMinimumHeight(Dimens.ITEM_HEIGHT);
        layout.addView(this.autoAlarmItem);

        // add ringtone switch option
        this.ringtoneItem = new SwitchRow(getString(R.string.RINGTONE),
                                          getString(R.string.RINGTONE_HINT),
                                          LayoutOrientation.HORIZONTAL,
                                          this);
        this.ringtoneItem.setBackgroundResource(R.drawable.list_item_selector);
        this.ringtoneItem.setPadding(spacing, 0, spacing, 0);
        this.ringtoneItem.setMinimumHeight(Dimens.ITEM_HEIGHT);
        layout.addView(this.ringtoneItem);

        // add button bar
        final ToolBar buttonBar = createToolBar();
        buttonBar.setId(99);

        final Button saveButton = new Button(this);
        // The button ids route clicks to their cases in onClick.
        saveButton.setId(R.id.button_done);
        saveButton.setText(getString(R.string.SAVE));
        saveButton.setOnClickListener(this);
        buttonBar.addView(saveButton);

        final Button cancelButton = new Button(this);
        cancelButton.setId(R.id.button_cancel);
        cancelButton.setText(getString(R.string.CANCEL));
        cancelButton.setOnClickListener(this);
        buttonBar.addView(cancelButton);

        final RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the toolbar to the bottom edge across the full width.
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        baseLayout.addView(buttonBar, buttonLayoutParams);


        // Switch states come from the stored settings, not from any earlier unsaved toggle.
        final AppSettings settings = AppSettings.getInstance();
        this.autoAlarmItem.getSwitchView().setChecked(settings.isAutoAlarm());
        this.ringtoneItem.getSwitchView().setChecked(settings.isRingtone());

        return baseLayout;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Save has no break, so after saving it falls into the cancel case and finishes;
            // without the fall-through the screen would stay open after saving.
            case R.id.button_done:
            {
                final AppSettings settings = AppSettings.getInstance();
                settings.setAutoAlarm(this.autoAlarmItem.getSwitchView().isChecked());
                settings.setRingtone(this.ringtoneItem.getSwitchView().isChecked());
                // Persists with this activity as context, before the screen is finished.
                settings.save(this);
            }
            case R.id.button_cancel:
            {
                finish();
            }
            break;

            default:
                break;
        }
    }


    /**
     * Uses plain startActivity, so no result returns to the caller.
     */
    public static void start(Activity parent)
    {
        Intent intent = new Intent();
        intent.setClass(parent, SettingActivity.class);
        parent.startActivity(intent);
    }
}
