/*
 * Supplies a horizontal RecyclerView with square icon tiles built from a list of DownScrollItem
 * objects, and reports taps back by adapter position. onCreateViewHolder inflates each tile and
 * also creates the AppUtils that supplies the screen size. onBindViewHolder therefore depends on a
 * holder having been created first, which RecyclerView ensures. Binding sizes the tile, shows the
 * bitmap and stores the item's description as the view tag. The ViewHolder forwards each click to
 * the listener given to the constructor.
 */
package com.syrodex.premiumbudget.mainActivityScrolls.down_scrol;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.utils.AppUtils;

import java.util.List;

public class DownScrollAdapter extends RecyclerView.Adapter<DownScrollAdapter.ViewHolder> {

    /**
     * Held by reference, so its size at any moment is what getItemCount reports.
     */
    private List<DownScrollItem> data;
    public OnClickListener itemClickListener;
    private AppUtils appUtils;
    private Context context;

    public DownScrollAdapter(List<DownScrollItem> data, OnClickListener itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the layout's root must
        // be an ImageView or the cast below throws ClassCastException.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scroll_item_layout, parent, false);
        context = parent.getContext();
        appUtils = new AppUtils(context);
        return new ViewHolder((ImageView) view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // each item is a square a quarter of the screen width wide
        Point screenDimen = appUtils.getScreenDimen();
        int width = screenDimen.x;
        // Integer division, so a 1080 px wide screen gives 270 px tiles, and so does a 1081 px
        // screen.
        width /= 4;
        holder.imageView.getLayoutParams().width = width;
        holder.imageView.getLayoutParams().height = width;

        holder.imageView.setImageBitmap(data.get(position).getImageRes());
        holder.imageView.setTag(data.get(position).getDsc());

        // Calls equals on the description, so a null description throws NullPointerException;
        // items need an empty string instead.
        if (!data.get(position).getDsc().equals("")) {
            holder.imageView.setTag(data.get(position).getDsc());
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnClickListener {
        void onDownItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        OnClickListener onClickListener;

        ViewHolder(@NonNull ImageView imageView, OnClickListener onClickListener) {
            super(imageView);
            this.imageView = imageView;
            this.onClickListener = onClickListener;
            this.imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The index passed on is the holder's current position in data, or
            // RecyclerView.NO_POSITION (-1) while the item has no position in the adapter.
            onClickListener.onDownItemClick(getAdapterPosition());
        }

    }
}
