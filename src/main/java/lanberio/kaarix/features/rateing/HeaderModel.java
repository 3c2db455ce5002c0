/*
 * Epoxy row model for the rating screen's header, showing the rated user's alias, skills, call
 * date and avatar from its four string attributes.
 */
package lanberio.kaarix.features.rateing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.squareup.picasso.Picasso;

import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_user_rating_header_model)
public abstract class HeaderModel extends EpoxyModelWithHolder<HeaderModel.HeaderHolder> {

    @EpoxyAttribute
    String aliasName;
    @EpoxyAttribute
    String skills;
    @EpoxyAttribute
    String avatar;
    @EpoxyAttribute
    String dateCall;


    @Override
    public void bind(HeaderModel.HeaderHolder holder) {
        holder.tvName.setText(aliasName);
        holder.tvSkills.setText(skills);
        // An empty dateCall hides the date line, although the prefixed label is still set on the
        // hidden view; dateCall must not be null, since isEmpty is called on it.
        holder.tvDateCall.setVisibility(dateCall.isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvDateCall.setText("تـاریخ تـماس : " + dateCall);

        // Picasso loads the avatar URL, resizes and center-crops it to 256 by 256 pixels, and
        // shows img_account until the image arrives.
        Picasso.get()
                .load(avatar)
                .resize(256, 256)
                .centerCrop()
                .placeholder(R.drawable.img_account)
                .into(holder.imgAvatar);
    }

    @Override
    public void unbind(HeaderModel.HeaderHolder holder) {
    }

    static class HeaderHolder extends ButterKnifeEpoxyModel {

        @BindView(R.id.imgAvatarPic)
        ImageView imgAvatar;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvSkills)
        TextView tvSkills;

        @BindView(R.id.tvDate)
        TextView tvDateCall;


    }
}
