/*
 * Shows a map screen for finding a land parcel by county, area, section and number, then offers
 * navigation, street view, nearby trade records, price history and land-use zoning for the parcel
 * found. A search dialog fills three linked spinners from a Firebase location tree. getGeoLocation
 * then either queries a parcel web service, whose GeoJSON is drawn on the map, or, when that
 * service is off, goes straight to the price dialog. The active_* keys, the land_* center strings
 * and project_location carry the found parcel between the search, the bottom action panel and
 * later button presses. A ruler mode turns map taps into draggable vertices whose perimeter and
 * area are recomputed on every change. Most handlers call getMap() unguarded, so they rely on
 * onMapReady having stored mMap.
 */
package com.lanvitec.cn_taiwan.drawer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvitec.cn_taiwan.MapApplication;
import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.bean.HistoryBean;
import com.lanvitec.cn_taiwan.dialog.LandTradeDialog;
import com.lanvitec.cn_taiwan.dialog.StreetViewDialog;
import com.lanvitec.cn_taiwan.landtrade.LandTradeClusterRender;
import com.lanvitec.cn_taiwan.landtrade.LandTradeItem;
import com.lanvitec.cn_taiwan.landtrade.LandTradeItemBean;
import com.lanvitec.cn_taiwan.landtrade.LandTradePresenter;
import com.lanvitec.cn_taiwan.map_query.DeleteMarker;
import com.lanvitec.cn_taiwan.utils.AnalysisLog;
import com.lanvitec.cn_taiwan.utils.MChartDrawer;
import com.lanvitec.cn_taiwan.utils.WebAPIConnector;
import com.lanvitec.landuse.ILandUseContract;
import com.lanvitec.landuse.LandUseBean;
import com.lanvitec.landuse.LandUsePresenter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Layer;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for map clicks, marker clicks and drags, camera changes and view
 * clicks, and as the land-use view for LandUsePresenter. Every callback therefore lands in this
 * one instance and shares its fields.
 */
