/*
 * Concrete Epoxy model for the ad location row, built like the description model. It supplies a
 * HeaderHolder and the row_location_model layout, offers chained setters for the fragment manager
 * and the activity ranges, and defines equals and hashCode so Epoxy can diff rows. The pre- and
 * post-bind hooks re-check the hash captured when the model was added, so a setter called after
 * that point surfaces as an exception.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import lanberio.kaarix.pojo.JobUserActivityRange;

import java.util.List;

import job.hamgam.kaarix.R;

public class AdLocationEpoxyModel extends AdLocationModel implements GeneratedModel<AdLocationModel.HeaderHolder> {
    private OnModelBoundListener<AdLocationEpoxyModel, HeaderHolder> bindListener;
    private OnModelUnboundListener<AdLocationEpoxyModel, HeaderHolder> unbindListener;

    public EpoxyModel a(long id) {
        return id(id);
    }

    @Override
    protected HeaderHolder createNewHolder() {
        return newHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder model, HeaderHolder holder, int position) {
        // Fails if ranges or fragmentManager were set after the model was added, because either
        // one changes hashCode.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(HeaderHolder holder, int position) {
        if (bindListener != null) {
            bindListener.onModelBound(this, holder, position);
        }
        // A bound listener that changes either attribute is caught here, after it has run.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(HeaderHolder holder) {
        super.unbind(holder);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, holder);
        }
    }

    public AdLocationEpoxyModel fragmentManager(FragmentManager fragmentManager) {
        // onMutation() comes first, so a model already added to a controller rejects the change
        // before the field is written.
        onMutation();
        this.fragmentManager = fragmentManager;
        return this;
    }

    public AdLocationEpoxyModel ranges(
            List<JobUserActivityRange> ranges) {
        onMutation();
        this.ranges = ranges;
        return this;
    }

    public AdLocationEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    protected HeaderHolder newHolder() {
        return new HeaderHolder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.row_location_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdLocationEpoxyModel)) return false;
        // The parent's equals runs before the local fields, so models with different ids are
        // rejected without comparing them.
        if (!super.equals(o)) return false;
        AdLocationEpoxyModel that = (AdLocationEpoxyModel) o;
        if ((bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        // The fragment manager is compared with its own equals, and the ranges list element by
        // element in order. Two models holding lists with equal entries therefore count as the
        // same row.
        if (fragmentManager != null ? !fragmentManager.equals(that.fragmentManager) : that.fragmentManager != null) return false;
        if (ranges != null ? !ranges.equals(that.ranges) : that.ranges != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each step computes 31 * result + part. With both listeners and both fields null, a super
        // hash h becomes h*31^4.
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (fragmentManager != null ? fragmentManager.hashCode() : 0);
        result = 31 * result + (ranges != null ? ranges.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label jobUserActivityRanges in this output stands for the ranges field.
        return "AdLocationModel_{"
                + "fragmentManager=" + fragmentManager
                + ", jobUserActivityRanges=" + ranges
                + "}"
                + super.toString();
    }
}
