/*
 * Epoxy model for the worker-details option row: age, a 'special' status and an 'approved' status
 * each with an icon and label, a discount percentage and a count with a K or M suffix. bind sets
 * both status views in both branches, so a recycled row keeps no status look from the model it
 * showed before. The holder caches the labels' original text colors the first time it is bound, so
 * a greyed-out status can be restored later. Numbers pass through AppUtils digit conversion before
 * display.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;
import lanberio.kaarix.utils.calendar.PersianDate;
import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.userinfo_details_option)
public abstract class OptionsModel extends EpoxyModelWithHolder<OptionsModel.HeaderHolder> {

    /**
     * Boxed Boolean; bind treats null the same as false.
     */
    @EpoxyAttribute
    Boolean special;

    /**
     * Boxed Boolean; null shows the not-approved state.
     */
    @EpoxyAttribute
    Boolean approved;

    /**
     * null or 0 shows 0%; other values are truncated by intValue, so 12.7 shows 12%.
     */
    @EpoxyAttribute
    Float discount;

    /**
     * Must be non-null, because formatCount unboxes it for the division.
     */
    @EpoxyAttribute
    Integer count;

    /**
     * Expected with the year as the first '/'-separated field; must be non-null.
     */
    @EpoxyAttribute
    String birthDate;

    @Override
    public void bind(HeaderHolder holder) {

        Context context = holder.tvAge.getContext();
        // The age number is followed directly by the worker_detail_age_describe string.
        holder.tvAge.setText(calculateAge(birthDate) + context.getString(R.string.worker_detail_age_describe));

        holder.tvDiscountValue.setBackground(AppCompatResources.getDrawable(holder.tvDiscountValue.getContext(), R.drawable.ic_discount));
        holder.tvSuggestionValue.setBackground(AppCompatResources.getDrawable(holder.tvSuggestionValue.getContext(), R.drawable.ic_suggestion_tag));

        // Captured only on a holder's first bind, while the labels still have their layout colors,
        // so later binds can restore them after a fixed-color state.
        if (holder.specialTextColors == null) {
            holder.specialTextColors = holder.tvSpecial.getTextColors();
            holder.authenticationTextColors = holder.tvAuthentication.getTextColors();
        }

        if (special != null && special) {
            holder.tvSpecial.setText(R.string.worker_detail_special_describe);
            holder.tvSpecial.setTextColor(holder.specialTextColors);
            holder.imgSpecial.clearColorFilter();
        } else {
            holder.tvSpecial.setText(R.string.worker_detail_not_special_describe);
            holder.tvSpecial.setTextColor(Color.parseColor("#FFAAAAAA"));
            // SRC_ATOP paints the fixed color only where the icon already has pixels, so the
            // icon's shape is kept.
            holder.imgSpecial.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFAAAAAA"), PorterDuff.Mode.SRC_ATOP));
        }

        if (approved != null && approved) {
            holder.tvAuthentication.setText(R.string.worker_detail_approved_user_describe);
            holder.tvAuthentication.setTextColor(holder.authenticationTextColors);
            holder.imgAuthentication.clearColorFilter();
        } else {
            holder.tvAuthentication.setText(R.string.worker_detail_not_approved_describe);
            holder.tvAuthentication.setTextColor(Color.parseColor("#FFAAAAAA"));
            holder.imgAuthentication.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFEEEEEE"), PorterDuff.Mode.SRC_ATOP));
        }

        // The null check comes first because comparing discount with 0 unboxes the Float.
        if (discount == null || discount == 0) {
            holder.tvDiscountValue.setText(AppUtils.toPersianNumber(0) + "%");
            holder.tvDiscountTitle.setText(R.string.worker_detail_not_discounted_describe);
        } else {
            holder.tvDiscountValue.setText(AppUtils.toPersianNumber(discount.intValue()) + "%");
            holder.tvDiscountTitle.setText(R.string.worker_detail_discounted_describe);
        }

        // The K and M results are already converted by formatCount and go through toPersianDigits
        // again here; the plain-number branch is converted only here.
        holder.tvSuggestionValue.setText(AppUtils.toPersianDigits(formatCount(count)));
    }

    // Shortens the count field with a K or M suffix; the parameter is not used.
    private String formatCount(Integer count) {

        // Integer division by 1000: 999 gives 0 and returns '999'; 1500 gives 1 and returns '1K';
        // 2,500,000 gives 2500, and 2500/1000 = 2 returns '2M'. Negative counts give a result
        // below 1 and are printed as they are.
        Integer inThousandRange = (this.count) / 1000;
        if (inThousandRange < 1) {
            return String.valueOf(this.count);
        } else if (inThousandRange >= 1 && inThousandRange <= 999) {
            return AppUtils.toPersianDigits(inThousandRange + "K");
        } else if (inThousandRange >= 1000) {
            return AppUtils.toPersianDigits(String.valueOf(inThousandRange / 1000) + "M");
        } else {
            return "";
        }
    }

    // Age in years: current year minus the year part of the birth date.
    private String calculateAge(String birthDate) {

        // An empty birthDate returns a fixed one-character string instead of an age; a null one
        // throws here.
        if (birthDate.toString().equals(""))
            return "\u06F0";

        PersianDate currentDate = new PersianDate(System.currentTimeMillis());
        String[] currentDateSplit = birthDate.split("/");
        // Only the year parts are compared: the first '/' field of today's PersianDate string
        // minus the first field of birthDate, so years 50 and 20 give 30 whatever the month and
        // day. A non-numeric year throws NumberFormatException.
        String current = "" + (Integer.valueOf(currentDate.getDateString().split("/")[0]) - Integer.valueOf(currentDateSplit[0]));
        // Logs the computed age at error level on every bind.
        Log.e("age", "currnt" + current);
        return current;
    }

    @Override
    public void unbind(HeaderHolder holder) {

    }

    static class HeaderHolder extends ButterKnifeEpoxyModel {

        @BindView(R.id.imgSpecial)
        ImageView imgSpecial;
        @BindView(R.id.tvSpecial)
        TextView tvSpecial;
        @BindView(R.id.imgAuthentication)
        ImageView imgAuthentication;
        @BindView(R.id.tvAuthentication)
        TextView tvAuthentication;
        @BindView(R.id.tvDiscountValue)
        TextView tvDiscountValue;
        @BindView(R.id.tvDiscountTitle)
        TextView tvDiscountTitle;
        @BindView(R.id.tvSuggestionValue)
        TextView tvSuggestionValue;
        @BindView(R.id.tvSugesstionTitle)
        TextView tvSuggestionTitle;
        @BindView(R.id.tvAge)
        TextView tvAge;

        /**
         * Null until the holder's first bind, then kept for every model later bound into that
         * holder.
         */
        ColorStateList specialTextColors;
        ColorStateList authenticationTextColors;

    }
}
