/*
 * An Epoxy model for the comment row of the rating list. It holds the comment text, a "suggested"
 * flag and a click listener, and adds bind and unbind callbacks and value equality on top of
 * CommentModel. Each setter calls onMutation before it changes a field. handlePreBind and
 * handlePostBind check that the state has not changed since the model was added and while it was
 * bound. equals and hashCode drive Epoxy's diffing, so any field they compare decides whether the
 * row is rebound.
 */
package lanberio.kaarix.features.rateing;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import job.hamgam.kaarix.R;

public class CommentRatingModel extends CommentModel implements GeneratedModel<CommentModel.CommentHolder> {
    /**
     * Optional callbacks that run after bind and after unbind. equals and hashCode only check
     * whether each one is set, not which listener it is.
     */
    private com.airbnb.epoxy.OnModelBoundListener<CommentRatingModel, CommentModel.CommentHolder> onBindListener;
    private OnModelUnboundListener<CommentRatingModel, CommentModel.CommentHolder> onUnbindListener;
    /**
     * When set, handlePreBind wraps this into suggestClickListener so that a click reports the
     * model, the holder and the current adapter position. setOnClickListener clears it.
     */
    private com.airbnb.epoxy.OnModelClickListener<CommentRatingModel, CommentModel.CommentHolder> clickListenerHolder;


    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        // Delegates to setId so that a chained call returns this model type rather than the base
        // EpoxyModel.
        return setId(id);
    }

    @Override
    protected CommentModel.CommentHolder createNewHolder() {
        return createHolder();
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final CommentModel.CommentHolder holder, final int position) {
        // Epoxy compares the current state with the state recorded when the model was added. A
        // setter called in between makes this fail with the given message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
        if (clickListenerHolder != null) {
            suggestClickListener = new WrappedEpoxyModelClickListener(CommentRatingModel.this, clickListenerHolder) {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not taken from the bind-time
                    // position argument, so a row that has moved since binding reports where it is
                    // now.
                    clickListenerHolder.onClick(CommentRatingModel.this, holder, view, viewHolder.getAdapterPosition());
                }
            };
        }
    }

    @Override
    public void handlePostBind(CommentModel.CommentHolder holder,
                  int position) {
        if (onBindListener != null) {
            onBindListener.onModelBound(this, holder, position);
        }
        // The check runs after the bound listener, so a listener that mutates the model is caught
        // as well.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(CommentModel.CommentHolder object) {
        // Base unbind runs before the unbound listener, so the listener sees a holder that has
        // already been released.
        super.unbind(object);
        if (onUnbindListener != null) {
            onUnbindListener.onModelUnbound(this, object);
        }
    }

    public CommentRatingModel setComment(String comment) {
        // onMutation is Epoxy's guard against changing a model after it was added. It runs before
        // the field is written.
        onMutation();
        this.commentText = comment;
        return this;
    }

    /**
     * The flag is boxed, so null is a possible value, and equals and hashCode treat null as a
     * state of its own.
     */
    public CommentRatingModel setSuggested(Boolean isSuggested) {
        onMutation();
        this.suggested = isSuggested;
        return this;
    }

    public Boolean isSuggested() {
        return suggested;
    }

    public CommentRatingModel setOnClickListener(View.OnClickListener suggestClickListener) {
        onMutation();
        this.suggestClickListener = suggestClickListener;
        // Clearing the holder stops handlePreBind from replacing this plain listener with a
        // wrapped one.
        this.clickListenerHolder = null;
        return this;
    }

    public CommentRatingModel setId(long id) {
        super.id(id);
        return this;
    }

    protected CommentModel.CommentHolder createHolder() {
        return new CommentModel.CommentHolder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CommentRatingModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CommentRatingModel that = (CommentRatingModel) o;
        if ((onBindListener == null) != (that.onBindListener == null)) {
            return false;
        }
        if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
            return false;
        }
        if (commentText != null ? !commentText.equals(that.commentText) : that.commentText != null) {
            return false;
        }
        if (suggested != null ? !suggested.equals(that.suggested) : that.suggested != null) {
            return false;
        }
        // Listeners are compared with equals, so passing a new lambda on each build counts as a
        // change and the row is rebound.
        return suggestClickListener != null ? suggestClickListener.equals(that.suggestClickListener) : that.suggestClickListener == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Only presence adds to the hash (1 or 0), which matches the null-only comparison in
        // equals.
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (commentText != null ? commentText.hashCode() : 0);
        result = 31 * result + (suggested != null ? suggested.hashCode() : 0);
        result = 31 * result + (suggestClickListener != null ? suggestClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CommentModel_{"
                + "comment=" + commentText
                + ", isSuggest=" + suggested
                + ", onClickListener=" + suggestClickListener
                + "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // The comment row is inflated from row_user_rating_comment_model.
        return R.layout.row_user_rating_comment_model;
    }


}
