/*
 * Epoxy model for the ad-detail options row, holding the ad's requirement values (gender flags,
 * maximum age, certificate, event date, salary, ad type, soldier status, full or part time,
 * online) in fields inherited from AdOptionsModel. Callers fill it through the chained setters
 * before adding it to a controller. Each setter calls onMutation() first, so Epoxy can refuse a
 * change to a model it already holds. Epoxy binds it between handlePreBind and handlePostBind, and
 * both compare the model's hash code with the one recorded when it was added. For that reason
 * equals and hashCode cover every field the setters write.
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

public class AdOptionsEpoxyModel
    extends AdOptionsModel
    implements GeneratedModel<AdOptionsModel.HeaderHolder> {
  /**
   * Only whether this listener is set counts in equals and hashCode, not which listener it is.
   */
  private OnModelBoundListener<AdOptionsEpoxyModel, AdOptionsModel.HeaderHolder> boundListener;
  private OnModelUnboundListener<AdOptionsEpoxyModel, AdOptionsModel.HeaderHolder> unboundListener;

  /**
   * Forwards to setId, and setId calls super.id rather than this method, so the two do not recurse
   * into each other.
   */
  @Override
  public EpoxyModel id(long id) {
    return setId(id);
  }

  /**
   * Delegates to createHolder, a protected method that a subclass can override to supply its own
   * HeaderHolder.
   */
  @Override
  protected HeaderHolder createNewHolder() {
    return createHolder();
  }

  /**
   * Epoxy inflates this layout for the row unless another layout is set on the model.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.ad_detail_options;
  }

  /**
   * Throws with this message if the hash code changed between adding and binding, for example
   * because a field was written directly instead of through a new model.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder
      controller, AdOptionsModel.HeaderHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener sees the model right after bind. The check then runs again, so a change made
   * during bind or by the listener is also caught.
   */
  @Override
  public void handlePostBind(AdOptionsModel.HeaderHolder holder,
      int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(AdOptionsModel.HeaderHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  /**
   * Every setter calls onMutation() before writing its field. New setters should keep that order.
   */
  public AdOptionsEpoxyModel setIsMale(boolean isMale) {
    onMutation();
    this.allowsMale = isMale;
    return this;
  }

  public AdOptionsEpoxyModel setMaximumAge(int maximumAge) {
    onMutation();
    this.maxAge = maximumAge;
    return this;
  }

  /**
   * The boxed types used here and in setTypeAds, setCompleteSoldier and setIsOnline accept null.
   * equals and hashCode treat null as different from false or 0.
   */
  public AdOptionsEpoxyModel setIsCertificate(Boolean isCertificate) {
    onMutation();
    this.hasCertificate = isCertificate;
    return this;
  }

  public AdOptionsEpoxyModel setStartCourseTime(String startCourseTime) {
    onMutation();
    this.eventDate = startCourseTime;
    return this;
  }

  public AdOptionsEpoxyModel setAtLeastSalary(int atLeastSalary) {
    onMutation();
    this.salary = atLeastSalary;
    return this;
  }

  public AdOptionsEpoxyModel setTypeAds(Integer typeAds) {
    onMutation();
    this.adType = typeAds;
    return this;
  }

  public AdOptionsEpoxyModel setCompleteSoldier(Boolean completeSoldier) {
    onMutation();
    this.soldierCompleted = completeSoldier;
    return this;
  }

  public AdOptionsEpoxyModel setFullTime(boolean fullTime) {
    onMutation();
    this.fullTime = fullTime;
    return this;
  }

  public AdOptionsEpoxyModel setIsFemale(boolean isFemale) {
    onMutation();
    this.allowsFemale = isFemale;
    return this;
  }

  public AdOptionsEpoxyModel setIsOnline(Boolean isOnline) {
    onMutation();
    this.isOnline = isOnline;
    return this;
  }

  public AdOptionsEpoxyModel setPartTime(boolean partTime) {
    onMutation();
    this.partTime = partTime;
    return this;
  }

  /**
   * Writes the id through the base class and returns this type, so id() callers and chained setter
   * calls share one path.
   */
  public AdOptionsEpoxyModel setId(long id) {
    super.id(id);
    return this;
  }

  protected HeaderHolder createHolder() {
    return new HeaderHolder();
  }

  /**
   * Equal only when the superclass agrees, each listener is present on both or on neither, and
   * every field matches. Boxed fields match when both are null or equals holds, so a null
   * hasCertificate against false is unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AdOptionsEpoxyModel)) return false;
    if (!super.equals(o)) return false;
    AdOptionsEpoxyModel that = (AdOptionsEpoxyModel) o;
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if (allowsMale != that.allowsMale) return false;
    if (maxAge != that.maxAge) return false;
    if (hasCertificate != null ? !hasCertificate.equals(that.hasCertificate) : that.hasCertificate != null) return false;
    if (eventDate != null ? !eventDate.equals(that.eventDate) : that.eventDate != null) return false;
    if (salary != that.salary) return false;
    if (adType != null ? !adType.equals(that.adType) : that.adType != null) return false;
    if (soldierCompleted != null ? !soldierCompleted.equals(that.soldierCompleted) : that.soldierCompleted != null) return false;
    if (fullTime != that.fullTime) return false;
    if (allowsFemale != that.allowsFemale) return false;
    if (isOnline != null ? !isOnline.equals(that.isOnline) : that.isOnline != null) return false;
    if (partTime != that.partTime) return false;
    return true;
  }

  /**
   * Folds the same fields in the same order as equals with multiplier 31, counting true as 1 and
   * null or false as 0. If only allowsMale flips to true, the result grows by 31 to the power 10,
   * because ten fields follow it, with int wraparound.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (allowsMale ? 1 : 0);
    result = 31 * result + maxAge;
    result = 31 * result + (hasCertificate != null ? hasCertificate.hashCode() : 0);
    result = 31 * result + (eventDate != null ? eventDate.hashCode() : 0);
    result = 31 * result + salary;
    result = 31 * result + (adType != null ? adType.hashCode() : 0);
    result = 31 * result + (soldierCompleted != null ? soldierCompleted.hashCode() : 0);
    result = 31 * result + (fullTime ? 1 : 0);
    result = 31 * result + (allowsFemale ? 1 : 0);
    result = 31 * result + (isOnline != null ? isOnline.hashCode() : 0);
    result = 31 * result + (partTime ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels use the setter names while values come from the fields behind them; for example
    // maximumAge prints maxAge. The superclass text follows the closing brace.
    return "AdOptionsModel_{"
        + "isMale=" + allowsMale
        + ", maximumAge=" + maxAge
        + ", isCertificate=" + hasCertificate
        + ", startCourseTime=" + eventDate
        + ", atLeastSalary=" + salary
        + ", typeAds=" + adType
        + ", completeSoldier=" + soldierCompleted
        + ", fullTime=" + fullTime
        + ", isFemale=" + allowsFemale
        + ", isOnline=" + isOnline
        + ", partTime=" + partTime
        + "}"
        + super.toString();
  }
}
