/*
 * Abstract ItemTouchHelper callback letting RecyclerView rows be dragged up or down and swiped
 * left or right; subclasses still supply onMove and onSwiped.
 */
package com.syrodex.premiumbudget.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    protected SwipeToDeleteCallback() {
    }

    // Drag vertically, swipe horizontally
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A dragged item must travel half its size before a move to a new position is considered.
        return (float)0.5;
    }


}
