/*
 * Builds the app's alert dialogs and toasts on one Context and reports button presses back through
 * callback interfaces. Most show methods first bind their listener field by casting the context
 * (or, for confirmations, the given fragment) to the matching interface, so the caller must
 * implement it or a ClassCastException is thrown before the dialog appears. Listener fields are
 * overwritten on each call, so the most recently shown dialog of each kind decides who receives
 * clicks. The sharing dialog chooses its callback by comparing an action code with the private
 * constants declared at the top.
 */
package com.syrodex.premiumbudget.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrodex.premiumbudget.R;

import java.io.IOException;

public class Dialogs {
    private Context context;
    /**
     * Action codes for showSharingDialog; because they are private, callers pass the matching raw
     * numbers 0 to 5. Code 0 has no case in the OK switch, so it, like any unlisted value, reaches
     * the default branch and throws IllegalStateException when OK is pressed.
     */
    private final int SEND_TOKEN = 0;
    private final int START_SHARING = 1;
    private final int SHARING_SETTINGS = 2;
    private final int BACK_UP = 3;
    private final int SENND_BACK_UP_TOKEN = 4;
    private final int RETRIVE_BACK_UP = 5;

    public OnShowDialogHelpInteraction onShowDialogHelpInteraction;

    public Dialogs(Context context) {
        this.context = context;
    }

    /**
     * The message and button label are string resource ids; the button does nothing beyond the
     * automatic dismiss every AlertDialog button performs, so nothing is reported back.
     */
    public void showInfoDialog(String title, int message, int positiveButton) {
        AlertDialog.Builder builderInfoDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        builderInfoDialog.show();
    }
    /**
     * In this text variant the listener is rebound on every call, and an IOException thrown by
     * onOKClick is printed rather than propagated to the caller.
     */
    public void showInfoDialog(String title, String message, String positiveButton){
        // A context that does not listen (ConsumptionEdit) only shows the information.
        onShowInfoDialogListener = context instanceof OnShowInfoDialogListener ? (OnShowInfoDialogListener) context : null;
        AlertDialog.Builder builderInfoDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (onShowInfoDialogListener != null) onShowInfoDialogListener.onOKClick();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        builderInfoDialog.show();
    }

    OnShowInfoDialogListener onShowInfoDialogListener;
    public interface OnShowInfoDialogListener{
        void onOKClick() throws IOException;
    }

    //////////// CONFIRMATION DIALOG  //////////
    public OnConfirmationDialogClick onConfirmationDialogClick;
    public interface OnConfirmationDialogClick{
        public void onConfirmationDialogYesClick();
        public void onConfirmationDialogNoClick();
    }

