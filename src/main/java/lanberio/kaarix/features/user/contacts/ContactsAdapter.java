/*
 * Shows contacts in a RecyclerView, each row carrying either a date header card or a divider. Rows
 * use fields that ContactsActivity prepares before calling addContact, which appends to the
 * caller's list and notifies one insertion. Clicks on a row or its rate button are passed to the
 * ContactClickListener with the row's current position. Because every position is its own view
 * type, the header choice is fixed once when that row's holder is created, while bind refreshes
 * the text, icons and avatar.
 */
package lanberio.kaarix.features.user.contacts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.pojo.JobGroup;

import java.util.List;

import job.hamgam.kaarix.R;

/**
 * Adapter for contact rows. A date header card marks where contactDate changes from the row
 * just before.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list given by the caller; addContact changes it, and holders read from it on click.
     */
    private List<Contact> contacts;
    private ContactClickListener clickListener;

    public ContactsAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setClickListener(ContactClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Notifies one insertion at the new last index; for example, with three rows the new row is
     * notified at index 3.
     */
    public void addContact(Contact contact) {
        this.contacts.add(contact);
        this.notifyItemInserted(contacts.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_user_contact_body, viewGroup, false);
        // Because getItemViewType returns the position, i here is the row position and each row
        // gets its own holder. The header is decided once, against the row at the position
        // before this one.
        String previousContactDate = i > 0 ? contacts.get(i - 1).contactDate : "-";
        // Example: rows dated A, A, B give flags 1, 0, 1, so the first A and the B show header
        // cards; row 0 is always compared with "-".
        int newContactDate = !contacts.get(i).contactDate.equals(previousContactDate) ? 1 : 0;


        return new ContactViewHolder(view, this,newContactDate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Contact contact = contacts.get(position);
        ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
        contactViewHolder.bind(contact);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The RecyclerView pool keeps holders per view type, so a holder is only ever reused for
        // its own position.
        return position;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText, datePersianText, timeText, expertiseText, confirmText;
        public Button ratingButton;
        public ImageView avatarImage, noteImage;
        public View dividerView;
        public CardView headerCard;
        private ContactsAdapter adapter;

        /**
         * newContactDate is 1 for the first row of a date and 0 otherwise; it is applied once
         * here, not in bind.
         */
        public ContactViewHolder(@NonNull View itemView, ContactsAdapter adapter,int newContactDate) {
            super(itemView);
            this.adapter = adapter;
            ratingButton = (Button) itemView.findViewById(R.id.btnUserRating);
            dividerView = itemView.findViewById(R.id.divider);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            expertiseText = (TextView) itemView.findViewById(R.id.tvExperties);
            confirmText = (TextView) itemView.findViewById(R.id.tvConfirm);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            datePersianText = (TextView) itemView.findViewById(R.id.tvDatePersian);
            headerCard = (CardView) itemView.findViewById(R.id.cvHeader);
            avatarImage = (ImageView) itemView.findViewById(R.id.imgAvatarPic);
            noteImage = itemView.findViewById(R.id.imgNote);

            itemView.setOnClickListener(this);
            ratingButton.setOnClickListener(this);
            // the date header shows for the first contact of a date, the divider for the rest
            headerCard.setVisibility(newContactDate == 0 ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(newContactDate != 0 ? View.GONE : View.VISIBLE);
        }


        public void bind(Contact contact) {
            Drawable newFormatCalendarIcon = android.support.v7.content.res.AppCompatResources.getDrawable(datePersianText.getContext(), R.drawable.ic_date);
            datePersianText.setCompoundDrawablesWithIntrinsicBounds(null, null, newFormatCalendarIcon, null);

            // colorResId holds the ARGB color value parsed from the literal, not a resource id; it
            // tints the note icon.
            int colorResId = Color.parseColor("#f5d220");
           com.arlib.floatingsearchview.util.Util.setIconColor(noteImage, colorResId);

           noteImage.setVisibility(contact.isHaveNote?View.VISIBLE:View.GONE);
            nameText.setText(contact.aliasName);
            // Concatenating with "" shows the text "null" when contactTime was never set.
            timeText.setText(contact.contactTime + "");
            String contactDate = "تـاریخ تمـاس : " + contact.contactDatePersian;
            datePersianText.setText(contactDate);
            confirmText.setVisibility(contact.isContactConfirmation ? View.VISIBLE : View.GONE);
            // The rate button shows only when the contact is confirmed and rating is allowed.
            ratingButton.setVisibility(contact.isContactConfirmation && contact.rateAllowable ? View.VISIBLE : View.GONE);

            // Picasso loads the avatar asynchronously, resizes and center-crops it to 256 by 256,
            // and shows the placeholder until it arrives.
            Picasso.get().load(contact.avatarUrl)
                    .resize(256, 256)
                    .centerCrop()
                    .placeholder(R.drawable.img_account)
                    .into(avatarImage);

            if(contact.jobUserSkills != null && contact.jobUserSkills.size()> 0)
            {
                // Titles from every skill's expertise list are joined, each followed by '-'; for
                // example, titles X and Y across two skills give "X-Y-" before the trailing dash
                // is cut.
                String workerExpertise = "";
                for ( int i=0; i<contact.jobUserSkills.size(); i++) {
                    List<JobGroup> expertiseList;

                    expertiseList = contact.jobUserSkills.get(i).jobUserExpertises;
                    if (expertiseList != null) {
                        for (int j = 0; j < expertiseList.size(); j++) {
                            workerExpertise += expertiseList.get(j).title + "-";
                        }
                    }
                }
                // Text and expertise are set only when at least one title was found; if no skill
                // had expertises, expertiseText keeps its current text. contact.expertise is
                // written here, so the rating dialog receives it only after this row has been
                // bound.
                if (workerExpertise.length() > 0 && workerExpertise.charAt(workerExpertise.length() - 1) == '-') {
                    workerExpertise = workerExpertise.substring(0, workerExpertise.length() - 1);
                    expertiseText.setText("" + workerExpertise);
                    contact.expertise = workerExpertise;
                }
            }
            else
            {
                expertiseText.setText(expertiseText.getContext().getString(R.string.adapter_user_info_expert_empty));
            }
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time so the contact passed on matches the row's
            // current index.
            if (view.getId() == R.id.btnUserRating) {
                if (adapter.clickListener != null)
                    adapter.clickListener.onRateClick(getAdapterPosition(), adapter.contacts.get(getAdapterPosition()));

            } else {
                if (adapter.clickListener != null)
                    adapter.clickListener.onContactClick(getAdapterPosition(), adapter.contacts.get(getAdapterPosition()));

            }

        }
    }

    public interface ContactClickListener {
        void onContactClick(int position, Contact contact);

        void onRateClick(int position, Contact contact);
    }

}
