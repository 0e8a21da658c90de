// Stand-in for AMap's geocoder (com.amap.api.services.geocoder): the real AMap SDK and its server
// aren't to be had here, so nothing goes over the network. A query is answered from what it is given:
// an address written as coordinates, "latitude,longitude", or one of the places named by the setting
// "amap.places" = "name=latitude,longitude;name=latitude,longitude" whose name the address contains.
// Any other address has no match (an empty list). Replies come on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final int SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        GeocodeResult result = new GeocodeResult(query, find(query));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(result, SUCCESS);
            }
        });
    }

    private static List<GeocodeAddress> find(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String address = query.getLocationName() == null ? "" : query.getLocationName().trim();
        LatLonPoint point = parse(address);
        if (point == null && !address.isEmpty()) {
            for (String place : System.getProperty("amap.places", "").split(";")) {
                int eq = place.indexOf('=');
                if (eq > 0 && address.contains(place.substring(0, eq).trim())) {
                    point = parse(place.substring(eq + 1));
                    break;
                }
            }
        }
        if (point != null) {
            found.add(new GeocodeAddress(address, point, query.getCity()));
        }
        return found;
    }

    private static LatLonPoint parse(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LatLonPoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
