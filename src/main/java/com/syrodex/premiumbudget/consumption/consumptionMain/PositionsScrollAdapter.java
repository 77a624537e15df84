/*
 * A RecyclerView adapter that shows a list of PositionItem rows. Each row has a title, a value, an
 * optional "last entry" line and a new-entry section with an EditText and two image buttons that
 * can be shown or hidden. onCreateViewHolder inflates a row and tints both button images with the
 * theme's primary color. onBindViewHolder fills the texts and shows or hides the entry section
 * from the item's flag. A tap on the row, the minus image or the save image, and the keyboard
 * Enter, Done or Next action, all go to the one OnClickListener with the holder's position, a view
 * id and the number typed in the EditText. The context field is set on creation and read on
 * binding.
 */
package com.syrodex.premiumbudget.consumption.consumptionMain;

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
import com.syrodex.premiumbudget.utils.DatesHandler;

import java.util.List;

public class PositionsScrollAdapter extends RecyclerView.Adapter<PositionsScrollAdapter.ViewHolder> {

    private OnClickListener itemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder needs it to load the "last
     * entry" string resource.
     */
    private Context context;

    /**
     * Stored by reference and read on every bind and count, so the owner changes this list and
     * then notifies the adapter.
     */
    private List<PositionItem> data;

    public PositionsScrollAdapter(List<PositionItem> data, OnClickListener itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public PositionsScrollAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // With resolveRefs true, colorPrimary resolves to a color resource id in tv.resourceId,
        // which ContextCompat.getColor turns into the tint below.
        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);

        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.position_item_layout, parent, false);

        ImageView saveBImage = view.findViewById(R.id.save_button_image_view);
        ImageView minusBImage = view.findViewById(R.id.minus_button_image_view);
        // SRC_IN keeps each image's shape but paints it entirely in the primary color.
        saveBImage.setColorFilter(ContextCompat.getColor(context, tv.resourceId), android.graphics.PorterDuff.Mode.SRC_IN);
        minusBImage.setColorFilter(ContextCompat.getColor(context, tv.resourceId), android.graphics.PorterDuff.Mode.SRC_IN);

        // The holder gets the same listener so that its click and keyboard handlers can report
        // back to the owner.
        return new PositionsScrollAdapter.ViewHolder(view, itemClickListener);
    }


    @Override// this method is binding the data to the layout
    public void onBindViewHolder(@NonNull final PositionsScrollAdapter.ViewHolder holder, final int position) {
        holder.positionTW.setText(data.get(position).getTitle());
        holder.valueTW.setText(String.valueOf(data.get(position).getValue()));
        // Set last entry and total value . Hide if either is 0
        holder.lastEntryTW.setText(
                (data.get(position).getLastEntry() != 0 && data.get(position).getValue() != 0) ?
                        context.getResources().getString(R.string.last_entry).concat(": ").concat(DatesHandler.formatDateTime(data.get(position).getLastEntry())) :
                        " ");
        // Both branches are needed because holders are recycled: a holder last bound to an open
        // row would otherwise keep its entry section visible.
        if (data.get(position).isVisibleNewEntry()) {
            holder.newEntryLayout.setVisibility(View.VISIBLE);
        } else {
            holder.newEntryLayout.setVisibility(View.GONE);
        }
        // Request bring focus on a new entry component after slide down
        if (data.get(position).isVisibleNewEntry()) {
            holder.newEntryEditText.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views and turns every tap or keyboard action into one onPositionItemClick
     * call.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private LinearLayout positionLinearLayout;

        OnClickListener onClickListenerInterface;
        private TextView positionTW;
        private TextView valueTW;
        private TextView lastEntryTW;
        private LinearLayout newEntryLayout;
        EditText newEntryEditText;
        private ImageView minus_button_image_view;
        private ImageView save_button_image_view;


        public ViewHolder(@NonNull LinearLayout view, OnClickListener itemClickListener) {
            super(view);

            positionLinearLayout = view.findViewById(R.id.positionLinearLayout);
            positionTW = view.findViewById(R.id.positionTW);
            valueTW = view.findViewById(R.id.valueTW);
            lastEntryTW = view.findViewById(R.id.lastEntryTW);
            newEntryLayout = view.findViewById(R.id.newEntryLayout);
            this.onClickListenerInterface = itemClickListener;
            newEntryEditText = view.findViewById(R.id.newEntryEditText);
            minus_button_image_view = view.findViewById(R.id.minus_button_image_view);
            save_button_image_view = view.findViewById(R.id.save_button_image_view);
            // One handler serves the whole row and both images; onClick tells them apart by the id
            // of the tapped view.
            view.setOnClickListener(this);
            minus_button_image_view.setOnClickListener(this);
            save_button_image_view.setOnClickListener(this);

            newEntryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // A hardware Enter key counts only on ACTION_DOWN, so the matching key-up does
                    // not report twice. The soft keyboard Done and Next actions also count, and
                    // all three are reported as a save click.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                        // Empty text sends 0; otherwise Integer.valueOf parses the text, so "250"
                        // sends 250.
                        onClickListenerInterface.onPositionItemClick(
                                getAdapterPosition(),
                                R.id.save_button_image_view,!newEntryEditText.getText().toString().equals("")
                                        ?Integer.valueOf(newEntryEditText.getText().toString()):0);
                    }
                    // Returning false leaves the action unconsumed, so the keyboard's default
                    // handling (such as moving focus on Next) still runs.
                    return false;
                }
            });


        }


        @Override
        public void onClick(View v) {

            // getAdapterPosition is the holder's current place in the adapter, which can differ
            // from the bound position after inserts or removals. The EditText's number is sent
            // with every tap, including row and minus taps.
            onClickListenerInterface.onPositionItemClick(
                    getAdapterPosition(),
                    v.getId(),!newEntryEditText.getText().toString().equals("")?Integer.valueOf(newEntryEditText.getText().toString()):0);

        }
    }

    /**
     * Implemented by the owner; viewId is R.id.save_button_image_view,
     * R.id.minus_button_image_view or the id of the row's root view.
     */
    public interface OnClickListener {
        void onPositionItemClick(int position, int viewId, int value);

    }
}
