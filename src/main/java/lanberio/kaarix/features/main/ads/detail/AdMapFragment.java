/*
 * Shows a set of job activity ranges on a Google map as one marker per range and a black line
 * through their coordinates that returns to the first point. The ranges arrive through the
 * arguments bundle built by newInstance and are read back in onCreate, which must run before the
 * map callback reads them. onCreateView inflates the layout, starts the MapView and asks for the
 * map asynchronously. The fragment's own lifecycle callbacks are then passed on to that MapView.
 */
package lanberio.kaarix.features.main.ads.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class AdMapFragment extends Fragment {

    /**
     * Built anew in each map-ready callback and reused for every point, so one options object
     * carries the whole route.
     */
    com.google.android.gms.maps.model.PolylineOptions routePolyline;
    /**
     * Holds the last map delivered to this fragment instance.
     */
    private GoogleMap googleMap;
    MapView mapView;
    /**
     * Null when the fragment was created without arguments; the map callback then draws nothing.
     */
    ArrayList<JobUserActivityRange> jobActivityRanges;
    private View rootView;

    public static AdMapFragment newInstance(List<JobUserActivityRange> jobUserActivityRanges) {
        AdMapFragment fragment = new AdMapFragment();
        Bundle args = new Bundle();
        // The cast needs an ArrayList of Parcelable elements; any other List type fails here with
        // ClassCastException.
        args.putParcelableArrayList("JOB_ACTIVITY_RANGE", (ArrayList<? extends Parcelable>) jobUserActivityRanges);
        fragment.setArguments(args);
        return fragment;
    }

    public AdMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            jobActivityRanges = getArguments().getParcelableArrayList("JOB_ACTIVITY_RANGE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a parent container no view is built, mapView stays null and the callbacks below
        // that pass events to it do nothing.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = rootView.findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved state before getMapAsync; onResume is sent
        // right away too, so the map starts without waiting for the fragment's own onResume.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        try {
            // A failure here is only printed, and setup goes on to request the map.
            com.google.android.gms.maps.MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mGoogleMap) {
                googleMap = mGoogleMap;
                // Empty or missing ranges leave the map blank: no markers, no line and no camera
                // move.
                if (googleMap != null && jobActivityRanges != null && jobActivityRanges.size() > 0) {
                    routePolyline = new com.google.android.gms.maps.model.PolylineOptions();
                    ArrayList<LatLng> latLngs = new ArrayList<>();
                    for (int i = 0; i < jobActivityRanges.size(); i++) {
                        // Each range gives one marker titled by its zone and one vertex of the
                        // route.
                        double x = jobActivityRanges.get(i).latitude;
                        double y = jobActivityRanges.get(i).longitude;
                        LatLng latLng = new LatLng(x, y);
                        latLngs.add(latLng);
                        Log.e("xy", "x:" + x);
                        Log.e("xy", "y:" + y);
                        googleMap.addMarker(new MarkerOptions().position(new LatLng(x, y))
                                .title(jobActivityRanges.get(i).zone).icon(AppUtils.bitmapDescriptorFromResource(getContext(), R.drawable.ic_marker)));
                        routePolyline.add(new LatLng(x, y));
                        routePolyline.width(2.0F);
                        routePolyline.color(getResources().getColor(R.color.colorBlack));
                        routePolyline.zIndex(1000.0F);
                        googleMap.addPolyline(routePolyline);

                    }
                    // Repeating the first range closes the route; for ranges at P1, P2 and P3 the
                    // line runs P1, P2, P3, P1.
                    routePolyline.add(new LatLng(jobActivityRanges.get(0).latitude, jobActivityRanges.get(0).longitude));
                    routePolyline.width(2.0F);
                    routePolyline.color(getResources().getColor(R.color.colorBlack));
                    routePolyline.zIndex(1000.0F);
                    googleMap.addPolyline(routePolyline);
                    // The camera fit over all collected points runs one second later on this
                    // thread, through the map passed to this callback.
                    new Handler().postDelayed(() -> AppUtils.moveCameraToLatLngs(latLngs, mGoogleMap, 80, true), 1000);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when onCreateView returned early, so each call passed to the MapView is guarded.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("fragmentMap", "visible");
        }
    }
}
