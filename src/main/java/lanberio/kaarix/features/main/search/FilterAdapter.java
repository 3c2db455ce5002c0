/*
 * Renders a list of StateItem filter options in a RecyclerView, with each row drawn as either a
 * bordered card or a checkbox, chosen from the item's type string. The adapter keeps the caller's
 * list and changes it in place. Selection lives in each item's state flag and is changed only
 * through setState, deselectAll or applyFilter, and each of these refreshes the affected rows.
 * Taps on either row kind go to an optional OnFilterClickListener with the position and item, and
 * a tap does not change state by itself.
 */
package lanberio.kaarix.features.main.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import lanberio.kaarix.pojo.StateItem;
import lanberio.kaarix.pojo.UsersInfoFilter;

import java.util.List;

import job.hamgam.kaarix.R;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Same list object the caller passed in, not a copy, so clearItems and addItem change it for
     * the caller too.
     */
    private List<StateItem> items;
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnFilterClickListener listener;


    public FilterAdapter(Context context, List<StateItem> items) {

        this.context = context;
        this.items = items;
    }

    public void setListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the state flag of every item and notifies each row, so both holder kinds redraw as
     * unselected.
     */
    public void deselectAll() {

        for (StateItem item : items) {
            item.state = false;
            setState(items.indexOf(item), false);
        }
    }

    /**
     * pos must be a valid index into items; only that one row is notified.
     */
    public void setState(int pos, boolean b) {
        items.get(pos).state = b;
        notifyItemChanged(pos);
    }

    /**
     * Copies eight boolean fields of the filter onto positions 0 to 7, so items must hold at least
     * eight entries in this fixed order. For example, highScores true selects the item at position
     * 3, and a false field deselects its row.
     */
    public void applyFilter(UsersInfoFilter filterr) {

        setState(0, filterr.discounted);
        setState(1, filterr.mostSuitablePrice);
        setState(2, filterr.mostSuggestion);
        setState(3, filterr.highScores);
        setState(4, filterr.highestQuality);
        setState(5, filterr.specialUsers);
        setState(6, filterr.isUserApproved);
        setState(7, filterr.hasSampleWork);
    }

    /**
     * Maps type "cardView" to 0 and "checkBox" to 1. Any other string falls back to 0 and renders
     * as a card. The type must not be null.
     */
    @Override
    public int getItemViewType(int position) {

        if (items.get(position).type.equals("cardView"))
            return 0;
        else if (items.get(position).type.equals("checkBox"))
            return 1;

        return 0;
    }

    public void clearItems() {

        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so with three items the new one lands at index 3 and only that position
     * is announced.
     */
    public void addItem(StateItem item) {

        items.add(item);

        Log.e("itemfilter", "" + item);

        notifyItemInserted(items.size() - 1);
    }


    /**
     * viewType values match getItemViewType: 0 inflates the card row and 1 the checkbox row. Each
     * holder gets this adapter so it can reach the listener and items.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowView;
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {

            rowView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_state_item, parent, false);
            viewHolder = new CardViewHolder(rowView, context, this);

        } else if (viewType == 1) {

            rowView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_search_filter_checkbox, parent, false);
            viewHolder = new CheckBoxViewHolder(rowView, context, this);
        }

        return viewHolder;
    }

    /**
     * Dispatches by holder class because the two holder types share no common bind method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StateItem item = items.get(position);

        if (holder instanceof CardViewHolder)
            ((CardViewHolder) holder).bind(item);
        else if (holder instanceof CheckBoxViewHolder)
            ((CheckBoxViewHolder) holder).bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CardViewHolder
            extends
            RecyclerView.ViewHolder
            implements
            View.OnClickListener {

        public CardView cardView;
        public View rootView;
        public Context context;
        public TextView titleView;
        private FilterAdapter adapter;

        public CardViewHolder(View rootView, Context context, FilterAdapter adapter) {
            super(rootView);

            this.context = context;
            this.adapter = adapter;
            this.cardView = (CardView) rootView.findViewById(R.id.cvRoot);
            this.titleView =(TextView) rootView.findViewById(R.id.tvSearchFilter);
            this.rootView = rootView;

            rootView.setOnClickListener(this);
        }

        /**
         * Selected items get the accent stroke background and unselected ones the green stroke.
         * Text color comes from item.color in both cases, and Color.parseColor throws
         * IllegalArgumentException if that string is not a recognized color.
         */
        public void bind(StateItem item) {

            Log.e("itemFilter", "cardView" + item.type);
            Log.e("itemFilter", "cardView" + item.state);
            Log.e("itemFilter", "cardView" + item.title);

            if (item.state) {

                cardView.setBackgroundResource(R.drawable.shape_rect_stroke_accent);
                titleView.setTextColor(Color.parseColor(item.color));
            } else {

                cardView.setBackgroundResource(R.drawable.shape_rect_strok_green);
                titleView.setTextColor(Color.parseColor(item.color));
            }

            titleView.setText(item.title);
        }

        /**
         * getAdapterPosition returns NO_POSITION while the row has no current adapter position,
         * such as during removal. The click is dropped then instead of indexing items with -1.
         */
        @Override
        public void onClick(View v) {

            if (adapter.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                adapter.listener.
                        onFilterClick(getAdapterPosition(),
                                adapter.items.get(getAdapterPosition()));
        }
    }

    /**
     * Checkbox row where the whole row takes the click, not only the box. The box's checked look
     * comes only from item.state in bind.
     */
    public static class CheckBoxViewHolder extends RecyclerView.ViewHolder
            implements
            View.OnClickListener {

        public CheckBox checkBox;
        public Context context;
        private FilterAdapter adapter;
        public View rootView;

        public CheckBoxViewHolder(View rootView, Context context, FilterAdapter adapter) {
            super(rootView);

            this.context = context;
            this.rootView = rootView;
            this.adapter = adapter;
            this.checkBox = (CheckBox) rootView.findViewById(R.id.checkBoxFilter);

            rootView.setOnClickListener(this);
        }

        public void bind(StateItem item) {

            checkBox.setText(item.title);
            checkBox.setChecked(item.state);

        }

        @Override
        public void onClick(View v) {

            if (adapter.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                adapter.listener.
                        onFilterClick(getAdapterPosition(),
                                adapter.items.get(getAdapterPosition()));
        }
    }

    /**
     * Receives the tapped position and item. The row redraws with a new selection only after
     * setState or another state method of the adapter is called.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position, StateItem item);
    }
}
