/*
 * Screen for creating or editing a PitRecord. createContentView loads the record named by the
 * RECORD_ID extra from RecordCache, or builds a new one seeded with the last known location, and
 * fills the form. Attachments arrive from the picker dialog through onActivityResult and the
 * onSelected, onResult and onPath callbacks, which pass them to addAttachment; it enforces the
 * size cap and adds a row. Pressing done checks title and address, moves or copies attachment
 * files into the record's own folder, deletes tempFiles and saves through RecordCache. record,
 * attachmentTotalSize and the attachment rows must stay in step.
 */
package com.alritix.android.roadpit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alritix.android.data.AppSettings;
import com.alritix.android.data.PitAttachment;
import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;
import com.alritix.android.roadpit.common.EmptyHolder;
import com.alritix.android.roadpit.common.FileOpener;
import com.alritix.android.roadpit.common.LocationSelectionActivity;
import com.alritix.android.roadpit.common.PathCallback;
import com.alritix.android.roadpit.common.ResultCallback;
import com.alritix.android.roadpit.common.SelectionCallback;
import com.alritix.android.roadpit.dialog.AlertType;
import com.alritix.android.roadpit.dialog.ButtonType;
import com.alritix.android.roadpit.dialog.DialogUtils;
import com.alritix.android.roadpit.dialog.ProgressDialogHolder;
import com.alritix.android.view.IconTextButton;
import com.alritix.android.view.LabeledEditRow;
import com.alritix.android.view.RatingRow;
import com.alritix.android.view.ToolBar;
import com.alritix.android.view.list.ListItemAdapter;
import com.alritix.android.view.list.TextListItem;

