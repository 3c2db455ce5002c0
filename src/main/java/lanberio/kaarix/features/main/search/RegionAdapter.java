/*
 * Shows a list of RegionDistrict entries as rows, each with a title and a checked or unchecked box
 * image. Checked state lives on each district and is flipped by toggleChecked, which redraws that
 * row. Row taps go to an optional OnRegionClickListener with the position and district, and the
 * tap itself toggles nothing.
 */
package lanberio.kaarix.features.main.search;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lanberio.kaarix.pojo.RegionDistrict;

import java.util.List;

import job.hamgam.kaarix.R;

public class RegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnRegionClickListener listener;
    private Context context;
    private List<RegionDistrict> districts;

    public RegionAdapter(Context context, List<RegionDistrict> districts) {

        this.districts = districts;
        this.context = context;

    }

    /**
     * Returns the live list held by the adapter, so callers see current checked flags, and any
     * changes they make show up in the rows.
     */
    public List<RegionDistrict> getDistricts() {
        return districts;
    }

    public void setListener(OnRegionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Flips checked for the district at pos (for example, false becomes true), then refreshes only
     * that row; pos must be a valid index.
     */
    public void toggleChecked(int pos) {

        if (districts.get(pos).checked)
            districts.get(pos).checked = false;
        else
            districts.get(pos).checked = true;

        notifyItemChanged(pos);
    }

    /**
     * Adds at the end and notifies the inserted index, which is the new size minus one.
     */
    public void addDistrict(RegionDistrict item) {
        Log.e("itemsss", item.title);

        districts.add(item);
        notifyItemInserted(districts.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_region, parent, false);

        return new RegionViewHolder(context, rowView, this);
    }

    /**
     * onCreateViewHolder builds only RegionViewHolder, so this cast always holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RegionDistrict district = districts.get(position);
        ((RegionViewHolder) holder).bind(district);
    }

    @Override
    public int getItemCount() {
        return districts.size();
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder
            implements
            View.OnClickListener {

        private ImageView checkedView;
        private TextView titleView;
        public Context context;
        private RegionAdapter adapter;

        public RegionViewHolder(Context context, View rootView, RegionAdapter adapter) {
            super(rootView);

            this.context = context;
            this.adapter = adapter;
            this.titleView = (TextView) rootView.findViewById(R.id.tvTitleReport);
            this.checkedView = (ImageView) rootView.findViewById(R.id.imgChecked);

            rootView.setOnClickListener(this);
        }

        /**
         * Picks the on or off checkbox drawable from item.checked and resolves it with
         * AppCompatResources through the holder's context.
         */
        public void bind(RegionDistrict item) {

            Log.e("checked", "" + item.checked);

            if (item.checked)
                checkedView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.shape_rect_checkbox_on));
            else
                checkedView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.shape_rect_checkbox_off));

            titleView.setText(item.title);
        }

        @Override
        public void onClick(View v) {

            // Passes the holder's current adapter position and the district at that index. Nothing
            // happens while no listener is set.
            if (adapter.listener != null)
                adapter.listener.
                        onRegionClick(getAdapterPosition(),
                                adapter.districts.get(getAdapterPosition()));
        }
    }

    public interface OnRegionClickListener {
        void onRegionClick(int position, RegionDistrict region);
    }
}
