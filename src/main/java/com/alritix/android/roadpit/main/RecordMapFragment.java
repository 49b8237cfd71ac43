/*
 * Shows each cached pit record as a marker on a Google map and keeps the markers current. This
 * fragment is the MapController's callback: onMapReady installs it as the info-window adapter and
 * draws the markers. After that, every RecordCache event posts a MapRefreshTask to the UI thread,
 * which clears and redraws the markers and fits the camera around them. markerRecords links marker
 * ids back to records so that taps and info windows can find them. A two-item toggle group
 * switches between the normal and satellite map types.
 */
package com.alritix.android.roadpit.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;
import com.alritix.android.data.RecordListener;
import com.alritix.android.roadpit.R;
import com.alritix.android.roadpit.RecordActivity;
import com.alritix.android.view.OnSelectionListener;
import com.alritix.android.view.ToggleGroup;
import com.alritix.android.view.ToggleItem;
import lib.core.storage.AppStorage;
import lib.common.android.map.MapCallback;
import lib.common.android.map.MapController;

import java.util.ArrayList;
import java.util.Hashtable;

public class RecordMapFragment extends Fragment implements MapCallback,
                                                    RecordListener,
                                                    OnSelectionListener,
                                                    GoogleMap.InfoWindowAdapter
{
    private MapController mapController;
    /**
     * Maps a marker id to its PitRecord; it is replaced by a new table on each refresh of a ready
     * map, and is null before the first one and after the view is destroyed.
     */
    private Hashtable markerRecords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layoutView = inflater.inflate(R.layout.layout_map, container, false);

        // init toggle group
        ToggleGroup group = (ToggleGroup) AppStorage.findView(layoutView, R.id.toggle_group);
        group.setOnSelectionListener(this);
        group.addItems
        (
            new ToggleItem[]
            {
                new ToggleItem(getResources().getString(R.string.MODE, getContext().getString(R.string.MAP))),
                new ToggleItem(getResources().getString(R.string.MODE, getContext().getString(R.string.SATELLITE)))
            }
        );
        // Item 0 is checked to match the default normal map, since setMapType treats index 0 as
        // normal.
        group.setItemChecked(0, true);

        if (RecordCache.getInstance() != null)
        {
            RecordCache.getInstance().addListener(this);
        }

        return layoutView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (RecordCache.getInstance() != null)
        {
            RecordCache.getInstance().removeListener(this);
        }

        // With the controller and marker table gone, later refreshes find no map and taps find no
        // markers, so both do nothing.
        this.mapController = null;
        this.markerRecords = null;
    }

    @Override
    public void onClear()
    {
        onRefresh();
    }

    @Override
    public void onRecordAdded(PitRecord record)
    {
        onRefresh();
    }

    @Override
    public void onRecordDeleted(PitRecord record)
    {
        onRefresh();
    }

    @Override
    public void onRecordUpdated(PitRecord origin, PitRecord newRecord)
    {
        onRefresh();
    }

    @Override
    public void onRefresh()
    {
        getActivity().runOnUiThread(new MapRefreshTask(this));
    }

    final void refreshMarkers()
    {
        if (RecordCache.getInstance() == null)
        {
            return;
        }

        // A map that is not ready yet is left untouched; onMapReady calls this method again once
        // it is.
        boolean isReady = ((this.mapController != null) && (this.mapController.getMap() != null));

        if (isReady)
        {
            // Clearing removes every old marker and the new table drops their ids, so the markers
            // and table entries stay one to one.
            this.mapController.getMap().clear();
            this.markerRecords = new Hashtable();
        }

        ArrayList<PitRecord> records = RecordCache.getInstance().getAllRecords();

        // With no records the old markers are still cleared, but the camera stays where it was.
        if (isReady && !records.isEmpty())
        {
            LatLngBounds.Builder builder = null;

            if (isReady)
            {
                builder = new LatLngBounds.Builder();
            }

            LatLng position;
            MarkerOptions options;
            Marker marker;

            for (PitRecord record : records)
            {
                if (record != null)
                {
                    position = new LatLng(record.getLatitude(), record.getLongitude());
                    options = new MarkerOptions();
                    options.position(position);
                    options.title(record.getEmail());
                    options.snippet(record.getWebsite());
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_pit));
                    // The loop runs only when the map is ready, so the map, markerRecords and
                    // builder all exist.
                    marker = this.mapController.getMap().addMarker(options);
                    this.markerRecords.put(marker.getId(), record);
                    builder.include(marker.getPosition());
                }
            }

            if (builder != null)
            {
                // The padding is 15% of the screen width, cut to whole pixels; on a 1080 px wide
                // screen that is 162 px on each side.
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    (int) (getResources().getDisplayMetrics().widthPixels * 0.15));
                this.mapController.getMap().moveCamera(update);
            }
        }
    }

    @Override
    public void onSelectionChanged(int index, boolean checked)
    {
        setMapType(index, checked);
    }

    public void setMapType(int mode, boolean checked)
    {
        if ((this.mapController != null) && (this.mapController.getMap() != null))
        {
            // Toggle index 0 shows the plain map, any other index the satellite one; checked is not used.
            this.mapController.getMap().setMapType(mode == 0 ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_map);

        // This fragment is passed as the MapCallback, so onMapReady and onMarkerClicked are
        // delivered through this controller.
        this.mapController = new MapController(mapFragment, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Setting the adapter here makes every marker's info window come from getInfoContents.
        googleMap.setInfoWindowAdapter(this);
        refreshMarkers();
    }

    @Override
    public void onMarkerClicked(Marker marker)
    {
        // Markers missing from the table, and taps after the view is gone, are ignored.
        if ((this.markerRecords != null) && this.markerRecords.containsKey(marker.getId()))
        {
            PitRecord record = (PitRecord) this.markerRecords.get(marker.getId());
            // The record's file name is the id RecordActivity is opened with, the same value the
            // list passes.
            RecordActivity.start(getActivity(), record.getFileName());
        }
    }

    public View getInfoWindow(Marker marker)
    {
        // Returning null lets the map draw its default window frame and ask getInfoContents for
        // the inner view.
        return null;
    }

    public View getInfoContents(Marker marker)
    {
        // A new balloon view is inflated on each call; for an unknown marker it is returned with
        // none of its fields filled in.
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.balloon_white_map_overlay, null);

        if ((this.markerRecords != null) && this.markerRecords.containsKey(marker.getId()))
        {
            PitRecord record = (PitRecord) this.markerRecords.get(marker.getId());
            ((TextView) AppStorage.findView(layoutView, R.id.text_title)).setText(record.getEmail());
            ((TextView) AppStorage.findView(layoutView, R.id.text_address)).setText(record.getWebsite());
            ((RatingBar) AppStorage.findView(layoutView, R.id.rating_bar)).setRating(record.getRating());
        }

        return layoutView;
    }
}