import lib.core.storage.AppStorage;
import lib.base.geo.GeoPoint;
import lib.base.geo.GeoUtil;
import lib.core.location.LocationProvider;
import app.util.AppUtils;
import app.util.DatePattern;
import app.util.DateUtils;
import app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class AddRecordActivity extends BaseActivity
		                       implements View.OnClickListener, DialogInterface.OnClickListener, SelectionCallback, PathCallback, ResultCallback
{
	/**
	 * Paths deleted from disk when the record is saved; cleared whenever the form is filled.
	 */
	ArrayList<String> tempFiles;
	ScrollView scrollView;
	private LabeledEditRow titleField;
	private RatingRow ratingField;
	private LabeledEditRow locationField;
	LabeledEditRow addressField;
	private LabeledEditRow descriptionField;
	LinearLayout attachmentContainer;
	
	
	/**
	 * Record being edited; after a successful save it is set to null as the activity finishes.
	 */
	PitRecord record;
	/**
	 * Sum in bytes of the attachment files counted so far, checked against the 3145728-byte cap in
	 * addAttachment.
	 */
	long attachmentTotalSize;
	/**
	 * Makes the startup address refresh in onStart run only on the first start of this instance.
	 */
	private boolean startupChecked;
	
	@Override
	protected View createContentView(ViewGroup parent)
	{
		//--------------------------------------------------------------------------------------
		// init variables
		//--------------------------------------------------------------------------------------
		String recordId = this.getIntent().getExtras().getString("RECORD_ID");
		
		// A missing or empty RECORD_ID leaves record null, so the form later creates a new record.
		if (recordId != null && recordId.length() > 0)
		{
			record = RecordCache.getInstance().getRecord(recordId);
		}
		
		tempFiles = new ArrayList<>();
		startupChecked = false;
		
		//--------------------------------------------------------------------------------------
		// create content view
		//--------------------------------------------------------------------------------------
		RelativeLayout layout = new RelativeLayout(this);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				 															  RelativeLayout.LayoutParams.FILL_PARENT);
		// The toolbar built below gets id 99, so this rule keeps the form above the bottom toolbar
		// instead of under it.
		cParams.addRule(RelativeLayout.ABOVE, 99);
		layout.addView(container, cParams);
		
		ToolBar actionBar = new ToolBar(this);
		actionBar.setBackgroundColor(Color.DKGRAY);
		actionBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		container.addView(actionBar);
		
		Button button = new Button(this);
		button.setBackgroundResource(R.drawable.button_1_selector);
		button.setText(this.getString(R.string.ATTACH_FILE));
		button.setTextColor(Color.BLUE);
		button.setShadowLayer(0, 0, 0, Color.LTGRAY);
		button.setTextSize(18.0f);
		button.setPadding(Dimens.SPACING, Dimens.SPACING, Dimens.SPACING, Dimens.SPACING);
		button.setId(R.id.button_add_file);
		button.setOnClickListener(this);
		actionBar.addView(button);
		
		scrollView = new ScrollView(this);
		scrollView.setFillViewport(true);
		container.addView(scrollView);
		
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setPadding(Dimens.SPACING, Dimens.SPACING, Dimens.SPACING, 0);
		scrollView.addView(contentLayout);
		
		//--------------------------------------------------------------------------------------
		// title
		//--------------------------------------------------------------------------------------
		titleField = new LabeledEditRow(this.getString(R.string.TITLE),
										this.getString(R.string.REQUIRED),
										this);
		// Max lengths here and below cap the text saved into the record: 15 for title, 50 for
		// address, 200 for description.
		titleField.getEditText().setMaxLength(15);
		contentLayout.addView(titleField);
		
		//--------------------------------------------------------------------------------------
		// rating
		//--------------------------------------------------------------------------------------
		ratingField = new RatingRow(this.getString(R.string.LV), this);
		// Five stars with 0.5 steps allow ratings 0, 0.5, up to 5.0.
		ratingField.getRatingBar().setNumStars(5);
		ratingField.getRatingBar().setStepSize(0.5f);
		ratingField.getRatingBar().setOnRatingBarChangeListener(new RatingMinimumListener(this));
		contentLayout.addView(ratingField);
		
		//--------------------------------------------------------------------------------------
		// location
		//--------------------------------------------------------------------------------------
		locationField = new LabeledEditRow(this.getString(R.string.LAT_LNG),
											"",
											this);
		locationField.getEditText().setId(R.id.button_loc);
		// The coordinate field is not focusable, so a tap reaches onClick as button_loc and opens
		// the map picker rather than the keyboard.
		locationField.getEditText().setFocusable(false);
		locationField.getEditText().setOnClickListener(this);
		contentLayout.addView(locationField);
		
		//--------------------------------------------------------------------------------------
		// address
		//--------------------------------------------------------------------------------------
		addressField = new LabeledEditRow(this.getString(R.string.ADDRESS),
						this.getString(R.string.REQUIRED),
						this);
		addressField.getEditText().setMaxLength(50);
		contentLayout.addView(addressField);
		
		//--------------------------------------------------------------------------------------
		// description
		//--------------------------------------------------------------------------------------
		descriptionField = new LabeledEditRow(this.getString(R.string.DESCRIPTION),
											  "",
											  this);
		descriptionField.getEditText().setMaxLength(200);
		descriptionField.getEditText().setGravity(Gravity.TOP);
		descriptionField.getEditText().setSingleLine(false);
		descriptionField.getEditText().setMinLines(4);
		descriptionField.getEditText().setMaxLines(4);
		contentLayout.addView(descriptionField);
		
		//--------------------------------------------------------------------------------------
		// attachments
		//--------------------------------------------------------------------------------------
		attachmentContainer = new LinearLayout(this);
		attachmentContainer.setOrientation(LinearLayout.VERTICAL);
		attachmentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		attachmentContainer.setPadding(0, 0, 0, Dimens.SPACING);
		contentLayout.addView(attachmentContainer);
		
		//--------------------------------------------------------------------------------------
		// tool bar
		//--------------------------------------------------------------------------------------
		ToolBar toolBar = createToolBar();
		toolBar.setId(99);
		RelativeLayout.LayoutParams tbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
																			   RelativeLayout.LayoutParams.WRAP_CONTENT);
		tbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(toolBar, tbParams);
		
		Button doneButton = new Button(this);
		doneButton.setId(R.id.button_done);
		doneButton.setText(this.getString(R.string.DONE));
		doneButton.setOnClickListener(this);
		toolBar.addView(doneButton);
		
		Button cancelButton = new Button(this);
		cancelButton.setId(R.id.button_cancel);
		cancelButton.setText(this.getString(R.string.CANCEL));
		cancelButton.setOnClickListener(this);
		toolBar.addView(cancelButton);
		
		//--------------------------------------------------------------------------------------
		// fill content
		//--------------------------------------------------------------------------------------
		if (record == null)
		{
			record = new PitRecord();				
			// The random UUID becomes the name of this record's folder under the record directory,
			// where attachments go on save.
			record.setFileName(UUID.randomUUID().toString()); // create file name
			
			AppSettings setting = AppSettings.getInstance();
			
			// A live location fix is first stored as the last location in AppSettings, so the next
			// check finds it and the new record starts there.
			if (LocationProvider.getInstance() != null && LocationProvider.getInstance().hasLocation())
			{   
				Location loc = LocationProvider.getInstance().getLocation();
				
				// change current location
				double lat = loc.getLatitude();
				double lng = loc.getLongitude();
				
				setting.setLastLat(lat);
				setting.setLastLng(lng);
				
				setting.save(this);
			}
			
			double latitude, longitude;
			
			if (setting.hasLastLocation())
			{
				latitude = setting.getLastLat();
				longitude = setting.getLastLng();
			}
			else
			{
				// With no saved location, fixed default coordinates are used; the same pair is the
				// fallback in the button_loc handler.
				latitude = 25.047824;
				longitude = 121.517104;
			}
			
			record.setLatitude(latitude);
			record.setLongitude(longitude);
			record.setRating(3.0f);
		}
		
		// Title is kept in the record's email field, address in website and description in
		// address; the done handler writes them back the same way.
		titleField.getEditText().setText(record.getEmail());
		locationField.getEditText().setText(record.getCoordinates());
		ratingField.getRatingBar().setRating(record.getRating());
		addressField.getEditText().setText(record.getWebsite());
		descriptionField.getEditText().setText(record.getAddress());
		
		// The size total and row list are reset before re-counting, so filling the form twice does
		// not double them.
		attachmentTotalSize = 0;
		tempFiles.clear();
		attachmentContainer.removeAllViews();
		
		if (record.hasAttachments())
		{
			int count = record.getAttachmentCount();
			
			for (int i = 0; i < count; i++)
			{
				PitAttachment attachment = record.getAttachment(i);
				
				if (attachment != null)
				{
					File f = new File(attachment.getPath());
					
					// Attachments whose files are gone are neither counted nor shown, but each
					// shown row keeps its original index i as its view id.
					if (f.exists())
					{
						attachmentTotalSize += f.length();
						addAttachmentView(attachment, i, false);
					}
				}
			}
		}
		
		// Posted so the scroll happens after layout, once the ScrollView has measured its content.
		scrollView.post(new AddRecordScrollToTopTask(this));
		
		return layout;
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.button_add_file:
			{
				// At most 3 attachments; the limit is checked here before the picker opens, not in
				// addAttachment.
				if (record.getAttachmentCount() < 3)
				{
					// Item order sets the index the dialog passes to onClick(DialogInterface,
					// int): 0 picture, 1 snap, 2 video, 3 video record.
					ListItemAdapter adapter = new ListItemAdapter(this);
					TextListItem item;
					
					item = new TextListItem("", this.getString(R.string.PICTURE));
					item.setFirstColor(Color.BLACK);
					item.setIconRes(R.drawable.attach_picture);
					adapter.addItem(item);
					
					item = new TextListItem("", this.getString(R.string.SNAP));
					item.setFirstColor(Color.BLACK);
					item.setIconRes(R.drawable.attach_snap);
					adapter.addItem(item);
					
					item = new TextListItem("", this.getString(R.string.VIDEO));
					item.setFirstColor(Color.BLACK);
					item.setIconRes(R.drawable.attach_video);
					adapter.addItem(item);
					
					item = new TextListItem("", this.getString(R.string.VIDEO_RECORD));
					item.setFirstColor(Color.BLACK);
					item.setIconRes(R.drawable.attach_camera);
					adapter.addItem(item);
					
					DialogUtils.showListDialog(this.getString(R.string.ATTACH_FILE), adapter, this, this);
				}
				else
				{
					DialogUtils.showAlertDialog(AlertType.WARNING_ALERT, 
												this.getString(R.string.MAX_ATTACHMENT_COUNT_NOTICE, 
														       String.valueOf(3)), 
												this);
				}
			}
			break;
			
			case R.id.button_done:
			{
				String title = titleField.getEditText().getText().toString();
				String message = null;
				AlertType alertType = null;
				
				// Title is checked before address, so with both empty only the title warning is
				// shown.
				if (title == null || title.length() == 0)
				{
					alertType = AlertType.WARNING_ALERT;
					message = this.getString(R.string.EMPTY_NOTICE, this.getString(R.string.TITLE));
				}
				else
				{
					String address = addressField.getEditText().getText().toString();
					
					if (address == null || address.length() == 0)
					{
						alertType = AlertType.WARNING_ALERT;
						message = this.getString(R.string.EMPTY_NOTICE, this.getString(R.string.ADDRESS));
					}
					else
					{
						boolean isNew;
						String time = DateUtils.formatNow(DatePattern.DATETIME_COMPLETE);
						
						// An empty label marks a record never saved: the first save stamps the
						// label with the time, later saves stamp name instead, and the flag picks
						// the failure message.
						if (record.getLabel() == null || record.getLabel().length() == 0)
						{
							isNew = true;
							record.setLabel(time); // init label
						}
						else
						{
							isNew = false;
							record.setName(time); // update time
						}
						
						record.setEmail(title); // set title
						record.setWebsite(address); // set address
						record.setRating(ratingField.getRatingBar().getRating()); // set rating
						record.setAddress(descriptionField.getEditText().getText().toString()); // set description
						
						// set coordinates
						GeoPoint coordinate = GeoUtil.parseCoordinates(locationField.getEditText().getText().toString());
						
						// Unparsable coordinate text leaves the record's previous latitude and
						// longitude unchanged.
						if (coordinate != null)
						{
							record.setLatitude(coordinate.getLatitude());
							record.setLongitude(coordinate.getLongitude());
						}
						
						if (record.hasAttachments())
						{
							String cacheDir = AppStorage.getCacheDir();
							// Destination folder is the record directory plus the record's UUID
							// file name, made on demand.
							String recordDir = AppStorage.getRecordDir() + File.separator + record.getFileName();
							File recordFolder = new File(recordDir);
							
							if (!recordFolder.exists())
							{
								recordFolder.mkdirs();
							}
							
							int count = record.getAttachmentCount();
							
							for (int i = 0; i <count; i++)
							{
								PitAttachment attachment = record.getAttachment(i);
								
								// Attachments whose path already lies in the record folder were
								// stored by an earlier save and are skipped.
								if (attachment != null && !attachment.getPath().startsWith(recordDir))
								{
									File sourcefile = new File(attachment.getPath());
									
									if (sourcefile.exists())
									{
										String destPath = new StringBuilder().append(recordDir)
																	  .append(File.separator)
																	  .append(sourcefile.getName())
																	  .toString();
										
										destPath = FileUtils.uniqueFileName(destPath);
										
										File destfile = new File(destPath);
										
										// Cache files are moved with renameTo, so their cache copy
										// is gone; files from elsewhere are copied in 5 KB chunks
										// and the source is left alone.
										if (attachment.getPath().startsWith(cacheDir)) // files in the cache dir are moved
										{	
											sourcefile.renameTo(destfile); // move
										}
										else // copy data
										{
											InputStream is= null;
											OutputStream os = null;
											
											try 
											{
												byte[] buffer = new byte[5 * 1024];
												os = new FileOutputStream(destfile);
												is = new FileInputStream(sourcefile);
												int len = 0;
												
												while ((len = is.read(buffer)) != -1)
												{
													os.write(buffer, 0, len);
													os.flush();
												}
											}
											catch (Exception e)
											{
												// The incomplete copy is dropped and the attachment
												// keeps its source, so the next save tries again.
												destfile.delete();
												destPath = attachment.getPath();
												destfile = sourcefile;
											}
											
											// Streams are closed in separate try blocks so a
											// failure closing one still closes the other.
											try 
											{
												if (os != null)
												{
													os.close();
												}
											}
											catch (Exception e) 
											{
								
											}
											
											try 
											{
												if (is != null)
												{
													is.close();
												}
											}
											catch (Exception e) 
											{
												
											}
										}
										
										// The path now points at the stored copy, so the next save
										// skips this attachment; a failed copy leaves the source.
										attachment.setPath(destPath);
										// The note takes the stored file's name, which can differ
										// from the source name after uniqueFileName.
										attachment.setNote(destfile.getName());
									}
								}
							}
						}
						
						// Temp files are deleted before the save runs, whatever its result.
						if (!tempFiles.isEmpty())
						{
							for (String filePath : tempFiles)
							{
								if (filePath != null)
								{
									File file = new File(filePath);
									file.delete();
								}
							}
						}
						
						// Only a successful save closes the screen; on failure the form stays open
						// with an error alert.
						if (RecordCache.getInstance().save(record))
						{
							this.finish();
							record = null;
						}
						else
						{
							alertType = AlertType.ERROR_ALERT;
							message = this.getString((isNew ? R.string.ADD_FAILED : R.string.UPDATE_FAILED));
						}
					}
				}
				
				// One alert covers every failure above; both values stay null on success.
				if (alertType != null && message != null)
				{
					DialogUtils.showAlertDialog(alertType, message, this);
				}
			}
			break;
			
			case R.id.button_cancel:
			{
				// Cancel and the back key both ask for confirmation, handled by
				// ExitDialogListener.
				DialogUtils.showConfirmDialog(AlertType.CONFIRM_ALERT, 
											  ButtonType.BUTTON_YES_NO, 
											  this.getString(R.string.CONFIRM_QUIT), this, 
											  new ExitDialogListener(this));
			}
			break;
			
			case R.id.button_loc:
			{
				double latitude, longitude;
				String text = locationField.getEditText().getText().toString();
				// The map picker opens at the typed coordinates, or at the default pair when the
				// text cannot be parsed.
				GeoPoint coordinate = GeoUtil.parseCoordinates(text);
				
				if (coordinate != null)
				{
					latitude = coordinate.getLatitude();
					longitude = coordinate.getLongitude();
				}
				else
				{
					latitude = 25.047824;
					longitude = 121.517104;				
				}
				
				// The chosen point comes back in onActivityResult under VIEW_LOCATION_SELECTION.
				LocationSelectionActivity.start(this, ViewType.VIEW_LOCATION_SELECTION.getCode(), latitude, longitude);
			}
			break;
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The list dialog is dismissed first; which is the position of the tapped item in the
		// adapter built for button_add_file.
		dialog.dismiss();
		
		switch (which)
		{
			case 0: // choose picture
			{
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.setType("image/*");
				this.startActivityForResult(i, ViewType.VIEW_GALLERY.getCode());
			}
			break;
			
			case 1: // take picture
			{
				if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
				{
					FileOpener.startCamera(this);
				}
				else
				{
					// not support camera
					DialogUtils.showAlertDialog(AlertType.WARNING_ALERT, this.getString(R.string.SNAP_UNSUPPORTED_NOTICE), this);
				}
			}
			break;
			
			case 2: // pick video
			{
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.setType("video/*");
				// Picked and recorded videos share the VIEW_VIDEO_RECORDER request code, so
				// onActivityResult handles both the same way.
				this.startActivityForResult(i, ViewType.VIEW_VIDEO_RECORDER.getCode());
			}
			break;
			
			case 3: // take video
			{
				Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
				// Quality 0 is the low setting, and the duration limit is given in milliseconds,
				// so 60000 caps recording at 60 seconds.
				intent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 0); // low quality
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60000); // 60 seconds
				this.startActivityForResult(intent, ViewType.VIEW_VIDEO_RECORDER.getCode());
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed requests return here, so nothing is added and no field changes.
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}
		
		ViewType type = ViewType.fromCode(requestCode);
		
		switch (type)
		{
			case VIEW_GALLERY: // get picture
			{
				if (data != null) 
				{
					try
					{
						// The picked image is copied from its content URI into a cache file, and
						// that file path becomes the attachment.
						String filePath = FileUtils.uniqueFileName(AppStorage.getCacheDir() +
																   File.separator +
																   "picture.jpg");
						
						try (AssetFileDescriptor afd = this.getContentResolver().openAssetFileDescriptor(data.getData(), "r");
							 FileInputStream is = afd.createInputStream();
							 FileOutputStream os = new FileOutputStream(filePath))
						{
							int len;
							byte[] buffer = new byte[5 * 1024];
								 
							while ((len = is.read(buffer)) > 0)
							{
								os.write(buffer,0,len);
								os.flush();
							}
						}
						System.gc();
						
						// Goes through onSelected, which rejects a path already attached, and
						// passes deletable false, so an oversized copy stays in the cache.
						onSelected(filePath);
					} 
					catch (Exception e)
					{
						AppUtils.logException(e, EmptyHolder.class);
					}
				}
			}
			break;
			
			case VIEW_CAMERA: // get picture by camera
			{
				FileOpener.whenFileExists(this);
			}
			break;
			
			case VIEW_VIDEO_RECORDER: // get video
			{
				if (data != null) 
				{
					try
					{
						// The cache file name comes from the current date, with a .3gp extension.
						String videoPath = AppStorage.getCacheDir()+
										   File.separator +
										   DateUtils.formatNow(DatePattern.DATE_COMPLETE) +
										   ".3gp";
						videoPath = FileUtils.uniqueFileName(videoPath);
						
						try (AssetFileDescriptor afd = this.getContentResolver().openAssetFileDescriptor(data.getData(), "r");
							 FileInputStream is = afd.createInputStream();
							 FileOutputStream os = new FileOutputStream(videoPath))
						{
							int len;
							byte[] buffer = new byte[5 * 1024];
								 
							while ((len = is.read(buffer)) > 0)
							{
								os.write(buffer,0,len);
								os.flush();
							}
						}
						System.gc();
						
						// onResult passes deletable true, so a video over the size cap is deleted
						// from the cache.
						onResult(videoPath);
					} 
					catch (Exception e)
					{
						AppUtils.logException(e, EmptyHolder.class);
					}
				}
			}
			break;
			
			case VIEW_LOCATION_SELECTION:
			{
				Bundle bundle = data.getExtras();						
				double latitude = bundle.getDouble("LATITUDE");
				double longitude = bundle.getDouble("LONGITUDE");
				
				// The coordinate field is updated from the picker's extras, then fetchAddress
				// looks up an address for the same point.
				locationField.getEditText().setText(GeoUtil.toCoordinateString(latitude, longitude));
				
				fetchAddress(latitude, longitude);
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		DialogUtils.showConfirmDialog(AlertType.CONFIRM_ALERT, 
									  ButtonType.BUTTON_YES_NO, 
									  this.getString(R.string.CONFIRM_QUIT), 
									  this, 
									  new ExitDialogListener(this));
	}

	private void addAttachmentView(PitAttachment attachment, int index, boolean addable)
	{
		// The row's view id is the attachment index, which AttachmentMenuClickListener receives
		// with the clicked view.
		IconTextButton button = DialogUtils.createAttachmentItem(attachment.getPath());
		int padding = Dimens.TOP_PADDING;
		button.setPadding(0, padding, 0, 0);
		button.setId(index);
		button.getLabelView().setTextColor(Color.YELLOW);
		button.getLabelView().setText(FileUtils.formatFileSize(new File(attachment.getPath()).length()));
		button.setOnClickListener(new AttachmentMenuClickListener(this));
		attachmentContainer.addView(button); 
		
		// Only newly added rows scroll the form to the bottom, posted so the new row is laid out
		// first.
		if (addable)
		{
			scrollView.post(new ScrollToBottomTask(this));
		}
	}
	
	/**
	 * Adds a file if the total stays within the cap; deletable says whether a rejected file may be
	 * removed from disk.
	 */
	private void addAttachment(String path, boolean deletable)
	{
		File attachFile = new File(path);
		boolean added = true;
		
		long newSize = attachmentTotalSize + attachFile.length();
		
		// Example: with 2,000,000 bytes attached, a 1,500,000-byte file gives 3,500,000, above
		// 3145728, so it is refused with a warning and the total stays 2,000,000.
		if (newSize <= 3145728L)
		{
			attachmentTotalSize = newSize;
		}
		else
		{
			added = false;
			DialogUtils.showAlertDialog(AlertType.WARNING_ALERT, 
					  					this.getString(R.string.MAX_ATTACHMENT_SIZE_NOTICE, 
					  							       FileUtils.formatFileSize(3145728L)), 
					  					this);
		}
		
		if (added)
		{
			PitAttachment attachment = new PitAttachment();
			attachment.setNote(attachFile.getName());
			attachment.setPath(path);
			record.addAttachment(attachment);
			
			// The new attachment is last in the record, so count minus one is its index and row
			// id.
			addAttachmentView(attachment, record.getAttachmentCount() - 1, true);
		}
		else if (deletable)
		{
			File deleteFile = new File(path);
			deleteFile.delete();
		}
	}
	
	@Override
	public void onResult(String path)
	{
		// Entry point for recorded or picked videos copied to the cache; rejected files are
		// deleted.
		addAttachment(path, true);
	}
	
	void fetchAddress(double latitude, double longitude)
	{
		// The progress dialog is shown before the GeocodeThread starts, which does the lookup off
		// the UI thread.
		ProgressDialogHolder.getInstance().show(this.getString(R.string.FETCHING_ADDRESS), this);
		
		GeocodeThread thread = new GeocodeThread(this, latitude, longitude);
		thread.start();
	}
	
	/**
	 * Passes the record id as RECORD_ID; null or empty opens an empty form for a new record.
	 */
	public static void start(Context context, String recordId)
	{
		Intent intent = new Intent();
		intent.setClass(context, AddRecordActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("RECORD_ID", recordId);
		intent.putExtras(bundle);
		
		context.startActivity(intent);
	}

	@Override
	public void onSelected(String path)
	{
		// check duplication
		if (record.hasAttachments())
		{
			int count = record.getAttachmentCount();
			
			for (int i = 0; i < count; i++)
			{
				PitAttachment attachment = record.getAttachment(i);
				
				if (attachment != null && attachment.getPath().equals(path))
				{
					DialogUtils.showAlertDialog(AlertType.WARNING_ALERT, 
												this.getString(R.string.DUPLICATED_ATTACHMENT_NOTICE), 
												this);
					return;
				}
			}
		}
		
		addAttachment(path, false);
	}

	@Override
	public void onPath(String path)
	{
		addAttachment(path, true);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		if (!startupChecked)
		{
			// request location startup
			if (addressField.getEditText().getText().length() == 0 && 
				(record.getWebsite() == null || record.getWebsite().length() == 0))
			{
				// Delayed 100 ms and posted to the address field, so it runs after the view is
				// attached.
				addressField.postDelayed(new LocationRefreshTask(this), 100);
			}
			
			startupChecked = true;
		}
	}
}
