/*
 * Shows JobGroup rows in an endless-scrolling RecyclerView list, building on EndlessAdapter, which
 * supplies the items list and the context. Each row is bound by CategoryViewHolder, whose bind
 * sets the background from the item's selection flag and lays out the text and icon by
 * jobGroupLevel. Selection lives in the isSelected flag of each item, so setSelectedPosition
 * rewrites every flag and then rebinds every row. A tap goes from the holder to the adapter's
 * optional listener, and the row ignores further taps for half a second afterwards.
 */
package lanberio.kaarix.features.main.category;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.endless.EndlessAdapter;

import java.util.List;

import job.hamgam.kaarix.R;

public class CategoryAdapter extends EndlessAdapter<JobGroup> {
    private final String logTag = "AdapterCategory";
    /**
     * Null until setOnItemClickListener is called; taps are then not reported, but the half-second
     * tap block still runs.
     */
    private OnItemClickListener listener;

    public CategoryAdapter(Context context, List<JobGroup> items) {
        super(context, items);
    }

    /**
     * Appends at the end and notifies only that index, so with three items the new one is
     * announced at position 3.
     */
    public void addItem(JobGroup workCat) {
        items.add(workCat);
        notifyItemInserted(items.size()-1);
    }

    /**
     * When position is in range, exactly one item ends up selected; an out-of-range value such as
     * -1 clears every flag. Each row is then notified, so both the previously and the newly
     * selected rows rebind.
     */
    public void setSelectedPosition(int position){
        for (int i = 0; i< items.size(); i++ )
            items.get(i).isSelected = position == i;

        for (int i = 0; i < items.size(); i++) {
            notifyItemChanged(i);
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);
        }
        if (viewType == 1){
            view = LayoutInflater.from(context).inflate(R.layout.row_subcategory, parent, false);
        }
        // The holder gets the adapter so that its click handler can read the adapter's listener
        // and items.
        return new CategoryViewHolder(view,context,this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        vh.bind(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {

        if ( items.get(position).jobGroupId != null && items.get(position).jobGroupId != 0)
            return 0;
        else
            return 0;

    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        public RelativeLayout root;
        public TextView nameView;
        public ImageView iconView;
        public Context context = null;
        private CategoryAdapter adapter;

        /**
         * Views are looked up once per holder; the row layout must contain rootCat, tvName and
         * imgIcon.
         */
        public CategoryViewHolder(View itemView,Context context,CategoryAdapter adapter) {
            super(itemView);
            this.context = context;
            this.adapter = adapter;
            root = itemView.findViewById(R.id.rootCat);
            nameView = itemView.findViewById(R.id.tvName);
            iconView =  itemView.findViewById(R.id.imgIcon);
            itemView.setOnClickListener(this);
        }

        public void bind(JobGroup jobGroup)
        {
            // Both branches set a colour because holders are recycled; a reused row would
            // otherwise keep the grey of an item that was selected before.
            if (jobGroup.isSelected)
                root.setBackgroundColor(Color.parseColor("#dddddd"));
            else
                root.setBackgroundColor(Color.parseColor("#ffffff"));

            // Levels above 1 get thin side padding, with the text pinned to the bottom and end.
            // Levels 0 and 1 place the text below topframe with wider start padding. New layout
            // params are built on every bind, so a recycled row never keeps the other branch's
            // rules.
            if (jobGroup.jobGroupLevel > 1){
                nameView.setPadding(AppUtils.pxToDp(context.getResources().getDimensionPixelSize(R.dimen._1sdp)),
                        0,
                        AppUtils.pxToDp(context.getResources().getDimensionPixelSize(R.dimen._1sdp)),
                        0);
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                nameView.setLayoutParams(layoutParams);
                nameView.setGravity(Gravity.END);
            }else {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.topframe);
                nameView.setLayoutParams(layoutParams);
                nameView.setGravity(Gravity.BOTTOM|Gravity.END);
                nameView.setPadding(AppUtils.pxToDp(context.getResources().getDimensionPixelSize(R.dimen._5sdp)),
                        AppUtils.pxToDp(context.getResources().getDimensionPixelSize(R.dimen._1sdp)),
                         AppUtils.pxToDp(AppUtils.dpToPx(4)),
                        0);
            }

            // Level 0 shows only the title, in up to two lines. Any deeper level shows three parts
            // on separate lines (title, the "in" string and parentTitle), so it allows up to four
            // lines.
            nameView.setMaxLines(jobGroup.jobGroupLevel > 0 ? 4 : 2);
            nameView.setText(jobGroup.jobGroupLevel > 0  ? (jobGroup.title + "\n" + context.getString(R.string.in) + "\n" + jobGroup.parentTitle):jobGroup.title);

            // Levels 0 and 1 use the _9ssp size and deeper levels use _10ssp, each passed through
            // pxToDp.
            nameView.setTextSize(jobGroup.jobGroupLevel <= 1 ?
                    AppUtils.pxToDp(context.getResources().getDimensionPixelSize(R.dimen._9ssp))
                    : AppUtils.pxToDp(context.getResources().getDimensionPixelSize(R.dimen._10ssp)));

            // The icon is hidden from level 2 up. The drawable is looked up by the icon name with
            // ".svg" removed, so "tools.svg" looks up "tools"; iconName must not be null.
            iconView.setVisibility(jobGroup.jobGroupLevel < 2 ? View.VISIBLE : View.GONE);
            iconView.setImageDrawable(AppUtils.getDrawableByName(context, jobGroup.iconName.replace(".svg", "")));
        }

        @Override
        public void onClick(View v) {
            // The listener is removed before dispatch and restored 500 ms later, so a fast double
            // tap reaches the adapter listener only once.
            itemView.setOnClickListener(null);
            if(adapter.listener != null)
                adapter.listener.onItemClick(getAdapterPosition(), adapter.items.get(getAdapterPosition()));

            // The Handler is created on the thread that handles the click, so the restore runs
            // back on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemView.setOnClickListener(CategoryViewHolder.this);
                }
            },500);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){this.listener = listener;}

    /**
     * Receives the tapped adapter position and the item that the adapter held at that position
     * when the tap happened.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, JobGroup items);
    }
}
