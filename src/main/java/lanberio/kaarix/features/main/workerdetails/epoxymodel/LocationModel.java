/*
 * Epoxy model for the row that lists the cities where a worker is active, with a button that
 * toggles an embedded map. bind writes the distinct city names, applies the showAddress layout,
 * reopens the map if mapVisible is already set, and attaches the toggle handler. Opening goes
 * through showMap, which makes the address and map views visible and places one MapFragment, built
 * from activityRanges, into frameLayoutModel through fragmentManager. mapVisible lives on the
 * model, not the holder, so the open or closed state survives a rebind.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.v4.app.FragmentManager;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.google.android.gms.maps.MapView;

import lanberio.kaarix.features.main.workerdetails.MapFragment;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import java.util.HashSet;
import java.util.List;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_location_model)
public abstract class LocationModel extends EpoxyModelWithHolder<LocationModel.HeaderHolder> {

    @EpoxyAttribute
    FragmentManager fragmentManager;

    @EpoxyAttribute
    List<JobUserActivityRange> activityRanges;

    @EpoxyAttribute(hash = false)
    LocationListener2 listener;

    @EpoxyAttribute
    boolean showAddress;

    /**
     * Toggle state read by bind and flipped by the click handler. It is not an Epoxy attribute, so
     * it plays no part in the model's hash or equality.
     */
    public boolean mapVisible;

    /**
     * Created on the first bind from that bind's activityRanges and reused afterwards, so later
     * changes to activityRanges do not rebuild it.
     */
    private MapFragment mapFragment;

    @Override
    public void bind(HeaderHolder holder) {

        if (mapFragment == null)
            mapFragment = MapFragment.newInstance(activityRanges);

        // Distinct city names joined with '-'
        HashSet hashSet = new HashSet();
        // Each name gets a trailing '-', and the set drops duplicates. A HashSet keeps no order,
        // so cities A, B, A give either 'A-B-' or 'B-A-'.
        StringBuilder td = new StringBuilder();
        for (int i = 0; i < activityRanges.size(); i++) {
            hashSet.add(activityRanges.get(i).cityName + "-");
        }

        for (Object s : hashSet) {
            td.append((String) s);
        }

        // Dropping the last character removes the trailing '-', so 'A-' becomes 'A'. With an empty
        // list the builder stays empty, and the text view keeps its previous text.
        if (td.length() > 1) {
            holder.tvCitiesName.setText(td.substring(0, td.length() - 1));
        }

        if (showAddress) {
            holder.rlInflateAddress.setVisibility(View.VISIBLE);
            holder.tvHelp.setVisibility(View.INVISIBLE);
            holder.tvCitiesName.setVisibility(View.VISIBLE);
            holder.btnShowMap.setText(R.string.general_text_distance_from_you);
        }

        // Reopens the map on rebind without notifying the listener.
        if (mapVisible)
            showMap(holder);

        holder.btnShowMap.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(holder.btnShowMap.getContext(), R.drawable.ic_location_linear), null, null);
        // When the map is hidden, the listener is told first and then the map is shown. Otherwise
        // every address and map view becomes GONE, and the button gets the same label that
        // showAddress uses.
        holder.btnShowMap.setOnClickListener(e -> {
            if (!mapVisible) {
                if (listener != null) {
                    listener.onShowMap();
                }
                showMap(holder);
                mapVisible = true;
            } else {
                holder.tvCitiesName.setVisibility(View.GONE);
                holder.tvHelp.setVisibility(View.GONE);
                holder.rlInflateAddress.setVisibility(View.GONE);
                holder.mMapView.setVisibility(View.GONE);
                holder.frameLayoutModel.setVisibility(View.GONE);
                holder.btnShowMap.setText(R.string.general_text_distance_from_you);
                mapVisible = false;
            }

        });

    }

    /**
     * Shows the addresses and the map, and puts the map fragment in place.
     */
    private void showMap(HeaderHolder holder) {
        holder.rlInflateAddress.setVisibility(View.VISIBLE);
        holder.tvHelp.setVisibility(View.VISIBLE);
        holder.tvCitiesName.setVisibility(View.VISIBLE);
        holder.mMapView.setVisibility(View.VISIBLE);
        holder.frameLayoutModel.setVisibility(View.VISIBLE);
        holder.btnShowMap.setText(R.string.general_text_hide_map);
        // replace swaps whatever fragment sits in frameLayoutModel for mapFragment; commit
        // schedules the change rather than running it at once. fragmentManager must be set.
        fragmentManager.beginTransaction().replace(R.id.frameLayoutModel, mapFragment).commit();
    }

    @Override
    public void unbind(HeaderHolder holder) {
    }


    /**
     * Called once for each hidden-to-shown click, before showMap runs; it is not called when bind
     * reopens the map.
     */
    public interface LocationListener2 {
        void onShowMap();
    }


    static class HeaderHolder extends ButterKnifeEpoxyModel {

        @BindView(R.id.rlInflateAddress)
        LinearLayout rlInflateAddress;
        @BindView(R.id.btnShowMap)
        Button btnShowMap;
        @BindView(R.id.frameLayoutModel)
        FrameLayout frameLayoutModel;
        @BindView(R.id.tvCitiesName)
        TextView tvCitiesName;
        @BindView(R.id.tvHelp)
        TextView tvHelp;
        @BindView(R.id.mapView)
        MapView mMapView;
    }
}
