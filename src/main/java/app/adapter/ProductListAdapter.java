/*
 * Turns a list of store product details into scrolling rows. Each row is inflated from the product
 * item layout and shows the title and price read from the product's JSON. Tapping a row starts the
 * billing flow for that product's id through the Premium screen's billing client. The list is kept
 * as given, and its size sets the row count.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.BillingClient;
import billing.SkuDetails;

import com.galronor.drivingtheorytest.Premium;
import com.galronor.drivingtheorytest.R;

import java.util.List;

/**
 * One row per store product, with its title and price. Tapping a row asks the store to buy it.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    /**
     * The Premium screen whose billing client runs a purchase when a row is tapped.
     */
    public final Premium premium;
    public final List<SkuDetails> products;

    public ProductListAdapter(Premium premium, List<SkuDetails> products) {
        this.premium = premium;
        this.products = products;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, priceText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.product_title);
            priceText = itemView.findViewById(R.id.product_price);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are built for it.
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final SkuDetails product = products.get(position);
        // optString returns an empty string for a missing key, so a product with no title or price
        // shows blank text instead of throwing.
        holder.titleText.setText(product.jsonObject.optString("title"));
        holder.priceText.setText(product.jsonObject.optString("price"));
        // Holders are reused for other positions, so each bind sets a new listener, and the final
        // product ties the tap to the row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BillingClient) premium.billingClient).launchBillingFlow(product.jsonObject.optString("productId"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
