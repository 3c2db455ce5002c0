/*
 * RecyclerView adapter for facture rows that shows each item's description, amount and paid
 * status, and keeps a running total of the amounts. The constructor adds up every item's value;
 * markItemPaid flags one item as paid, subtracts its value from the total and redraws that row.
 * Each row formats its amount with a number-format watcher that adds a currency suffix.
 */
package lanberio.kaarix.promotion.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanberio.kaarix.pojo.FactureItem;
import lanberio.kaarix.utils.NumberFormatTextWatcher;

import java.util.List;

import job.hamgam.kaarix.R;

public class FactureItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private List<FactureItem> items;
  /**
   * For example, items worth 1000 and 2500 give a total of 3500; marking the 2500 item paid leaves
   * 1000.
   */
  private int total = 0;

  public FactureItemAdapter(Context context, List<FactureItem> items) {
    this.context = context;
    this.items = items;
    // A null list leaves the total at 0.
    if (items != null)
      for (FactureItem item : items) {
        total += item.getValue();
      }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.row_facture_item, parent, false);
    return  new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemViewHolder viewHolder = (ItemViewHolder) holder;
    viewHolder.bind(items.get(position));
  }

  /**
   * Stops at the first item with a matching code; when no code matches, neither the total nor any
   * row changes.
   */
  public void markItemPaid(int code) {
    for (FactureItem item : items) {
      if (code == item.getCode()) {
        item.setPaymented(true);
        total -= item.getValue();
        // indexOf finds the row position from the item itself, so only that one row is rebound.
        notifyItemChanged(items.indexOf(item));
        break;
      }
    }
  }

  public int getTotal() {
    return total;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    private TextView description, value, status;

    public ItemViewHolder(View itemView) {
      super(itemView);
      description = (TextView) itemView.findViewById(R.id.tvFactureItemDescription);
      value = (TextView) itemView.findViewById(R.id.tvFactureItemValue);
      status = (TextView) itemView.findViewById(R.id.tvStatus);
      // Added once per row view, as a rebind reuses the same field.
      value.addTextChangedListener(new NumberFormatTextWatcher(value).setSuffix("تومان"));
    }

    public void bind(FactureItem fitem) {
      status.setText(fitem.isPaymented() ? "پرداخت شده" : "پرداخت نشده");
      // Paid rows use the green colour and unpaid rows the error colour, matching the status text
      // above.
      status.setTextColor(fitem.isPaymented() ? context.getResources().getColor(R.color.colorGreen):
          context.getResources().getColor(R.color.colorError));
      description.setText(fitem.getDescription());
      // The watcher is added in the constructor, so the value shows formatted with its suffix.
      value.setText(String.valueOf(fitem.getValue()));
    }
  }
}
