/*
 * Shows a list of City rows in a RecyclerView, one title per row, and reports taps through a
 * single OnCityClickListener. Each view holder reads its City back from the adapter by its current
 * position instead of storing it, so binding and clicks use the list present at that moment.
 * updateCities swaps in a whole new list and redraws every row.
 */
package lanberio.kaarix.features.cities;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanberio.kaarix.pojo.City;

import java.util.List;

import job.hamgam.kaarix.R;

public class CityAdapter extends RecyclerView.Adapter {

    /**
     * The constructor and updateCities assign the caller's list itself, not a copy, so later
     * changes to it show up on the next redraw.
     */
    private List<City> cities;

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        View rootView;

        private CityAdapter adapter;

        public CityViewHolder(View view, CityAdapter adapter) {
            super(view);
            this.adapter = adapter;
            titleView = view.findViewById(R.id.tvTitle);
            rootView = view;

            // Only the title view takes clicks, not the whole row.
            titleView.setOnClickListener(this);
        }

        public void bind() {
            // A row with no province title shows the plain title. Otherwise the title and province
            // title are joined around the localized R.string.in text, read from the adapter's
            // context.
            if (adapter.getCity(getAdapterPosition()).provinceTitle == null) {
                titleView.setText(adapter.getCity(getAdapterPosition()).title);
            } else {
                titleView.setText(String.format("%s " + context.getString(R.string.in) + " %s", adapter.getCity(getAdapterPosition()).title, adapter.getCity(getAdapterPosition()).provinceTitle));
            }
        }

        @Override
        public void onClick(View view) {
            // Ignores a tap when no listener is set or when the row has no adapter position, as
            // happens while its item is being removed.
            if (adapter.getListener() != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                adapter.getListener().onCityClick(adapter.getCity(getAdapterPosition()));
        }
    }

    public interface OnCityClickListener {
        void onCityClick(City city);
    }

    private OnCityClickListener listener;

    public OnCityClickListener getListener() {
        return listener;
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    private Context context;

    public CityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCityViewHolder is the only place holders are made, and it
        // makes only CityViewHolder.
        bindCityViewHolder((CityViewHolder) holder, position);
    }

    @NonNull
    public CityViewHolder createCityViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_select_item, parent, false);
        return new CityViewHolder(view, this);

    }

    public void bindCityViewHolder(@NonNull CityViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void updateCities(List<City> cities) {
        this.cities = cities;
        // Redraws every row, with no per-item change animations.
        notifyDataSetChanged();
    }

    public City getCity(int position) {
        return cities.get(position);
    }
}
