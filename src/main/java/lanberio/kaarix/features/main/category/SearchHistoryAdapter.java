/*
 * Shows saved search terms as rows inflated from row_search_history in a RecyclerView. setItems
 * replaces the whole list and refreshes, and clearItems puts in a new empty list. Tapping a row
 * reports its displayed text to the registered OnItemClickListener.
 */
package lanberio.kaarix.features.main.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import job.hamgam.kaarix.R;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    private OnItemClickListener listener;
    /**
     * Starts empty, so getItemCount is 0 before any setItems call.
     */
    private ArrayList<String> items = new ArrayList<>();
    private Context context;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_search_history, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<String> items) {
        // Keeps the caller's list by reference without copying it, so later edits to that list
        // show only after another notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;

        public ViewHolder(View currencyView) {
            super(currencyView);
            // The whole row is clickable, and the holder itself is its listener.
            currencyView.setOnClickListener(this);

            title = currencyView.findViewById(R.id.tvTitle);
        }

        public void bind(String text) {
            title.setText(text);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Reports the text shown in the row instead of a position, so the listener
                // receives the search term directly. Taps are ignored while no listener is set.
                listener.onItemClick(title.getText().toString());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String title);
    }
}
