/*
 * Shows a job's gallery images in a RecyclerView and tracks each item's upload state through its
 * uploading flag and statusUpload string. A new picture enters through addFile in the uploading
 * state. A caller can take a requestKey for its position and send the upload; when the answer
 * comes, it uses positionOf to find where the item sits now before calling markUploaded or
 * markUploadFailed. Holders turn those fields into a spinner, a success or retry icon and a delete
 * button, and forward delete and status clicks with the clicked position to the
 * GalleryActionListener. Changes made to the public galleries list outside these methods are not
 * notified here.
 */
package lanberio.kaarix.features.register;

import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.wang.avi.RefreshView;

import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class JobUserGalleryAdapter extends RecyclerView.Adapter<JobUserGalleryAdapter.GalleryViewHolder> {
    public List<JobUserGallery> galleries;
    private GalleryActionListener listener;
    /**
     * Items that an upload or delete was sent for. The request carries the item's index here, as
     * its position in galleries moves when an earlier item is removed before the answer comes.
     */
    private final List<JobUserGallery> requested = new ArrayList<>();

    public JobUserGalleryAdapter(List<JobUserGallery> galleries) {
        this.galleries = galleries;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_jobusergallery, parent, false);
        return new GalleryViewHolder(view, this);        }

    public void setListener(GalleryActionListener listener) {
        this.listener = listener;
    }

    public JobUserGallery getGallery(int position) {
        return galleries.get(position);
    }

    /** The key to send with a request for the item now at position. */
    public int requestKey(int position) {
        // Keys are indexes into requested, which only grows, so the first call returns 0 and the
        // next 1. A key stays valid for the adapter's lifetime even after its item is deleted, and
        // asking twice for one item gives two keys.
        requested.add(galleries.get(position));
        return requested.size() - 1;
    }

    /** The current position of the item that the request with this key was sent for. */
    public int positionOf(int requestKey) {
        // Uses List.indexOf, so it returns -1 once the item is gone. Example: key 0 is taken for
        // the item at position 2; after the item at position 0 is deleted, this returns 1.
        return galleries.indexOf(requested.get(requestKey));
    }
    public void addGallery(JobUserGallery gallery) {
        galleries.add(gallery);
        notifyItemInserted(galleries.size() - 1);
    }
    /**
     * This and the setters below change the item in place and notify that single row, so bind
     * redraws it.
     */
    public void updateTypeAction(int position, String action) {
        galleries.get(position).typeAction = action;
        notifyItemChanged(position);
    }
    /**
     * Clearing statusUpload makes bind hide the success or retry icon while the spinner shows.
     */
    public void markUploading(int position) {
        galleries.get(position).uploading = true;
        galleries.get(position).statusUpload = "";
        notifyItemChanged(position);
    }
    // Adds a new item for the file in uploading state and returns its position
    public int addFile(File file) {
        JobUserGallery gallery = new JobUserGallery();
        // File keeps the multipart part built by AppUtils.createImagePart, and file keeps the
        // source File used for the local preview and for deletion.
        gallery.File = AppUtils.createImagePart(file);
        gallery.file = file;
        // The label number is one past the current count, so with two items the new one gets 3.
        gallery.description = "عکس شماره"+(galleries.size()+1);
        gallery.uploading = true;
        galleries.add(gallery);
        notifyItemInserted(galleries.size() - 1);
        // Equals the index just inserted, because nothing else was added in between.
        return getItemCount()-1;
    }
    public void markUploaded(int position, int id) {
        galleries.get(position).id = id;
        galleries.get(position).statusUpload = "success";
        galleries.get(position).uploading = false;
        notifyItemChanged(position);
    }
    public void markUploadFailed(int position) {
        // Positions at or beyond the end are ignored, so a position left stale by removals past
        // the end does nothing.
        if(galleries.size() <= position)
            return;
        // Must match the "faild" spelling that bind checks to show the retry icon.
        galleries.get(position).statusUpload = "faild";
        galleries.get(position).uploading = false;
        notifyItemChanged(position);
    }
    /**
     * Removes the row whether or not the local file could be deleted.
     */
    public void deleteItem(int position) {

        try {
            // With a null file the path becomes "null"; any exception is printed and swallowed, so
            // the removal below still runs.
            File file = new File(""+galleries.get(position).file);

            if (file.delete()) {
                System.out.println(file.getName() + " is deleted!");
            } else {
                System.out.println("Delete operation is failed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        galleries.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        holder.bind(galleries.get(position));
    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }


    public static class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        private JobUserGalleryAdapter adapter;
        public ImageView imageView;
        public ImageView deleteButton;
        public RefreshView  loadingView;
        public ImageView statusImage;
        /**
         * The original status padding, captured once so that a holder reused after a success
         * state, which sets a fixed padding, can be restored.
         */
        private int statusPaddingLeft, statusPaddingTop, statusPaddingRight, statusPaddingBottom;

        public JobUserGallery gallery;

        public GalleryViewHolder(View itemView, JobUserGalleryAdapter adapter) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgjobGallery);
            deleteButton = (ImageView) itemView.findViewById(R.id.imgDelete);
            loadingView = (RefreshView) itemView.findViewById(R.id.refreshViewLoading);
            statusImage = (ImageView) itemView.findViewById(R.id.imgStatusUplaod);
            statusPaddingLeft = statusImage.getPaddingLeft();
            statusPaddingTop = statusImage.getPaddingTop();
            statusPaddingRight = statusImage.getPaddingRight();
            statusPaddingBottom = statusImage.getPaddingBottom();
            this.rootView = itemView;
            this.adapter = adapter;
            deleteButton.setOnClickListener(this);
            statusImage.setOnClickListener(this);
        }

        public void bind(JobUserGallery gallery) {
            this.gallery = gallery;
            // Image sources are tried in order: a non-empty url, then fileUrl, then the local
            // file. The first hides the delete button, the second shows it, and the third leaves
            // it as the reused holder had it until the success branch below.
            if(gallery.url!=null&&gallery.url.length()>0) {
                Picasso.get()
                        .load(gallery.url)
                        .placeholder(R.drawable.ic_license_placeholder)
                        .resize(AppUtils.dpToPx(150),AppUtils.dpToPx(150))
                        .into(imageView);
                deleteButton.setVisibility(View.INVISIBLE);
            }else if(gallery.fileUrl!=null){
                Picasso.get()
                        .load(gallery.fileUrl)
                        .placeholder(R.drawable.ic_license_placeholder)
                        .resize(AppUtils.dpToPx(150),AppUtils.dpToPx(150))
                        .into(imageView);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                Picasso.get()
                        .load(gallery.file)
                        .placeholder(R.drawable.ic_license_placeholder)
                        .resize(AppUtils.dpToPx(150),AppUtils.dpToPx(150))
                        .into(imageView);
            }

            if(gallery.uploading)
                loadingView.setVisibility(View.VISIBLE);
            else
                loadingView.setVisibility(View.INVISIBLE);

            // A success status shows the approved icon and forces the delete button visible, even
            // for url items.
            if(gallery.statusUpload!=null&&gallery.statusUpload.equals("success")) {
                deleteButton.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageDrawable(
                        AppCompatResources.getDrawable(statusImage.getContext(), R.drawable.ic_user_approved));
                // setPadding takes pixels, so this 32 is not scaled by screen density.
                statusImage.setPadding(32, 32, 32, 32);
            }
            else if(gallery.statusUpload!=null&&gallery.statusUpload.equals("faild")) {
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageDrawable(
                        AppCompatResources.getDrawable(statusImage.getContext(), R.drawable.ic_refresh));
                statusImage.setPadding(statusPaddingLeft, statusPaddingTop, statusPaddingRight, statusPaddingBottom);
            }
            else {
                // Any other status, including null or empty, hides the icon.
                statusImage.setVisibility(View.INVISIBLE);
                statusImage.setPadding(statusPaddingLeft, statusPaddingTop, statusPaddingRight, statusPaddingBottom);
            }
        }

        @Override
        public void onClick(View view) {
            // A holder whose item was removed or is awaiting layout has no position and ignores
            // the click.
            if(getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if(view.getId() == R.id.imgDelete) {
                // Without a listener, clicks do nothing.
                if(this.adapter.listener != null)
                    this.adapter.listener.onDeleteClicked(getAdapterPosition(), adapter.galleries.get(getAdapterPosition()));
            } else if (view.getId() == R.id.imgStatusUplaod) {
                if(this.adapter.listener != null)
                    this.adapter.listener.onStatusClicked(getAdapterPosition(), adapter.galleries.get(getAdapterPosition()));
            }
        }
    }
    /**
     * Callbacks receive the adapter position at click time together with the item found there.
     */
    public interface GalleryActionListener {
        void onStatusClicked(int position, JobUserGallery gallery);
        void onDeleteClicked(int position, JobUserGallery license);
    }
}
