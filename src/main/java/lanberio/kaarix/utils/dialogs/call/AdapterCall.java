/*
 * Shows contact entries as rows and turns taps into CallItemListener calls. The rows live in one
 * list that starts empty or takes the caller's list, grows only through addItems, and is indexed
 * by holder position when a tap arrives. Each bind decides which of the two buttons is visible and
 * active, and what a tap on the whole row does. onClick then resolves the current entry and calls
 * onCallClicked or onItemAction.
 */
package lanberio.kaarix.utils.dialogs.call;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import job.hamgam.kaarix.R;

public class AdapterCall extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ContactInfo> items;

    private CallItemListener listener;

    public AdapterCall(Context context, ArrayList<ContactInfo> callItems) {
        // A non-null list becomes the backing list itself, so items appended later also land in
        // the caller's list.
        this.items = callItems == null ? new ArrayList<>() : callItems;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CallViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_call, parent, false);
        return new CallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder(((CallViewHolder) holder), position);
    }

    public void bindHolder(@NonNull CallViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(CallItemListener listener) {
        this.listener = listener;
    }

    public void addItems(ArrayList<ContactInfo> callItems) {
        // Appends rather than replaces, then redraws all rows.
        items.addAll(callItems);
        notifyDataSetChanged();
    }

    class CallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvAddress)
        TextView tvAddress;

        @BindView(R.id.imgCall)
        ImageView imgCall;

        @BindView(R.id.imgSms)
        ImageView imgSms;

        @BindView(R.id.rootCall)
        View rootCall;

        CallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ContactInfo contactInfo) {
            tvAddress.setText(contactInfo.getValue());
            tvAddress.setSelected(true);
            imgCall.setOnClickListener(this);
            // The secondary button defaults to the message icon. Email, website and Telegram
            // entries swap it, while telephone and unknown entries keep it.
            int imageResource = R.drawable.ic_sms2;
            if (contactInfo.getType() != ContactInfo.ContactType.MOBILE)
                if (contactInfo.getType() == ContactInfo.ContactType.EMAIL)
                    imageResource = R.drawable.ic_email;
                else if (contactInfo.getType() == ContactInfo.ContactType.WEBSITE)
                    imageResource = R.drawable.ic_web;
                else if (contactInfo.getType() == ContactInfo.ContactType.TELEGRAM)
                    imageResource = R.drawable.ic_telegram;
            imgSms.setImageResource(imageResource);

            // The secondary button works for mobiles marked smsable and for every Telegram, email
            // or website entry. Holders are recycled, so both branches set the listener and
            // visibility, or a row would keep the previous entry's state. INVISIBLE keeps the slot
            // so rows stay aligned.
            if ((contactInfo.getType() == ContactInfo.ContactType.MOBILE && contactInfo.isSmsable()) ||
                    contactInfo.getType() == ContactInfo.ContactType.TELEGRAM ||
                    contactInfo.getType() == ContactInfo.ContactType.EMAIL ||
                    contactInfo.getType() == ContactInfo.ContactType.WEBSITE) {
                imgSms.setOnClickListener(this);
                imgSms.setVisibility(View.VISIBLE);
            } else {
                imgSms.setOnClickListener(null);
                imgSms.setVisibility(View.INVISIBLE);
            }

            // The call button needs a mobile or telephone entry that is also callable; a mobile
            // with callable false hides it even when smsable.
            if ((contactInfo.getType() == ContactInfo.ContactType.MOBILE ||
                    contactInfo.getType() == ContactInfo.ContactType.TELEPHONE) && contactInfo.isCallable()) {
                imgCall.setOnClickListener(this);
                imgCall.setVisibility(View.VISIBLE);
            } else {
                imgCall.setOnClickListener(null);
                imgCall.setVisibility(View.INVISIBLE);
            }

            // A row tap prefers calling, so a callable mobile or telephone goes to onCallClicked.
            // An smsable mobile or telephone that is not callable, or any Telegram, email or
            // website entry, goes to onItemAction. Other entries ignore row taps.
            rootCall.setOnClickListener(v -> {
                if ((contactInfo.getType() == ContactInfo.ContactType.MOBILE ||
                        contactInfo.getType() == ContactInfo.ContactType.TELEPHONE) && contactInfo.isCallable()) {
                    onClick(imgCall);
                } else if (((contactInfo.getType() == ContactInfo.ContactType.MOBILE ||
                        contactInfo.getType() == ContactInfo.ContactType.TELEPHONE) && contactInfo.isSmsable()) ||
                        contactInfo.getType() == ContactInfo.ContactType.TELEGRAM ||
                        contactInfo.getType() == ContactInfo.ContactType.EMAIL ||
                        contactInfo.getType() == ContactInfo.ContactType.WEBSITE) {
                    onClick(imgSms);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Dispatches by the clicked view's id. The entry is read at the holder's current
            // adapter position, not the position it was bound with.
            if (listener != null)
                switch (v.getId()) {
                    case R.id.imgCall:
                        listener.onCallClicked(items.get(getAdapterPosition()));
                        break;
                    case R.id.imgSms:
                        listener.onItemAction(items.get(getAdapterPosition()));
                        break;
                }
        }
    }
}
