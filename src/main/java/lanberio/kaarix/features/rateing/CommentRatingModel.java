package lanberio.kaarix.features.rateing;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.airbnb.epoxy.k;
import com.airbnb.epoxy.l;
import com.airbnb.epoxy.t;
import com.airbnb.epoxy.x;

import job.hamgam.kaarix.R;

/**
 * Comment model with a suggest toggle. Equality covers the comment, the suggested flag and the
 * click listener.
 */
public class CommentRatingModel extends CommentModel implements l<CommentModel.CommentHolder> {
    private com.airbnb.epoxy.r<CommentRatingModel, CommentModel.CommentHolder> onBindListener;
    private t<CommentRatingModel, CommentModel.CommentHolder> onUnbindListener;
    private com.airbnb.epoxy.s<CommentRatingModel, CommentModel.CommentHolder> clickListenerHolder;


    @Override
    public com.airbnb.epoxy.i a(long id) {
        return setId(id);
    }

    @Override
    protected com.airbnb.epoxy.h i() {
        return createHolder();
    }

    @Override
    public void a(final k viewHolder, final CommentModel.CommentHolder holder, final int position) {
        a("The model was changed between being added to the controller and being bound.", position);
        if (clickListenerHolder != null) {
            // A holder-based listener replaces suggestClickListener at bind time only when one is
            // set. setOnClickListener clears clickListenerHolder, so a plain listener stays as
            // set.
            suggestClickListener = new x(clickListenerHolder) {
                @Override
                protected void a(View view, com.airbnb.epoxy.s clickListener) {
                    // Reads the adapter position when the click happens, not the position from
                    // bind time.
                    clickListener.a(CommentRatingModel.this, holder, view, viewHolder.getAdapterPosition());
                }
            };
        }
    }

    @Override
    public void a(CommentModel.CommentHolder holder,
                  int position) {
        if (onBindListener != null) {
            onBindListener.a(this, holder, position);
        }
        super.a("The model was changed during the bind call.", position);
    }

    @Override
    public void b(CommentModel.CommentHolder object) {
        super.b(object);
        if (onUnbindListener != null) {
            onUnbindListener.a(this, object);
        }
    }

    /**
     * Setters return this so calls can be chained, as displayUserRating does.
     */
    public CommentRatingModel setComment(String comment) {
        f();
        this.commentText = comment;
        return this;
    }

    public CommentRatingModel setSuggested(Boolean isSuggested) {
        f();
        this.suggested = isSuggested;
        return this;
    }

    /**
     * May return null when setSuggested was given null.
     */
    public Boolean isSuggested() {
        return suggested;
    }

    public CommentRatingModel setOnClickListener(View.OnClickListener suggestClickListener) {
        f();
        this.suggestClickListener = suggestClickListener;
        this.clickListenerHolder = null;
        return this;
    }

    public CommentRatingModel setId(long id) {
        super.a(id);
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
        // Bind and unbind listeners count only by presence, not by identity.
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
        // The click listener is compared with equals, so a new lambda makes two otherwise equal
        // models differ.
        return suggestClickListener != null ? suggestClickListener.equals(that.suggestClickListener) : that.suggestClickListener == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener adds 1 or 0, and the other fields use their own hash or 0
        // when null.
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
    protected int c() {
        return R.layout.row_user_rating_comment_model;
    }


}
