/*
 * Epoxy model for a worker's profile card row: avatar, alias, an id taken from the user link,
 * expertises, an approval badge and a QR code, plus a way to share the card as an image. bind
 * fills the views and attaches the same click action to the share icon and to the card root, and
 * both call shareCard. shareCard asks for storage permission through AppUtils, renders the card
 * root to a PNG in the app directory, passes the file to the media scanner and hands it to a share
 * call along with the user link.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.squareup.picasso.Picasso;

import java.io.File;

import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;
import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_cardvisit_model)
public abstract class CardVisitModel extends EpoxyModelWithHolder<CardVisitModel.HeaderHolder> {

    @EpoxyAttribute
    String aliasName;

    @EpoxyAttribute
    String userLink;

    @EpoxyAttribute
    boolean approved;

    @EpoxyAttribute
    String experties;

    @EpoxyAttribute
    Bitmap qrCodeBitmap;

    @EpoxyAttribute
    boolean share;

    @EpoxyAttribute
    String avatar;

    /**
     * The Activity serves as the Context for the share-icon animation and as the host for the
     * permission request and the share call, so it must be set before bind or a click.
     */
    @EpoxyAttribute
    Activity activity;

    /**
     * The listener is left out of the hash, so giving the model a different listener does not make
     * Epoxy treat it as changed.
     */
    @EpoxyAttribute(hash = false)
    CardVisitListener listener;


    @Override
    public void bind(HeaderHolder holder) {
        // When share is true, the share icon plays zoom_in; a repeat count of 4 means the
        // animation runs five times in total, the first run plus four repeats.
        if (share) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
            animation.setRepeatCount(4);
            holder.imgShare.startAnimation(animation);
        }

        holder.imgShare.setOnClickListener(v -> {
            shareCard(holder.rlRootCardvisit);
        });

        holder.rlRootCardvisit.setOnClickListener(v -> {
            shareCard(holder.rlRootCardvisit);
        });
        // Picasso loads the avatar asynchronously, scaled to 256x256 pixels, and shows img_account
        // until the image arrives.
        Picasso.get().load(avatar).resize(256, 256).placeholder(R.drawable.img_account).into(holder.imgAvatar);
        holder.tvAliasName.setText(aliasName);
        if (userLink.split("/").length == 4)
            holder.tvKaarixId.setText(userLink.split("/")[3]);
        holder.tvExpertises.setText(experties);
        holder.imgApproved.setVisibility(approved ? View.VISIBLE : View.GONE);

        // Density turns dp sizes into pixels. At density 2.0 the link icon is round(12*2)=24 px
        // square and the expertise icon is round(17*2)=34 px.
        float density = holder.tvExpertises.getContext().getResources().getDisplayMetrics().density;

        Drawable drawable = AppCompatResources.getDrawable(holder.imgAvatar.getContext(), R.drawable.ic_userlink_cardvisit);
        int px = Math.round(12 * density);
        // setCompoundDrawables draws the drawable at exactly these bounds, unlike the
        // WithIntrinsicBounds variant, so they set the icon's size; the icon goes in the
        // right-hand slot.
        drawable.setBounds(0, 0, px, px);
        holder.tvTitleKaarixId.setCompoundDrawables(null, null, drawable, null);
        // This padding of 10 is in raw pixels and is not scaled by density.
        holder.tvTitleKaarixId.setCompoundDrawablePadding(10);


        drawable = AppCompatResources.getDrawable(holder.imgAvatar.getContext(), R.drawable.ic_experties_cardvisit);
        px = Math.round(17 * density);
        drawable.setBounds(0, 0, px, px);
        holder.tvTitletvExpertises.setCompoundDrawables(null, null, drawable, null);
        holder.tvTitletvExpertises.setCompoundDrawablePadding(10);

        holder.imgQrcode.setImageBitmap(qrCodeBitmap);
    }

    // Saves the card view as an image and shares it together with the user's link.
    private void shareCard(View rlRootCardvisit) {
        // The card is written and shared only when AppUtils.requestPermissions returns true for
        // WRITE_EXTERNAL_STORAGE; the two string resources are passed along with the request.
        if (AppUtils.requestPermissions(activity, 2,
                activity.getResources().getString(R.string.permissionExternalStorageCardVisitBody),
                activity.getResources().getString(R.string.permissionExternalStorageAction),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // With no app directory there is nowhere to write the PNG, so the click does nothing.
            if (AppUtils.getAppDirectory() == null) {
                return;
            }

            // The card root is saved as an image named from userLink; a null result skips both
            // scanning and sharing.
            final File imageFile = AppUtils.saveViewAsPng(rlRootCardvisit, AppUtils.getAppDirectory().getAbsolutePath(), userLink);
            if (imageFile != null) {
                final String imageFilePath = imageFile.getAbsolutePath();
                AppUtils.scanMediaFile(activity, imageFilePath);
                // The share text is fixed text with aliasName inserted, followed by userLink on
                // its own line.
                AppUtils.shareImage(activity, imageFile,
                        "\u2705 \u06a9\u0627\u0631\u062a \u0648\u06cc\u0632\u06cc\u062a \u0648 \u0631\u0632\u0648\u0645\u0647 "
                                + aliasName
                                + " \u062f\u0631 \u06a9\u0627\u0631\u06cc\u06a9\u0633 : " +
                                "(\u0631\u0648\u06cc \u0644\u06cc\u0646\u06a9 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f) \n" + userLink + "\n");
            }
        }
    }

    /**
     * An empty interface; nothing in this file calls through it.
     */
    public interface CardVisitListener {

    }

    /**
     * unbind leaves the click listeners and any running animation on the views; the next bind
     * replaces the listeners.
     */
    @Override
    public void unbind(HeaderHolder holder) {

    }

    /**
     * Its annotated fields match, one for one, the ids looked up in
     * CardVisitModel$HeaderHolder_ViewBinding.
     */
    static class HeaderHolder extends ButterKnifeEpoxyModel {

        @BindView(R.id.rlRootCardvisit)
        RelativeLayout rlRootCardvisit;
        @BindView(R.id.imgAvatar)
        ImageView imgAvatar;
        @BindView(R.id.imgApproved)
        ImageView imgApproved;
        @BindView(R.id.tvAliasName)
        TextView tvAliasName;
        @BindView(R.id.tvTitleKaarixId)
        TextView tvTitleKaarixId;
        @BindView(R.id.tvKaarixId)
        TextView tvKaarixId;
        @BindView(R.id.tvTitletvExpertises)
        TextView tvTitletvExpertises;
        @BindView(R.id.tvExpertises)
        TextView tvExpertises;
        @BindView(R.id.imgQrcode)
        ImageView imgQrcode;
        @BindView(R.id.imgShare)
        ImageView imgShare;

    }
}
