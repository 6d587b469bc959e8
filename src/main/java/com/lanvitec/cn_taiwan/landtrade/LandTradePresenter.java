/*
 * Fetches land-trade records for a map viewport through WebAPIConnector and parses the JSON reply
 * into LandTradeItemBean objects. The records go into one map keyed by UUID, held by a single
 * lazily created instance. getData widens the bounds, grows the recorded query box, sends the
 * request, adds each parsable record and hands the whole map to the listener. isReviewed checks a
 * new viewport against that box, and cleanUp empties both the box and the map, which is the only
 * point where records are dropped.
 */
package com.lanvitec.cn_taiwan.landtrade;

import android.util.Log;

import com.lanvitec.cn_taiwan.utils.WebAPIConnector;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandTradePresenter {
    final private static String TAG = LandTradePresenter.class.getSimpleName();
    /**
     * Created on the first getInstance call and kept in a static field, so every caller shares its
     * box and map.
     */
    private static LandTradePresenter instance;

    /**
     * cleanUp starts them as an empty box (south-west beyond north-east), and updateMaxBound only
     * moves them outward.
     */
    private double querySouthwestLatitude, queryNortheastLatitude;
    private double querySouthwestLongitude, queryNortheastLongitude;

    /**
     * cleanUp replaces this with a new map, so a map handed earlier to a listener keeps its old
     * contents.
     */
    private HashMap<Integer, LandTradeItemBean> landTradeItemsSets;

    private LandTradePresenter() {
        cleanUp();
    }

    public static LandTradePresenter getInstance() {
        if(instance == null) {
            instance = new LandTradePresenter();
        }
        return instance;
    }

    /**
     * Returns null for a UUID not loaded since the last cleanUp.
     */
    public LandTradeItemBean getItem(int uuid) {
        return landTradeItemsSets.get(uuid);
    }

    public void cleanUp() {
        // The box starts inverted. Until getData records a query, isReviewed answers true for any
        // bounds whose south-west latitude is below 90.
        querySouthwestLatitude = 90;
        queryNortheastLatitude = -90;
        querySouthwestLongitude = 180;
        queryNortheastLongitude = -180;
        landTradeItemsSets = new HashMap<>();
    }

    public void getData(LatLngBounds latLngBounds, OnCompleteListener onCompleteListener) {
        // widen the queried bounds by 0.01 degrees on each side
        double swLat = latLngBounds.southwest.latitude - 0.01;
        double neLat = latLngBounds.northeast.latitude + 0.01;
        double swLng = latLngBounds.southwest.longitude - 0.01;
        double neLng = latLngBounds.northeast.longitude + 0.01;
        // Example: a view from (25.00, 121.50) to (25.10, 121.60) is fetched as (24.99, 121.49) to
        // (25.11, 121.61). LatLng clamps latitude to ±90 and wraps longitude.
        latLngBounds = new LatLngBounds(
                new LatLng(swLat, swLng), new LatLng(neLat, neLng));

        // The box grows before the request is sent, so it also covers an area whose request later
        // fails.
        updateMaxBound(latLngBounds);
        WebAPIConnector.getLandTrade(latLngBounds, new WebAPIConnector.OnCompletedListener() {
            @Override
            public void onSuccess(String json_string) {
                try {
                    // Every NaN in the raw text, inside string values too, becomes a dash before
                    // JSONObject parses it.
                    String replace_str = json_string.replaceAll("NaN", "-");
                    JSONObject json_data = new JSONObject(replace_str);
                    JSONArray org_data = json_data.getJSONArray("data");
                    Log.d(TAG, "org_data size = " + org_data.length());
                    for(int j = 0;j < org_data.length(); j ++) {
                        // A failure on one record, such as a missing key or a value getInt or
                        // getDouble cannot coerce, skips only that record.
                        try {
                            JSONObject item = org_data.getJSONObject(j).getJSONObject("doc");
                            LandTradeItemBean landTradeItemBean = new LandTradeItemBean();
                            landTradeItemBean.setUUID(item.getInt("UUID"));
                            landTradeItemBean.setInfo_source(item.getString("info_source"));
                            landTradeItemBean.setItem_community(item.getString("item_community"));
                            landTradeItemBean.setCaseDate(item.getInt("CaseDate"));
                            landTradeItemBean.setCaseType(item.getString("CaseType"));
                            landTradeItemBean.setCity(item.getString("City"));
                            landTradeItemBean.setArea(item.getString("Area"));
                            landTradeItemBean.setAddress(item.getString("Address"));
                            landTradeItemBean.setCasePrice(item.getDouble("CasePrice"));
                            landTradeItemBean.setParkingSpace(item.getString("ParkingSpace"));
                            landTradeItemBean.setCarPrice(item.getDouble("CarPrice"));
                            landTradeItemBean.setCarPin(item.getDouble("CarPin"));
                            landTradeItemBean.setLandShPin(item.getDouble("LandShPin"));
                            landTradeItemBean.setPinPrice(item.getDouble("PinPrice"));
                            landTradeItemBean.setBuiAreaPin(item.getDouble("BuiAreaPin"));
                            landTradeItemBean.setFloorSt(item.getString("FloorSt"));
                            landTradeItemBean.setFloorEn(item.getString("FloorEn"));
                            landTradeItemBean.setUpFloor(item.getString("UpFloor"));
                            landTradeItemBean.setBuildAge(item.getDouble("BuildAge"));
                            landTradeItemBean.setRoom(item.getDouble("Room"));
                            landTradeItemBean.setLivingRoom(item.getDouble("LivingRoom"));
                            landTradeItemBean.setBathRoom(item.getDouble("BathRoom"));
                            landTradeItemBean.setAddRoom(item.getDouble("AddRoom"));
                            landTradeItemBean.setAddLivingRoom(item.getDouble("AddLivingRoom"));
                            landTradeItemBean.setAddBathRoom(item.getDouble("AddBathRoom"));
                            landTradeItemBean.setLat(item.getDouble("Lat"));
                            landTradeItemBean.setLng(item.getDouble("Lng"));

                            // A record whose UUID is already present replaces the earlier one.
                            landTradeItemsSets.put(landTradeItemBean.getUUID(), landTradeItemBean);
                        }
                        catch (Exception e) {
                            Log.e(TAG, "landTradeItem.getUUID() parse error = " + e.toString());
                        }
                    }

                    // The listener gets the live shared map with every record collected so far,
                    // not just those from this reply.
                    onCompleteListener.onCompleted(landTradeItemsSets);
                    Log.d(TAG, "landTrade amount = " + landTradeItemsSets.size());
                }
                catch (Exception e) {
                    // If the whole response fails to parse, the listener is told through onFail.
                    Log.e(TAG, e.toString());
                    // This catch also receives exceptions thrown by onCompleted, which then reach
                    // the listener through onFail as well.
                    onCompleteListener.onFail(e.toString());
                }
            }

            @Override
            public void onFail(String err) {
                onCompleteListener.onFail(err);
            }
        });
    }

    // true when the given bounds reach outside the area queried so far
    public boolean isReviewed(LatLngBounds latLngBounds) {
        // The comparisons are strict, so bounds that exactly touch an edge of the box count as
        // covered. After the example query above, a south-west latitude of 24.99 is not outside on
        // that side.
        if(latLngBounds.southwest.latitude < querySouthwestLatitude)
            return true;
        if(latLngBounds.northeast.latitude > queryNortheastLatitude)
            return true;
        if(latLngBounds.southwest.longitude < querySouthwestLongitude)
            return true;
        if(latLngBounds.northeast.longitude > queryNortheastLongitude)
            return true;
        return false;
    }

    /**
     * Each side grows on its own, so the box is the smallest rectangle around all queries and can
     * include ground between two separate views that was never fetched.
     */
    private void updateMaxBound(LatLngBounds latLngBounds) {
        if(latLngBounds.southwest.latitude < querySouthwestLatitude)
            querySouthwestLatitude = latLngBounds.southwest.latitude;
        if(latLngBounds.northeast.latitude > queryNortheastLatitude)
            queryNortheastLatitude = latLngBounds.northeast.latitude;
        if(latLngBounds.southwest.longitude < querySouthwestLongitude)
            querySouthwestLongitude = latLngBounds.southwest.longitude;
        if(latLngBounds.northeast.longitude > queryNortheastLongitude)
            queryNortheastLongitude = latLngBounds.northeast.longitude;
    }

    /**
     * onFail carries either the connector's error text or a parse exception's text.
     */
    public interface OnCompleteListener {
        void onCompleted(HashMap<Integer, LandTradeItemBean> landTradeItemsSets);
        void onFail(String err);
    }
}
