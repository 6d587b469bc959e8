/*
 * Draws single land-trade markers in the map clustering with an icon chosen from each item's case
 * type. Before an item's marker is created, the base renderer fills in its default options, and
 * this class then replaces only the icon. Clusters keep the base renderer's drawing, since none of
 * its cluster methods are overridden here.
 */
package com.lanvitec.cn_taiwan.landtrade;

import android.content.Context;

import com.lanvitec.cn_taiwan.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class LandTradeClusterRender extends DefaultClusterRenderer<LandTradeItem> {
    private final static String TAG = LandTradeClusterRender.class.getSimpleName();

    public LandTradeClusterRender(Context context, GoogleMap map, ClusterManager<LandTradeItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(LandTradeItem clusterItem, MarkerOptions markerOptions) {
        // Super runs first, so the icon set below is the one that remains.
        super.onBeforeClusterItemRendered(clusterItem, markerOptions);

        // Pick the marker icon by the case type of the trade
        BitmapDescriptor icon;
        // The switch matches exact strings, so any difference in spelling or spacing falls to the
        // default, and a null case type throws NullPointerException.
        switch (clusterItem.getLandTradeItemBean().getCaseType()) {
            case "電梯大樓":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_tb2);
                break;
            case "華廈":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_tb3);
                break;
            case "公寓":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_tb1);
                break;
            case "透天厝":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_ho2);
                break;
            case "店面":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_ho3);
                break;
            case "套房":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_ho1);
                break;
            case "辦公":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_office);
                break;
            // These two case types share the same icon.
            case "廠辦":
            case "工廠":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_industry);
                break;
            case "土地":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_land);
                break;
            case "車位":
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car);
                break;
            default:
                // Case types with no match get a violet default pin instead of a resource icon.
                icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET);
        }

        markerOptions.icon(icon);
    }

    @Override
    protected void onClusterItemRendered(LandTradeItem clusterItem, Marker marker) {
        // Nothing is changed once the marker exists; this only defers to the base renderer.
        super.onClusterItemRendered(clusterItem, marker);
    }
}
