/*
 * Fills one ad-detail row with a fixed title, a description assembled from the description, tags,
 * features and event date and rendered as HTML, and an optional shortened link. The Epoxy
 * attributes are read in bind, and link clicks go to linkClickListener. That listener is left out
 * of the model hash, so a new listener alone does not count as a model change.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import java.net.URL;
import java.text.MessageFormat;
import java.util.List;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_description_model)
public abstract class AdDescriptionModel extends EpoxyModelWithHolder<AdDescriptionModel.HeaderHolder> {

    @EpoxyAttribute
    public String link;
    @EpoxyAttribute
    public String description;
    @EpoxyAttribute
    public String tags;
    @EpoxyAttribute
    public String eventDate;
    @EpoxyAttribute
    public List<String> features;
    @EpoxyAttribute(hash = false)
    public OnLinkClickListener linkClickListener;

    @Override
    public void bind(HeaderHolder holder) {
        holder.tvTitle.setText("توضیحاتــ :");
        StringBuilder stringBuilder = new StringBuilder();
        if (description != null) {
            stringBuilder.append(description.trim());
        }
        if (tags != null && !tags.equals("")) {
            stringBuilder.append("\n");
            // Tags are comma-separated and go on their own line, so "a, b" becomes "#a #b ".
            String[] tag = tags.split(",");
            for (int i = 0; i < tag.length; i++) {
                stringBuilder.append(MessageFormat.format("#{0} ", tag[i].trim()));
            }
        }
        if (features != null && features.size() > 0) {
            stringBuilder.append("\n\n");
            for (int i = 0; i < features.size(); i++) {
                stringBuilder.append("☑ " + features.get(i).trim() + "\n");
            }
        }
        if (eventDate != null && !eventDate.isEmpty()) {
            stringBuilder.append("\n\uD83D\uDCCC تاریخ برگزاری : \n ").append(AppUtils.formatPersianDateTime(eventDate));
        }
        // Newlines become <br/> because Html.fromHtml does not keep plain line breaks. Every '#'
        // is then coloured, including any inside the description, and the replace runs once, so
        // the colour's own '#' is not processed again.
        String html = stringBuilder.toString().replace("\n", "<br/>");
        String finalText = (html.replace("#", "<font color='#f69999'>#</font>"));
        holder.tvDescription.setText(Html.fromHtml(finalText));

        if (link != null && !link.isEmpty()) {
            holder.tvLink.setVisibility(View.VISIBLE);
            try {
                URL aURL = new URL(link);
                // Holds the URL path, not the host; a path such as /jobs/12 is cut to /jo... and
                // shown after the protocol and host.
                String host = aURL.getPath();
                String sortLink = host.substring(0, 3) + "...";
                holder.tvLink.setText("لینک توضیحات بیشتـر :\n" + aURL.getProtocol() + "://" + aURL.getHost() + sortLink);
            } catch (Exception e) {
                holder.tvLink.setText("لینک توضیحات بیشتـر :\n" + link);
            }
        } else {
            holder.tvLink.setVisibility(View.GONE);
        }
        // The listener is set even while the link view is hidden, and it passes the raw link, not
        // the shortened text.
        holder.tvLink.setOnClickListener(view -> {
            if (linkClickListener != null)
                linkClickListener.onLinkClick(link);
        });
    }

    @Override
    public void unbind(HeaderHolder holder) {
    }

    static class HeaderHolder extends ButterKnifeEpoxyModel {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvLink)
        TextView tvLink;
    }

    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }
}
