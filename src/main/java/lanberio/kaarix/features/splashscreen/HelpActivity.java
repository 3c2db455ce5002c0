/*
 * Shows a twelve-page vertical help tour on the VerticalIntro library and leaves through one
 * shared exit path. onCreate sets the next-button drawable before calling super.onCreate. init()
 * adds the pages and sets the skip, done and next labels, vibration and typeface. onDonePressed
 * routes into onBackPressed, which starts MainActivity only when its static isActive flag is false
 * and then finishes this activity. onSkipPressed only writes a log line, and onFragmentChanged is
 * empty.
 */
package lanberio.kaarix.features.splashscreen;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.luseen.verticalintrolibrary.VerticalIntro;
import com.luseen.verticalintrolibrary.VerticalIntroItem;

import lanberio.kaarix.features.main.MainActivity;

import job.hamgam.kaarix.R;

/**
 * init() builds twelve pages in a fixed order, one per intro_1 to intro_12 color. All pages use the
 * same two text-size dimensions.
 */
public class HelpActivity extends VerticalIntro {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // This runs before super.onCreate, so it takes effect before any setup the base class does
        // there. Only the first of the four slots gets a drawable; the other three are 0.
        setNextDrawables(R.drawable.ic_scroll, 0, 0, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // getDimensionPixelSize returns whole pixels as an int; the sizes take a float, hence the
        // (float) cast.
        // A "\n" inside a body string forces a line break on that page.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_1)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .image(R.drawable.help_all_list)
                .nextTextColor(R.color.colorBlack)
                .title("لـیـست هـمـه و کارآموزان")
                .text("هـر کسی با هـر مهارتی... \n در این لیست همه هستند، آیا شمـا هم هستید؟")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());


