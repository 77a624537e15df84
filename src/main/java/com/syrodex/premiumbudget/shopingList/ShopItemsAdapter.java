/*
 * Binds a list of ShopItem objects to RecyclerView rows showing a fixed image, the item name, the
 * piece count and the price. The adapter keeps the list it is given by reference and passes its
 * tag string and click listener into every ViewHolder, which registers itself as its row's click
 * handler. A click reports the row's adapter position together with that tag as the list name, so
 * one listener can serve several lists.
 */
package com.syrodex.premiumbudget.shopingList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syrodex.premiumbudget.R;

import java.util.List;

public class ShopItemsAdapter extends RecyclerView.Adapter<ShopItemsAdapter.ViewHolder> {

    /**
     * Because the list is held by reference, in-place changes such as those from
     * ShopItemsGalery.replaceData show up once the adapter is notified.
     */
    private List<ShopItem> data;
    private String tag;
    private ViewHolder.OnRawClickListener onRawClickListener;

    public ShopItemsAdapter(List<ShopItem> data, String tag, ViewHolder.OnRawClickListener onRawClickListener) {
        this.data = data;
        this.tag = tag;
        this.onRawClickListener = onRawClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item_layout, parent, false);
        return new ViewHolder(layout, tag, onRawClickListener);
    }

    /**
     * Every row loads the same system drawable through Picasso, which also serves as the
     * placeholder; only the text fields vary with position.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //set up image with picasso lib
        Picasso.get().load(android.R.drawable.ic_menu_agenda)
                .placeholder(android.R.drawable.ic_menu_agenda)
                .into(holder.shopItemImageView);

        holder.shopItemNameTextView.setText(data.get(position).getItemName());
        holder.shopItemQtyTextView.setText(String.valueOf(data.get(position).getPcs()));
        holder.shopItemPriceTextView.setText(String.valueOf(data.get(position).getPrice()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }




    static class ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView shopItemImageView;
        TextView shopItemNameTextView;
        TextView shopItemQtyTextView;
        TextView shopItemPriceTextView;

        String tag;
        OnRawClickListener onRawClickListener;

        ViewHolder(@NonNull LinearLayout layout, String tag, OnRawClickListener onRawClickListener) {
            super(layout);
            shopItemImageView = (ImageView)layout.findViewById(R.id.shopItemImageView);
            shopItemNameTextView = (TextView)layout.findViewById(R.id.shopItemNameTextView);
            shopItemQtyTextView = (TextView)layout.findViewById(R.id.shopItemQtyTextView);
            shopItemPriceTextView = (TextView)layout.findViewById(R.id.shopItemPriceTextView);

            this.onRawClickListener = onRawClickListener;
            this.tag = tag;

            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION, which is -1, when the row is
            // not bound to a position, and in that case listeners receive -1.
            onRawClickListener.onRawClick(getAdapterPosition(), tag);
        }

        //custom interface used to pass row clicks to the listener
        public interface OnRawClickListener {

            public void onRawClick(int position, String listName);
        }
    }
}
