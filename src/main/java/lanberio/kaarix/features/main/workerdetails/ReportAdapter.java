/*
 * Lists report reasons in a RecyclerView, with each row showing a title and a tick that is visible
 * while the item is checked. The adapter works on the caller's list directly, so toggleChecked and
 * addReport change that list and then notify the RecyclerView to rebind the affected row. Row
 * clicks go through the view holder to an optional listener, and getCheckedIds reads the selection
 * back.
 */
package lanberio.kaarix.features.main.workerdetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lanberio.kaarix.pojo.ReportAbuses;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ReportAbuses> reports;

    /**
     * Receives the clicked row's adapter position together with its report item.
     */
    public interface ReportClickListener{
        void onReportClicked(int pos,ReportAbuses abuses);
    }

    ReportClickListener listener;

    public ReportAdapter(Context context, List<ReportAbuses> reports) {
        this.reports = reports;
        this.context = context;
    }

    public void setListener(ReportClickListener listener) {
        this.listener = listener;
    }

    /**
     * Flips the checked flag in place, and notifyItemChanged makes bind run again so the tick
     * follows the flag. Clicking a row does not call this by itself.
     */
    public void toggleChecked(int pos){
        if(reports.get(pos).checked) reports.get(pos).checked=false;
        else reports.get(pos).checked=true;
        notifyItemChanged(pos);
    }

    /**
     * Collects ids in list order: checked items at positions 0 and 2 with ids 5 and 9 give [5, 9].
     * With nothing checked the result is an empty list.
     */
    public ArrayList<Integer> getCheckedIds(){
        ArrayList<Integer> ids=new ArrayList<>();
        for(int i=0;i<reports.size();i++){
            if(reports.get(i).checked)
                ids.add(reports.get(i).id);
        }
        return ids;
    }

    /**
     * Appends to the end, so the inserted position is the new last index.
     */
    public void addReport(ReportAbuses abuses){
        reports.add(abuses);
        notifyItemInserted(reports.size()-1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_report, parent, false);
        return new ReportViewHolder(context,view,this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportAbuses report=reports.get(position);
        ((ReportViewHolder)holder).bind(report);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * Keeps a reference to its adapter so it can reach the current listener and the report list at
     * click time.
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public Context context;
        private TextView titleView;
        private ImageView checkedView;
        private ReportAdapter adapter;

        public ReportViewHolder(Context context, View itemView,ReportAdapter adapter) {
            super(itemView);
            this.context=context;
            this.adapter=adapter;

            titleView =itemView.findViewById(R.id.tvTitleReport);
            checkedView=itemView.findViewById(R.id.imgChecked);
            itemView.setOnClickListener(this);
        }

        public void bind(ReportAbuses abuses){
            Log.e("checked",""+abuses.checked);
            // INVISIBLE rather than GONE keeps the tick's space, so titles stay aligned.
            if(abuses.checked)checkedView.setVisibility(View.VISIBLE);
            else checkedView.setVisibility(View.INVISIBLE);
            titleView.setText(abuses.title);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, clicks are ignored.
            if(adapter.listener!=null)
                adapter.listener.onReportClicked(getAdapterPosition(),adapter.reports.get(getAdapterPosition()));
        }
    }

}
