/*
 * A text view that types out a given text one character at a time. animateText resets the view and
 * schedules characterAdder. Each run of characterAdder shows one more character and posts itself
 * again after the delay until the whole text is showing.
 */
package com.syrodex.premiumbudget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypeWriter extends AppCompatTextView {

    private CharSequence text;
    private int index;
    private long delay = 150;
    private Handler handler = new Handler();
    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // Each run shows a prefix one character longer than the last. For "Sale" the runs show
            // "", "S", "Sa", "Sal" and "Sale"; index then reaches 5, which is past length 4, so
            // nothing is posted again.
            setText(text.subSequence(0, index++));
            if (index <= text.length()) {
                handler.postDelayed(this, delay);
            }
        }
    };

    public TypeWriter(Context context) {
        super(context);
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        this.text = text;
        index = 0;
        setText("");
        // Dropping any pending run first stops an earlier animation from mixing its characters
        // into this one.
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, delay);
    }

    public void setCharacterDelay(long delay) {
        this.delay = delay;
    }
}
