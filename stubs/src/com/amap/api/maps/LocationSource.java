// Stand-in for AMap's map API (com.amap.api.maps): the real AMap SDK isn't served here.
package com.amap.api.maps;

import android.location.Location;

/** A source of own-location fixes for the map's location layer. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
