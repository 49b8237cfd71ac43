package com.alritix.android.roadpit.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.k;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alritix.android.data.PitRecord;
import com.alritix.android.data.RecordCache;
import com.alritix.android.data.RecordListener;
import com.alritix.android.roadpit.R;
import com.alritix.android.roadpit.RecordActivity;
import com.alritix.android.view.OnSelectionListener;
import com.alritix.android.view.ToggleGroup;
import com.alritix.android.view.ToggleItem;
import lib.common.view.AppStorage;
import lib.common.view.map.MapCallback;
import lib.common.view.map.MapController;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Map page with a map or satellite toggle; markers are rebuilt from RecordCache and tied back to
 * records by marker id.
 */
public class RecordMapFragment extends k implements MapCallback,
                                                    RecordListener,
                                                    OnSelectionListener,
                                                    com.google.android.gms.maps.c
{
    private MapController mapController;
    /**
     * Marker id to PitRecord; rebuilt with each refresh because clearing the map makes the old ids
     * invalid.
     */
    private Hashtable markerRecords;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layoutView = inflater.inflate(R.layout.layout_map, container, false);

        // init toggle group
        ToggleGroup group = (ToggleGroup) AppStorage.findView(layoutView, R.id.toggle_group);
        group.setOnSelectionListener(this);
        group.addItems
        (
            new ToggleItem[]
            {
                new ToggleItem(x().getString(R.string.MODE, m().getString(R.string.MAP))),
                new ToggleItem(x().getString(R.string.MODE, m().getString(R.string.SATELLITE)))
            }
        );
        // Item 0 is the plain map mode, matching the mode 0 mapping in setMapType.
        group.setItemChecked(0, true);

        if (RecordCache.getInstance() != null)
        {
            RecordCache.getInstance().addListener(this);
        }

        return layoutView;
    }

    @Override
    public void T()
    {
        super.T();

        if (RecordCache.getInstance() != null)
        {
            RecordCache.getInstance().removeListener(this);
        }

        // Dropped so marker callbacks after the view is gone find no records.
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
        f().runOnUiThread(new MapRefreshTask(this));
    }

    final void refreshMarkers()
    {
        if (RecordCache.getInstance() == null)
        {
            return;
        }

        // The map may not be ready yet; onMapReady calls refreshMarkers again once it is.
        boolean isReady = ((this.mapController != null) && (this.mapController.getMap() != null));

        if (isReady)
        {
            // Clears all markers before the full rebuild so none are doubled.
            this.mapController.getMap().a();
            this.markerRecords = new Hashtable();
        }

        ArrayList<PitRecord> records = RecordCache.getInstance().getAllRecords();

        if (!records.isEmpty())
        {
            // Collects every marker position so the camera can fit them all.
            com.google.android.gms.maps.model.d builder = null;

            if (isReady)
            {
                builder = new com.google.android.gms.maps.model.d();
            }

            LatLng position;
            MarkerOptions options;
            com.google.android.gms.maps.model.e marker;
            PitRecord record;

            for (Object obj : records)
            {
                record = (PitRecord) obj;

                if (record != null)
                {
                    position = new LatLng(record.getLatitude(), record.getLongitude());
                    options = new MarkerOptions();
                    options.a(position);
                    options.b(record.getEmail());
                    options.a(record.getWebsite());
                    options.a(com.google.android.gms.maps.model.b_2.a(R.drawable.marker_pit));
                    // This loop uses the map, markerRecords and builder without checking isReady,
                    // so it needs the map to be ready whenever records are present.
                    marker = this.mapController.getMap().a(options);
                    this.markerRecords.put(marker.a(), record);
                    builder.a(marker.b());
                }
            }

            if (builder != null)
            {
                // Padding is 15% of screen width, e.g. 1080 px wide gives 162 px around the
                // bounds.
                com.google.android.gms.maps.a_2 update = com.google.android.gms.maps.b_2.a(
                    builder.a(),
                    (int) (x().getDisplayMetrics().widthPixels * 0.15));
                this.mapController.getMap().a(update);
            }
        }
    }

    public void setMapType(int mode, boolean isGoogleMap)
    {
        if ((this.mapController != null) && (this.mapController.getMap() != null))
        {
            // Toggle index 0 maps to type 1, any other index to type 2; isGoogleMap is not used.
            this.mapController.getMap().a(mode == 0 ? 1 : 2);
        }
    }

    @Override
    public void a(Bundle savedInstanceState)
    {
        // The map fragment is a child fragment, so it is looked up after the view exists;
        // MapController gets this as its callback.
        SupportMapFragment mapFragment = (SupportMapFragment) l()
                .a(R.id.fragment_map);

        this.mapController = new MapController(mapFragment, this);
        super.a(savedInstanceState);
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.f googleMap)
    {
        // Registers this fragment for marker clicks before the markers are drawn.
        googleMap.a(this);
        refreshMarkers();
    }

    @Override
    public void a(com.google.android.gms.maps.model.e marker)
    {
        // Clicks on markers not in markerRecords, or after the view is gone, are ignored.
        if ((this.markerRecords != null) && this.markerRecords.containsKey(marker.a()))
        {
            PitRecord record = (PitRecord) this.markerRecords.get(marker.a());
            RecordActivity.start(f(), record.getFileName());
        }
    }

    /**
     * Returns null, so the map's own frame is kept.
     */
    public View b(com.google.android.gms.maps.model.e marker)
    {
        return null;
    }

    /**
     * Content of the balloon is filled from the record; if the marker is unknown the layout is
     * shown blank.
     */
    public View c(com.google.android.gms.maps.model.e marker)
    {
        View layoutView = f().getLayoutInflater().inflate(R.layout.balloon_white_map_overlay, null);

        if ((this.markerRecords != null) && this.markerRecords.containsKey(marker.a()))
        {
            PitRecord record = (PitRecord) this.markerRecords.get(marker.a());
            ((TextView) AppStorage.findView(layoutView, R.id.text_title)).setText(record.getEmail());
            ((TextView) AppStorage.findView(layoutView, R.id.text_address)).setText(record.getWebsite());
            ((RatingBar) AppStorage.findView(layoutView, R.id.rating_bar)).setRating(record.getRating());
        }

        return layoutView;
    }
}
