/*
 * Lets the user pick a map location, starting from latitude and longitude extras. The starting
 * point is shown as an address in a fading text switcher and, once the map is ready, as a marker.
 * Tapping the map moves the marker and refreshes the address through MapClickListener, which reads
 * the package-visible marker and addressSwitcher fields. onClick returns the marker's position as
 * RESULT_OK extras and finishes; with no marker it finishes without setting a result.
 */
package com.alritix.android.roadpit.common;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alritix.android.roadpit.BaseActivity;
import com.alritix.android.roadpit.R;
import com.alritix.android.view.BorderTextView;

import lib.core.storage.AppStorage;
import lib.common.android.map.MapCallback;
import lib.common.android.map.MapController;
import lib.base.geo.GeoUtil;

public class LocationSelectionActivity extends BaseActivity implements View.OnClickListener, ViewSwitcher.ViewFactory, MapCallback
{

	/**
	 * Package-visible so MapClickListener can update the address text.
	 */
	TextSwitcher addressSwitcher;
	
	/**
	 * Null until onMapReady adds it and again after onDestroy; onClick and MapClickListener both
	 * check it for null.
	 */
	Marker marker;
	
	
	
	public static void start(Activity activity, int request_code, double lat, double lon)
	{
		Intent i = new Intent();
		i.setClass(activity, LocationSelectionActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putDouble("LATITUDE", lat);
		bundle.putDouble("LONGITUDE", lon);
		i.putExtras(bundle);
		
		activity.startActivityForResult(i, request_code);
	}
	
	
	@Override
	protected View createContentView(ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.activity_location_selection, null);
		
		// set address text
		this.addressSwitcher = (TextSwitcher)AppStorage.findView(layout, R.id.text_switcher);
		// The factory must be set before setText so the switcher has its two child views, which
		// makeView supplies.
		addressSwitcher.setFactory(this);
		addressSwitcher.setInAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), android.R.anim.fade_in));
		addressSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), android.R.anim.fade_out));
		
		Bundle bundle = this.getIntent().getExtras();
		double lat = bundle.getDouble("LATITUDE");
		double lon = bundle.getDouble("LONGITUDE");
		
		String address = GeoUtil.getAddress(lat, lon);
		addressSwitcher.setText(address);

		
		// add google map fragment
		SupportMapFragment fragment = (SupportMapFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_map);
		// The controller is built from the map fragment with this activity as its MapCallback, and
		// the instance is not kept.
		new MapController(fragment, this);
		
		return layout;
	}
	
	
	@Override
	public void onClick(View view)
	{
		if(this.marker != null)
		{
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			
			bundle.putDouble("LATITUDE", this.marker.getPosition().latitude);
			bundle.putDouble("LONGITUDE", this.marker.getPosition().longitude);
			data.putExtras(bundle);
			
			this.setResult(Activity.RESULT_OK, data);
		}
		
		
		finish();
	}

	
	@Override
	public View makeView()
	{
		// Each switcher child is a bordered text view with black text of size 18 on white and 3
		// pixels of padding.
		TextView textView = new BorderTextView(this);
		textView.setTextSize(18);
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundColor(Color.WHITE);
		textView.setPadding(3, 3, 3, 3);
		return textView;
	}


	@Override
	public void onMapReady(GoogleMap map)
	{
	    Bundle bundle = this.getIntent().getExtras();
	    double lat = bundle.getDouble("LATITUDE");
	    double lon = bundle.getDouble("LONGITUDE");

	    LatLng latlon = new LatLng(lat, lon);
				
		// set center point
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlon, 15));
		
		// create marker
		MarkerOptions markerOpt = new MarkerOptions();
		markerOpt.position(latlon);
		markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
		
		this.marker = map.addMarker(markerOpt);
		
		// set click event
	    map.setOnMarkerClickListener(new MarkerClickListener(this));
	    map.setOnMapClickListener(new MapClickListener(this));
	}


	@Override
	public void onMarkerClicked(Marker marker)
	{
	}


	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		this.marker = null;
	}
}
