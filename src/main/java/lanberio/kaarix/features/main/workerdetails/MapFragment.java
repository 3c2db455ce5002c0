/*
 * Shows a worker's activity zones on a Google map as markers joined by a closed black outline.
 * newInstance stores the zone list in the fragment arguments, onCreate reads it back, and
 * onCreateView inflates the MapView and draws once the map is delivered asynchronously. The
 * MapView needs the host's lifecycle events, so the fragment forwards resume, pause, destroy and
 * low-memory calls to it.
 */
package lanberio.kaarix.features.main.workerdetails;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class MapFragment extends Fragment {

  /**
   * Holds the last map delivered to this fragment instance.
   */
  private GoogleMap googleMap;
    MapView mapView;
    private View rootView;
    ArrayList<JobUserActivityRange> activityRanges;
    PolylineOptions routeLine;

    public MapFragment() {
    }

    /**
     * The list is stored through a raw ArrayList cast, so callers must pass an actual ArrayList of
     * parcelable ranges or the cast fails.
     */
    public static MapFragment newInstance(List<JobUserActivityRange> activityRanges) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("JOB_ACTIVITY_RANGE",(ArrayList)activityRanges);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            activityRanges=getArguments().getParcelableArrayList("JOB_ACTIVITY_RANGE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating the layout for this fragment
        if(container==null){
            // Without a parent container no view is created, mapView stays null, and the lifecycle
            // forwards below do nothing.
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        mapView=(MapView) rootView.findViewById(R.id.mapView);
        // The saved state is handed to the MapView, which is resumed at once so it starts
        // rendering without waiting for the fragment's own onResume.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        try {
            // Initialization errors are only printed, and the map is still requested below.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // Drawing happens only when the map exists and there is at least one range. An
                // empty or missing list leaves the map blank with no camera move.
                if (googleMap != null && activityRanges!=null&& activityRanges.size()>0) {
                    // The same PolylineOptions collects every point, and addPolyline is called
                    // with it on each pass of the loop.
                    routeLine = new PolylineOptions();
                    ArrayList<LatLng> routeMapLatLng=new ArrayList<>();
                    for(int i=0;i<activityRanges.size();i++){
                        double x,y;
                            x=activityRanges.get(i).latitude;
                            y=activityRanges.get(i).longitude;
                        routeMapLatLng.add(new LatLng(x,y));
                        Log.e("xy","x:"+x);
                        Log.e("xy","y:"+y);
                            googleMap.addMarker(new MarkerOptions().position(new LatLng(x, y))
                                    .title(activityRanges.get(i).zone)
                                    .icon(AppUtils.bitmapDescriptorFromResource(getContext(), R.drawable.ic_marker)));
                        routeLine.add(new LatLng(x, y));// Add a new point to the route line
                        routeLine.width(2.0f);
                        // getResources needs the fragment to still be attached when the map
                        // arrives.
                        routeLine.color(getResources().getColor(R.color.colorBlack));
                        routeLine.zIndex(1000);
                        googleMap.addPolyline(routeLine);
                    }
                    // Appending the first range again closes the outline, so ranges A, B, C give
                    // the path A, B, C, A.
                    routeLine.add(new LatLng(activityRanges.get(0).latitude, activityRanges.get(0).longitude));// Add a new point to the route line
                    routeLine.width(2.0f);
                    routeLine.color(getResources().getColor(R.color.colorBlack));
                    routeLine.zIndex(1000);
                    googleMap.addPolyline(routeLine);
                    // The camera fit over all collected points is posted 1000 ms later on a
                    // Handler bound to the current thread's looper.
                    new Handler().postDelayed(()-> AppUtils.moveCameraToLatLngs(routeMapLatLng,mMap,80,true),1000);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null until onCreateView has inflated it, so each forward checks it first.
        if (mapView!=null)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView!=null)
            mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView!=null)
            mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView!=null)
            mapView.onLowMemory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible is only logged and does not affect the map.
        if(isVisibleToUser){
            Log.e("fragmentMap","visible");
        }
    }
}
