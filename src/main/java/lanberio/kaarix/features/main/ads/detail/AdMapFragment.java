package lanberio.kaarix.features.main.ads.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.j;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.f;

import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

/**
 * Shows each activity range as a marker, with all points joined in list order and closed back to
 * the first one.
 */
public class AdMapFragment extends j {

    com.google.android.gms.maps.model.i routePolyline;
    /**
     * Static, so every instance shares it; the last map that becomes ready replaces it.
     */
    private static c googleMap;
    MapView mapView;
    ArrayList<JobUserActivityRange> jobActivityRanges;
    private View rootView;

    public static AdMapFragment newInstance(List<JobUserActivityRange> jobUserActivityRanges) {
        AdMapFragment fragment = new AdMapFragment();
        Bundle args = new Bundle();
        // The cast needs an ArrayList (or null); any other List type throws ClassCastException
        // here.
        args.putParcelableArrayList("JOB_ACTIVITY_RANGE", (ArrayList<? extends Parcelable>) jobUserActivityRanges);
        fragment.g(args);
        return fragment;
    }

    public AdMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (m() != null) {
            // Read back under the same key used in newInstance; if no arguments were set, it stays
            // null and nothing is drawn.
            jobActivityRanges = m().getParcelableArrayList("JOB_ACTIVITY_RANGE");
        }
    }

    @Override
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container, no view is created and mapView stays null.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = rootView.findViewById(R.id.mapView);
        mapView.a(savedInstanceState);
        mapView.a();

        try {
            // A failure here is only printed, and the map setup below still runs.
            com.google.android.gms.maps.d.a(q().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.a(new e() {
            @Override
            public void a(c mGoogleMap) {
                googleMap = mGoogleMap;
                // Nothing is drawn when the list is null or empty.
                if (googleMap != null && jobActivityRanges != null && jobActivityRanges.size() > 0) {
                    routePolyline = new com.google.android.gms.maps.model.i();
                    ArrayList<LatLng> latLngs = new ArrayList<>();
                    for (int i = 0; i < jobActivityRanges.size(); i++) {
                        double x = jobActivityRanges.get(i).latitude;
                        double y = jobActivityRanges.get(i).longitude;
                        LatLng latLng = new LatLng(x, y);
                        latLngs.add(latLng);
                        Log.e("xy", "x:" + x);
                        Log.e("xy", "y:" + y);
                        googleMap.a(new f().a(new LatLng(x, y))
                                .a(jobActivityRanges.get(i).zone).a(AppUtils.bitmapDescriptorFromResource(o(), R.drawable.ic_marker)));
                        // routePolyline gains one point per range, in list order, and the same
                        // object is handed to googleMap after each point.
                        routePolyline.a(new LatLng(x, y));
                        routePolyline.a(2.0F);
                        routePolyline.a(s().getColor(R.color.colorBlack));
                        routePolyline.b(1000.0F);
                        googleMap.a(routePolyline);

                    }
                    // Repeating the first point closes the outline: ranges A, B, C give points A,
                    // B, C, A.
                    routePolyline.a(new LatLng(jobActivityRanges.get(0).latitude, jobActivityRanges.get(0).longitude));
                    routePolyline.a(2.0F);
                    routePolyline.a(s().getColor(R.color.colorBlack));
                    routePolyline.b(1000.0F);
                    googleMap.a(routePolyline);
                    // latLngs holds every range point; the camera move runs 1000 ms after the
                    // markers are added.
                    new Handler().postDelayed(() -> AppUtils.moveCameraToLatLngs(latLngs, googleMap, 80, true), 1000);
                }
            }
        });
        return rootView;
    }

    @Override
    public void B() {
        super.B();
        // mapView is only set once a view has been created, so each forward is guarded.
        if (mapView != null) {
            mapView.a();
        }
    }

    @Override
    public void c_() {
        super.c_();
        if (mapView != null) {
            mapView.b();
        }
    }

    @Override
    public void u_() {
        super.u_();
        if (mapView != null) {
            mapView.c();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.d();
        }
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("fragmentMap", "visible");
        }
    }
}
