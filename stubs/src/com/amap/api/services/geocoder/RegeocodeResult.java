// Stand-in for AMap's search services (com.amap.api.services): the real AMap SDK isn't served here.
// The app never asks for reverse geocoding, so no result of this kind is ever made.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
