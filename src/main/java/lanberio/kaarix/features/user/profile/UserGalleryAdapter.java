/*
 * Shows a list of JobUserGallery entries as image rows in a RecyclerView and tracks each entry's
 * upload state. The caller changes entries by position through setItemFile, setUploading,
 * onUploadSucceeded, onUploadFailed and deleteItemFile. Each of these writes fields on the shared
 * items list and then calls notifyItemChanged, so GalleryViewHolder.bind redraws that row from
 * those fields. Clicks on a row, its done icon or its delete icon go back through the registered
 * GalleryClickListener with the row's adapter position and entry.
 */
package lanberio.kaarix.features.user.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wang.avi.RefreshView;

import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.utils.AppUtils;

import java.io.File;
import java.util.List;

import job.hamgam.kaarix.R;

public class UserGalleryAdapter extends RecyclerView.Adapter<UserGalleryAdapter.GalleryViewHolder> {
    /**
     * The backing list is held by the reference passed to the constructor, so writes to its
     * entries here are seen by whoever passed it in.
     */
    public List<JobUserGallery> items;
    /**
     * Optional; while it is null, GalleryViewHolder.onClick does nothing.
     */
    private GalleryClickListener listener;
    Context context;
    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public UserGalleryAdapter(List<JobUserGallery> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Each row inflates row_authentication_pic with attachToRoot false, so the parent supplies
     * layout params only. The holder keeps this adapter so its click handler can read listener and
     * items.
     */
    public GalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_authentication_pic, parent, false);
        return new GalleryViewHolder(view,this);
    }

    public void setListener(GalleryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores a remote image URL on the entry at index. bind prefers file over url, so the picture
     * only changes when that entry has no local file.
     */
    public void setItemUrl(String mobile,int index){
        Log.e("docType","" + index);
        items.get(index).url = mobile;
        notifyItemChanged(index);
    }

    /**
     * Attaches a picked local image. It keeps the File for display and builds the multipart part
     * through AppUtils.createImagePart for upload. It also marks the entry uploading and sets
     * description to a fixed prefix followed by the index, so index 3 ends in "3".
     */
    public void setItemFile(File profile,int index){
        items.get(index).file = profile;
        items.get(index).File = AppUtils.createImagePart(profile);
        items.get(index).uploading = true;
        items.get(index).description = "عکس شماره"+index;
        notifyItemChanged(index);
    }

    /**
     * Marks an entry uploading without touching its file, so bind shows the spinner and delete
     * icon and hides the done icon.
     */
    public void setUploading(int index) {
        items.get(index).uploading = true;
        notifyItemChanged(index);
    }

    /**
     * A statusUpload of "1" makes bind show the approved icon. Clearing uploading matters because
     * bind checks uploading first and would otherwise keep the spinner.
     */
    public void onUploadSucceeded(int itemCount,String url) {
        items.get(itemCount).url = url;
        items.get(itemCount).statusUpload = "1";
        items.get(itemCount).uploading = false;
        notifyItemChanged(itemCount);
    }

    /**
     * A statusUpload of "0" makes bind draw a refresh icon in the done image; tapping it reaches
     * onDoneClicked.
     */
    public void onUploadFailed(int itemCount) {
        items.get(itemCount).statusUpload = "0";
        items.get(itemCount).uploading = false;
        notifyItemChanged(itemCount);
    }

    /**
     * Appends at the end, so the announced position is the new size minus one: 4 entries become 5
     * and position 4 is inserted.
     */
    public void addItem(JobUserGallery item) {
        this.items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Deletes the local file from disk, then resets the entry so bind takes its empty branch and
     * hides every icon. A failed delete is only printed, and the entry is reset either way.
     */
    public  void deleteItemFile(int itemCount){
        Log.e("adapterUserProfile",""+items.get(itemCount).file);
        try {
            File file = new File(items.get(itemCount).file+"");
            if (file.delete()) {
                System.out.println(file.getName() + " is deleted!");
            } else {
                System.out.println("Delete operation is failed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        items.get(itemCount).statusUpload = "";
        items.get(itemCount).uploading = false;
        items.get(itemCount).url = null;
        items.get(itemCount).File = null;
        items.get(itemCount).file = null;
        notifyItemChanged(itemCount);
    }
    public void bindItem(GalleryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * RecyclerView reuses holders across positions, so any view that bind leaves unset keeps the
     * state of the entry shown there before.
     */
    public static class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView authImage,doneImage,deleteImage;
        public TextView titleText;
        public View itemView;
        public JobUserGallery galleryItem;
        public RefreshView refreshView;
        private UserGalleryAdapter adapter;

        /**
         * The whole row, the done icon and the delete icon all use this holder as their click
         * handler; onClick tells them apart by view id.
         */
        public GalleryViewHolder(View itemView, UserGalleryAdapter adapter) {
            super(itemView);
            authImage = (ImageView) itemView.findViewById(R.id.imgAuthentication);
            doneImage = (ImageView) itemView.findViewById(R.id.imgAuthenticationDone);
            deleteImage = (ImageView) itemView.findViewById(R.id.imgDelete);
            titleText = (TextView) itemView.findViewById(R.id.tvAuthentication);
            refreshView = (RefreshView) itemView.findViewById(R.id.refreshViewAuthentication);
            this.itemView = itemView;
            this.adapter = adapter;
            this.itemView.setOnClickListener(this);
            doneImage.setOnClickListener(this);
            deleteImage.setOnClickListener(this);
        }

        /**
         * The first character of the title is drawn 1.5 times larger and in bold. The + "" turns a
         * null title into the text "null".
         */
        public void bind(final JobUserGallery item) {
            this.galleryItem = item;
            SpannableString ss1 =  new SpannableString(this.galleryItem.title + "");
            ss1.setSpan(new RelativeSizeSpan(1.5f), 0,1, 0);
            ss1.setSpan( new StyleSpan(Typeface.BOLD),0,1,0);
            titleText.setText(ss1);
            // A local file wins over a URL, and either is scaled to 128x128 and center-cropped.
            // With neither, the image is cleared and all three icons are hidden.
            if(this.galleryItem.file !=null){
                Picasso.get().load(this.galleryItem.file).resize(128,128).centerCrop().into(authImage);
            }
            else if (this.galleryItem.url != null) {
                Picasso.get().load(this.galleryItem.url).resize(128,128).centerCrop().into(authImage);
                deleteImage.setVisibility(View.VISIBLE);
            } else {
                Log.e("adapterAuthentication","else");
                refreshView.setVisibility(View.INVISIBLE);
                doneImage.setVisibility(View.INVISIBLE);
                deleteImage.setVisibility(View.INVISIBLE);
                authImage.setImageBitmap(null);
            }
            // Upload state sets the icons after the image: uploading shows the spinner, "1" the
            // approved tick and "0" a refresh icon. Any other status leaves the icons as the
            // branch above set them.
            if (this.galleryItem.uploading) {
                    deleteImage.setVisibility(View.VISIBLE);
                    doneImage.setVisibility(View.INVISIBLE);
                    refreshView.setVisibility(View.VISIBLE);
            }
             else if ( this.galleryItem.statusUpload.equals("1") ) {
                deleteImage.setVisibility(View.VISIBLE);
                titleText.setTextColor(Color.WHITE);
                doneImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                doneImage.setVisibility(View.VISIBLE);
                doneImage.setImageDrawable( AppCompatResources.getDrawable(authImage.getContext() ,R.drawable.ic_user_approved));
                refreshView.setVisibility(View.INVISIBLE);
            } else if (this.galleryItem.statusUpload.equals("0")) {
                 deleteImage.setVisibility(View.VISIBLE);
                titleText.setTextColor(Color.WHITE);
                doneImage.setImageResource(R.drawable.ic_refresh);
                doneImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                doneImage.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Dispatches by the clicked view's id. The position is read with getAdapterPosition at
         * click time, so it reflects inserts made since the last bind.
         */
        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                if(v.getId() == R.id.imgAuthenticationDone) adapter.listener.onDoneClicked(getAdapterPosition(), adapter.items.get(getAdapterPosition()));
                else if (v.getId() == R.id.imgDelete) adapter.listener.onDeleteClicked(getAdapterPosition(), adapter.items.get(getAdapterPosition()));
                else adapter.listener.onItemClicked(getAdapterPosition(), adapter.items.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Each callback receives the row position (named itemCount) and the entry at that position.
     */
    interface GalleryClickListener {
        void onItemClicked(int itemCount, JobUserGallery item);
        void onDoneClicked(int itemCount, JobUserGallery item);
        void onDeleteClicked(int itemCount, JobUserGallery item);
    }
}
