/*
 * Fills the ad options row. bind derives five texts and several icons from the attributes, with
 * the adType values 10 and 11 selecting different text sets. It writes them into the HeaderHolder
 * views, which AdOptionsModel$HeaderHolder_ViewBinding must have bound beforehand.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import lanberio.kaarix.pojo.AdType;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.ad_detail_options)
public abstract class AdOptionsModel extends EpoxyModelWithHolder<AdOptionsModel.HeaderHolder> {

    /**
     * Expected to hold a date and time joined by 'T'. It is read only in the adType 11 branch.
     */
    @EpoxyAttribute
    String eventDate;
    @EpoxyAttribute
    Integer adType;
    @EpoxyAttribute
    Boolean soldierCompleted;
    @EpoxyAttribute
    boolean allowsMale;
    @EpoxyAttribute
    boolean allowsFemale;
    @EpoxyAttribute
    boolean fullTime;
    @EpoxyAttribute
    boolean partTime;
    @EpoxyAttribute
    int maxAge;
    @EpoxyAttribute
    Boolean isOnline;
    @EpoxyAttribute
    Boolean hasCertificate;
    @EpoxyAttribute
    int salary;



    @Override
    public void bind(HeaderHolder holder) {

        // All four texts start empty, so any adType other than 10 or 11 leaves tvMaxAge,
        // tvCompleteSoldier and tvTime blank, and tvSalary shows only the price.
        String enooanTitr = "";
        String maxAgeText = "";
        String enoAnSecondValue = "";
        String timeText = "";


        if (adType == 10) {
            enooanTitr = "حداقل دستمزد\n";
            // imgSalary is set only in this branch; for other adType values bind leaves the view
            // as it was.
            holder.imgSalary.setImageResource(R.drawable.ic_salary_atleast);

            maxAgeText = "حداکـثر سن\n" + AppUtils.toPersianNumber( maxAge);
            enoAnSecondValue = soldierCompleted ? "پایان\nخدمـت" : "سربازی \nمهم نیسـت";
            // Both flags give the combined two-line text. Otherwise fullTime alone picks its own
            // text, and every remaining case, including neither flag set, gets the part-time text.
            timeText = fullTime && partTime ? "تمام وقـت \n پاره وقـت" : fullTime ? "تمام\nوقـت" : "پـاره\nوقـت";
        } else if (adType == 11) {
            enooanTitr = "هزینه رویداد\n";
            maxAgeText = hasCertificate ? "همـراه\nبا مدرک" : "عـدم\nارائه مدرک";
            enoAnSecondValue = isOnline ? "برگزاری\nآنلاین" : "برگزاری\nحضـوری";
            try {
                // The date comes with a 'T' separator; only "yyyy-MM-dd HH:mm:ss" is parsed
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(eventDate.replace("T", " ").substring(0, 19));

                // The parsed instant is turned into a PersianDate and its digits converted.
                // Parsing uses the default time zone, and on a ParseException only the stack trace
                // is printed and timeText stays empty.
                timeText = "شروع رویداد\n"+AppUtils.toPersianDigits(new PersianDate(date.getTime()).format());

            } catch (ParseException e) {
                e.printStackTrace();
            }



        }

        // Both flags give the combined text, allowsMale alone the male-only text, and any other
        // case, including both false, the female-only text. imgGender below follows the same
        // order.
        holder.tvGender.setText(allowsMale && allowsFemale ? "جنسیـت\nخانم و آقا" : allowsMale ? "جنسیـت\nفقط آقا" : "جنسیـت\nفقط خانم");
        // A salary of 0 shows a fixed text instead of a number; any other value goes through
        // formatPersianNumber and gets a one-letter suffix. This local shadows the field, so the
        // field is read as this.salary.
        String salary = this.salary == 0 ? "رایگـان" : AppUtils.formatPersianNumber(this.salary) + "ت";
        holder.tvSalary.setText(enooanTitr + salary);
        holder.tvMaxAge.setText(maxAgeText);
        holder.tvCompleteSoldier.setText(enoAnSecondValue);
        holder.tvTime.setText(timeText);
        // These two icons depend on whether adType equals AdType.EMPLOYMENT.getValue(), not on the
        // 10/11 branches above. They then choose by soldierCompleted, or by isOnline or
        // hasCertificate.
        holder.imgCompleteSoldierOrIsOnline.setImageResource(adType == AdType.EMPLOYMENT.getValue()?(soldierCompleted ? R.drawable.ic_soldier : R.drawable.ic_soldier_disable):(isOnline ? R.drawable.ic_online2 : R.drawable.ic_online_disable));
        holder.imgAgeOrCertificate.setImageResource(adType == AdType.EMPLOYMENT.getValue()? R.drawable.ic_birthday:(hasCertificate ? R. drawable.ic_certificate_event : R.drawable.ic_certificate_event_disable));
        holder.imgGender.setImageResource(allowsMale && allowsFemale ? R.drawable.ic_man_woman : allowsMale ? R.drawable.ic_man : R.drawable.ic_woman);
    }

    @Override
    public void unbind(HeaderHolder holder) {}

    static class HeaderHolder extends ButterKnifeEpoxyModel {

        @BindView(R.id.imgTime)
        ImageView imgTime;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.imgCompleteSoldierOrIsOnline)
        ImageView imgCompleteSoldierOrIsOnline;
        @BindView(R.id.tvCompleteSoldier)
        TextView tvCompleteSoldier;
        @BindView(R.id.imgAgeOrCertificate)
        AppCompatImageView imgAgeOrCertificate;
        @BindView(R.id.tvMaxAge)
        TextView tvMaxAge;
        @BindView(R.id.imgSalary)
        ImageView imgSalary;
        @BindView(R.id.tvSalary)
        TextView tvSalary;
        @BindView(R.id.imgGender)
        AppCompatImageView imgGender;
        @BindView(R.id.tvGender)
        TextView tvGender;


    }
}
