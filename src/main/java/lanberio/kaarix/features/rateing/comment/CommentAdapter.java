/*
 * Shows a growing list of rating comments in a RecyclerView, each row showing at most one reply,
 * and turns taps on a row into calls on the hosting context. Rows are inflated from row_comment
 * and filled by RateViewHolder.bind. Their click handler forwards reply submissions and like or
 * dislike choices through CommentContract.AdapterCallback, together with the row's adapter
 * position. The editable flag switches rows between reply-writing mode and reading mode, in which
 * the reply's like controls respond. Items are only ever appended.
 */
package lanberio.kaarix.features.rateing.comment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import lanberio.kaarix.pojo.CommentReplayBody;
import lanberio.kaarix.pojo.UserRatingComments;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.calendar.PersianDate;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class CommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UserRatingComments> comments;
    /**
     * The same object as context, cast once in the constructor; every click is reported to it.
     */
    private CommentContract.AdapterCallback callback;
    /**
     * True turns on reply-writing mode: the reply and edit buttons appear, and the reply like
     * icons stay gray and get no listeners.
     */
    private boolean editable;
    private String currentUserName;

    public CommentAdapter(Context context, boolean editable, String name) {
        // The context must implement AdapterCallback, or construction fails with a
        // RuntimeException naming its class. A null context fails too: the instanceof test is
        // false, and getClass then throws NullPointerException.
        if (!(context instanceof CommentContract.AdapterCallback)) {
            throw new RuntimeException(context.getClass().getSimpleName() + " is not instance of  CommentContract.AdapterCallback");
        }
        this.callback = (CommentContract.AdapterCallback) context;
        this.context = context;
        comments = new ArrayList<>();
        this.editable = editable;
        currentUserName = name;
    }

    public void addComments(List<UserRatingComments> comments) {
        // Items are appended one at a time, with one insert notification each. With 3 items
        // present and 2 added, position 3 and then position 4 are announced.
        for (UserRatingComments c : comments) {
            this.comments.add(c);
            notifyItemInserted(this.comments.size() - 1);
        }
    }

    /**
     * Called from onCreateViewHolder with the view type, which getItemViewType makes equal to the
     * position. The row is inflated unattached because RecyclerView adds it itself.
     */
    public RateViewHolder createRateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_comment, parent, false);
        return new RateViewHolder(view);
    }


    public void bindRateViewHolder(RateViewHolder holder, int position) {
        UserRatingComments rate = comments.get(position);
        holder.bind(rate);

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public UserRatingComments getComment(int position) {
        return comments.get(position);
    }

    public class RateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UserRatingComments comment;
        /**
         * Only the first entry of the comment's reply list, or null when that list is null or
         * empty. noReply mirrors this null check.
         */
        private UserRatingComments replyComment;
        private boolean noReply;

        public RateViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before listeners are attached, because setClickListeners
            // dereferences the bound buttons.
            ButterKnife.bind(this, itemView);
            setClickListeners(itemView);
        }

        private void setClickListeners(View view) {
            btnReplay.setOnClickListener(this);
            btnReplayEdit.setOnClickListener(this);
            btnReplayCancel.setOnClickListener(this);
            // The send button has no bound field, so it is looked up directly in the row.
            view.findViewById(R.id.btnReplaySend).setOnClickListener(this);
        }

        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtMessage)
        TextView txtMessage;
        @BindView(R.id.imgAvatar)
        ImageView imgAvatar;
        @BindView(R.id.btnReplay)
        TextView btnReplay;
        @BindView(R.id.txtLikeCountComment)
        TextView txtLikeCountComment;
        @BindView(R.id.txtDislikeCountComment)
        TextView txtDislikeCountComment;
        @BindView(R.id.imgLikeComment)
        ImageView btnLikeComment;
        @BindView(R.id.imgDislikeComment)
        ImageView btnDisLikeComment;
        @BindView(R.id.dislikeCommentView)
        View dislikeCommentView;
        @BindView(R.id.likeCommentView)
        View likeCommentView;
        @BindView(R.id.edtReplayMessage)
        EditText edtReplayMessage;
        @BindView(R.id.txtReplayName)
        TextView txtReplayName;
        @BindView(R.id.txtReplayMessage)
        TextView txtReplayMessage;
        @BindView(R.id.txtReplayTime)
        TextView txtReplayTime;
        @BindView(R.id.layoutReplay)
        View layoutReplay;
        @BindView(R.id.layoutReplayEdit)
        View layoutReplayEdit;
        @BindView(R.id.btnReplayEdit)
        TextView btnReplayEdit;
        @BindView(R.id.btnReplayCancel)
        TextView btnReplayCancel;
        @BindView(R.id.imgLikeReplay)
        ImageView btnLikeReplay;
        @BindView(R.id.imgDislikeReplay)
        ImageView btnDislikeReplay;
        @BindView(R.id.txtLikeCountReplay)
        TextView txtLikeCountReplay;
        @BindView(R.id.txtDislikeCountReplay)
        TextView txtDislikeCountReplay;
        @BindView(R.id.dislikeReplayView)
        View dislikeReplayView;
        @BindView(R.id.likeReplayView)
        View likeReplayView;

        public void bind(UserRatingComments c) {
            comment = c;
            replyComment = (c.userRatingCommentReplay != null && !c.userRatingCommentReplay.isEmpty()) ? c.userRatingCommentReplay.get(0) : null;
            noReply = replyComment == null;

            txtName.setText(comment.AliasName);
            txtTime.setText(AppUtils.toPersianDigits(comment.SendDatePersian));
            txtMessage.setText(comment.Comment);
            txtLikeCountComment.setText(AppUtils.toPersianNumber(comment.LikeCount));
            txtDislikeCountComment.setText(AppUtils.toPersianNumber(comment.DislikeCount));

            // Reply counts are written only when a reply exists; otherwise those text views keep
            // whatever they held before.
            if (!noReply) {
                txtLikeCountReplay.setText(AppUtils.toPersianNumber(replyComment.LikeCount));
                txtDislikeCountReplay.setText(AppUtils.toPersianNumber(replyComment.DislikeCount));
            }

            // Reply is offered only in editable mode on a row that has no reply yet. Edit shows in
            // editable mode whether or not a reply exists.
            btnReplay.setVisibility(editable && noReply ? View.VISIBLE : View.GONE);
            btnReplayEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
            layoutReplay.setVisibility(noReply ? View.GONE : View.VISIBLE);
            txtReplayMessage.setText(noReply ? "" : replyComment.Comment);
            // The reply icon goes in the right-hand drawable slot, and the name shown is always
            // currentUserName.
            txtReplayName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_reply), null);
            txtReplayName.setText(currentUserName);

            // With no reply, or with a reply whose date is null or empty, today's date from
            // PersianDate is shown instead.
            txtReplayTime.setText((noReply || replyComment.SendDatePersian == null || replyComment.SendDatePersian.isEmpty())
                    ? AppUtils.toPersianDigits(new PersianDate().getDateString())
                    : AppUtils.toPersianDigits(replyComment.SendDatePersian));

            // Picasso loads the avatar scaled to 256 by 256 pixels and shows img_account while it
            // loads.
            Picasso.get().load(comment.AvatarUrl).resize(256, 256).placeholder(R.drawable.img_account).into(imgAvatar);

            // LikeOrDislikeCurrentUser: 0 = none, 1 = liked, 2 = disliked
            if (comment.LikeOrDislikeCurrentUser == 0) {

                // The chosen state's icon is tinted colorRating and the other icon gray. Any value
                // other than 0, 1 or 2 leaves both tints as the previous bind set them.
                btnLikeComment.setColorFilter(ContextCompat
                        .getColor(context, R.color.textcolor_gray_dark), PorterDuff.Mode.SRC_ATOP);

                btnDisLikeComment.setColorFilter(ContextCompat
                        .getColor(context, R.color.textcolor_gray_dark), PorterDuff.Mode.SRC_ATOP);

            } else if (comment.LikeOrDislikeCurrentUser == 1) {

                btnLikeComment.setColorFilter(ContextCompat
                        .getColor(context, R.color.colorRating), PorterDuff.Mode.SRC_ATOP);

                btnDisLikeComment.setColorFilter(ContextCompat
                        .getColor(context, R.color.textcolor_gray_dark), PorterDuff.Mode.SRC_ATOP);

            } else if (comment.LikeOrDislikeCurrentUser == 2) {

                btnDisLikeComment.setColorFilter(ContextCompat
                        .getColor(context, R.color.colorRating), PorterDuff.Mode.SRC_ATOP);

                btnLikeComment.setColorFilter(ContextCompat
                        .getColor(context, R.color.textcolor_gray_dark), PorterDuff.Mode.SRC_ATOP);
            }

            // Reply icons stay gray in editable mode whatever the reply's state, and also when
            // there is no reply or its state is 0. Otherwise the same tinting rule as for the
            // comment icons applies.
            if (replyComment == null || replyComment.LikeOrDislikeCurrentUser == 0 || noReply || editable) {

                btnLikeReplay.setColorFilter(ContextCompat
                        .getColor(context, R.color.textcolor_gray_dark), PorterDuff.Mode.SRC_ATOP);

                btnDislikeReplay.setColorFilter(ContextCompat
                        .getColor(context, R.color.textcolor_gray_dark), PorterDuff.Mode.SRC_ATOP);

            } else if (replyComment.LikeOrDislikeCurrentUser == 1) {

                btnLikeReplay.setColorFilter(ContextCompat
                        .getColor(context, R.color.colorRating), PorterDuff.Mode.SRC_ATOP);

                btnDislikeReplay.setColorFilter(ContextCompat
                        .getColor(context, R.color.textcolor_gray_dark), PorterDuff.Mode.SRC_ATOP);

            } else if (replyComment.LikeOrDislikeCurrentUser == 2) {

                btnDislikeReplay.setColorFilter(ContextCompat
                        .getColor(context, R.color.colorRating), PorterDuff.Mode.SRC_ATOP);

                btnLikeReplay.setColorFilter(ContextCompat
                        .getColor(context, R.color.textcolor_gray_dark), PorterDuff.Mode.SRC_ATOP);
            }

            // Comment like views get listeners on every bind. Reply like views get them only
            // outside editable mode.
            likeCommentView.setOnClickListener(this);
            dislikeCommentView.setOnClickListener(this);

            if (!editable) {
                likeReplayView.setOnClickListener(this);
                dislikeReplayView.setOnClickListener(this);
            }


        }

        @Override
        public void onClick(View v) {

            if (callback == null)
                return;

            switch (v.getId()) {
                case R.id.btnReplay:
                    // Starting a reply swaps the reply panel for the editor and opens the keyboard
                    // on the text field.
                    layoutReplay.setVisibility(View.GONE);
                    layoutReplayEdit.setVisibility(View.VISIBLE);
                    AppUtils.showKeyboard(edtReplayMessage);
                    break;
                case R.id.btnReplaySend:
                    // The typed text is sent with the parent comment's Id and the row's adapter
                    // position; RecyclerView reports that position as NO_POSITION (-1) while the
                    // row is not laid out. The reply panel is then shown right away.
                    callback.sendReplay(new CommentReplayBody(comment.Id, edtReplayMessage.getText().toString()), getAdapterPosition());
                    layoutReplayEdit.setVisibility(View.GONE);
                    layoutReplay.setVisibility(View.VISIBLE);
                    AppUtils.hideKeyboard(edtReplayMessage);
                    break;
                case R.id.btnReplayEdit:
                    // Editing fills the field with the existing reply text, or leaves it empty
                    // when there is no reply.
                    edtReplayMessage.setText(noReply ? "" : replyComment.Comment);
                    layoutReplay.setVisibility(View.GONE);
                    layoutReplayEdit.setVisibility(View.VISIBLE);
                    AppUtils.showKeyboard(edtReplayMessage);
                    break;
                case R.id.btnReplayCancel:
                    AppUtils.hideKeyboard(edtReplayMessage);
                    // Cancel restores the reply panel only if a reply exists, so a row without a
                    // reply goes back to showing neither panel.
                    layoutReplay.setVisibility(noReply ? View.GONE : View.VISIBLE);
                    layoutReplayEdit.setVisibility(View.GONE);
                    break;
                case R.id.likeCommentView:
                    // The current state (0, 1 or 2) is passed as oldLike and the requested state
                    // as newLike, 1 for like and 2 for dislike, and the host decides the change.
                    // For example, tapping like on an already liked comment sends 1 and 1.
                    callback.onCommentLikeChanged(getAdapterPosition(), comment.Id, comment.LikeOrDislikeCurrentUser, 1);
                    break;
                case R.id.dislikeCommentView:
                    callback.onCommentLikeChanged(getAdapterPosition(), comment.Id, comment.LikeOrDislikeCurrentUser, 2);
                    break;
                case R.id.likeReplayView:
                    // Reply votes carry the reply's own Id and like state, not those of the parent
                    // comment.
                    callback.onReplayLikeChanged(getAdapterPosition(), replyComment.Id, replyComment.LikeOrDislikeCurrentUser, 1);
                    break;
                case R.id.dislikeReplayView:
                    callback.onReplayLikeChanged(getAdapterPosition(), replyComment.Id, replyComment.LikeOrDislikeCurrentUser, 2);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRateViewHolder(parent, viewType);
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Because each position has its own type, RecyclerView reuses a holder only at the same
        // position, so a row's editor state is not carried over to another comment.
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRateViewHolder((RateViewHolder) holder, position);
    }
}
