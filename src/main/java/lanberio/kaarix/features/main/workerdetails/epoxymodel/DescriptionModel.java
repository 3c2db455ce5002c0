/*
 * Epoxy model that shows a text description as HTML, turning newlines into line breaks and
 * coloring each '#'. bind writes only tvDescription; tvMore and lDesc are bound but not used here.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;
import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_description_model)
public abstract class DescriptionModel extends EpoxyModelWithHolder<DescriptionModel.HeaderHolder> {

    @EpoxyAttribute
    String description;

    @EpoxyAttribute(hash = false)
    DescriptionListener listener;

    @Override
    public void bind(HeaderHolder holder) {
        // Html.fromHtml treats raw newlines as whitespace, so they become <br/> before parsing.
        // The result is stored back into the attribute, so a later bind finds no newlines left.
        // description must be non-null.
        description = description.replace("\n", "<br/>");
        // Highlights every '#' in the description
        String temp = description.replace("#", "<font color='#f69999'>#</font>");
        holder.tvDescription.setText(Html.fromHtml(temp));
    }

    public interface DescriptionListener {

    }

    @Override
    public void unbind(HeaderHolder holder) {

    }

    static class HeaderHolder extends ButterKnifeEpoxyModel {

        @BindView(R.id.tvMore)
        TextView tvMore;
        @BindView(R.id.lDesc)
        View lDesc;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
    }
}
