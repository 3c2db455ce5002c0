/*
 * Feeds a RecyclerView with ad rows built from a list of Ads, one row layout per item.
 * onCreateViewHolder inflates the row, and the holder injects its Picasso instance and binds its
 * views. onBindViewHolder lets the base EndlessAdapter run first, then fills the row from the item
 * at that position. A click on the row reports the current adapter position and item to the single
 * registered listener. setFavoriteState lets the caller change an item's favourite flags in place
 * and redraw just that row.
 */
package lanberio.kaarix.features.main.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.util.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.pojo.AdType;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.endless.EndlessAdapter;

import java.text.MessageFormat;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class AdapterAds extends EndlessAdapter<Ads> {

    private OnAdClickListener listener;
    /**
     * Loaded once in the constructor and set on the seen-count text of every row, rather than
     * fetched on each bind.
     */
    private Drawable seenDrawable;

    public AdapterAds(Context context, List<Ads> items) {
        super(context, items);
        seenDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_seen);
    }

    public interface OnAdClickListener {
        void onAdClick(int adapterPosition, Ads ad);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ad2, parent, false);
        return new AdViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base adapter's bind runs before the row is filled. items is the base class's list,
        // so position must lie within it.
        super.onBindViewHolder(holder, position);
        ((AdViewHolder) holder).bind(items.get(position));
    }

    /**
     * Mutates the stored Ads object itself, so the change survives rebinding. notifyItemChanged
     * rebinds only that row, where bind picks the note or plain icon and shows imgFave only while
     * fave is true.
     */
    public void setFavoriteState(int position, boolean fave, boolean note) {
        items.get(position).hasFavoriteNote = note;
        items.get(position).isFavorite = fave;
        notifyItemChanged(position);
    }

    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Injected per holder in the constructor, before ButterKnife binds the views.
         */
        @Inject
        Picasso picasso;

        @BindView(R.id.root)
        View root;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvCity)
        TextView tvCity;

        @BindView(R.id.tvExperts)
        TextView tvExperts;

        @BindView(R.id.tvImmediate)
        TextView tvImmediate;

        @BindView(R.id.tvSalary)
        TextView tvSalary;

        @BindView(R.id.imgPhoto)
        RoundedImageView imgPhoto;

        @BindView(R.id.imgImmediate)
        ImageView imgImmediate;

        @BindView(R.id.imgFave)
        ImageView imgFave;

        @BindView(R.id.tvSeenCount)
        TextView tvSeenCount;

        @BindView(R.id.imgEvent)
        ImageView imgEvent;

        public AdViewHolder(View itemView) {
            super(itemView);
            KaarixApplication.getAppComponent().injectAdViewHolder(this);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view is set on every call, both branches included, because holders are recycled
         * and would otherwise keep values from a previous ad.
         */
        public void bind(Ads ad) {
            tvTitle.setText(ad.title);
            imgImmediate.setVisibility(ad.isImmediate ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the label's space in the layout, while the icon above collapses with
            // GONE.
            tvImmediate.setVisibility(ad.isImmediate ? View.VISIBLE : View.INVISIBLE);
            imgFave.setImageResource(ad.hasFavoriteNote ? R.drawable.ic_note2 : R.drawable.ic_favorite_off);
            Util.setIconColor(imgFave, Color.parseColor("#f5d220"));
            imgFave.setVisibility(ad.isFavorite ? View.VISIBLE : View.GONE);

            // Spaces are stripped from a non-empty cityTitles, so "A, B" becomes "A,B". A null or
            // empty value shows a fixed fallback label instead.
            tvCity.setText(ad.cityTitles != null && !ad.cityTitles.isEmpty() ? ad.cityTitles.replace(" ", "") : "\u0647\u0645\u0647 \u0634\u0647\u0631\u0647\u0627");
            tvExperts.setText(ad.getParsedExperts());

            // For any type other than EMPLOYMENT, the event icon is shown and the photo border
            // takes the second colour below.
            imgEvent.setVisibility(ad.adsType != AdType.EMPLOYMENT.getValue() ? View.VISIBLE : View.GONE);
            imgEvent.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#28b565"), PorterDuff.Mode.SRC_ATOP));

            if (ad.adsType == AdType.EMPLOYMENT.getValue())
                imgPhoto.setBorderColor(Color.parseColor("#555555"));
            else
                imgPhoto.setBorderColor(Color.parseColor("#28b565"));

            // The salary line is a prefix chosen by adsType plus an amount. adsType 10 selects the
            // first prefix, and any other value selects the second.
            String adTypeStr = ad.adsType == 10
                    ? "\u062d\u062f\u0627\u0642\u0640\u0644 \u062f\u0633\u062a\u0645\u0640\u0632\u062f: "
                    : "\u0647\u0632\u06cc\u0646\u0647 \u0631\u0648\u06cc\u0640\u062f\u0627\u062f: ";

            // A zero amount shows a fixed label. Otherwise the value goes through
            // AppUtils.formatPersianNumber and gets a unit suffix. intValue truncates any
            // fraction, and it is called on atLeastSalary and seenCount, so both must be non-null.
            String atLeastSalaryStr = ad.atLeastSalary.intValue() == 0
                    ? "\u0631\u0627\u06cc\u0640\u06af\u0627\u0646"
                    : AppUtils.formatPersianNumber((long) ad.atLeastSalary.intValue()) + " \u062a\u0648\u0645\u0640\u0627\u0646";

            tvSalary.setText(adTypeStr + atLeastSalaryStr);
            tvSeenCount.setCompoundDrawablesWithIntrinsicBounds(seenDrawable, null, null, null);
            tvSeenCount.setText(MessageFormat.format("  {0}",AppUtils.toPersianNumber(ad.seenCount.intValue())));

            // Registered on each bind. The holder itself handles the click, so the position is
            // resolved at click time rather than captured here.
            root.setOnClickListener(this);

            // Both branches load imageUrl at 256x256 with a centre crop. They differ only in
            // placeholder and tint.
            if (ad.image != null) {
                picasso
                        .load(ad.imageUrl)
                        .placeholder(R.drawable.img_account)
                        .resize(256, 256)
                        .centerCrop()
                        .into(imgPhoto);
                // The tint from a previous bind is removed so that a recycled row does not keep
                // it.
                imgPhoto.clearColorFilter();
            } else {
                picasso
                        .load(ad.imageUrl)
                        .placeholder(R.drawable.bg_white)
                        .resize(256, 256)
                        .centerCrop()
                        .into(imgPhoto);
                // Tint with a colour taken from the first segment of the ad id, or a fallback red
                try {
                    // For example, id "1a2b3c-77" yields "#1a2b3c". parseColor throws on anything
                    // that is not a valid colour string, which sends control to the catch.
                    imgPhoto.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + ad.id.split("-")[0]), PorterDuff.Mode.SRC_ATOP));
                } catch (Exception e) {
                    imgPhoto.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#dc3134"), PorterDuff.Mode.SRC_ATOP));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the holder has no current adapter
            // position, such as during a pending layout change, so such clicks are dropped.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION)
                listener.onAdClick(position, items.get(position));
        }
    }
}
