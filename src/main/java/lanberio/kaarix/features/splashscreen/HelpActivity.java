package lanberio.kaarix.features.splashscreen;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.luseen.verticalintrolibrary.d;
import com.luseen.verticalintrolibrary.f;

import lanberio.kaarix.features.main.MainActivity;

import job.hamgam.kaarix.R;

/**
 * l() builds twelve pages in a fixed order, one per intro_1 to intro_12 color. All pages use the
 * same two text-size dimensions.
 */
public class HelpActivity extends d {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // This call comes before super.onCreate, so whatever it sets is already in place when the
        // superclass's onCreate runs.
        a(R.drawable.ic_scroll, 0, 0, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void l() {
        // getDimensionPixelSize returns whole pixels as an int. Without the (float) cast, these
        // values would bind to the a(int) and b(int) overloads that take the R.color values above.
        // A "\n" inside a body string forces a line break on that page.
        a(new f.a_2()
                .d(R.color.intro_1)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .e(R.drawable.help_all_list)
                .a(R.color.colorBlack)
                .a("لـیـست هـمـه و کارآموزان")
                .b("هـر کسی با هـر مهارتی... \n در این لیست همه هستند، آیا شمـا هم هستید؟")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());


        a(new f.a_2()
                .d(R.color.intro_2)
                .e(R.drawable.help_near)

                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .a(R.color.colorBlack)
                .a("نزدیک ترین متخصص به شما")
                .b("نزدیک ترین متخصـص با سرعـت اومـد!\nهوا کمتر آلـوده میشه و از همسایه هامون تخفیف میگیریم.")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());


        a(new f.a_2()
                .d(R.color.intro_3)
                .e(R.drawable.help_search)
                .c(R.color.colorBlack)
                .c(R.color.colorBlack)
                .b(R.color.colorBlack)
                .a(R.color.colorBlack)
                .a("جستجـوی پیشرفتـه")
                .b("فـیلتـر کنید!  فـوری و پیشرفتـه... \n حالا تاریـخچه جستجوتون رو ببینید")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());


        a(new f.a_2()
                .d(R.color.intro_4)
                .e(R.drawable.help_anywhere)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .a(R.color.colorBlack)
                .a("استخدام یا دوره آموزشی؟؟")
                .b("دیگه وقتشه تو بهترین شرکت ها کار کنید \nولی قبلش میشه چندتا دوره آموزشی شرکت کرد!")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());

        a(new f.a_2()
                .d(R.color.intro_5)
                .e(R.drawable.help_comment)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .a(R.color.colorBlack)
                .a("نظـرات کاربـران")
                .b("امـروز کارتـون رو خوب انجـام دادید؟ هـمه راضـی بودن؟ نظرات مشتریاتون رو بررسی کنید.")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());

        a(new f.a_2()
                .d(R.color.intro_6)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .e(R.drawable.ic_discount_percent)
                .a(R.color.colorBlack)
                .a("تخـفیـف دار")
                .b("متخصصانی که کارشون رو زیر قیمت بـازار براتون انجام میدن!")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());

        a(new f.a_2()
                .d(R.color.intro_7)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .e(R.drawable.ic_authentication)
                .a(R.color.colorBlack)
                .a("احرازهویت غیرحضوری (آنلاین)")
                .b("متخصصین شناختـه شده رو باآرامش خاطر بیشتری انتخاب کنید.")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());

        a(new f.a_2()
                .d(R.color.intro_8)
                .e(R.drawable.ic_favoriets)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .a(R.color.colorBlack)
                .a("علاقه مندی و یادداشـت")
                .b("نمونه کارهـاش خـوب بود؟\nمیخواید بعدا باهاش تمـاس بگیرید؟\nیادداشـت بذارید تا فراموش نکنید.")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());

        a(new f.a_2()
                .d(R.color.intro_9)
                .e(R.drawable.help_business_card)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .a(R.color.colorBlack)
                .a("کارت ویزیت آنلاین")
                .b("کافیست کـاریکـس آیدی یا شماره تلفنـتون رو به مشتریتون بدید!\nبه راااحـتی سابقه ی شما و نمونه کارتون رو می بینند.")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());

        a(new f.a_2()
                .d(R.color.intro_10)
                .e(R.drawable.ic_chart)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .a(R.color.colorBlack)
                .a("آمار و افزایش بازدید")
                .b("آمار کسب و کارتون رو داشته باشید. دیگه وقتشـه مهارتتـون رو توسـعه بدید.")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());

        a(new f.a_2()
                .d(R.color.intro_11)

                .e(R.drawable.ic_cate_tourism)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .a(R.color.colorBlack)
                .a("مرخصـی بگیـریـد.")
                .b("فعلا نمی خوام کسی با من تمـاس بگیره... \n - کافیه چند روز مـرخصـی بگیرید.")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());


        // This last page passes colorAccent to a(int), where every other page passes colorBlack.
        a(new f.a_2()
                .d(R.color.intro_12)
                .b(R.color.colorBlack)
                .c(R.color.colorBlack)
                .e(R.drawable.ic_contact_us2)
                .a(R.color.colorAccent)
                .a("تمـاس و ارسال پیشنهـاد")
                .b("مشکـل خاصی پیش اومده؟\nچطور میتونیـم کمک کنیم بهتون؟\nسوالی دارید؟... در خدمتـم...")
                .a((float) getResources().getDimensionPixelSize(R.dimen._7ssp))
                .b((float) getResources().getDimensionPixelSize(R.dimen._9ssp))
                .a());

        c("\uD83C\uDFC3 عبور از این مرحله");
        d(R.color.colorPrimary);
        b(" عـالـی بود! تمام.");
        a(" نکته بعـدی ");
        b(true);
        c(true);
        e(20);
        // createFromAsset throws a RuntimeException if fonts/iran.ttf is missing from the assets,
        // so l() would fail. A new Typeface is loaded each time l() runs.
        a(Typeface.createFromAsset(getAssets(), "fonts/iran.ttf"));
    }

    @Override
    protected Integer m() {
        return R.color.colorBlack;
    }

    @Override
    protected void c(int step) {

    }

    @Override
    protected void a( View view) {
        Log.e("onSkipPressed ", "onSkipPressed");
    }

    @Override
    protected void n() {
        // Routes through onBackPressed, so this exit also checks MainActivity.isActive before
        // closing.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started only when its static isActive flag is false. Leaving help then
        // lands on the main screen without starting it again while the flag says it is active.
        if(!MainActivity.isActive)
            startActivity(new Intent(this, MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