        // Page 2, about the nearest specialist, uses the help_near image. Builder setters are
        // independent, so placing image before the colors here, unlike page 1, changes nothing in
        // the built item.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_2)
                .image(R.drawable.help_near)

                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .nextTextColor(R.color.colorBlack)
                .title("نزدیک ترین متخصص به شما")
                .text("نزدیک ترین متخصـص با سرعـت اومـد!\nهوا کمتر آلـوده میشه و از همسایه هامون تخفیف میگیریم.")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());


        // Page 3 is about advanced search. textColor is called twice with colorBlack; the second
        // call sets the same value again.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_3)
                .image(R.drawable.help_search)
                .textColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .titleColor(R.color.colorBlack)
                .nextTextColor(R.color.colorBlack)
                .title("جستجـوی پیشرفتـه")
                .text("فـیلتـر کنید!  فـوری و پیشرفتـه... \n حالا تاریـخچه جستجوتون رو ببینید")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());


        // Page 4 asks "employment or a training course"; its body has one line break, so it shows
        // as two lines.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_4)
                .image(R.drawable.help_anywhere)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .nextTextColor(R.color.colorBlack)
                .title("استخدام یا دوره آموزشی؟؟")
                .text("دیگه وقتشه تو بهترین شرکت ها کار کنید \nولی قبلش میشه چندتا دوره آموزشی شرکت کرد!")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());

        // Page 5 covers user comments. Its body has no "\n", so any wrapping is left to the text
        // view.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_5)
                .image(R.drawable.help_comment)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .nextTextColor(R.color.colorBlack)
                .title("نظـرات کاربـران")
                .text("امـروز کارتـون رو خوب انجـام دادید؟ هـمه راضـی بودن؟ نظرات مشتریاتون رو بررسی کنید.")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());

        // Page 6 covers discounted specialists and uses the ic_discount_percent drawable rather
        // than a help_ image.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_6)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .image(R.drawable.ic_discount_percent)
                .nextTextColor(R.color.colorBlack)
                .title("تخـفیـف دار")
                .text("متخصصانی که کارشون رو زیر قیمت بـازار براتون انجام میدن!")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());

        // Page 7 covers online identity verification; its title puts "(online)" in parentheses
        // after the Persian term.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_7)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .image(R.drawable.ic_authentication)
                .nextTextColor(R.color.colorBlack)
                .title("احرازهویت غیرحضوری (آنلاین)")
                .text("متخصصین شناختـه شده رو باآرامش خاطر بیشتری انتخاب کنید.")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());

        // Page 8 covers favorites and notes. Its body has two "\n" breaks, giving three lines.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_8)
                .image(R.drawable.ic_favoriets)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .nextTextColor(R.color.colorBlack)
                .title("علاقه مندی و یادداشـت")
                .text("نمونه کارهـاش خـوب بود؟\nمیخواید بعدا باهاش تمـاس بگیرید؟\nیادداشـت بذارید تا فراموش نکنید.")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());

        // Page 9 is the online business card page, and its body also splits into two lines.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_9)
                .image(R.drawable.help_business_card)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .nextTextColor(R.color.colorBlack)
                .title("کارت ویزیت آنلاین")
                .text("کافیست کـاریکـس آیدی یا شماره تلفنـتون رو به مشتریتون بدید!\nبه راااحـتی سابقه ی شما و نمونه کارتون رو می بینند.")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());

        // Page 10 covers statistics and more views; its body has no "\n".
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_10)
                .image(R.drawable.ic_chart)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .nextTextColor(R.color.colorBlack)
                .title("آمار و افزایش بازدید")
                .text("آمار کسب و کارتون رو داشته باشید. دیگه وقتشـه مهارتتـون رو توسـعه بدید.")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());

        // Page 11 is about taking leave. After its "\n" comes " - ", so the second line starts
        // with a space and a dash.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_11)

                .image(R.drawable.ic_cate_tourism)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .nextTextColor(R.color.colorBlack)
                .title("مرخصـی بگیـریـد.")
                .text("فعلا نمی خوام کسی با من تمـاس بگیره... \n - کافیه چند روز مـرخصـی بگیرید.")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());


        // This last page passes colorAccent to nextTextColor, where every other page passes colorBlack.
        addIntroItem(new VerticalIntroItem.Builder()
                .backgroundColor(R.color.intro_12)
                .titleColor(R.color.colorBlack)
                .textColor(R.color.colorBlack)
                .image(R.drawable.ic_contact_us2)
                .nextTextColor(R.color.colorAccent)
                .title("تمـاس و ارسال پیشنهـاد")
                .text("مشکـل خاصی پیش اومده؟\nچطور میتونیـم کمک کنیم بهتون؟\nسوالی دارید؟... در خدمتـم...")
                .titleSize((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .textSize((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .build());

        // The label begins with a character written as two UTF-16 surrogate escapes. They must
        // stay together, because either half alone is not a valid character. The rest reads "skip
        // this step".
        setSkipText("\uD83C\uDFC3 عبور از این مرحله");
        setSkipColor(R.color.colorPrimary);
        // The done label ("that was great, done") and the next label ("next tip") carry their own
        // leading and, for next, trailing spaces as part of the strings.
        setDoneText(" عـالـی بود! تمام.");
        setNextText(" نکته بعـدی ");
        // This turns the skip action on; when it is pressed, control reaches onSkipPressed below.
        setSkipEnabled(true);
        setVibrateEnabled(true);
        // 20 is passed as-is to the library's vibration setting, which the line above switched on.
        setVibrateIntensity(20);
        // createFromAsset throws a RuntimeException if fonts/iran.ttf is missing from the assets,
        // so init() would fail. A new Typeface is loaded each time init() runs.
        setCustomTypeFace(Typeface.createFromAsset(getAssets(), "fonts/iran.ttf"));
    }

    @Override
    protected Integer setLastItemBottomViewColor() {
        // Returns a color resource id, not a resolved color value, boxed as the Integer the
        // override requires.
        return R.color.colorBlack;
    }

    /**
     * Page changes trigger nothing here, so the activity keeps no record of the current step.
     */
    @Override
    protected void onFragmentChanged(int step) {

    }

    @Override
    protected void onSkipPressed( View view) {
        // Only logs at error level under the tag "onSkipPressed ". The override adds no navigation
        // of its own and does not call onBackPressed.
        Log.e("onSkipPressed ", "onSkipPressed");
    }

    @Override
    protected void onDonePressed() {
        // Done reuses the back path, so both exits share the same MainActivity check and finish.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When MainActivity.isActive is false, a new MainActivity is started. When it is true,
        // none is started, and closing this activity reveals whatever lies beneath it in the task.
        if(!MainActivity.isActive)
            startActivity(new Intent(this, MainActivity.class));
        // finish() runs before super.onBackPressed(), so this activity closes even if the base
        // class treats back differently. The super call then runs on an activity that is already
        // finishing.
        finish();
        super.onBackPressed();
    }
}
