/*
 * Supplies a ViewPager with full-size image pages from a list of SlideShow records, loading each
 * image by URL through the injected Picasso. With more than one slide the page count is
 * Integer.MAX_VALUE and each position is folded onto the list by remainder, so the slides repeat
 * as the user swipes. Tapping a slide whose description starts with "http" stores a click record
 * through SlideShowDatabase and opens WebViewActivity with that description and the slide's title.
 */
package lanberio.kaarix.features.main.worker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.interactors.cache.SlideShowDatabase;
import lanberio.kaarix.pojo.SlideShow;
import lanberio.kaarix.utils.Logger;

import java.util.List;

import javax.inject.Inject;

public class SlideShowAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    private List<SlideShow> slides;
    @Inject
    Picasso picasso;
    @Inject
    SlideShowDatabase slideShowInteractor;

    public SlideShowAdapter(Context context, List<SlideShow> slides) {
        KaarixApplication.getAppComponent().injectSlideShowAdapter(this);
        this.context = context;
        this.slides = slides;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One slide gives one page, so nothing scrolls; larger lists get effectively endless
     * positions.
     */
    @Override
    public int getCount() {
        if (slides.size() == 1)
            return 1;
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = slides.size();
        // With 3 slides, position 7 gives 7 % 3 = 1, the second slide; the click lambda below
        // captures this index.
        int pos = position % size;

        imageView.setOnClickListener(v -> {
            Logger.info("sliderAdapater", "-" + slides.get(pos).description);
            if (slides.get(pos).description != null && !slides.get(pos).description.isEmpty() && slides.get(pos).description.startsWith("http")) {
                SlideShow slideShow = new SlideShow();
                slideShow.id = slides.get(pos).id;
                slideShow.fileUrl = slides.get(pos).fileUrl;
                // 2 * 24 * 3600 * 1000 is int arithmetic giving 172,800,000, which fits, so the
                // stored value is the tap time plus two days in milliseconds.
                long milliSecInTwoDays = System.currentTimeMillis() + 2 * 24 * 3600 * 1000;
                slideShow.dateClicked = String.valueOf(milliSecInTwoDays);
                // When updateSlideShow returns 0, the same record is inserted instead.
                if (slideShowInteractor.updateSlideShow(slideShow) == 0) {
                    slideShowInteractor.insertSlideShow(slideShow);
                }
                Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                intent.putExtra("HTML_DATA_KEY", "" + slides.get(pos).description);
                intent.putExtra("TITLE_DATA_KEY", "" + slides.get(pos).title);
                v.getContext().startActivity(intent);
            }
        });
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        picasso.load(slides.get(pos).fileUrl).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
