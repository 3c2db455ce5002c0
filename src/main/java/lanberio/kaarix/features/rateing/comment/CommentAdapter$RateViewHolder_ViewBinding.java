/*
 * Looks up every view a CommentAdapter.RateViewHolder needs in its row, stores each in the
 * holder's fields, and clears those fields on unbind. The constructor runs once per holder, with
 * source being the inflated row. Each binding can be unbound only once, because unbind clears its
 * own holder reference first.
 */
package lanberio.kaarix.features.rateing.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class CommentAdapter$RateViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, which marks this binding as cleared.
     */
    private CommentAdapter.RateViewHolder holder;

    @UiThread
    public CommentAdapter$RateViewHolder_ViewBinding(CommentAdapter.RateViewHolder holder, View source) {
        this.holder = holder;
        // Every lookup is required. If the row has no view with that id, or the view is not of the
        // given class, Butter Knife throws, and the quoted field text names the field in that
        // error.
        holder.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        holder.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
        holder.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
        holder.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
        holder.btnReplay = Utils.findRequiredViewAsType(source, R.id.btnReplay, "field 'btnReplay'", TextView.class);
        holder.txtLikeCountComment = Utils.findRequiredViewAsType(source, R.id.txtLikeCountComment, "field 'txtLikeCountComment'", TextView.class);
        holder.txtDislikeCountComment = Utils.findRequiredViewAsType(source, R.id.txtDislikeCountComment, "field 'txtDislikeCountComment'", TextView.class);
        // Field and id names differ here: btnLikeComment and btnDisLikeComment are bound to the
        // imgLikeComment and imgDislikeComment views, and the reply like buttons below follow the
        // same pattern.
        holder.btnLikeComment = Utils.findRequiredViewAsType(source, R.id.imgLikeComment, "field 'btnLikeComment'", ImageView.class);
        holder.btnDisLikeComment = Utils.findRequiredViewAsType(source, R.id.imgDislikeComment, "field 'btnDisLikeComment'", ImageView.class);
        // Plain findRequiredView is used where the field is declared as View, so no type check is
        // made.
        holder.dislikeCommentView = Utils.findRequiredView(source, R.id.dislikeCommentView, "field 'dislikeCommentView'");
        holder.likeCommentView = Utils.findRequiredView(source, R.id.likeCommentView, "field 'likeCommentView'");
        // The reply send button is not bound here; the holder finds it itself with findViewById.
        holder.edtReplayMessage = Utils.findRequiredViewAsType(source, R.id.edtReplayMessage, "field 'edtReplayMessage'", EditText.class);
        holder.txtReplayName = Utils.findRequiredViewAsType(source, R.id.txtReplayName, "field 'txtReplayName'", TextView.class);
        holder.txtReplayMessage = Utils.findRequiredViewAsType(source, R.id.txtReplayMessage, "field 'txtReplayMessage'", TextView.class);
        holder.txtReplayTime = Utils.findRequiredViewAsType(source, R.id.txtReplayTime, "field 'txtReplayTime'", TextView.class);
        // layoutReplay and layoutReplayEdit are the two panels the holder switches between: the
        // displayed reply and the reply editor.
        holder.layoutReplay = Utils.findRequiredView(source, R.id.layoutReplay, "field 'layoutReplay'");
        holder.layoutReplayEdit = Utils.findRequiredView(source, R.id.layoutReplayEdit, "field 'layoutReplayEdit'");
        holder.btnReplayEdit = Utils.findRequiredViewAsType(source, R.id.btnReplayEdit, "field 'btnReplayEdit'", TextView.class);
        holder.btnReplayCancel = Utils.findRequiredViewAsType(source, R.id.btnReplayCancel, "field 'btnReplayCancel'", TextView.class);
        holder.btnLikeReplay = Utils.findRequiredViewAsType(source, R.id.imgLikeReplay, "field 'btnLikeReplay'", ImageView.class);
        holder.btnDislikeReplay = Utils.findRequiredViewAsType(source, R.id.imgDislikeReplay, "field 'btnDislikeReplay'", ImageView.class);
        holder.txtLikeCountReplay = Utils.findRequiredViewAsType(source, R.id.txtLikeCountReplay, "field 'txtLikeCountReplay'", TextView.class);
        holder.txtDislikeCountReplay = Utils.findRequiredViewAsType(source, R.id.txtDislikeCountReplay, "field 'txtDislikeCountReplay'", TextView.class);
        holder.dislikeReplayView = Utils.findRequiredView(source, R.id.dislikeReplayView, "field 'dislikeReplayView'");
        holder.likeReplayView = Utils.findRequiredView(source, R.id.likeReplayView, "field 'likeReplayView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local and the field nulled before any view is cleared, so a
        // second unbind call hits the check and throws instead of clearing twice.
        CommentAdapter.RateViewHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        // Every bound field is reset to null, so the holder no longer references the row's views
        // after unbinding.
        target.txtName = null;
        target.txtTime = null;
        target.txtMessage = null;
        target.imgAvatar = null;
        target.btnReplay = null;
        target.txtLikeCountComment = null;
        target.txtDislikeCountComment = null;
        target.btnLikeComment = null;
        target.btnDisLikeComment = null;
        target.dislikeCommentView = null;
        target.likeCommentView = null;
        target.edtReplayMessage = null;
        target.txtReplayName = null;
        target.txtReplayMessage = null;
        target.txtReplayTime = null;
        target.layoutReplay = null;
        target.layoutReplayEdit = null;
        target.btnReplayEdit = null;
        target.btnReplayCancel = null;
        target.btnLikeReplay = null;
        target.btnDislikeReplay = null;
        target.txtLikeCountReplay = null;
        target.txtDislikeCountReplay = null;
        target.dislikeReplayView = null;
        target.likeReplayView = null;
    }
}
