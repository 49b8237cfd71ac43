/*
 * Shows one saved pit record read-only. createContentView finds the record in RecordCache by the
 * file name passed as RECORD_ID, builds the rows and a bottom toolbar, and populateFields fills
 * them. The toolbar opens a street-view app, the editor or a delete confirmation, and as a record
 * listener the screen refills itself when the same record is updated. Attachment buttons carry
 * their attachment's index as view id, which AttachmentClickListener uses to open the file.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alritix.android.data.PitAttachment;
import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;
import com.alritix.android.data.RecordListener;
import com.alritix.android.roadpit.dialog.AlertType;
import com.alritix.android.roadpit.dialog.ButtonType;
import com.alritix.android.roadpit.dialog.DialogUtils;
import com.alritix.android.view.IconTextButton;
import com.alritix.android.view.ImageTextRow;
import com.alritix.android.view.LabeledEditRow;
import com.alritix.android.view.RatingRow;
import com.alritix.android.view.ToolBar;

import java.io.File;

public class RecordActivity extends BaseActivity implements
                                                         OnClickListener,
                                                         RecordListener
{
    /**
     * Null when the cache has no record for the id; onClick and populateFields then return early.
     */
    PitRecord record = null;

    /**
     * Package-visible so RecordScrollToTopTask can scroll it.
     */
    ScrollView scrollView;

    /**
     * Rows are built once in createContentView and rewritten by each populateFields call, so they
     * must exist before it runs.
     */
    private ImageTextRow titleField;
    private ImageTextRow createdDateField;
    private ImageTextRow updatedDateField;
    private RatingRow ratingField;
    private ImageTextRow latLngField;
    private ImageTextRow addressField;
    private LabeledEditRow descriptionField;
    private LinearLayout attachmentsLayout;

    @Override
    protected View createContentView(ViewGroup container)
    {
        // getExtras is non-null only when the intent carries extras, as start does; the key must
        // match the one start writes.
        final String id = getIntent().getExtras().getString("RECORD_ID");
        this.record = RecordCache.getInstance().getRecord(id);

        final int spacing = Dimens.SPACING;

        final RelativeLayout baseLayout = new RelativeLayout(this);
        baseLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        this.scrollView = new ScrollView(this);
        // fillViewport stretches short content to the scroll view's full height.
        this.scrollView.setFillViewport(true);

        final RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(
                                                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                    ViewGroup.LayoutParams.MATCH_PARENT);
        // 99 is the id given to the toolbar below; the scroll view sits above it so the last rows
        // are not covered by the buttons, and both ids must change together.
        scrollViewLayoutParams.addRule(RelativeLayout.ABOVE, 99);
        baseLayout.addView(this.scrollView, scrollViewLayoutParams);


        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(spacing, spacing, spacing, 0);
        // A ScrollView holds a single direct child, so all rows go into this vertical layout.
        this.scrollView.addView(layout);

        this.titleField = new ImageTextRow(getString(R.string.TITLE), "", this);
        this.titleField.getTitleView().setTextColor(Color.YELLOW);
        this.titleField.getTitleView().setTextSize(18);
        applyRowStyle(this.titleField);
        layout.addView(this.titleField);

        this.createdDateField = new ImageTextRow(getString(R.string.CREATED_DATE), "", this);
        this.createdDateField.getTitleView().setTextColor(Color.YELLOW);
        this.createdDateField.getTitleView().setTextSize(18);
        applyRowStyle(this.createdDateField);
        layout.addView(this.createdDateField);

        this.updatedDateField = new ImageTextRow(getString(R.string.UPDATED_DATE), "", this);
        this.updatedDateField.getTitleView().setTextColor(Color.YELLOW);
        this.updatedDateField.getTitleView().setTextSize(18);
        applyRowStyle(this.updatedDateField);
        layout.addView(this.updatedDateField);

        this.ratingField = new RatingRow(getString(R.string.LV), this);
        this.ratingField.getTitleView().setTextColor(Color.YELLOW);
        this.ratingField.getTitleView().setTextSize(18);
        // Five stars in indicator mode, so the user cannot change the rating on this screen.
        this.ratingField.getRatingBar().setNumStars(5);
        this.ratingField.getRatingBar().setStepSize(0f);
        this.ratingField.getRatingBar().setIsIndicator(true);
        layout.addView(this.ratingField);

        this.latLngField = new ImageTextRow(getString(R.string.LAT_LNG), "", this);
        this.latLngField.getTitleView().setTextColor(Color.YELLOW);
        this.latLngField.getTitleView().setTextSize(18);
        applyRowStyle(this.latLngField);
        layout.addView(this.latLngField);

        this.addressField = new ImageTextRow(getString(R.string.ADDRESS), "", this);
        this.addressField.getTitleView().setTextColor(Color.YELLOW);
        this.addressField.getTitleView().setTextSize(18);
        applyRowStyle(this.addressField);
        layout.addView(this.addressField);

        this.descriptionField = new LabeledEditRow(getString(R.string.DESCRIPTION), "", this);
        this.descriptionField.getTitleView().setTextColor(Color.YELLOW);
        this.descriptionField.getTitleView().setTextSize(18);
        this.descriptionField.getEditText().setGravity(Gravity.TOP);
        // Not clickable or focusable, so the description is display-only and no keyboard opens.
        this.descriptionField.getEditText().setClickable(false);
        this.descriptionField.getEditText().setFocusable(false);
        this.descriptionField.getEditText().setSelected(false);
        this.descriptionField.getEditText().setSingleLine(false);
        this.descriptionField.getEditText().setMinLines(4);
        // Equal minimum and maximum give a fixed four-line box whatever the text length.
        this.descriptionField.getEditText().setMaxLines(4);
        this.descriptionField.getEditText().setBackgroundResource(android.R.drawable.editbox_background_normal);
        // 175 of 255 leaves the box background partly transparent over the gray frame.
        this.descriptionField.getEditText().getBackground().setAlpha(175);
        applyRowStyle(this.descriptionField);
        layout.addView(this.descriptionField);

        this.attachmentsLayout = new LinearLayout(this);
        this.attachmentsLayout.setOrientation(LinearLayout.VERTICAL);
        this.attachmentsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.attachmentsLayout.setPadding(0, 0, 0, Dimens.SPACING);
        layout.addView(this.attachmentsLayout);


        final ToolBar buttonBar = createToolBar();
        // Same 99 that the scroll view's ABOVE rule refers to.
        buttonBar.setId(99);
        RelativeLayout.LayoutParams buttonBarLayoutParams = new RelativeLayout.LayoutParams(
                                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        baseLayout.addView(buttonBar, buttonBarLayoutParams);

        // Each button's id selects its case in onClick.
        IconTextButton streetViewButton = new IconTextButton(this, getString(R.string.STREET_VIEW), R.drawable.street_view_selector);
        streetViewButton.setId(R.id.button_street_view);
        streetViewButton.setIconPaddingBottom(Dimens.BUTTON_OFFSET);
        streetViewButton.setOnClickListener(this);
        buttonBar.addView(streetViewButton);

        IconTextButton editButton = new IconTextButton(this, getString(R.string.UPDATE), R.drawable.edit_selector);
        editButton.setId(R.id.button_edit);
        editButton.setIconPaddingBottom(Dimens.BUTTON_OFFSET);
        editButton.setOnClickListener(this);
        buttonBar.addView(editButton);

        IconTextButton deleteButton = new IconTextButton(this, getString(R.string.DELETE), R.drawable.delete_selector);
        deleteButton.setId(R.id.button_delete);
        deleteButton.setIconPaddingBottom(Dimens.BUTTON_OFFSET);
        deleteButton.setOnClickListener(this);
        buttonBar.addView(deleteButton);

        // Runs last because it writes into every row created above.
        populateFields();

        return baseLayout;
    }

    @Override
    public void onClick(View v)
    {
        // Without a record the buttons have nothing to act on.
        if (this.record == null)
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.button_edit:
            {
                // Opens the editor by file name; this screen refills only through onRecordUpdated.
                AddRecordActivity.start(this, this.record.getFileName());
            }
            break;

            case R.id.button_delete:
            {
                // Nothing is deleted here; DeleteConfirmListener acts only after Yes.
                DialogUtils.showConfirmDialog(AlertType.CONFIRM_ALERT,
                                              ButtonType.BUTTON_YES_NO,
                                              getString(R.string.CONFIRM_DELETE),
                                              this,
                                              new DeleteConfirmListener(this));
            }
            break;

            case R.id.button_street_view:
            {
                // Latitude 25.03 and longitude 121.56 give the URI
                // google.streetview:cbll=25.03,121.56, sent to whichever app handles that scheme.
                final double lat = this.record.getLatitude();
                final double lng = this.record.getLongitude();
                // startActivity throws when no installed app handles the URI; the catch swallows
                // it, so the button then does nothing.
                try
                {
                      // 透过Google地图开启Street View
                      Uri streetViewUri = Uri.parse("google.streetview:cbll=" +
                                                    lat + "," +
                                                    lng);

                      Intent mapIntent = new Intent(Intent.ACTION_VIEW, streetViewUri);
                      this.startActivity(mapIntent);
                }
                catch (Exception e)
                {
                    // Street View app not installed
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Other cache events are ignored; only updates change this screen.
     */
    @Override
    public void onClear()
    {
    }

    @Override
    public void onRecordAdded(PitRecord record)
    {
    }

    @Override
    public void onRecordDeleted(PitRecord record)
    {
    }

    @Override
    public void onRecordUpdated(PitRecord newRecord, PitRecord oldRecord)
    {
        // Matches by file name, builds a new PitRecord from newRecord and rebuilds every row and
        // attachment button.
        if (this.record != null &&
            newRecord.getFileName().equals(this.record.getFileName()))
        {
            this.record = new PitRecord(newRecord);
            populateFields();
        }
    }

    @Override
    public void onRefresh()
    {
    }


    /**
     * The request code comes from ViewType.VIEW_RECORD_DETAIL so the caller can tell this screen's
     * result apart.
     */
    public static void start(Activity parent, final String fileName)
    {
        Intent intent = new Intent();
              intent.setClass(parent, RecordActivity.class);
        Bundle bundle = new Bundle();
               bundle.putString("RECORD_ID", fileName);
               intent.putExtras(bundle);

        parent.startActivityForResult(intent, ViewType.VIEW_RECORD_DETAIL.getCode());
    }

    /**
     * Same minimum height and bottom spacing from Dimens for every styled row.
     */
    private void applyRowStyle(final View rowView)
    {
        rowView.setMinimumHeight(Dimens.ITEM_HEIGHT);
        rowView.setPadding(0, 0, 0, Dimens.SPACING);
    }

    private void populateFields()
    {
        if (this.record == null)
        {
            return;
        }

        // These subtitles are set unconditionally, so their rows stay visible even when a value is
        // empty.
        this.titleField.getSubtitleView().setText(this.record.getEmail());
        this.createdDateField.getSubtitleView().setText(this.record.getLabel());
        this.ratingField.getRatingBar().setRating(this.record.getRating());
        this.latLngField.getSubtitleView().setText(this.record.getCoordinates());
        this.addressField.getSubtitleView().setText(this.record.getWebsite());

        // The description row and the row filled from getName show only for non-null, non-empty
        // text and are set GONE otherwise, so they take no space.
        if (this.record.getAddress() != null &&
            this.record.getAddress().length() > 0)
        {
            this.descriptionField.getEditText().setText(this.record.getAddress());
            this.descriptionField.setVisibility(View.VISIBLE);
        }
        else
        {
            this.descriptionField.setVisibility(View.GONE);
        }

        if (this.record.getName() != null &&
            this.record.getName().length() > 0)
        {
            this.updatedDateField.getSubtitleView().setText(this.record.getName());
            this.updatedDateField.setVisibility(View.VISIBLE);
        }
        else
        {
            this.updatedDateField.setVisibility(View.GONE);
        }


        // populate attachments
        this.attachmentsLayout.removeAllViews();

        // Old buttons were removed just above so that repeated calls do not stack duplicates;
        // after the loop the scroll to top is posted so it runs once the rebuilt rows are laid
        // out.
        if (this.record.hasAttachments())
        {
            final int count = this.record.getAttachmentCount();
            PitAttachment attachment;

            for (int i=0; i<count; i++)
            {
                attachment = this.record.getAttachment(i);

                // Attachments whose file is gone are skipped, but ids stay the attachment index,
                // not the child position: with attachments 0, 1, 2 and file 1 missing, the buttons
                // get ids 0 and 2, as getAttachment needs.
                if (attachment != null &&
                    (new File(attachment.getPath())).exists())
                {
                    final IconTextButton button = DialogUtils.createAttachmentItem(attachment.getPath());

                    button.setPadding(0, Dimens.TOP_PADDING, 0, 0);
                    button.setId(i);
                    button.setOnClickListener(new AttachmentClickListener(this));

                    this.attachmentsLayout.addView(button);
                }
            }
        }

        // force scroll to top
        this.scrollView.post(new RecordScrollToTopTask(this));

        // force gc to ensure old resource would be collect
        System.gc();
    }
}
