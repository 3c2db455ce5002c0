/*
 * Shows products as selectable cards and tracks one selected position through selectItem,
 * reporting each change to a ProductSelectionListener. Every bound product gets this adapter's
 * notify callback, so when a product signals a change its row is redrawn. Clicking an enabled row
 * toggles it: a selected row clears the selection, and any other row becomes the selection. The
 * isSelected flags live on the Product objects in the list passed in, so selection state travels
 * with those objects.
 */
package lanberio.kaarix.promotion;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.utils.AppUtils;

import java.util.List;

import job.hamgam.kaarix.R;

public class ProductAdapterChild extends RecyclerView.Adapter<ProductAdapterChild.ProductChildViewHolder> {
    private List<Product> products;
    private Context context;
    private ProductSelectionListener listener;
    /**
     * -1 means nothing is selected; selectItem reads it to know which product to deselect, and
     * clearSelection resets it.
     */
    private int selectedPosition = -1;
    /**
     * Finds the changed product's row with indexOf, which relies on Product equality, and redraws
     * only that row.
     */
    private Product.OnNotifyListener onNotifyListener = p -> {
        Log.e("ProductAdapterChild", "OnNotifyListener: " + p.toString());
        notifyItemChanged(products.indexOf(p));
    };

    public ProductAdapterChild(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Unmarks the old item, marks the new one and redraws all rows. It then fires deselect before
     * select, and only afterwards updates selectedPosition, because the listener calls read the
     * old index. Example: with 2 selected, selectItem(5) unmarks 2, marks 5, then fires
     * onProductDeselected(product 2) followed by onProductSelected(product 5).
     */
    public void selectItem(int adapterPosition) {
        if (selectedPosition > -1) products.get(selectedPosition).isSelected = false;
        products.get(adapterPosition).isSelected = true;
        notifyDataSetChanged();
        if (listener != null) {
            if (selectedPosition > -1)
                listener.onProductDeselected(products.get(selectedPosition));
            listener.onProductSelected(products.get(adapterPosition));
        }
        selectedPosition = adapterPosition;
    }

    /**
     * Walks every product rather than only selectedPosition, so products marked selected without
     * selectItem are also unmarked. The listener hears a deselect only for products that were
     * selected.
     */
    public void clearSelection() {
        for (Product p : products) {
            boolean selected = p.isSelected;
            p.isSelected = false;
            if (selected) if (listener != null) listener.onProductDeselected(p);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ProductChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_product_child, parent, false);
        return new ProductChildViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductChildViewHolder holder, final int position) {
        holder.bind(products.get(position));
    }

    public void setListener(ProductSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ProductChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cvRoot)
        public CardView cvRoot;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public ProductChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Re-registers the notify callback on each bind. Only enabled products get a click
         * handler, so disabled rows ignore taps.
         */
        public void bind(final Product product) {
            product.setOnNotifyListener(onNotifyListener);
            if (product.enabled)
                itemView.setOnClickListener(this);
            else
                itemView.setOnClickListener(null);
            tvTitle.setMaxLines(2);
            // A wallet product with a positive price shows its formatted price plus the currency
            // word. A wallet product without a positive price shows a fixed custom-amount label.
            // Any other type shows its title with the digits converted.
            tvTitle.setText(product.getType() == Product.ProductType.WALLET && product.price > 0 ? AppUtils.formatPersianNumber(product.price) + " تومان" : product.getType() == Product.ProductType.WALLET ? "مـبلغ دلخـواه" : AppUtils.toPersianDigits(product.title));
            tvTitle.setTextSize(AppUtils.pxToDp(context.getResources().getDimensionPixelSize(R.dimen._10ssp)));
            tvTitle.setPadding(8, 2, 8, 2);

            // Selected styling needs the product to be enabled as well; a selected but disabled
            // product is drawn like an unselected one.
            if (product.isSelected && product.enabled) {
                cvRoot.setCardBackgroundColor(context.getResources().getColor(R.color.colorBlack));
                tvTitle.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                cvRoot.setCardBackgroundColor(Color.parseColor("#FFefefef"));
                tvTitle.setTextColor(Color.parseColor("#ff222222"));
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // Clicking a selected row clears the selection instead of reselecting it.
                // Exceptions, such as one from a stale adapter position, are printed and
                // swallowed.
                if (products.get(getAdapterPosition()).isSelected) clearSelection();
                else selectItem(getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
