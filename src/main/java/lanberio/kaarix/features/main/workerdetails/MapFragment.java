package lanberio.kaarix.features.main.workerdetails;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.j;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.f;

import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

/**
 * The fragment shows the activity ranges as markers and a line joining them in order.
 */
public class MapFragment extends j {

  /**
   * The field is static, so every instance of this fragment shares the last map delivered.
   */
  private static com.google.android.gms.maps.c googleMap;
    MapView mapView;
    private View rootView;
    ArrayList<JobUserActivityRange> activityRanges;
    com.google.android.gms.maps.model.i routeLine;

    public MapFragment() {
    }

    /**
     * Callers must pass an ArrayList; any other List fails the cast.
     */
    public static MapFragment newInstance(List<JobUserActivityRange> activityRanges) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("JOB_ACTIVITY_RANGE",(ArrayList)activityRanges);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // activityRanges stays null when no arguments were set, and the map callback then draws
        // nothing.
        if(m()!=null){
            activityRanges=m().getParcelableArrayList("JOB_ACTIVITY_RANGE");
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating the layout for this fragment
        if(container==null){
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        mapView=(MapView) rootView.findViewById(R.id.mapView);
        mapView.a(savedInstanceState);
        mapView.a();
        // Initializer errors are only printed; map setup continues.
        try {
            MapsInitializer.initialize(q().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.a(new e() {
            @Override
            public void a(com.google.android.gms.maps.c mMap) {
                googleMap = mMap;
                // Null and empty lists are skipped, so the index 0 read after the loop always has
                // an element.
                if (googleMap != null && activityRanges!=null&& activityRanges.size()>0) {
                    routeLine = new com.google.android.gms.maps.model.i();
                    ArrayList<LatLng> routeMapLatLng=new ArrayList<>();
                    for(int i=0;i<activityRanges.size();i++){
                        double x,y;
                            x=activityRanges.get(i).latitude;
                            y=activityRanges.get(i).longitude;
                        routeMapLatLng.add(new LatLng(x,y));
                        Log.e("xy","x:"+x);
                        Log.e("xy","y:"+y);
                            googleMap.a(new f().a(new LatLng(x, y))
                                    .a(activityRanges.get(i).zone)
                                    .a(AppUtils.bitmapDescriptorFromResource(o(), R.drawable.ic_marker)));
                        routeLine.a(new LatLng(x, y));// Add a new point to the route line
                        routeLine.a(2.0f);
                        routeLine.a(s().getColor(R.color.colorBlack));
                        routeLine.b(1000);
                        googleMap.a(routeLine);
                    }
                    // Repeats the first range's coordinates after the loop, so the point sequence
                    // ends where it began.
                    routeLine.a(new LatLng(activityRanges.get(0).latitude, activityRanges.get(0).longitude));// Add a new point to the route line
                    routeLine.a(2.0f);
                    routeLine.a(s().getColor(R.color.colorBlack));
                    routeLine.b(1000);
                    googleMap.a(routeLine);
                    // The camera move runs one second later on the thread that created the
                    // Handler, using the collected points. With one range, that list holds a
                    // single point.
                    new Handler().postDelayed(()-> AppUtils.moveCameraToLatLngs(routeMapLatLng,googleMap,80,true),1000);
                }
            }
        });

        return rootView;
    }

    @Override
    public void B() {
        super.B();
        // Each lifecycle forward to mapView is skipped when no view was created.
        if (mapView!=null)
            mapView.a();
    }

    @Override
    public void c_() {
        super.c_();
        if (mapView!=null)
            mapView.b();
    }

    @Override
    public void u_() {
        super.u_();
        if (mapView!=null)
            mapView.c();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView!=null)
            mapView.d();
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        if(isVisibleToUser){
            Log.e("fragmentMap","visible");
        }
    }
}
