/*
 * Builds the activity-range row on top of LocationModel, with chaining setters for its fields and
 * equality over them. Every setter runs onMutation first, and the bind hooks check that the state
 * is unchanged since the model was added to a controller. equals and hashCode decide when Epoxy
 * treats two models as the same. They compare the ranges list, the fragment manager and the flag
 * by value, and the listener only by presence.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import lanberio.kaarix.pojo.JobUserActivityRange;

import java.util.List;

import job.hamgam.kaarix.R;

/**
 * Activity-range row model.
 * Epoxy model for {@link LocationModel} with mutation checks. Each
 * setter calls onMutation before writing its field and returns this for chaining.
 */
public class LocationEpoxyModel
        extends LocationModel
        implements GeneratedModel<LocationModel.HeaderHolder> {

    @Override
    public EpoxyModel id(long id) {
        // Both id paths end in the base id; setId is the one that returns this type for chaining.
        return setId(id);
    }

    @Override
    protected LocationModel.HeaderHolder createNewHolder() {
        return new HeaderHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, LocationModel.HeaderHolder object, int position) {
        // Fails if a compared field changed after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(LocationModel.HeaderHolder object, int position) {
        // Fails if binding changed a compared field.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public LocationEpoxyModel setFragmentManager(FragmentManager fragmentManager) {
        onMutation();
        this.fragmentManager = fragmentManager;
        return this;
    }

    public LocationEpoxyModel setJobUserActivityRanges(List<JobUserActivityRange> activityRanges) {
        onMutation();
        this.activityRanges = activityRanges;
        return this;
    }

    public LocationEpoxyModel setLocationModelListener(LocationListener2 listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * Writes the argument into showAddress, which equals and hashCode then compare.
     */
    public LocationEpoxyModel setDetailsIsMyself(boolean showAddress) {
        onMutation();
        this.showAddress = showAddress;
        return this;
    }

    public LocationEpoxyModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The row is inflated from row_location_model.
        return R.layout.row_location_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LocationEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        LocationEpoxyModel that = (LocationEpoxyModel) o;

        // Compared through FragmentManager's own equals; a null matches only null.
        if (fragmentManager != null ? !fragmentManager.equals(that.fragmentManager) : that.fragmentManager != null) {
            return false;
        }
        // Uses List.equals, so a new list holding equal ranges in the same order counts as equal.
        if (activityRanges != null ? !activityRanges.equals(that.activityRanges) : that.activityRanges != null) {
            return false;
        }
        // Only the presence of the listener matters, not which instance it is.
        if ((listener == null) != (that.listener == null)) return false;
        if (showAddress != that.showAddress) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (fragmentManager != null ? fragmentManager.hashCode() : 0);
        result = 31 * result + (activityRanges != null ? activityRanges.hashCode() : 0);
        result = 31 * result + ((listener == null) ? 0 : 1);
        // Each term follows one check in equals, so models that are equal get equal hashes.
        result = 31 * result + (showAddress ? 1 : 0);
        return result;
    }
}
