/*
 * Fills the skills row. bind picks one of two headings by whether adType equals
 * AdType.EMPLOYMENT.getValue(), then shows the skill title and the expertise text.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import lanberio.kaarix.pojo.AdType;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_ad_skills_model)
public abstract class AdSkillsModel extends EpoxyModelWithHolder<AdSkillsModel.HeaderHolder> {
    @EpoxyAttribute
    String skillTitle;
    @EpoxyAttribute
    String expertise;
    @EpoxyAttribute
    int adType;


    @Override
    public void bind(HeaderHolder holder) {
        holder.tvTitleMain.setText(adType == AdType.EMPLOYMENT.getValue() ? "مهارت های مورد نیاز:" : "زمینـه های شغـلی و علمـی مخاطبیـن: ");
        // A null or empty skillTitle is replaced by a fixed fallback text. The replacement is
        // written back to the field, so later binds start from the stored value.
        skillTitle=skillTitle!=null && !skillTitle.isEmpty()?skillTitle:"با هر زمینه شغلـی و با هر دانشی";
        holder.tvTitleSkill.setText(skillTitle);
        // expertise is shown as given, and a null value leaves the TextView empty.
        holder.tvExpertise.setText(expertise);


    }

    @Override
    public void unbind(HeaderHolder holder) {}

    static class HeaderHolder extends ButterKnifeEpoxyModel {

        @BindView(R.id.tvTitleMain)
        TextView tvTitleMain;
        @BindView(R.id.tvTitleSkill)
        TextView tvTitleSkill;
        @BindView(R.id.tvExpertise)
        TextView tvExpertise;




    }
}
