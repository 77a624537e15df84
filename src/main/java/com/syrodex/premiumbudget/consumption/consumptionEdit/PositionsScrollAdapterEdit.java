/*
 * Adapter that shows editable position rows from a caller-owned list of PositionItemEdit and
 * passes each tap or keyboard confirm to an OnClickListener as an adapter position and a view id.
 * onCreateViewHolder tints the save icon with the theme's colorPrimary. onBindViewHolder fills the
 * title and, when the item's entry flag is set, shows the inline field, focuses it and prefills it
 * with the position name. The listener changes the list and must notify the adapter for rows to
 * redraw.
 */
package com.syrodex.premiumbudget.consumption.consumptionEdit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.utils.AppUtils;

import java.util.List;

public class PositionsScrollAdapterEdit extends RecyclerView.Adapter<PositionsScrollAdapterEdit.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the caller's edits show once it notifies the adapter.
     */
    private List<PositionItemEdit> data;
    private OnClickListener itemClickListener;
    private AppUtils appUtils;

    public PositionsScrollAdapterEdit(List<PositionItemEdit> data, OnClickListener itemClick) {
        this.data = data;
        this.itemClickListener = itemClick;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Taken from the parent so the RecyclerView's themed context is used; it stays null until
        // the first holder is created.
        context = viewGroup.getContext();

        //dynamic color
        TypedValue typedValue = new TypedValue();
        // The tint below reads resourceId, so the theme must point colorPrimary at a color
        // resource.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.position_item_edit_layout, viewGroup, false);

        ImageView saveBtn = linearLayout.findViewById(R.id.save_button_image_view);

        ImageView minusBtn = linearLayout.findViewById(R.id.minus_button_image_view);
        saveBtn.setColorFilter(ContextCompat.getColor(context, typedValue.resourceId), PorterDuff.Mode.SRC_IN);

        appUtils = new AppUtils(context);

        return new ViewHolder(linearLayout, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        //inserting data
        viewHolder.positionTW.setText(data.get(position).getPozicija());

        //setting "new entry edit text layout" visibility
        viewHolder.newEntryLayout.setVisibility(data.get(position).isVisibleNewEntry() ? View.VISIBLE : View.GONE);



            // Only open rows get focus and prefilled text; a recycled closed row keeps its old
            // text but stays hidden by the visibility set above.
            if (data.get(position).isVisibleNewEntry()) {
                viewHolder.newEntryEditText.requestFocus();
                viewHolder.newEntryEditText.setText(data.get(position).getPozicija());

            }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //View Holder class
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView positionTW;
        private LinearLayout newEntryLayout;
        OnClickListener onClickListenerInterface;
        EditText newEntryEditText;
        private ImageView save_button_image_view;

        ViewHolder(@NonNull LinearLayout linearLayout, OnClickListener onClickListener) {
            super(linearLayout);
            positionTW = linearLayout.findViewById(R.id.positionTW);
            newEntryLayout = linearLayout.findViewById(R.id.newEntryLayout);
            this.onClickListenerInterface = onClickListener;
            newEntryEditText = linearLayout.findViewById(R.id.newEntryEditText);
            save_button_image_view = linearLayout.findViewById(R.id.save_button_image_view);


            // The whole row and the save icon share this holder as listener; onClick tells them
            // apart by view id.
            linearLayout.setOnClickListener(this);
            save_button_image_view.setOnClickListener(this);



            // A hardware Enter key-down or the IME Done or Next action is reported as a save tap,
            // so the listener has one save path.
            newEntryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)) {
                        onClickListenerInterface.onPositionItemClick(getAdapterPosition(), R.id.save_button_image_view);
                    }
                    // Returning false leaves the event unconsumed, so the editor's default
                    // handling of the action still runs.
                    return false;
                }
            });

        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is unbound or
            // a layout is pending, and that value is passed on as is.
            onClickListenerInterface.onPositionItemClick(getAdapterPosition(), v.getId());
        }

    }

    //Interface
    public interface OnClickListener {
        void onPositionItemClick(int position, int viewId);
    }


}
