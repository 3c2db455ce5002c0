/*
 * Supplies a ViewPager with zoomable photo pages for a gallery list, wrapping around so that
 * several images can be swiped endlessly. getCount reports either one page or Integer.MAX_VALUE,
 * and instantiateItem maps any page position back onto the list with position modulo the list
 * size. destroyItem removes the same view that instantiateItem returned as the page key. Images
 * load through Picasso with a placeholder chosen from the item's title.
 */
package lanberio.kaarix.features.main.workerdetails;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import lanberio.kaarix.pojo.JobUserGallery;

import java.util.List;

import job.hamgam.kaarix.R;

public class ImagePagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    private List<JobUserGallery> items;

    public ImagePagerAdapter(Context context, List<JobUserGallery> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // A single image gets exactly one page, so it cannot be swiped. Otherwise the huge count
        // lets positions run on: with 3 items, page 7 shows item 7 % 3 = 1. Every lookup divides
        // by the list size, so the list must not be empty.
        if(items.size()==1){
            return 1;
        }else{
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // PhotoView is an ImageView, so the cast matches the objects instantiateItem returns.
        return view == ((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(context);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);

        // The titles "portfolio" and "license" pick their own placeholders, and any other title
        // falls back to the account image.
        int placeHolder;
        if(items.get(position%items.size()).title.equals("portfolio")){
            placeHolder= R.drawable.ic_portfolio_placeholder;
        }else if(items.get(position%items.size()).title.equals("license")){
            placeHolder= R.drawable.ic_license_placeholder;
        }else {
            placeHolder=R.drawable.img_account;
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // fileUrl wins over url when both are set. If both are null nothing is loaded and the page
        // stays blank, because the placeholder is only applied through Picasso.
        if(items.get(position % items.size()).fileUrl!=null){
            Picasso.get().load(items.get(position % items.size()).fileUrl).placeholder(placeHolder).into(imageView);
        }else if(items.get(position % items.size()).url!=null){
            Picasso.get().load(items.get(position % items.size()).url).placeholder(placeHolder).into(imageView);
        }

        // A failure to attach is only logged, and the view is still returned as the page's key
        // object.
        try{
            container.addView(imageView);
        }catch (Exception e){
            Log.e("expZooom",""+e);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
