/*
 * Wraps a Context for three helpers: the SIM's country code, the screen size in pixels, and a
 * count-up animation of an integer on a TextView. Each call reads the context stored at
 * construction, and getScreenDimen also needs that context to be an Activity.
 */
package com.syrodex.premiumbudget.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class AppUtils {
    Context context;


    public AppUtils(Context context){
        this.context = context;
    }

    // Country iso is taken out from the sim, "unknown" if not available
    public String getCountryIso(){
        String countryIso = "unknown";
        // Any exception here, such as a null manager or country code, is swallowed and the default
        // kept. A code that is found is uppercased, so "gb" becomes "GB".
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryIso = manager.getSimCountryIso().toUpperCase();
        }catch (Exception e){
        }
        return countryIso;
    }

    public Point getScreenDimen(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Point dimensions = new Point();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        dimensions.set(screenWidth, screenHeight);

        return dimensions;
    }


    public void animateValue(TextView view, long duration, int start, int stop){
        // Steps through integers from start to stop over duration milliseconds and sets the text
        // to each one, so 0 to 100 over 1000 ms counts up on screen.
        ValueAnimator va = ValueAnimator.ofInt(start, stop);
        va.setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setText(String.valueOf(valueAnimator.getAnimatedValue()));
            }
        });
        va.start();
    }



}
