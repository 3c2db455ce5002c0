/*
 * Epoxy row model for the comment section of the rating screen: bind pushes the stored comment
 * text and suggested flag into a recycled holder's button and text field, then installs a
 * TextWatcher that copies each later edit back into commentText. The holder keeps the watcher and
 * the button's original background across binds, so a reused row can detach the previous model's
 * watcher and restore the plain look.
 */
package lanberio.kaarix.features.rateing;

import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_user_rating_comment_model)
public abstract class CommentModel extends EpoxyModelWithHolder<CommentModel.CommentHolder> {

    @EpoxyAttribute
    Boolean suggested;
    @EpoxyAttribute
    String commentText;
    @EpoxyAttribute
    View.OnClickListener suggestClickListener;


    @Override
    public void bind(CommentModel.CommentHolder holder) {
        holder.btnSuggest.setOnClickListener(suggestClickListener);
        // The old watcher is detached before setText because it writes into whichever model
        // created it; if it stayed attached, this setText would overwrite that model's
        // commentText.
        holder.edtComment.removeTextChangedListener(holder.commentWatcher);
        // The background is captured only on a holder's first bind, before any green stroke is
        // applied, so later unsuggested binds restore the layout's own background rather than the
        // green one.
        if (!holder.defaultBackgroundSaved) {
            holder.defaultBackground = holder.btnSuggest.getBackground();
            holder.defaultBackgroundSaved = true;
        }
        holder.edtComment.setText(commentText);

        // A null suggested is handled like false: no end icon and the saved default background.
        if (suggested == null || !suggested) {
            holder.btnSuggest.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.btnSuggest.setBackground(holder.defaultBackground);
        } else {
            float density = holder.btnSuggest.getContext().getResources().getDisplayMetrics().density;
            float iconWidth = 24f;
            float iconHeight = 24f;


            Drawable img = AppCompatResources.getDrawable(holder.btnSuggest.getContext(), R.drawable.ic_authentication);
            img.setBounds(0, 0, Math.round(iconWidth * density), Math.round(iconHeight * density));
            holder.btnSuggest.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            AppCompatResources.getDrawable(holder.btnSuggest.getContext(), R.drawable.shape_rect_strok_green);

            holder.btnSuggest.setBackground(holder.btnSuggest.getContext().getResources().getDrawable(R.drawable.shape_rect_strok_bold_green));
        }

        holder.commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("comment", "afterTextC"+s.toString());
                commentText = s.toString();
            }
        };
        // Added after setText, so only the user's later edits reach commentText.
        holder.edtComment.addTextChangedListener(holder.commentWatcher);

    }

    @Override
    public void unbind(CommentModel.CommentHolder holder) {
    }

    static class CommentHolder extends ButterKnifeEpoxyModel {

        @BindView(R.id.btnSuggest)
        Button btnSuggest;

        @BindView(R.id.edtComment)
        EditText edtComment;

        TextWatcher commentWatcher;

        Drawable defaultBackground;

        boolean defaultBackgroundSaved;
    }
}
