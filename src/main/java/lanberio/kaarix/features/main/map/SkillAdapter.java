/*
 * RecyclerView adapter that shows JobGroup skills in row_select_skill rows and reports title taps
 * to a single OnSkillSelectedListener with the row position and its group. The list passed in is
 * used directly, not copied, so clearSkills and addSkill change the caller's list too.
 */
package lanberio.kaarix.features.main.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.utils.AppUtils;

import java.util.List;

import job.hamgam.kaarix.R;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillViewHolder> {
    private Context context;
    private List<JobGroup> skills;
    private OnSkillSelectedListener listener;

    public SkillAdapter(Context context, List<JobGroup> allSkills) {
        this.context = context;
        skills = allSkills;
    }

    public void clearSkills() {
        skills.clear();
        notifyDataSetChanged();
    }

    public List<JobGroup> getSkills() {
        return skills;
    }

    public void addSkill(JobGroup group) {
        Log.e("mapfragment","item"+group.title);
        skills.add(group);
        notifyItemInserted(skills.size()-1);
    }

    /**
     * Marks only the row at item as selected and notifies every row; an item outside 0..size-1,
     * such as -1, clears all marks.
     */
    public void selectSkill(int item) {
        for (int i = 0; i < skills.size(); i++) {
            if (item!=i) skills.get(i).isSelected=false;
            else  skills.get(i).isSelected=true;
            notifyItemChanged(i);
        }
    }

    /**
     * Replaces the list reference without notifying, so the caller must trigger a redraw; a later
     * clearSkills empties this passed-in list.
     */
    public void setSkills(List<JobGroup> allSkills) {
        this.skills = allSkills;
    }

    @Override
    public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


      View  v=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_skill, parent, false);
        return new SkillViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SkillViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    public void setListener(OnSkillSelectedListener listener) {
        this.listener=listener;
    }

    public class SkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView iconView;
        TextView titleView;
        View rootView;

        public SkillViewHolder(View itemView) {
            super(itemView);
            iconView=itemView.findViewById(R.id.imgIcon);
            titleView=itemView.findViewById(R.id.tvTitle);
            rootView=itemView;

            // The listener is set on the title alone, so a tap reaches onClick only through the
            // title view.
            titleView.setOnClickListener(this);
        }

        public void bind() {
            // Reads the holder's adapter position rather than the position passed to
            // onBindViewHolder.
            JobGroup group = skills.get(getAdapterPosition());

            Log.e("bind",""+group.title);
            // Top-level groups (level 0) show an icon looked up by iconName; deeper levels hide
            // it, which also resets a recycled row that showed one.
            if (group.jobGroupLevel == 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(AppUtils.getDrawableByName(context, group.iconName));
            }
            else {
                iconView.setVisibility(View.GONE);
            }
            titleView.setText(group.title);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is skipped; a holder reports it when tapped while its row is being
            // removed or before pending adapter updates are laid out.
            if (listener!=null && position != RecyclerView.NO_POSITION) {
                listener.onSkillSelected(position, skills.get(position));
            }
        }
    }

    public interface OnSkillSelectedListener {
        void onSkillSelected(int item, JobGroup skill);
    }
}
