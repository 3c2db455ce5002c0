/*
 * Shows a list of JobUserSkills as cards in a RecyclerView and forwards each card's taps to a
 * JobSkillsView listener. The adapter keeps the caller's list by reference and writes row state
 * straight into its items: selectItem sets isSelected on every item and rebinds all rows, while
 * setActive sets isActive on one item and rebinds that row. Each holder's bind reads those flags
 * back, and onClick routes by view id either to the listener or to selectItem.
 */
package lanberio.kaarix.features.user.manage_register_job;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.android.geolo.library.taggroup.Tag;
import com.wang.avi.RefreshView;

import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserSkills;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class JobSkillsAdapter extends RecyclerView.Adapter<JobSkillsAdapter.JobSkillsViewHolder> {
  /**
   * Not copied, so isSelected and isActive changes made here are visible to whoever passed the
   * list in.
   */
  private List<JobUserSkills> skills;
  private static final String TAG = "a";
  /**
   * May be null; each call on it is guarded, so taps then only change the selection.
   */
  private JobSkillsView listener;

  public JobSkillsAdapter(List<JobUserSkills> skills, JobSkillsView listener) {
    this.listener = listener;
    // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
    this.skills = skills == null ? new ArrayList<>() : skills;
  }

  @Override
  public JobSkillsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the card to its parent itself.
    View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_job, parent,
        false);

    return new JobSkillsViewHolder(card);
  }

  @Override
  public void onBindViewHolder(JobSkillsViewHolder holder, int position) {
    holder.bind(skills.get(position));
  }

  @Override
  public int getItemCount() {
    return skills.size();
  }

  /**
   * Leaves exactly one item selected when pos is in range: with four items and pos 2, only item 2
   * gets isSelected true. An out-of-range pos such as NO_POSITION (-1) clears every flag. A full
   * rebind is needed so the card that lost selection also hides its indicator; any exception from
   * the notify call is only logged.
   */
  public void selectItem(int pos) {
    for (int i = 0; i < skills.size(); i++) {
      skills.get(i).isSelected = i == pos;
    }
    try {
      notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * There is no bounds check, so a position outside the list throws. Rebinding the row also hides
   * its refresh spinner and re-registers the enabled button's click listener, since bind does
   * both.
   */
  public void setActive(boolean active, int position) {
    skills.get(position).isActive = active;
    notifyItemChanged(position);
  }

  /**
   * Inner rather than static, so clicks can reach the enclosing adapter's skills, listener and
   * selectItem.
   */
  public class JobSkillsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView titleView;
    private TextView statusView;
    private Button editButton,addPlaceButton, enabledButton;
    private View selectedIndicator, rootView;
    private RefreshView refreshView;
    private GeoloTagGroup tagGroup;

    public JobSkillsViewHolder(View itemView) {
      super(itemView);
      rootView = itemView.findViewById(R.id.rootUserJob);
      rootView.setOnClickListener(this);
      selectedIndicator = itemView.findViewById(R.id.layoutBtn);
      editButton = (Button) itemView.findViewById(R.id.btnEdit);
      addPlaceButton = (Button) itemView.findViewById(R.id.btnAddPlace);
      enabledButton = (Button) itemView.findViewById(R.id.btnEnabled);
      titleView = (TextView) itemView.findViewById(R.id.txtJobTitle);
      statusView = (TextView) itemView.findViewById(R.id.txtStatus);
      tagGroup = (GeoloTagGroup) itemView.findViewById(R.id.tagJobExpertise);
      refreshView = (RefreshView) itemView.findViewById(R.id.refreshView);


      // The enabled button is not registered here; bind does it, because onClick removes that
      // listener while a toggle is pending.
      editButton.setOnClickListener(this);
      addPlaceButton.setOnClickListener(this);
      tagGroup.setOnClickListener(this);
      itemView.setOnClickListener(this);
    }

    /**
     * Everything after the listener line runs inside a try, so a failure (for instance a null
     * expertise list) is only logged and leaves the row partly bound.
     */
    public void bind(JobUserSkills userSkill) {
      enabledButton.setOnClickListener(this);
      try {
        refreshView.setVisibility(View.INVISIBLE);
        selectedIndicator.setVisibility(userSkill.isSelected ? View.VISIBLE : View.GONE);
        titleView.setText(userSkill.title);
        /*
         * True only when the job is explicitly marked inactive; a missing status counts as active
         */
        boolean active = userSkill.isActive != null && !userSkill.isActive;
        /*
         * Get status
         */
        String strStatus = active ? "\u063a\u06cc\u0631\u0641\u0639\u0627\u0644" : "\u0641\u0639\u0627\u0644";
        /*
         * Get color based on status
         */
        String colorStatus = active ? "#dc3134" : "#28b565";
        // Text and color are both picked by the same flag, so they always agree.
        statusView.setText(strStatus);

        statusView.setTextColor(Color.parseColor(colorStatus));

        /*
         * The button offers the opposite of the current status
         */
        enabledButton.setText(active ? "\u0641\u0639\u0627\u0644" : "\u063a\u06cc\u0631\u0641\u0639\u0627\u0644");

        Typeface tf;
        // The font is read from assets on every bind; a missing asset throws and is caught below.
        tf = Typeface.createFromAsset(tagGroup.getContext().getAssets(), "fonts/iran.ttf");
        tagGroup.setTypeface(tf);
        // Holders are recycled, so the previous item's tags must be cleared before this item's are
        // added, or they would pile up.
        tagGroup.removeAllViews();

        // Tapping a tag acts like tapping the card: scroll to it, then make it the only selected
        // row. The position is read at click time, not at bind time.
        tagGroup.setOnTagClickListener(view -> {
          if (listener != null) listener.removeSkillAt(getAdapterPosition());
          selectItem(getAdapterPosition());
        });

        for (JobGroup child : userSkill.jobUserExpertises) {
          Tag tag = new Tag(child.jobExpertiseId, child.title, false);

          tagGroup.addTags(new Tag[]{tag});
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * NO_POSITION means the row is being removed or its position is pending, and nothing is done
     * then.
     */
    @Override
    public void onClick(View view) {
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      JobUserSkills skill = skills.get(getAdapterPosition());
      switch (view.getId()) {
        case R.id.btnEdit:
          if (listener != null) {
            listener.addSkill(skill);
            try {
              // The row is rebound only when a listener exists, inside the same guard as the call.
              notifyItemChanged(getAdapterPosition());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
        case R.id.btnAddPlace:
          if (listener != null) listener.removeSkill(skill);
          break;
        case R.id.btnEnabled:
          // Dropping the listener blocks repeated toggles until the row is rebound, which restores
          // it; the spinner stays visible until then.
          enabledButton.setOnClickListener(null);
          refreshView.setVisibility(View.VISIBLE);
          if (listener != null) listener.updateSkill(skill, getAdapterPosition());
          break;
        // Both ids share one branch: scroll the list to this row, then select it.
        case R.id.rootUserJob:
        case R.id.tagJobExpertise:
          if (listener != null) listener.removeSkillAt(getAdapterPosition());
          selectItem(getAdapterPosition());
          break;
      }
    }
  }
}
