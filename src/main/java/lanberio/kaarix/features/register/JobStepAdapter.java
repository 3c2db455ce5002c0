/*
 * Drives a RecyclerView of job selection steps, where each JobStep row shows up to three buttons
 * (group, skill, expertise) joined by arrows. The mutating methods mostly edit only the last step
 * in the list and then notify that row, so a row changes by updating its type and title fields and
 * being rebound. The type string picks which buttons bind shows, and a step typed "fix" also turns
 * its icon green. Expert rows decide whether to show the expertise button from the adapter-wide
 * lastExpertTitle, which setExperts writes, rather than from their own field.
 */
package lanberio.kaarix.features.register;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.util.Util;

import lanberio.kaarix.pojo.JobStep;

import java.util.List;

import job.hamgam.kaarix.R;

public class JobStepAdapter extends RecyclerView.Adapter<JobStepAdapter.StepViewHolder> {
    public List<JobStep> steps;
    /**
     * Slash-joined titles from the latest setExperts call; it is shared by every row, so all
     * expert rows follow the latest call.
     */
    String lastExpertTitle = "";

    public JobStepAdapter(List<JobStep> steps) {
        this.steps = steps;
    }

    @Override
    public JobStepAdapter.StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_job_step, parent, false);
        return new JobStepAdapter.StepViewHolder(view, this);
    }

    /**
     * Appends the step and notifies an insert at the new last index, so only that row is laid out.
     */
    public void addStep(JobStep step) {
        steps.add(step);

        notifyItemInserted(steps.size() - 1);
    }


    /**
     * Assumes at least one step; with an empty list get(-1) throws IndexOutOfBoundsException.
     */
    public void setJobGroup(String title, String type) {
        steps.get(steps.size() - 1).type = type;
        steps.get(steps.size() - 1).title_jobGroup = title;
        notifyItemChanged(steps.size() - 1);
    }
    public void setSkill(String title, String type) {
        // Targets the last step; with no steps the index stays 0, so get(0) throws
        // IndexOutOfBoundsException.
        int index = 0;
        if(steps.size() > 0) {
            index = steps.size() - 1;
        }
        steps.get(index).type = type;
        steps.get(index).title_skill = title;
        notifyItemChanged(index);
    }
    /**
     * Example: titles A and B build "A/B/", and the trailing slash is cut to give "A/B"; an empty
     * list leaves both lastExpertTitle and title_expert empty. With no steps nothing changes, not
     * even lastExpertTitle.
     */
    public void setExperts(List<String> expertTitle) {
        if(steps.size() > 0) {
            lastExpertTitle = "";
            steps.get(steps.size() - 1).type = "expert";
            for (String title : expertTitle) {
                Log.e("itemsExp", "" + title);
                lastExpertTitle += title + "/";
            }
            steps.get(steps.size() - 1).title_expert = lastExpertTitle.length() > 0 ? lastExpertTitle.substring(0, lastExpertTitle.length() - 1) : "";
            notifyItemChanged(steps.size() - 1);
        }
    }
    /**
     * Leaves a step already marked "fix" unchanged; forceStepType below overwrites it regardless.
     */
    public void setStepType(String type) {
        if(steps.size() > 0 && !steps.get(steps.size() - 1).type.equals("fix")) {
            steps.get(steps.size() - 1).type = type;
            notifyItemChanged(steps.size() - 1);
        }
    }
    public void forceStepType(String type) {
        if(steps.size() > 0) {
            steps.get(steps.size() - 1).type = type;
            notifyItemChanged(steps.size() - 1);
        }
    }
    @Override
    public void onBindViewHolder(JobStepAdapter.StepViewHolder holder, int position) {
        holder.bind(steps.get(position));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * Keeps the adapter so bind can read its lastExpertTitle.
     */
    public static class StepViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private JobStepAdapter adapter;
        Button groupButton;
        Button skillButton;
        Button expertButton;
        TextView arrow1;
        TextView arrow2;
        ImageView fixIcon;

        public StepViewHolder(View itemView, JobStepAdapter adapter) {
            super(itemView);
            this.rootView = itemView;
            this.adapter = adapter;
            groupButton = (Button) itemView.findViewById(R.id.btnGroupName);
            skillButton = (Button) itemView.findViewById(R.id.btnSkillName);
            expertButton = (Button) itemView.findViewById(R.id.btnExperties);
            arrow1 = (TextView) itemView.findViewById(R.id.arrow1);
            arrow2 = (TextView) itemView.findViewById(R.id.arrow2);
            fixIcon = (ImageView) itemView.findViewById(R.id.imgFix);
        }

        public void bind(JobStep step) {
            // Holders are reused, so the icon is reset to grey on every bind, and only a "fix"
            // step turns it green.
            Util.setIconColor(fixIcon, Color.parseColor("#FFbbbbbb"));

            // Concatenation turns a null title into the text "null" instead of throwing.
            groupButton.setText(""+step.title_jobGroup);
            skillButton.setText(""+step.title_skill);
            expertButton.setText(""+step.title_expert);

            arrow1.setText("<");
            arrow2.setText("<");

            // Types outside these six leave every visibility as the reused holder last had it. The
            // popup branches also leave the group button untouched, and popupStep3 leaves arrow1
            // untouched.
            if(step.type.equals("jobGroup")) {
                groupButton.setVisibility(View.VISIBLE);
                        arrow1.setVisibility(View.VISIBLE);
                skillButton.setVisibility(View.GONE);
                        arrow2.setVisibility(View.GONE);
                expertButton.setText("");
                expertButton.setVisibility(View.GONE);
            }
            else if (step.type.equals("skill")) {
                groupButton.setVisibility(View.VISIBLE);
                skillButton.setVisibility(View.VISIBLE);
                expertButton.setVisibility(View.GONE);
                arrow1.setVisibility(View.VISIBLE);
                arrow2.setVisibility(View.VISIBLE);
            }
            else if (step.type.equals("expert")) {
                groupButton.setVisibility(View.VISIBLE);
                skillButton.setVisibility(View.VISIBLE);
                // Visibility depends on the shared lastExpertTitle, not on this step's
                // title_expert.
                expertButton.setVisibility(adapter.lastExpertTitle.length() > 0 ? View.VISIBLE : View.GONE);
                arrow1.setVisibility(View.VISIBLE);
                arrow2.setVisibility(View.VISIBLE);
            }
            else if (step.type.equals("popupStep3")) {
                expertButton.setText("");
                // INVISIBLE keeps the button's space in the layout, unlike GONE used by the other
                // branches.
                expertButton.setVisibility(View.INVISIBLE);
                skillButton.setVisibility(View.VISIBLE);
                arrow2.setVisibility(View.VISIBLE);
            }
            else if (step.type.equals("popupStep2")) {
                expertButton.setText("");
                expertButton.setVisibility(View.INVISIBLE);
                arrow2.setVisibility(View.GONE);
                skillButton.setText("");
                skillButton.setVisibility(View.INVISIBLE);
            }
            else if (step.type.equals("fix")) {
                groupButton.setVisibility(View.VISIBLE);
                skillButton.setVisibility(View.VISIBLE);
                expertButton.setVisibility(View.VISIBLE);
                Util.setIconColor(fixIcon, Color.parseColor("#FF689F38"));
            }

        }


    }
}
