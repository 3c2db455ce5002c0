/*
 * Epoxy model for an ad's skills row, carrying an expertise string, an int ad type and a skill
 * title in fields from AdSkillsModel. The chained setters each call onMutation() before writing.
 * Epoxy binds the model between handlePreBind and handlePostBind, which both check that the hash
 * code is unchanged since the model was added. unbind then notifies an optional listener. equals
 * and hashCode include all three fields plus whether each listener is set.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import job.hamgam.kaarix.R;

public class AdSkillsEpoxyModel
    extends AdSkillsModel
    implements GeneratedModel<AdSkillsModel.HeaderHolder> {
  /**
   * Only whether this listener is set counts in equals and hashCode.
   */
  private OnModelBoundListener<AdSkillsEpoxyModel, AdSkillsModel.HeaderHolder> boundListener;
  private OnModelUnboundListener<AdSkillsEpoxyModel, AdSkillsModel.HeaderHolder> unboundListener;

  /**
   * Forwards to setId, which calls super.id, so there is no recursion.
   */
  @Override
  public EpoxyModel id(long id) {
    return setId(id);
  }

  @Override
  protected HeaderHolder createNewHolder() {
    return createHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.row_ad_skills_model;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder
      controller, AdSkillsModel.HeaderHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Runs the bound listener, then repeats the hash check so changes made during bind are caught.
   */
  @Override
  public void handlePostBind(AdSkillsModel.HeaderHolder holder,
      int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(AdSkillsModel.HeaderHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  /**
   * Like every setter here, this calls onMutation() before the write.
   */
  public AdSkillsEpoxyModel setExperts(String experts) {
    onMutation();
    this.expertise = experts;
    return this;
  }

  /**
   * adType is a primitive here, so it is never null and hashes as its own value.
   */
  public AdSkillsEpoxyModel setAdType(int adType) {
    onMutation();
    this.adType = adType;
    return this;
  }

  public AdSkillsEpoxyModel setSkillTitle(String skillTitle) {
    onMutation();
    this.skillTitle = skillTitle;
    return this;
  }

  public AdSkillsEpoxyModel setId(long id) {
    super.id(id);
    return this;
  }

  protected HeaderHolder createHolder() {
    return new HeaderHolder();
  }

  /**
   * Strings match when both are null or equals holds; adType compares by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AdSkillsEpoxyModel)) return false;
    if (!super.equals(o)) return false;
    AdSkillsEpoxyModel that = (AdSkillsEpoxyModel) o;
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if (expertise != null ? !expertise.equals(that.expertise) : that.expertise != null) return false;
    if (adType != that.adType) return false;
    if (skillTitle != null ? !skillTitle.equals(that.skillTitle) : that.skillTitle != null) return false;
    return true;
  }

  /**
   * A null expertise or skillTitle adds 0. For example, with both null and adType 2, the last
   * three steps give (31*(31*r+0)+2)*31+0 for r the running result.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (expertise != null ? expertise.hashCode() : 0);
    result = 31 * result + adType;
    result = 31 * result + (skillTitle != null ? skillTitle.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The label "experts" prints the expertise field.
    return "AdSkillsModel_{"
        + "experts=" + expertise
        + ", adType=" + adType
        + ", skillTitle=" + skillTitle
        + "}"
        + super.toString();
  }
}
