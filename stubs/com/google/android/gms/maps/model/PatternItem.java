// Stand-in for the Google Maps SDK's PatternItem: the element type of stroke pattern lists. Only
// the type is needed: maps-utils' GeoJSON styles pass their pattern (null unless set) through.
package com.google.android.gms.maps.model;

public class PatternItem {
}
