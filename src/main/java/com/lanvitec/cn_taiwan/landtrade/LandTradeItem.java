package com.lanvitec.cn_taiwan.landtrade;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Cluster item wrapping one bean. Position, title and snippet are read once here, so later changes
 * to the bean do not move or relabel the marker.
 */
public class LandTradeItem implements ClusterItem {
    private final static String TAG = LandTradeItem.class.getSimpleName();
    private LandTradeItemBean landTradeItemBean;
    private final LatLng mPosition;
    private final String mSnippet;
    private final String mTitle;

    public LandTradeItem(LandTradeItemBean landTradeItemBean) {
        this.landTradeItemBean = landTradeItemBean;
        // For example, UUID 42 gives the snippet lt_42.
        mSnippet = "lt_" + landTradeItemBean.getUUID();
        mTitle = landTradeItemBean.getCaseType();
        mPosition = new LatLng(landTradeItemBean.getLat(), landTradeItemBean.getLng());
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    public LandTradeItemBean getLandTradeItemBean() {
        return landTradeItemBean;
    }

    /** json data format
     * UUID
     * info_source
     * item_community
     * CaseDate
     * CaseType
     * City
     * Area
     * Address
     * CasePrice
     * ParkingSpace
     * CarPrice
     * CarPin
     * LandShPin
     * PinPrice
     * BuiAreaPin
     * FloorSt
     * FloorEn
     * UpFloor
     * BuildAge
     * Room
     * LivingRoom
     * BathRoom
     * AddRoom
     * AddLivingRoom
     * AddBathRoom
     * Lat
     * Lng
     * **/
}
