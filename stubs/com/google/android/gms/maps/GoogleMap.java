// Stands in for Google's Maps SDK (Play services), which no registry here serves.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;

/**
 * A map without tiles: a plain area in one colour per map type, with the markers' icons placed by
 * a linear projection around the camera's target, and taps as its only gesture.
 */
public class GoogleMap
{
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	public interface OnMapClickListener
	{
		void onMapClick(LatLng point);
	}

	/**
	 * Returns true to consume the tap, so that no info window is shown.
	 */
	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	/**
	 * Gives the view shown over a tapped marker: getInfoWindow, else getInfoContents.
	 */
	public interface InfoWindowAdapter
	{
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	final MapView view;
	/** Markers in drawing order, with their icons. */
	private final LinkedHashMap<Marker, BitmapDescriptor> markers = new LinkedHashMap<>();
	private CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 0);
	private int mapType = MAP_TYPE_NORMAL;
	private int markerCount;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	GoogleMap(Context context)
	{
		this.view = new MapView(context);
	}

	public void clear()
	{
		this.markers.clear();
		this.view.removeAllViews();
		this.view.invalidate();
	}

	public Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker("m" + this.markerCount++, options.getPosition(), this.view);
		this.markers.put(marker, options.getIcon());
		this.view.invalidate();
		return marker;
	}

	public void moveCamera(CameraUpdate update)
	{
		this.camera = update;
		this.view.invalidate();
	}

	/**
	 * Any type but satellite is drawn as the plain map.
	 */
	public void setMapType(int type)
	{
		this.mapType = type;
		this.view.invalidate();
	}

	public void setOnMapClickListener(OnMapClickListener listener)
	{
		this.mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		this.markerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter)
	{
		this.infoWindowAdapter = adapter;
	}

	/**
	 * The map's view; its only child is the info window shown.
	 */
	final class MapView extends FrameLayout
	{
		MapView(Context context)
		{
			super(context);
			setWillNotDraw(false);
		}

		/**
		 * Degrees per pixel: 360 per 256 pixels at zoom 0, halved with each zoom level, or as much
		 * as lets the bounds fit inside the padding.
		 */
		private double scale()
		{
			LatLngBounds b = camera.bounds;
			if (b == null)
			{
				return 360 / (256 * Math.pow(2, camera.zoom));
			}
			int padding = 2 * camera.padding;
			return Math.max(1e-6, Math.max((b.northeast.latitude - b.southwest.latitude) / Math.max(1, getHeight() - padding),
				(b.northeast.longitude - b.southwest.longitude) / Math.max(1, getWidth() - padding)));
		}

		/**
		 * Returns the marker's icon with its bounds set so that its bottom centre is on the
		 * marker's position.
		 */
		private Drawable place(Marker marker)
		{
			Drawable icon = markers.get(marker).getDrawable(getResources());
			double scale = scale();
			int x = (int) (getWidth() / 2 + (marker.getPosition().longitude - camera.target.longitude) / scale);
			int y = (int) (getHeight() / 2 - (marker.getPosition().latitude - camera.target.latitude) / scale);
			int halfWidth = icon.getIntrinsicWidth() / 2;
			icon.setBounds(x - halfWidth, y - icon.getIntrinsicHeight(), x + halfWidth, y);
			return icon;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF2F4A2F : 0xFFEDE9DF);
			for (Marker marker : markers.keySet())
			{
				place(marker).draw(canvas);
			}
		}

		/**
		 * A tap hides the info window shown, then goes to the topmost marker under it, else to
		 * the map click listener with the tapped position.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (event.getAction() != MotionEvent.ACTION_UP)
			{
				return true;
			}
			removeAllViews();
			int x = (int) event.getX(), y = (int) event.getY();
			Marker hit = null;
			Rect bounds = null;
			for (Marker marker : markers.keySet())
			{
				Drawable icon = place(marker);
				if (icon.getBounds().contains(x, y))
				{
					hit = marker;
					bounds = icon.copyBounds();
				}
			}
			if (hit == null)
			{
				if (mapClickListener != null)
				{
					double scale = scale();
					mapClickListener.onMapClick(new LatLng(camera.target.latitude - (y - getHeight() / 2) * scale,
						camera.target.longitude + (x - getWidth() / 2) * scale));
				}
			}
			else if ((markerClickListener == null || !markerClickListener.onMarkerClick(hit)) && infoWindowAdapter != null)
			{
				View info = infoWindowAdapter.getInfoWindow(hit);
				if (info == null)
				{
					info = infoWindowAdapter.getInfoContents(hit);
				}
				if (info != null)
				{
					// Over the marker's icon, centred on it.
					info.measure(0, 0);
					info.setTranslationX(bounds.centerX() - info.getMeasuredWidth() / 2);
					info.setTranslationY(bounds.top - info.getMeasuredHeight());
					addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				}
			}
			return true;
		}
	}
}