public class MainActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener,
        GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, GoogleMap.OnCameraChangeListener, ILandUseContract.ILandUseView {
    final String TAG = "cn_taiwan";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;

    private ImageView img_gps, img_maptype, img_menu, img_project_location, img_ruler;
    /**
     * Shared progress dialog behind showDialog and hideDialog; each lookup shows it and hides it
     * again when its callback finishes.
     */
    private ProgressDialog pDialog;
    private LocationManager lms;
    /**
     * Last known fix read by openLocationService; it is only used to copy its coordinates into
     * userLocation.
     */
    private Location location;
    /**
     * Set in onMapReady; null before the map is ready.
     */
    private GoogleMap mMap;
    /**
     * Spinners and other search-dialog views are repointed at each new dialog built in onClick, so
     * they always refer to the most recent search dialog.
     */
    private Spinner sp_county, sp_area, sp_section;
    private Button btn_search;
    private TextView tv_search, tv_warning;
    /**
     * Static, so a fragment created by an earlier instance of this activity is reused;
     * createMapAndAds adds it to the current layout each time.
     */
    static MapFragment mapFragment;
    private long clickTime = 0;
    private EditText et_land_number;
    private LinearLayout info_menu;
    /**
     * Bottom panel buttons, looked up in showBottomDialog; they stay null until that method first
     * runs.
     */
    private TextView tv_nav, tv_trades, tv_streetview, tv_price, tv_landuse;
    /**
     * Ruler readouts for perimeter and area, written by updateArea, plus the button that erases
     * the drawing.
     */
    private TextView cal_line, cal_area, cal_delete;
    private RelativeLayout cal_info_dialog;
    /**
     * Current search keys. They are concatenated into the query text, the history id and every
     * analytics entry, and they come from the spinners, a shared link or a history entry.
     */
    private String active_county = "";
    private String active_area = "";
    private String active_section = "";
    private String active_number = "";
    /**
     * Root node names in Firebase. The location tree lists areas per county and sections per area;
     * the codemap tree maps county, area and section to the code used for the price lookup.
     */
    private String firebase_dbname = "location";
    private String firebase_codemap_name = "codemap";
    private DatabaseReference reference_codemap;
    private DatabaseReference reference_area;
    /**
     * Spinner positions remembered between search dialogs for county, area and section. A county
     * position of 0 means nothing was picked yet, and the next dialog then uses the static
     * resource arrays.
     */
    private int[] lastSelection = {0, 0, 0};
    /**
     * Lists behind the area and section spinners, replaced with new lists on each Firebase
     * response; index 0 always holds the prompt text.
     */
    private ArrayList<String> areaArray = new ArrayList<>();
    private ArrayList<String> sectionArray = new ArrayList<>();
    /**
     * Longitude first, then latitude. These starting values also mark "no fix":
     * moveCameraToUserLocation compares against the same literals to decide whether a real
     * location was read.
     */
    private double[] userLocation = {121.019634, 23.605650};
    /**
     * Static like POIlayer, so both outlive a single activity instance; removePOILayer and
     * addPOILayer keep them in step.
     */
    private static boolean isPOILayerShow = false;
    /**
     * Center of the last located parcel as longitude and latitude strings. It starts equal to the
     * userLocation defaults, and onProjectButtonClick treats those exact strings as "no parcel
     * located".
     */
    private String[] project_location = {"121.019634", "23.605650"};

    /**
     * Set in onCreate to a grouped two-decimal pattern for the ruler readouts, e.g. 12345.678 is
     * shown as 12,345.68.
     */
    private DecimalFormat df;
    private static GeoJsonLayer POIlayer;
    /**
     * Static POI info dialog; a new feature tap dismisses the one still showing before building
     * the next.
     */
    private static AlertDialog info;
    private Gson gson = new Gson();
    /**
     * Interstitial shown before panel actions in the official build; each action reloads it after
     * the ad closes.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Parcel keys from a shared-link bundle, read in onCreate; onMapReady starts a search only
     * when all four are non-null.
     */
    String shar_country = null, shar_area = null, shar_section = null, shar_number = null;
    /**
     * Marker at the located parcel center. onMarkerClick compares taps against it to reopen the
     * panel, and each new search removes it first.
     */
    Marker feature_marker = null;

    /**
     * 土地測量
     */
    public static boolean enableCal = false;
    /**
     * Groups land-trade markers; created in onMapReady because it needs a live map.
     */
    ClusterManager mClusterManager;
    /**
     * True while trade markers follow the camera; onCameraChange reloads trades for the new view
     * only while this is set.
     */
    boolean enableLandTrade = false;
    /**
     * Ruler polygon; updateArea removes it and draws a new one on every vertex change.
     */
    Polygon polygon;
    /**
     * GeoJSON layer of the parcel from the latest search or history entry; addGeoJsonLayerToMap
     * draws it.
     */
    private GeoJsonLayer land_layer = null;
    /**
     * Center strings for the located parcel: x is longitude and y is latitude. Each search
     * response clears land_xcenter before reading its features.
     */
    String land_xcenter = "", land_ycenter = "", land_section_id = "";

    /**
     * showBottomDialog appends the five buttons on every call, so the list can repeat entries.
     * This does no harm because setEnableViewType only recolors them.
     */
    private ArrayList<TextView> bottomBtns = new ArrayList<>();
    /**
     * Built with this activity as its view; results come back through onLandUseSuccess and
     * onLandUseFail.
     */
    LandUsePresenter landUsePresenter = new LandUsePresenter(this);

    /**
     * Ruler vertices in tap order. The polygon is rebuilt from their current positions, so
     * dragging one reshapes it.
     */
    ArrayList<Marker> polygonMarkers = new ArrayList<>();

    /**
     * Binds the views and click targets, prepares the progress dialog, starts the ads and the map,
     * collapses the bottom panel and reads an optional shared parcel. Work that needs the map
     * waits for onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeToolbar(getString(R.string.menu_title_search));
        app.loadConfig();

        tv_search = findViewById(R.id.tv_search);
        img_maptype = findViewById(R.id.img_maptype);
        img_gps = findViewById(R.id.img_gps);
        img_menu = findViewById(R.id.img_menu);
        img_project_location = findViewById(R.id.img_project_location);
        img_ruler = findViewById(R.id.img_ruler);
        info_menu = findViewById(R.id.info_menu);
        cal_line = findViewById(R.id.cal_line);
        cal_area = findViewById(R.id.cal_area);
        cal_delete = findViewById(R.id.cal_delete);
        cal_info_dialog = findViewById(R.id.cal_info_dialog);

        tv_search.setOnClickListener(this);
        img_maptype.setOnClickListener(this);
        img_gps.setOnClickListener(this);
        img_project_location.setOnClickListener(this);
        img_ruler.setOnClickListener(this);

        // The menu icon gets its own listener, so it skips the panel collapse that onClick
        // performs for the other buttons.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        pDialog = new ProgressDialog(this);
        // Not cancelable, so a running lookup cannot be hidden by a back press; the lookup
        // callbacks dismiss it through hideDialog.
        pDialog.setCancelable(false);

        cal_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCalDraw();
            }
        });

        df = new DecimalFormat("#,##0.00");
        createMapAndAds();

        // The panel starts collapsed to zero height; showBottomDialog expands it once a parcel is
        // located.
        hideBottomDialog();
        // A shared link delivers the parcel keys in a "sharedInfo" bundle. They are only stored
        // here because the search needs the map, which onMapReady provides later.
        Bundle bundle = getIntent().getBundleExtra("sharedInfo");
        if (bundle != null) {
            shar_country = bundle.getString("country");
            shar_area = bundle.getString("area");
            shar_section = bundle.getString("section");
            shar_number = bundle.getString("number");
            Log.i(TAG, String.format("shar_country=%s, shar_area=%s, shar_section=%s, shar_number=%s", shar_country, shar_area, shar_section, shar_number));
        } else {
            Log.d(TAG, "no share");
        }
    }

    /**
     * Loads the interstitial and the banner ad, then attaches the map fragment and requests the
     * map asynchronously; onMapReady continues the setup once the map exists.
     */
    private void createMapAndAds() {
        mInterstitialAd = new InterstitialAd(this);
        if (app.official) {
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");//正式
        } else {
            mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");//測試
        }
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Reuses the static fragment when an earlier instance of this activity created it.
        if (null == mapFragment) {
            Log.e(TAG, "mapFragment newInstance ");
            mapFragment = MapFragment.newInstance();
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The callback is registered before the transaction commits; it arrives later, once the
        // fragment's map is available.
        mapFragment.getMapAsync(this);

        fragmentTransaction.add(R.id.mapView, mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Registers the map listeners, centers on the default location at zoom 7, runs a pending
     * shared-link search, creates the cluster manager and replays a history entry if the intent
     * carries one.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setOnMapClickListener(this);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMarkerDragListener(this);
        mMap.setOnCameraChangeListener(this);

        // userLocation is stored longitude first, so index 1 goes in as latitude.
        animationCameraTo(userLocation[1], userLocation[0], 7);
        if (shar_country != null && shar_area != null && shar_section != null && shar_number != null) {
            active_county = shar_country;
            active_area = shar_area;
            active_section = shar_section;
            active_number = shar_number;
            // A null dialog tells getGeoLocation there is no search dialog to dismiss.
            getGeoLocation(null);
        }
        // Created only here because the cluster manager draws on the map; trade features depend on
        // it existing.
        mClusterManager = new ClusterManager<>(this, getMap());
        Intent intent = getIntent();
        // Without a history extra the cast yields null and getLandname throws, so the empty catch
        // is the normal "no history" path.
        try {
            HistoryBean tempHistoryBean = (HistoryBean) intent.getSerializableExtra("BUNDLE_HISTORY");
            Log.e(TAG, "get the historyBean = " + tempHistoryBean.getLandname());
            loadLocationInfo(tempHistoryBean);
        } catch (Exception ex) {

        }
    }

    /**
     * Takes latitude before longitude; callers holding longitude-first data swap the values when
     * calling it.
     */
    private void animationCameraTo(double lat, double lon, float zoom) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom);
        mMap.animateCamera(update);
        Log.d(TAG, "animationCameraTo, x=" + lat + ", y=" + lon + ", level=" + zoom);
    }

    /**
     * With fine location granted, turns on the my-location layer, hides the built-in button
     * (img_gps triggers this flow instead), reads a fix and moves the camera. Otherwise it asks
     * for permission, and onRequestPermissionsResult repeats the granted steps.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);//定位功能
            mMap.setOnMyLocationButtonClickListener(this);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            openLocationService();
            moveCameraToUserLocation();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    /**
     * When neither GPS nor network location is on, sends the user to the system location settings
     * and leaves userLocation unchanged. Otherwise it takes the last known fix, preferring GPS
     * over network. A null fix also leaves the defaults, which moveCameraToUserLocation then
     * reports as a failure.
     */
    @SuppressLint("MissingPermission")
    private void openLocationService() {
        //啟動 gps
        LocationManager managerSystem = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!managerSystem.isProviderEnabled(LocationManager.GPS_PROVIDER) && !managerSystem.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(this, "請開啟定位服務", Toast.LENGTH_LONG).show();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            lms = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (lms.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                this.location = lms.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else if (lms.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                this.location = lms.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (this.location != null) {
                // Copied longitude first to keep the same order as the defaults.
                userLocation[0] = this.location.getLongitude();
                userLocation[1] = this.location.getLatitude();
            }
        }
    }

    protected GoogleMap getMap() {
        return mMap;
    }

    /**
     * Styles and draws the parcel layer, flies to its center at zoom 17 and drops feature_marker
     * there. x is longitude and y is latitude; an empty or non-numeric string makes parseDouble
     * throw.
     */
    private void addGeoJsonLayerToMap(GeoJsonLayer placelayer, String xcenter, String ycenter, String number) {
        addColorsToMarkers(placelayer);
        placelayer.addLayerToMap();

        animationCameraTo(Double.parseDouble(ycenter), Double.parseDouble(xcenter), 17);
        LatLng position = new LatLng(Double.parseDouble(ycenter), Double.parseDouble(xcenter));
        feature_marker = getMap().addMarker(new MarkerOptions().position(position));
    }

    /**
     * Opens a directions view with the two values joined by a comma as the destination. The tv_nav
     * handler passes land_ycenter first, so the URL reads latitude,longitude.
     */
    private void goToGoogleMap(String xcenter, String ycenter) {
        Log.d(TAG, "http://maps.google.com/maps?daddr=" + xcenter + "," + ycenter);
        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + xcenter + "," + ycenter)));
    }

    /**
     * 為 GeoJsonLayer 加入圖標
     */
    private void addColorsToMarkers(GeoJsonLayer placeLayer) {
        // Only features with both a "mag" and a "place" property get a hue-coded icon, a title and
        // a snippet; other features keep the layer's default style. A non-numeric "mag" would make
        // parseDouble throw.
        for (GeoJsonFeature feature : placeLayer.getFeatures()) {
            if (feature.getProperty("mag") != null && feature.hasProperty("place")) {
                double magnitude = Double.parseDouble(feature.getProperty("mag"));
                // Get the icon for the feature
                BitmapDescriptor pointIcon = BitmapDescriptorFactory
                        .defaultMarker(magnitudeToColor(magnitude));
                // Create a new point style
                GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();
                // Set options for the point style
                pointStyle.setIcon(pointIcon);
                pointStyle.setTitle("Magnitude of " + magnitude);
                pointStyle.setSnippet("Earthquake occured " + feature.getProperty("place"));
                // Assign the point style to the feature
                feature.setPointStyle(pointStyle);
            }
        }
    }

    /**
     * Fetches a GeoJSON feature collection around a point for one topic and distance. A literal
     * "hello map" reply means nothing was found; anything else is parsed as GeoJSON, and a parse
     * error is only logged. Tapping a feature shows its name, address and phone in a dialog.
     */
    private void addPOILayer(Double lon, Double lat, String topic, int distance) {
        String url = String.format("http://192.168.2.105:8787/api/maps/featureMap?x=%s&y=%s&topic=%s&distance=%s", lon, lat, topic, distance);
        // The old layer is removed before the request goes out, so at most one POI layer is on the
        // map, even if this request then fails.
        removePOILayer();
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "請求结果:" + response);
                        JSONObject jsonstring = null;
                        try {
                            if (!response.equals("hello map")) {
                                jsonstring = new JSONObject(response);
                                POIlayer = new GeoJsonLayer(getMap(), jsonstring);
                                POIlayer.addLayerToMap();
                                isPOILayerShow = true;
                                POIlayer.setOnFeatureClickListener(new Layer.OnFeatureClickListener() {
                                    @Override
                                    public void onFeatureClick(Feature feature) {
                                        // Closes the info dialog from an earlier tap so only one
                                        // is open at a time.
                                        if (null != info && true == info.isShowing()) {
                                            info.dismiss();
                                            info = null;
                                        }
                                        String name = "name:" + feature.getProperty("name") + "\n";
                                        String addr = "addr:" + feature.getProperty("addr") + "\n";
                                        String tel = "tel:" + feature.getProperty("tel") + "\n";
                                        info = new AlertDialog.Builder(MainActivity.this).setMessage(name + addr + tel).create();
                                        info.show();
                                    }
                                });
                            } else {
                                Toast.makeText(getApplicationContext(), "no found poi", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "請求错误:" + error.toString());
                Toast.makeText(getApplicationContext(), "網路連線或系統錯誤", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley delivers both listeners on the main thread, so they can touch the map and show
        // toasts directly.
        app.mRequestQueue.add(request);
        Log.d(TAG, "送出请求");
    }

    /**
     * Does nothing when no POI layer exists; otherwise it takes the layer off the map and resets
     * both static flags together.
     */
    public void removePOILayer() {
        if (null != POIlayer) {
            POIlayer.removeLayerFromMap();
            POIlayer = null;
            isPOILayerShow = false;
        }
    }

    /**
     * Every tap collapses the bottom panel first. The GPS, map-type, project and ruler buttons act
     * at once; tv_search builds a new search dialog whose spinners load in turn from Firebase and
     * whose button starts getGeoLocation.
     */
    @Override
    public void onClick(View view) {
        hideBottomDialog();
        switch (view.getId()) {
            case R.id.img_gps:
                AnalysisLog.enqueue(AnalysisLog.Module.LAND_GPS, active_county + active_area + active_section + active_number);
                onMyLocationButtonClick();
                break;
            // Toggles only between normal and hybrid; any type other than normal switches back to
            // normal.
            case R.id.img_maptype:
                if (getMap().getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                    AnalysisLog.enqueue(AnalysisLog.Module.LAND_BASEMAP, active_county + active_area + active_section + active_number, "MAP_TYPE_HYBRID");
                    getMap().setMapType(GoogleMap.MAP_TYPE_HYBRID);
                } else {
                    AnalysisLog.enqueue(AnalysisLog.Module.LAND_BASEMAP, active_county + active_area + active_section + active_number, "MAP_TYPE_NORMAL");
                    getMap().setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                break;
            case R.id.img_project_location:
                AnalysisLog.enqueue(AnalysisLog.Module.LAND_CENTER, active_county + active_area + active_section + active_number);
                onProjectButtonClick();
                break;
            // Turning the ruler off hides its panel and erases the vertices and polygon; turning
            // it on only shows the panel, after which onMapClick starts adding vertices.
            case R.id.img_ruler:
                if (enableCal) {
                    cal_info_dialog.setVisibility(View.GONE);
                    clearCalDraw();
                } else {
                    AnalysisLog.enqueue(AnalysisLog.Module.LAND_MEASURE, active_county + active_area + active_section + active_number);
                    cal_info_dialog.setVisibility(View.VISIBLE);
                }
                enableCal = !enableCal;
                break;
            case R.id.tv_search:
                // A new search first ends trade mode and hands marker clicks back to this
                // activity.
                stopLandTradeService();
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.search_layout);
                /**
                 * 為 search_layout 控制項做宣告
                 */
                sp_county = dialog.findViewById(R.id.sp_county);
                sp_area = dialog.findViewById(R.id.sp_area);
                sp_section = dialog.findViewById(R.id.sp_section);
                et_land_number = dialog.findViewById(R.id.et_land_number);
                btn_search = dialog.findViewById(R.id.btn_search);
                tv_warning = dialog.findViewById(R.id.tv_warning);
                // The warning is visible only when the parcel web search is disabled.
                if (app.ronnyMapEnable) {
                    tv_warning.setVisibility(View.GONE);
                } else {
                    tv_warning.setVisibility(View.VISIBLE);
                }
                Log.d(TAG, "lastSelection=" + lastSelection[0] + lastSelection[1] + lastSelection[2]);
                Log.d(TAG, "areaArray=" + areaArray);
                Log.d(TAG, "sectionArray=" + sectionArray);
                // Position 0 means no county was chosen in an earlier dialog, so all three
                // spinners use the static resource arrays. Otherwise the county list still comes
                // from resources, while area and section reuse the lists fetched last time at
                // their remembered positions.
                if (lastSelection[0] == 0) {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.country_name, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.area_name, android.R.layout.simple_spinner_item);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.section_name, android.R.layout.simple_spinner_item);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_county.setAdapter(adapter);
                    sp_area.setAdapter(adapter1);
                    sp_section.setAdapter(adapter2);
                    sp_county.setSelection(0);
                    sp_area.setSelection(0);
                    sp_section.setSelection(0);
                } else {
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.country_name, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_county.setAdapter(adapter);
                    sp_county.setSelection(lastSelection[0]); //最後選擇的位置

                    ArrayAdapter adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, areaArray);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_area.setAdapter(adapter1);
                    sp_area.setSelection(lastSelection[1]);
                    Log.d(TAG, "sp_area.setSelection(" + lastSelection[1] + ")");

                    ArrayAdapter adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sectionArray);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_section.setAdapter(adapter2);
                    sp_section.setSelection(lastSelection[2]);
                    Log.d(TAG, "sp_section.setSelection(" + lastSelection[2] + ")");
                }

                // Overrides the setCancelable(false) applied when the dialog was created, so the
                // user can dismiss it.
                dialog.setCancelable(true);
                dialog.show();

                Window window = dialog.getWindow();
                window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                sp_county.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String string = adapterView.getItemAtPosition(i).toString();
                        Log.d(TAG, "選擇了" + string);
                        // Index 0 is the "please choose" placeholder, so choosing it starts no
                        // lookup. Names compare by reference: only the item picked from this same
                        // list is skipped, so a name set by a shared link or history still loads.
                        if (i != 0 && active_county != string) {
                            showDialog();
                            active_county = string;
                            lastSelection[0] = i;
                            // Reads the county node once; each child key becomes an area name.
                            reference_area = FirebaseDatabase.getInstance().getReference(firebase_dbname).child(active_county);
                            // Attach a listener to read the data at our posts reference
                            reference_area.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    // A new list each time, with the prompt at index 0 so that
                                    // position 0 always means nothing chosen.
                                    areaArray = new ArrayList<>();
                                    areaArray.add("請選擇鄉鎮...");
                                    for (DataSnapshot issue : dataSnapshot.getChildren()) {
                                        areaArray.add(issue.getKey());
                                    }
                                    Log.d(TAG, "areaArray= " + areaArray.toString());
                                    // The prompt makes the size at least 1, so this branch always
                                    // runs and hides the progress dialog.
                                    if (areaArray.size() != 0) {
                                        hideDialog();
                                        ArrayAdapter adapter1 = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_item, areaArray);
                                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        sp_area.setAdapter(adapter1);
                                        sp_area.setSelection(0);

                                        // The section spinner returns to the resource list because
                                        // sections loaded earlier belong to another county or
                                        // area.
                                        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(MainActivity.this, R.array.section_name, android.R.layout.simple_spinner_item);
                                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        sp_section.setAdapter(adapter2);
                                        sp_section.setSelection(0);
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    hideDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String string = adapterView.getItemAtPosition(i).toString();
                        Log.d(TAG, "選擇了" + string);
                        // Same reference check as the county spinner; index 0 is the prompt and
                        // starts no lookup.
                        if (i != 0 && active_area != string) {
                            showDialog();
                            lastSelection[1] = i;
                            active_area = string;
                            // Here the child values, not the keys, become the section names.
                            reference_area = FirebaseDatabase.getInstance().getReference(firebase_dbname).child(active_county).child(active_area);
                            // Attach a listener to read the data at our posts reference
                            reference_area.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    sectionArray = new ArrayList<>();
                                    sectionArray.add("請選擇地段...");
                                    for (DataSnapshot issue : dataSnapshot.getChildren()) {
                                        sectionArray.add(issue.getValue(String.class));
                                    }
                                    Log.d(TAG, "sectionArray= " + sectionArray.toString());
                                    if (sectionArray.size() != 0) {
                                        hideDialog();
                                        ArrayAdapter adapter1 = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_item, sectionArray);
                                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        sp_section.setAdapter(adapter1);
                                        sp_section.setSelection(0);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    hideDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                sp_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // A section choice needs no lookup; it is only stored for the search.
                        if (i != 0) {
                            String string = adapterView.getItemAtPosition(i).toString();
                            Log.d(TAG, "選擇了" + string);
                            lastSelection[2] = i;
                            active_section = string;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                //代表是商業版
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In the official build the search starts from onAdOpened, so it runs only
                        // when a loaded interstitial is shown; with no loaded ad the tap only
                        // logs. The free build searches at once.
                        if (app.official) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // Loads the next interstitial so later actions can show
                                        // one again.
                                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        super.onAdOpened();
                                        active_number = et_land_number.getText().toString();
                                        getGeoLocation(dialog);
                                    }
                                });
                            } else {
                                Log.d("TAG", "The interstitial wasn't loaded yet.");
                            }
                        } else {
                            //代表是免費版
                            active_number = et_land_number.getText().toString();
                            getGeoLocation(dialog);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Replays a saved history entry without a network call. The uuid is split on commas into
     * county, area, section and number, e.g. "A,B,C,12" gives four keys. The stored GeoJSON
     * supplies the center and the layer. The entry is then drawn, saved again with the current
     * date, and the panel opens. With fewer than four parts the later keys keep their previous
     * values and the exception is only logged.
     */
    private void loadLocationInfo(HistoryBean tempHistoryBean) {
        //清除資料
        if (null != feature_marker) {
            feature_marker.remove();
            feature_marker = null;
        }
        clearCalDraw();
        // Clearing the map also removes the POI layer, parcel layer and trade markers drawn on it.
        getMap().clear();
        //開始搜尋流程
        String detailInfo = tempHistoryBean.getLocationInfo();
        String uuid = tempHistoryBean.getUuid();
        String query = tempHistoryBean.getLandname();
        String[] infolist = uuid.split(",");
        try {
            active_county = infolist[0];
            active_area = infolist[1];
            active_section = infolist[2];
            active_number = infolist[3];
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        String active = active_county + active_area + active_section + active_number;
        Log.d(TAG, "active = " + active);
        AnalysisLog.enqueue(AnalysisLog.Module.LAND_SEARCH, active_county + active_area + active_section + active_number);
        JSONObject jsonstring = null;
        try {
            jsonstring = new JSONObject(detailInfo);
            JSONArray features = jsonstring.getJSONArray("features");
            // When several features are present, the last one's center wins.
            for (int i = 0; i < features.length(); i++) {
                land_xcenter = features.getJSONObject(i).getJSONObject("properties").getString("xcenter");
                land_ycenter = features.getJSONObject(i).getJSONObject("properties").getString("ycenter");
            }
            Log.d(TAG, "xcenter=" + land_xcenter);
            Log.d(TAG, "ycenter=" + land_ycenter);
            land_layer = new GeoJsonLayer(getMap(), jsonstring);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        // Kept as longitude and latitude strings for the project-location button.
        project_location[0] = land_xcenter;
        project_location[1] = land_ycenter;
        tv_search.setText(query);
        Toast.makeText(getApplicationContext(), "定位座標中...", Toast.LENGTH_SHORT).show();
        addGeoJsonLayerToMap(land_layer, land_xcenter, land_ycenter, active_number);
        app.saveHistory(uuid, query, new Date(), jsonstring.toString());
        showBottomDialog();
    }

    /**
     * http://twland.ronny.tw/index/search?lands[]=新北市板橋區雙十段01637-0000
     *
     * @param dialog
     */
    private void getGeoLocation(@Nullable final Dialog dialog) {
        //清除資料
        if (null != feature_marker) {
            feature_marker.remove();
            feature_marker = null;
        }
        // Each search starts from a clean map: the ruler drawing, all layers and all markers are
        // removed before the query is built.
        clearCalDraw();
        getMap().clear();
        //開始搜尋流程
        String query = active_county + active_area + active_section + active_number; //查詢用
        // The comma-joined id lets loadLocationInfo split a history entry back into its four
        // parts, while query is the unseparated form shown to the user.
        String uuid = active_county + "," + active_area + "," + active_section + "," + active_number; //最愛辨識 ID
        String landname = query + "地號"; //最愛顯示
        Log.d(TAG, "query = " + query);
        AnalysisLog.enqueue(AnalysisLog.Module.LAND_SEARCH, active_county + active_area + active_section + active_number);
        // With the web search enabled, county and area are joined directly and section and number
        // follow after commas, then URL-encoded. For example, county A, area B, section C and
        // number 12-3 become "AB,C,12-3" before encoding.
        if (app.ronnyMapEnable) {
            String queryString = active_county + active_area + "," + active_section + "," + active_number;
            String url = "http://twland.ronny.tw/index/search?lands[]=" + Uri.encode(queryString);
            Log.d(TAG, "URL=http://twland.ronny.tw/index/search?lands[]=" + queryString);
            StringRequest request = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "請求结果:" + response);
                            JSONObject jsonstring = null;
                            // Cleared so that a search with no features is not taken for the
                            // parcel found before it.
                            land_xcenter = "";
                            try {
                                jsonstring = new JSONObject(response);
                                JSONArray features = jsonstring.getJSONArray("features");
                                // With several features, only the last one's center and section id
                                // are kept.
                                for (int i = 0; i < features.length(); i++) {
                                    land_xcenter = features.getJSONObject(i).getJSONObject("properties").getString("xcenter");
                                    land_ycenter = features.getJSONObject(i).getJSONObject("properties").getString("ycenter");
                                    // land_section_id is later passed to the land-use lookup
                                    // instead of the section name picked in the spinner.
                                    land_section_id = features.getJSONObject(i).getJSONObject("properties").getString("section_id");
                                }
                                Log.d(TAG, "xcenter=" + land_xcenter);
                                Log.d(TAG, "ycenter=" + land_ycenter);
                                Log.d(TAG, "land_section_id=" + land_section_id);
                                land_layer = new GeoJsonLayer(getMap(), jsonstring);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // An empty center means no features or a parse failure. The search
                            // dialog stays open so the keys can be corrected.
                            if (land_xcenter.equals("")) {
                                Toast.makeText(getApplicationContext(), "查無此地籍", Toast.LENGTH_SHORT).show();
                                tv_search.setText("");
                            } else {
                                project_location[0] = land_xcenter;
                                project_location[1] = land_ycenter;
                                tv_search.setText(landname);
                                Toast.makeText(getApplicationContext(), "定位座標中...", Toast.LENGTH_SHORT).show();
                                addGeoJsonLayerToMap(land_layer, land_xcenter, land_ycenter, active_number);
                                // The raw response is stored with the history entry so
                                // loadLocationInfo can redraw it offline.
                                app.saveHistory(uuid, landname, new Date(), jsonstring.toString());
                                showBottomDialog();
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "請求错误:" + error.toString());
                    Toast.makeText(getApplicationContext(), "網路連線或系統錯誤", Toast.LENGTH_SHORT).show();
                }

            });
            app.mRequestQueue.add(request);
        } else {
            // Without the web search there is no geometry, so the dialog closes and the price
            // lookup, which needs only the Firebase code map and the number, runs instead.
            if (null != dialog) {
                dialog.dismiss();
            }
            showPriceDialog();
        }
    }

    /**
     * Collapses the action panel by setting its height to 0 rather than changing its visibility;
     * showBottomDialog reverses this by restoring WRAP_CONTENT.
     */
    public void hideBottomDialog() {
        Log.d(TAG, "hideBottomDialog");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) info_menu.getLayoutParams();
        params.height = 0;
        info_menu.setLayoutParams(params);
    }

    /**
     * Paints every registered panel button in the primary color, then the given one in the accent
     * color when enable is true, so at most one button is highlighted. Passing false just clears
     * all highlights.
     */
    private void setEnableViewType(TextView view_type, boolean enable) {
        for (TextView v : bottomBtns) {
            v.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (enable) {
            view_type.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Expands the panel by restoring WRAP_CONTENT height and rebinds all five button listeners
     * each time it is called.
     */
    private void showBottomDialog() {
        Log.d(TAG, "showBottomDialog");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) info_menu.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        info_menu.setLayoutParams(params);

        // Looked up in the activity layout each time; these views belong to the panel, not to a
        // dialog.
        tv_nav = findViewById(R.id.tv_nav);
        tv_streetview = findViewById(R.id.tv_streetview);
        tv_trades = findViewById(R.id.tv_trades);
        tv_price = findViewById(R.id.tv_price);
        tv_landuse = findViewById(R.id.tv_landuse);

        bottomBtns.add(tv_nav);
        bottomBtns.add(tv_streetview);
        bottomBtns.add(tv_trades);
        bottomBtns.add(tv_price);
        bottomBtns.add(tv_landuse);

        // In the official build each panel action waits for a loaded interstitial to be shown and
        // closed before running, and only logs when none is loaded; the free build runs the action
        // at once. The same pattern repeats for every panel button.
        tv_streetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.official) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // Each show replaces the ad listener, so onAdClosed runs the action of
                        // whichever button showed the ad last.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                showView();
                            }
                        });
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                } else {
                    showView();
                }
            }

            private void showView() {
                setEnableViewType(tv_streetview, true);
                // Passes the longitude string first, in the order StreetViewDialog receives them.
                showStreetView(land_xcenter, land_ycenter);
            }
        });

        tv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLog.enqueue(AnalysisLog.Module.LAND_NAV, active_county + active_area + active_section + active_number);
                if (app.official) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                // The latitude string goes in first, so the destination reads
                                // latitude,longitude.
                                goToGoogleMap(land_ycenter, land_xcenter);
                            }
                        });
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                } else {
                    goToGoogleMap(land_ycenter, land_xcenter);
                }
            }
        });

        tv_trades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while trade markers are shown turns trade mode off and clears the
                // highlight instead of loading again.
                if (false == enableLandTrade) {
                    AnalysisLog.enqueue(AnalysisLog.Module.LAND_TRADE, active_county + active_area + active_section + active_number);
                    if (app.official) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    showView();
                                }
                            });
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    } else {
                        showView();
                    }
                } else {
                    stopLandTradeService();
                    setEnableViewType(tv_trades, false);
                }
            }

            private void showView() {
                // Loads trades for the current view and keeps them following the camera through
                // onCameraChange.
                showLandTrade();
                setEnableViewType(tv_trades, true);
            }
        });

        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price dialog builds its own highlight and clears it on dismissal.
                AnalysisLog.enqueue(AnalysisLog.Module.LAND_PRICE, active_county + active_area + active_section + active_number);
                if (app.official) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                showView();
                            }
                        });
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                } else {
                    showView();
                }
            }

            private void showView() {
                showPriceDialog();
            }
        });

        tv_landuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLog.enqueue(AnalysisLog.Module.LAND_ZONING, active_county + active_area + active_section + active_number);
                if (app.official) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                showView();
                            }
                        });
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                } else {
                    showView();
                }
            }

            private void showView() {
                showDialog();
                // Uses the section id from the search response; it stays empty until a web search
                // reply supplies one. The presenter answers through onLandUseSuccess or
                // onLandUseFail, both of which hide the progress dialog.
                landUsePresenter.getLandUse(active_county, active_area, land_section_id, active_number);
            }
        });
    }

    /**
     * Turns trade mode off and undoes what showLandTrade set up: it calls the presenter's cleanUp,
     * empties and re-clusters the cluster manager, drops the camera-idle listener and hands marker
     * clicks back to this activity. Any exception, such as no cluster manager yet, is printed and
     * the remaining steps are skipped.
     */
    private void stopLandTradeService() {
        enableLandTrade = false;
        try {
            LandTradePresenter.getInstance().cleanUp();
            mClusterManager.clearItems();
            mClusterManager.cluster();
            getMap().setOnCameraIdleListener(null);
            getMap().setOnMarkerClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the section's code in the Firebase code map, formats the parcel number and asks
     * WebAPIConnector for the price history. The result is drawn as a line chart in a dialog whose
     * detail line follows the selected point and starts at the last entry. A failure before the
     * request, such as a missing code or a non-numeric number, hides the progress dialog and shows
     * an input-format toast.
     */
    private void showPriceDialog() {
        showDialog();
        reference_codemap = FirebaseDatabase.getInstance().getReference(firebase_codemap_name)
                .child(active_county).child(active_area).child(active_section);
        Log.d(TAG, active_county + active_area + active_section);
        reference_codemap.addListenerForSingleValueEvent(new ValueEventListener() {// Read from the database
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    String value = (String) dataSnapshot.getValue();
                    Log.d(TAG, "code = " + value);
                    Log.d(TAG, "active_number = " + active_number);
                    String formatnumber = "";
                    // A number such as "12-3" splits into main and sub parts, while "12" alone has
                    // only a main part; with three or more parts only the first two are used.
                    String[] numbers = active_number.split("-");
                    // "12" gives "0012" plus "0000", i.e. "00120000"; "12-3" gives "0012" +
                    // "0003", i.e. "00120003".
                    if (numbers.length == 1) {
                        formatnumber = formatParser(numbers[0], 1);
                    } else {
                        formatnumber = formatParser(numbers[0], 2) + formatParser(numbers[1], 2);
                    }
                    // Characters 0–1 and 2–5 of the code are sent as two separate fields; a null
                    // code or one shorter than six characters throws and ends in the outer catch.
                    WebAPIConnector.getLandPrice(value.substring(0, 2), value.substring(2, 6),
                            formatnumber, new WebAPIConnector.OnRequestCompletedListener() {
                                @Override
                                public void onComplete(String result) {
                                    // All view work happens inside runOnUiThread, including hiding
                                    // the progress dialog.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideDialog();
                                            try {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                LayoutInflater inflater = getLayoutInflater();
                                                View view = inflater.inflate(R.layout.dialog_price, null);
                                                LineChart dialog_pricechart = view.findViewById(R.id.pricechart);
                                                TextView dialog_zoom_default = view.findViewById(R.id.zoom_default);
                                                TextView dialog_price_detail = view.findViewById(R.id.price_detail);
                                                TextView dialog_query = view.findViewById(R.id.tv_query);

                                                MChartDrawer drawer = new MChartDrawer();
                                                dialog_query.setText(String.format(active_county + active_area + active_section + active_number + "地號"));
                                                drawer.draw(dialog_pricechart, result);
                                                builder.setView(view);
                                                builder.setPositiveButton("關閉", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                });
                                                //文字訊息
                                                dialog_pricechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                                    @Override
                                                    public void onValueSelected(Entry e, Highlight h) {
                                                        String lp = "-", cv = "-";
                                                        try {
                                                            lp = ((JSONObject) e.getData()).getString("LandPrice");
                                                            cv = ((JSONObject) e.getData()).getString("CurrentValue");
                                                        } catch (JSONException ex) {
                                                            ex.printStackTrace();
                                                        }
                                                        dialog_price_detail.setText(String.format("民國 %s 年\n公告地價：%s ( 元/平方公尺 )\n公告現值：%s ( 元/平方公尺 )"
                                                                , (int) e.getX(), lp, cv));
                                                    }

                                                    @Override
                                                    public void onNothingSelected() {

                                                    }
                                                });

                                                //取最後一筆
                                                Entry entry = drawer.getLastEntry();
                                                String lp = "-", cv = "-";
                                                try {
                                                    lp = ((JSONObject) entry.getData()).getString("LandPrice");
                                                    cv = ((JSONObject) entry.getData()).getString("CurrentValue");
                                                } catch (JSONException ex) {
                                                    ex.printStackTrace();
                                                }
                                                dialog_price_detail.setText(String.format("民國 %s 年\n公告地價：%s ( 元/平方公尺 )\n公告現值：%s ( 元/平方公尺 )"
                                                        , (int) entry.getX(), lp, cv));
                                                AlertDialog dialog = builder.create();
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.show();
                                                // tv_price stays highlighted while the dialog is
                                                // open, and dismissal clears every highlight.
                                                setEnableViewType(tv_price, true);
                                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        setEnableViewType(tv_price, false);
                                                    }
                                                });
                                                dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                                dialog_zoom_default.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog_pricechart.fitScreen();
                                                    }
                                                });

                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "資訊轉換錯誤，請反映給開發人員", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    hideDialog();
                    Toast.makeText(getApplicationContext(), "輸入格式錯誤或此筆資訊不存在", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d(TAG, "onCancelled");
                hideDialog();
                Toast.makeText(getApplicationContext(), "網路連線或系統錯誤", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param number:      輸入的地號或建號
     * @param determinant: 判斷輸入的地號或建號為幾位數
     */
    private String formatParser(String number, int determinant) throws Exception {
        // Zero-pads the integer value to four digits; values of 1000 and above are kept as is.
        // With determinant 1 it appends "0000" as an empty sub-number. Parsing drops leading zeros
        // first, so "007" gives "0007". A non-numeric string throws NumberFormatException into the
        // caller's catch. Examples: ("5", 1) gives "00050000" and ("123", 2) gives "0123".
        String str = "";
        Log.d(TAG, "number = " + number);
        int number_int = Integer.valueOf(number);
        if (number_int < 10) {
            str = "000";
            str += number_int;
        } else if (number_int < 100) {
            str = "00";
            str += number_int;
        } else if (number_int < 1000) {
            str = "0";
            str += number_int;
        } else {
            str = String.valueOf(number_int);
        }
        if (determinant == 1) {
            str += "0000";
        }
        return str;
    }

    /**
     * Shows a non-cancelable message dialog that only its single button closes.
     */
    public void showUnderConsDialog(String str) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("暫未開放");
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Checks the permission again instead of reading grantResults, then repeats the granted branch
     * of checkLocationPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);//定位功能
                mMap.setOnMyLocationButtonClickListener(this);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                openLocationService();
                moveCameraToUserLocation();
            } else {
                Toast.makeText(this, "無法使用定位服務", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returning false lets the map also run its default my-location behavior; the img_gps path
     * ignores the return value.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        checkLocationPermission();
        return false;
    }

    /**
     * Leaves ruler mode first, then flies back to the located parcel at zoom 17 and reopens the
     * panel. If project_location still holds the starting strings, no parcel was located and a
     * toast says so. The strings are compared exactly, so the check holds only while they keep the
     * literal form set at start.
     */
    public boolean onProjectButtonClick() {
        if (enableCal) {
            cal_info_dialog.setVisibility(View.GONE);
            clearCalDraw();
            enableCal = !enableCal;
        }
        if (project_location[0].equals("121.019634") && project_location[1].equals("23.605650")) {
            Toast.makeText(getApplicationContext(), "您沒有定位案件", Toast.LENGTH_SHORT).show();
            hideBottomDialog();
        } else {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(project_location[1]), Double.parseDouble(project_location[0])), 17);
            mMap.animateCamera(update);
            showBottomDialog();
        }
        return false;
    }

    /**
     * A userLocation still equal to the start values counts as failure: the camera goes to the
     * default at zoom 7 with a toast, while a real fix gets zoom 14. The exact double comparison
     * works because both sides come from the same literals.
     */
    private void moveCameraToUserLocation() {
        CameraUpdate update;
        LatLng position = new LatLng(userLocation[1], userLocation[0]); //ycenter(lat),xcenter(lng)
        if (userLocation[0] == 121.019634 && userLocation[1] == 23.605650) {
            update = CameraUpdateFactory.newLatLngZoom(position, 7); //fail
            Toast.makeText(getApplicationContext(), "無法取得您的定位", Toast.LENGTH_SHORT).show();
        } else {
            update = CameraUpdateFactory.newLatLngZoom(position, 14); //success
        }
        mMap.animateCamera(update);
    }

    /**
     * The message is set only while the dialog is hidden; calling this when it is already showing
     * changes nothing visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.setMessage("執行中，請稍後...");
        }
        pDialog.show();
    }

    /**
     * Safe to call repeatedly; it dismisses only a visible dialog.
     */
    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Any map tap collapses the panel. In ruler mode it also adds a draggable, centered vertex
     * marker at the tap point and recomputes the polygon.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        hideBottomDialog();
        if (enableCal) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(bitmapDescriptorFromVector(this, R.drawable.geometry_point))
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .draggable(true);
            Marker marker = mMap.addMarker(markerOptions);
            polygonMarkers.add(marker);
            updateArea(); //開啟滑鼠測量長度或面積
        }
    }

    /**
     * Draws a drawable at its intrinsic size into an ARGB bitmap, because marker icons need a
     * bitmap. A drawable with no intrinsic size would give a non-positive bitmap size, which
     * createBitmap rejects.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        Log.d(TAG, "onMarkerDragStart");
    }

    /**
     * Recomputed on every drag step so the readouts follow the moving vertex.
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        Log.d(TAG, "onMarkerDrag");
        updateArea(); //開啟滑鼠測量長度或面積
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        Log.d(TAG, "onMarkerDragEnd, marker lat= " + marker.getPosition());
        // One final recompute once the vertex settles at its end position.
        updateArea();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    /**
     * Removes every vertex marker and the polygon, then calls updateArea so the readouts reset.
     * With no vertices left, the length and area both come out as 0.00. Any exception is only
     * logged.
     */
    private void clearCalDraw() {
        try {
            for (Marker m : polygonMarkers) {
                m.remove();
            }
            polygonMarkers.clear();
            if (null != polygon) {
                polygon.remove();
            }
            updateArea(); //開啟滑鼠測量長度或面積
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Rebuilds the ruler polygon from the markers' current positions and recomputes perimeter and
     * area with SphericalUtil. computeLength sums only the open path, so for vertices A, B and C
     * it returns AB+BC, and the closing edge CA is added on top. Two vertices report their
     * distance with area 0.00, since computeArea returns 0 for fewer than three points.
     */
    public void updateArea() {
        if (null != polygon) {
            polygon.remove();
        }
        try {
            PolygonOptions polygonOptions = new PolygonOptions();
            ArrayList<LatLng> latLngList = new ArrayList<>();
            for (Marker m : polygonMarkers) {
                latLngList.add(m.getPosition());
            }
            polygonOptions.addAll(latLngList);
            polygon = mMap.addPolygon(polygonOptions
                    .strokeColor(getResources().getColor(R.color.polygon_stroke))
                    .fillColor(getResources().getColor(R.color.polygon)));
            //==========面積計算=============
            // From three vertices on, the perimeter includes the edge back to the first vertex.
            double closingEdge = latLngList.size() > 2 ? SphericalUtil.computeDistanceBetween(latLngList.get(latLngList.size() - 1), latLngList.get(0)) : 0;
            cal_line.setText(String.format("周長 = %s 公尺", df.format(SphericalUtil.computeLength(polygonOptions.getPoints()) + closingEdge)));
            cal_area.setText(String.format("面積 = %s 平方公尺", df.format(SphericalUtil.computeArea(polygonOptions.getPoints()))));
        } catch (Exception ex) {
            cal_line.setText("周長 = - 公尺");
            cal_area.setText("面積 = - 平方公尺");
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Returns the center of the points' bounding box, not the polygon's centroid; an empty list
     * makes LatLngBounds.Builder.build throw.
     */
    private LatLng getPolygonCenterPoint(ArrayList<LatLng> polygonPointsList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < polygonPointsList.size(); i++) {
            builder.include(polygonPointsList.get(i));
        }
        LatLngBounds bounds = builder.build();
        return bounds.getCenter();
    }

    /**
     * Receives taps only while this activity is the marker listener; in trade mode the cluster
     * manager handles them instead. A tap on feature_marker reopens the panel. Any other marker is
     * treated as a ruler vertex: all vertices revert to the normal icon and the tapped one gets
     * the highlighted icon. Returning true suppresses the map's default handling, which is why the
     * info window is opened manually.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //標註物理定位點
        if (marker.equals(feature_marker)) {
            showBottomDialog();
        } else {
            for (Marker m : polygonMarkers) {
                m.setIcon(bitmapDescriptorFromVector(this, R.drawable.geometry_point));
            }
            marker.setIcon(bitmapDescriptorFromVector(this, R.drawable.geometry_point_enable));
            marker.showInfoWindow();
        }
        return true;
    }

    /**
     * Registration follows the visible lifetime, so DeleteMarker events arrive only between
     * onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where markers can be removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteMarker dmarker) {
        dmarker.getMarker().remove();
    }


    /**
     * While trade mode is on, every camera change requests trades for the new visible region;
     * showLandTrade returns early when the presenter's isReviewed check yields false.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (true == enableLandTrade) {
            showLandTrade();
        }
    }

    /**
     * Marks trade mode on, then asks LandTradePresenter for trades inside the visible bounds. On
     * success it clears the old cluster items, routes camera-idle events and marker clicks to the
     * cluster manager, installs the click handler and the renderer, adds one LandTradeItem per
     * entry and clusters. A null result only hides the progress dialog, and a failure shows the
     * presenter's message.
     */
    private void showLandTrade() {
        enableLandTrade = true;
        LatLngBounds bounds = getMap().getProjection().getVisibleRegion().latLngBounds;

        if (false == LandTradePresenter.getInstance().isReviewed(bounds)) {
            return;
        }
        showDialog();
        LandTradePresenter.getInstance().getData(bounds, new LandTradePresenter.OnCompleteListener() {
            @Override
            public void onCompleted(HashMap<Integer, LandTradeItemBean> landTradeItemsSets) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        if (null == landTradeItemsSets) return;
                        try {
                            mClusterManager.clearItems();
                            mClusterManager.cluster();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // From here on, marker taps go to the cluster manager instead of
                        // onMarkerClick until stopLandTradeService restores this activity.
                        getMap().setOnCameraIdleListener(mClusterManager);
                        getMap().setOnMarkerClickListener(mClusterManager);
                        LandTradeClusterEventHandler ev = new LandTradeClusterEventHandler();
                        mClusterManager.setOnClusterItemClickListener(ev);
                        mClusterManager.setOnClusterClickListener(ev);
                        mClusterManager.setRenderer(new LandTradeClusterRender(MainActivity.this, mMap, mClusterManager));
                        Iterator<Map.Entry<Integer, LandTradeItemBean>> iter = landTradeItemsSets.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<Integer, LandTradeItemBean> entry = iter.next();
                            // Each item is wrapped on its own, so one bad entry is skipped without
                            // losing the rest.
                            try {
                                LandTradeItemBean landTradeItemBean = entry.getValue();
                                LandTradeItem landTradeItem = new LandTradeItem(landTradeItemBean);
                                mClusterManager.addItem(landTradeItem);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        mClusterManager.cluster();
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Uses runOnUiThread so the dialog is built on the UI thread whichever thread the presenter
     * answers on. It shows the zone and the category on two lines.
     */
    @Override
    public void onLandUseSuccess(LandUseBean landUseBean) {
        runOnUiThread(() -> {
            hideDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("土地使用");
            builder.setCancelable(true);

            String zone = "使用分區 : " + landUseBean.getZone() + "\n";
            String category = "使用地類別 : " + landUseBean.getCategory();

            builder.setMessage(zone + category);
            builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    @Override
    public void onLandUseFail() {
        // Hides the progress dialog and explains through a long toast that no land-use category
        // was found.
        runOnUiThread(() -> {
            hideDialog();
            Toast.makeText(MainActivity.this, "無此用地別，請確認您的土地位於非都市土地範圍內，或稍後再嘗試", Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Handles both single-item and cluster taps in trade mode; both methods return true, so the
     * cluster manager does no default handling.
     */
    class LandTradeClusterEventHandler implements ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterClickListener {

        @Override
        public boolean onClusterItemClick(ClusterItem item) {
            Log.d(TAG, "onClusterItemClick");
            try {
                // A single trade opens the dialog with a one-element list; a cast failure is
                // printed and no dialog opens.
                LandTradeItem li = (LandTradeItem) item;
                LandTradeItemBean bean = li.getLandTradeItemBean();
                /*
                 * 顯示在最上層
                 */
                ArrayList<LandTradeItemBean> beans = new ArrayList<>();
                beans.add(bean);
                if (beans.size() == 0) return true;
                showLandTradeDialog(beans);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onClusterClick(Cluster cluster) {
            // Each tap zooms in one level on the cluster. Only when the camera is already at
            // exactly zoom 21 does it also open the dialog with all the cluster's trades, skipping
            // items that are not LandTradeItem. For example, a tap at zoom 19 goes to 20, while a
            // tap at 21 shows the list.
            float zoom = getMap().getCameraPosition().zoom;
            Log.d(TAG, "onClusterClick cuz  = " + zoom);
            try {
                //移動到地圖上
                animationCameraTo(cluster.getPosition().latitude, cluster.getPosition().longitude, zoom + 1.0f);
                //最後一次按，顯示dialog
                if (zoom == 21.0f && cluster.getSize() > 0) {
                    ArrayList<LandTradeItemBean> beans = new ArrayList<>();
                    for (Object obj : cluster.getItems()) {
                        try {
                            LandTradeItem li = (LandTradeItem) obj;
                            LandTradeItemBean bean = li.getLandTradeItemBean();
                            beans.add(bean);
                        } catch (Exception ex) {

                        }
                    }
                    if (beans.size() == 0) return true;
                    showLandTradeDialog(beans);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }


    }

    /**
     * Kept so a visible trade dialog can be dismissed before the next one opens.
     */
    private LandTradeDialog landTradeDialog;

    /**
     * At most one trade dialog is visible: a showing one is dismissed, then a new dialog gets the
     * list.
     */
    private void showLandTradeDialog(ArrayList<LandTradeItemBean> landTradeItemBeans) {
        if (null != landTradeDialog && landTradeDialog.isShowing()) {
            landTradeDialog.dismiss();
        }
        landTradeDialog = new LandTradeDialog(this);
        landTradeDialog.setData(landTradeItemBeans);
        landTradeDialog.show();
    }

    private StreetViewDialog streetViewDialog;

    /**
     * Replaces any open street view dialog with a new one at the given longitude and latitude
     * strings; its dismissal clears the panel highlights.
     */
    private void showStreetView(String xcenter, String ycenter) {
        if (null != streetViewDialog && streetViewDialog.isShowing()) {
            streetViewDialog.dismiss();
        }
        streetViewDialog = new StreetViewDialog(this, xcenter, ycenter);
        streetViewDialog.show();
        streetViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setEnableViewType(tv_streetview, false);
            }
        });
    }

    /**
     * Dismisses the street view dialog only if one is showing; otherwise nothing happens.
     */
    private void hideStreetView() {
        if (null != streetViewDialog && streetViewDialog.isShowing()) {
            streetViewDialog.dismiss();
        }
    }

    /**
     * Maps a value to a marker hue in degrees by bands: below 1.0 gives 180, below 2.5 gives 120,
     * below 4.5 gives 60, and anything else gives 0. For example, 3.0 falls in the third band and
     * gets 60.
     */
    private static float magnitudeToColor(double mag) {
        // Colors are determined by the hue of the markers
        float color;
        if (mag < 1.0) {
            color = 180.0f;
        } else if (mag < 2.5) {
            color = 120.0f;
        } else if (mag < 4.5) {
            color = 60.0f;
        } else {
            color = 0.0f;
        }
        return color;
    }
}
