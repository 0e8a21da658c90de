// Stand-in for AMap's map API (com.amap.api.maps): the real AMap SDK isn't served here and there is no
// map renderer. The map keeps its camera, markers and location layer; turning the layer on activates
// the LocationSource, whose fixes go on to the OnMyLocationChangeListener.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private LocationSource source;
    private boolean locationActive;
    private MyLocationStyle style;
    private OnMyLocationChangeListener myLocationListener;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener layer = location -> {
        myLocation = location;
        if (myLocationListener != null) {
            myLocationListener.onMyLocationChange(location);
        }
    };

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setLocationSource(LocationSource source) {
        this.source = source;
    }

    /**
     * Only the style object is kept; nothing is drawn and its settings change nothing, unlike
     * AMap, which draws the own-location marker as the style describes.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !locationActive && source != null) {
            locationActive = true;
            source.activate(layer);
        } else if (!enabled && locationActive) {
            locationActive = false;
            source.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationListener = listener;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every marker added and not yet removed, whatever the camera shows; AMap returns only
     * the markers inside the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    void destroy() {
        setMyLocationEnabled(false);
    }
}
