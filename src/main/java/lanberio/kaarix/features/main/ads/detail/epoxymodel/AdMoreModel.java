/*
 * Binds an ad-detail row that shows one image, loaded from imageUrl into a zoomable PhotoView.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_ad_more_model)
public abstract class AdMoreModel extends EpoxyModelWithHolder<AdMoreModel.HeaderHolder> {

    @EpoxyAttribute
    public String imageUrl;

    @Override
    public void bind(HeaderHolder holder) {
        // Picasso loads imageUrl in the background and shows the bg_white drawable until the image
        // is ready; a recycled holder gets its new image through this same call, since unbind is
        // empty.
        Picasso.get().load(imageUrl).placeholder(R.drawable.bg_white).into(holder.imgMoreFile);
    }

    @Override
    public void unbind(HeaderHolder holder) {
    }

    static class HeaderHolder extends ButterKnifeEpoxyModel {
        @BindView(R.id.imgMoreFile)
        PhotoView imgMoreFile;
    }
}
