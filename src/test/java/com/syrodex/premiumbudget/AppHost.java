package com.syrodex.premiumbudget;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The host's part for the tests: the system would create Picasso's provider; screens start as the
 * app starts them, from the home screen and the intents the app builds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    @Before
    public void createProviders() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The database stand-in lives as long as the process: each test starts it empty.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Field root = FirebaseDatabase.class.getDeclaredField("root");
        root.setAccessible(true);
        root.set(database, null);
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(database)).clear();
    }

    /** Runs what the app posted to the main thread. */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Sets the date picker that opened last to the given day and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static Main2Activity startHome() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        return home;
    }

    /** Starts the activity that {@code from} asked for last, with the intent the app built. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
