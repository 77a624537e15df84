/*
 * RecyclerView adapter that shows the name and price of each ACShopItem in the list it is given,
 * with a fixed icon. It keeps the caller's list object, so the caller changes that list and then
 * sends the matching notify call. Row taps are sent to an OnClickListener taken from the parent's
 * context, so the hosting activity must implement that interface.
 */
package com.syrodex.premiumbudget.shopingList.AutoComplete;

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

public class ShopItemsManagerAdapter  extends RecyclerView.Adapter<ShopItemsManagerAdapter.ViewHolder> {


     public interface OnClickListener {
             void onItemClick(int position);
             }

        static class ViewHolder extends RecyclerView.ViewHolder{


TextView shopItemNameTextView;
TextView shopItemPriceTextView;
ImageView shopItemImageView;

/**
 * The root of each row must be a LinearLayout, because onCreateViewHolder casts the inflated view
 * to one.
 */
ViewHolder(@NonNull LinearLayout itemView, OnClickListener onClickListener)
{
        super(itemView);

        shopItemImageView=itemView.findViewById(R.id.shopItemImageView);
        shopItemNameTextView=itemView.findViewById(R.id.shopItemNameTextView);
        shopItemPriceTextView=itemView.findViewById(R.id.shopItemPriceTextView);

        itemView.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
        // The position is read when the row is tapped, not when it was bound, so it follows later
        // inserts and removals.
        onClickListener.onItemClick(getAdapterPosition());
        }
        });
        }

        }


/**
 * The same list the owner mutates. Its size drives getItemCount directly.
 */
public List<ACShopItem> data;
public OnClickListener onClickListener;

public ShopItemsManagerAdapter(List<ACShopItem> data)
{
        this.data=data;
        }

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Throws ClassCastException unless the activity hosting the RecyclerView implements
        // OnClickListener. It is reassigned each time a holder is created.
        onClickListener=(OnClickListener) parent.getContext();
        LinearLayout v= (LinearLayout) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.shop_item_layout,
        parent,false);

        return new ViewHolder(v, onClickListener);
        }

@Override
public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every row gets the same system icon, used both as the image and as the placeholder.
        Picasso.get().load(android.R.drawable.ic_menu_agenda).placeholder(android.R.drawable.ic_menu_agenda).into(holder.shopItemImageView);
        holder.shopItemNameTextView.setText(data.get(position).getItemName());
        holder.shopItemPriceTextView.setText(String.valueOf(data.get(position).getPrice()));

        }

@Override
public int getItemCount() {
        return data.size();
        }

        }
