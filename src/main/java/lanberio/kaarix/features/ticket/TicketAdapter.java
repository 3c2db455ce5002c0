/*
 * Shows Feedback rows in a RecyclerView. Each row shows the user's subject and body, the
 * department, the reply and both dates. The adapter keeps the list it was given and changes it in
 * place through clear, addItem and addFirst, sending the matching change notice after each one.
 * The link button of each row reports its position and item to a single OnItemClickListener.
 */
package lanberio.kaarix.features.ticket;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lanberio.kaarix.utils.AppUtils;

import java.util.List;

import job.hamgam.kaarix.R;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as given, so changes made through the adapter also change that
     * list.
     */
    private List<Feedback> items;
    private OnItemClickListener listener;
    private Context context;

    public TicketAdapter(Context context, List<Feedback> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(Feedback item) {
        items.add(item);
        // Notifies only the new last position; with 3 items, the new one is at index 3.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View ticketView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ticket, parent, false);
        // The holder keeps the adapter so its click handler can reach listener and items.
        return new TicketViewHolder(ticketView, context, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Feedback ticket = items.get(position);
        ((TicketViewHolder) holder).bind(ticket);
    }

    public void addFirst(Feedback feedback) {
        // Inserting at 0 shifts every row, and notifyDataSetChanged rebinds all of them.
        items.add(0, feedback);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface OnItemClickListener {
        void onItemClick(int pos, Feedback feedback);
    }

    public static class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        TicketAdapter adapter;
        TextView userMessage, supportMessage, departmentText, userDate, supportDate;
        ImageView statusIcon;
        Button directButton;

        TicketViewHolder(View itemView, Context context, TicketAdapter adapter) {
            super(itemView);
            this.context = context;
            this.adapter = adapter;
            userMessage = (TextView) itemView.findViewById(R.id.tvMsgUser);
            supportMessage = (TextView) itemView.findViewById(R.id.tvMsgSupport);
            departmentText = (TextView) itemView.findViewById(R.id.tvDepartman);
            userDate = (TextView) itemView.findViewById(R.id.tvDateUser);
            supportDate = (TextView) itemView.findViewById(R.id.tvDateSupport);
            statusIcon = (ImageView) itemView.findViewById(R.id.imgStatusTicket);
            directButton = (Button) itemView.findViewById(R.id.btnDirect);
            directButton.setOnClickListener(this);
        }

        public void bind(Feedback item) {
            // The status icon is shown only when statusId equals 110; a null statusId hides it.
            statusIcon.setVisibility(item.statusId != null && item.statusId == 110 ? View.VISIBLE : View.GONE);

            departmentText.setText(item.departmentTitle);
            userMessage.setText(item.subject + "\n" + item.body);
            userDate.setText(AppUtils.formatPersianDateTime(item.createdOn));
            supportMessage.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_reply), null);
            String answer = item.answer;
            if (answer != null) {
                // A limit of -1 keeps trailing empty parts, so "ok#" gives ["ok", ""] and the
                // reply text shows "ok".
                supportMessage.setText(answer.split("#", -1)[0]);
                // the part after '#' is the link shown on the button
                if (answer.contains("#") && !answer.split("#", -1)[1].isEmpty()) {
                    directButton.setVisibility(View.VISIBLE);
                    directButton.setText(answer.split("#")[1]);
                } else {
                    directButton.setVisibility(View.GONE);
                }
            } else {
                directButton.setVisibility(View.GONE);
                // With no answer yet, the reply area shows the status title.
                supportMessage.setText(item.statusTitle);
            }
            supportDate.setText(AppUtils.formatPersianDateTime(item.answerDate));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnDirect) {
                // getAdapterPosition returns NO_POSITION while the row is being removed or is not
                // yet laid out. Such clicks are ignored, as are clicks when no listener is set.
                int pos = getAdapterPosition();
                if (adapter.listener != null && pos != RecyclerView.NO_POSITION)
                    adapter.listener.onItemClick(pos, adapter.items.get(pos));
            }
        }
    }
}
