/*
 * Shows a list of gallery images as small thumbnails and reports taps to an optional listener. The
 * list is kept by reference, so its size and items are read at bind time and at click time. Each
 * holder keeps the adapter, so a listener set after the holders exist still receives clicks.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import lanberio.kaarix.pojo.JobUserGallery;

import java.util.List;

import job.hamgam.kaarix.R;

public class JobUserGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<JobUserGallery> galleries;
    /**
     * Package-visible so that GalleryViewHolder can read it on each click. When null, taps are
     * ignored.
     */
    OnGalleryClickListener listener;

    public JobUserGalleryAdapter(List<JobUserGallery> userGalleries) {
        this.galleries = userGalleries;
    }

    public void setListener(OnGalleryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_jobusergallery, viewGroup, false);
        return new GalleryViewHolder(view,this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        JobUserGallery item = galleries.get(i);
        ((GalleryViewHolder)viewHolder).bind(item);
    }

    @Override
    public int getItemCount() {
        return this.galleries.size();
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public ImageView deleteView;
        private JobUserGalleryAdapter adapter;

        public GalleryViewHolder(View view, JobUserGalleryAdapter adapter) {
            super(view);
            this.adapter = adapter;
            imageView = view.findViewById(R.id.imgjobGallery);
            deleteView = view.findViewById(R.id.imgDelete);
            view.setOnClickListener(this);
        }

        public void bind(JobUserGallery item) {
            int holderType;
            // The placeholder follows the title: license gets the license icon, while portfolio
            // and any other value get the portfolio icon. title must not be null, since equals is
            // called on it.
            if (item.title.equals("portfolio")) holderType = R.drawable.ic_portfolio_placeholder;
            else if (item.title.equals("license")) holderType = R.drawable.ic_license_placeholder;
            else holderType = R.drawable.ic_portfolio_placeholder;
            // The delete icon stays hidden in this list, recycled rows included.
            deleteView.setVisibility(View.INVISIBLE);
            // Picasso loads fileUrl into a 128 by 128 center-cropped image and shows the
            // placeholder until the image arrives.
            Picasso.get().load(item.fileUrl).centerCrop().resize(128, 128).placeholder(holderType).into(imageView);
        }

        @Override
        public void onClick(View view) {
            // The position is read when tapped rather than stored at bind, so a recycled holder
            // reports the item it currently shows.
            if (adapter.listener != null) {
                adapter.listener.onGalleryClick(getAdapterPosition(), adapter.galleries.get(getAdapterPosition()));
            }
        }

    }
    public interface OnGalleryClickListener {
        void onGalleryClick(int pos, JobUserGallery gallery);
    }


}
