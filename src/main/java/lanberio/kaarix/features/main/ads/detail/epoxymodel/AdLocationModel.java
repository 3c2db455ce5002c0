/*
 * Binds a collapsible location row for an ad: it lists the distinct city names of the ranges and
 * toggles a section holding an AdMapFragment that draws them. The map fragment is created once per
 * model from ranges, and each time the section is shown it is placed into frameLayoutModel through
 * fragmentManager. mapVisible keeps the open or closed state on the model, so a rebind reopens a
 * section that was open.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.v4.app.FragmentManager;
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

import lanberio.kaarix.features.main.ads.detail.AdMapFragment;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_location_model)
public abstract class AdLocationModel extends EpoxyModelWithHolder<AdLocationModel.HeaderHolder> {

    @EpoxyAttribute
    List<JobUserActivityRange> ranges;
    @EpoxyAttribute
    FragmentManager fragmentManager;

    /**
     * Created on first bind and then reused, so later changes to ranges do not reach an existing
     * fragment.
     */
    private AdMapFragment mapFragment;
    public boolean mapVisible;

    public AdLocationModel() {
    }

    @Override
    public void bind(HeaderHolder holder) {
        // Any error, such as a null ranges, is only logged and skips the rest of bind, including
        // setting the button listener.
        try {
            if (mapFragment == null) {
                mapFragment = AdMapFragment.newInstance(ranges);
            }
            // A set drops repeated cities; for cities A, B, A it holds "A-" and "B-", joined in
            // the set's own order and cut of the last dash to A-B or B-A.
            Set<String> citiesName = new HashSet<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < ranges.size(); i++) {
                citiesName.add(ranges.get(i).cityName + "-");
            }
            for (String s : citiesName) {
                stringBuilder.append(s);
            }
            // With no ranges the builder is empty, and the city text keeps whatever it showed
            // before.
            if (stringBuilder.length() > 1)
                holder.tvCitiesName.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
            if (mapVisible)
                showMap(holder);
            holder.btnShowMap.setCompoundDrawablesWithIntrinsicBounds(null, android.support.v7.content.res.AppCompatResources.getDrawable(holder.btnShowMap.getContext(), R.drawable.ic_location_linear), null, null);
            // Hiding only changes visibility and leaves the fragment in the frame; the next show
            // replaces it again.
            holder.btnShowMap.setOnClickListener(view -> {
                if (!mapVisible) {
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
        } catch (Throwable e) {
            Logger.info("throwable", e.getMessage() + "");
        }
    }

    /**
     * Shows the addresses and the map, and puts the map fragment in place. Only showing uses
     * fragmentManager; hiding just changes visibility.
     */
    private void showMap(HeaderHolder holder) {
        holder.rlInflateAddress.setVisibility(View.VISIBLE);
        holder.tvHelp.setVisibility(View.VISIBLE);
        holder.tvCitiesName.setVisibility(View.VISIBLE);
        holder.mMapView.setVisibility(View.VISIBLE);
        holder.frameLayoutModel.setVisibility(View.VISIBLE);
        holder.btnShowMap.setText(R.string.general_text_hide_map);
        // commit is asynchronous, so the fragment appears only after the transaction runs.
        fragmentManager.beginTransaction().replace(R.id.frameLayoutModel, mapFragment).commit();
    }

    @Override
    public void unbind(HeaderHolder holder) {
        super.unbind(holder);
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