    /**
     * The fragment must implement OnConfirmationDialogClick. With setCancelable(false) neither
     * back press nor an outside touch closes the dialog, so the user has to pick yes or no;
     * returning the shown dialog lets the caller dismiss it from code.
     */
    public AlertDialog showConfirmationDialog(int title,int message, int yesButton, int noButton, Fragment fragment){
        onConfirmationDialogClick = (OnConfirmationDialogClick) fragment;
        AlertDialog.Builder builderConfirmationDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yesButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmationDialogClick.onConfirmationDialogYesClick();
                    }
                }).setNegativeButton(noButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmationDialogClick.onConfirmationDialogNoClick();
                    }
                })
                .setCancelable(false);
        return  builderConfirmationDialog.show();
    }

    ///////    DIALOG HELP //////
    public void showDialogHelp(String title, String question, int yesAnswer, int noAnswer){
        // Unlike the other dialogs here this uses the AppCompat builder, and the context must
        // implement OnShowDialogHelpInteraction. Any exception from onOKClick is caught and
        // dropped, while one from onCancelClick propagates on the UI thread.
        this.onShowDialogHelpInteraction = (OnShowDialogHelpInteraction) context;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(question);
        builder.setPositiveButton(yesAnswer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    onShowDialogHelpInteraction.onOKClick();
                }catch (Exception e){

                }

            }
        }).setNegativeButton(noAnswer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onShowDialogHelpInteraction.onCancelClick();
            }
        });
        builder.show();
    }

    public interface OnShowDialogHelpInteraction{
         void onOKClick();
         void onCancelClick();
    }

    ////////////////////////// TOAST ///////////////
    private Toast toast;
    public void showToast(int message){
        // Cancelling the previous toast first replaces it at once instead of letting long toasts
        // queue one after another.
        if(toast!=null)toast.cancel();
        toast = Toast.makeText(context, message,Toast.LENGTH_LONG);
        toast.show();
    }


    private OnShowInputDialogListener onShowInputDialogListener;
    public interface OnShowInputDialogListener {
        void onOKClick(int value);
    }
    public AlertDialog showInputDialog(String title, String message) {
        // The context must implement OnShowInputDialogListener or this cast throws before the
        // dialog is built.
        onShowInputDialogListener = (OnShowInputDialogListener) context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        // Set up the input
        final EditText input = new EditText(context);
        // Specify the type of input expected
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // up to nine digits, so the value fits in an int
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An empty field is sent as 0; otherwise the digits are parsed, e.g. "0042" gives
                // 42, and the longest allowed entry, 999999999, stays below Integer.MAX_VALUE of
                // 2147483647.
                onShowInputDialogListener.onOKClick(Integer.valueOf(input.getText().toString().equals("")?"0":input.getText().toString()));
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        return builder.show();
    }

    OnShowSharingDialogListener onShowSharingDialogListener;

    public interface OnShowSharingDialogListener{
        void onOKClick(String token);
        void onSharingSettingsOkClick(String token);
        void onSharingSettingsStopClick(String token);

        void onBackUpDialogOkClick(String token);
        void onSendBackUpDialogOkClick(String token);
        void onRetriveBackUpDialogOkClick(String token);
    }
    /**
     * The token pre-fills the input and callingAction decides what OK reports; for BACK_UP the
     * field is made INVISIBLE, which hides it while still keeping its space in the layout.
     */
    public AlertDialog showSharingDialog(String title, String message, String ok, String close, String token, int callingAction) {

        onShowSharingDialogListener = (OnShowSharingDialogListener) context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        // Set up the input
        final EditText input = new EditText(context);
        // These padding values are raw pixels, so their on-screen size varies with screen density.
        input.setPadding(48,64,8,48);
        builder.setView(input);
        input.setText(token);
        if(callingAction==BACK_UP)input.setVisibility(View.INVISIBLE);
        // Set up the buttons
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (callingAction){
                    case START_SHARING:
                        // Reports whatever is in the field now, which may differ from the
                        // pre-filled token if the user edited it.
                        onShowSharingDialogListener.onOKClick(input.getText().toString());
                        dialog.dismiss();
                        break;
                    case SHARING_SETTINGS:
                        onShowSharingDialogListener.onSharingSettingsOkClick(input.getText().toString());
                        break;
                    case BACK_UP:
                        // The hidden field is ignored and an empty string is reported.
                        onShowSharingDialogListener.onBackUpDialogOkClick("");
                        break;
                    case SENND_BACK_UP_TOKEN:
                        // Shows the field and resets it to the original token; the listener
                        // receives that token, never text the user typed.
                        input.setVisibility(View.VISIBLE);
                        input.setText(token);
                        onShowSharingDialogListener.onSendBackUpDialogOkClick(token);
                        break;
                    case RETRIVE_BACK_UP:
                        input.setVisibility(View.VISIBLE);
                        // When no token is stored under "back_up_token" in the "NEW_USER"
                        // preferences, the typed text is used as the token to restore; once one is
                        // stored, the token argument wins and the field is overwritten with it.
                        if(SharedPreferencesHandler.getStringFromSharedPreferences(context,"NEW_USER","back_up_token").equals("")){
                            onShowSharingDialogListener.onRetriveBackUpDialogOkClick(input.getText().toString());
                        }
                        else {
                            input.setText(token);
                            onShowSharingDialogListener.onRetriveBackUpDialogOkClick(token);
                        }

                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + callingAction);
                }

            }
        });
        builder.setNegativeButton(close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the sharing-settings dialog reports the close button, passing the current
                // field text as the token to stop; other actions just cancel.
                if(callingAction==SHARING_SETTINGS)onShowSharingDialogListener.onSharingSettingsStopClick(input.getText().toString());
                dialog.cancel();
            }
        });

        return builder.show();
    }

}
