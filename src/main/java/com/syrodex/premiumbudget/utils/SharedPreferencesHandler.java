/*
 * Wraps private SharedPreferences files in static read and write helpers and uses them to keep the
 * back-up token and last back-up time in the "NEW_USER" file. The app database file
 * "PremiumBudzetDb" is shared by copying it into files/shared_folder and handing its FileProvider
 * URI to a mail intent, or is uploaded to and downloaded from Firebase Storage under
 * backUp/<token>. A back-up creates and stores a token if none exists, and a restore stores the
 * token it used, so later back-ups write to that same remote path. Completion is reported through
 * ProgresBarListener, obtained by casting the passed context.
 */
package com.syrodex.premiumbudget.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SharedPreferencesHandler extends AppCompatActivity {

    /**
     * Static holders reassigned by every helper call; each method sets them before use, so no
     * value carries meaning between calls.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static Context context;

    /**
     * Reused attachment list, cleared before each mail so only the current database copy is
     * attached.
     */
    private static ArrayList<Uri> uris = new ArrayList<>();

    public SharedPreferencesHandler(Context context){
        this.context = context;
    }

    /**
     * Writes data[i] under key types[i]; data must be at least as long as types, or an
     * ArrayIndexOutOfBoundsException is thrown part way after earlier keys were already applied.
     * Each put is applied asynchronously and the final commit then writes synchronously.
     */
    public static void editSharedPreferences(Context context, String sharedPreferencesName, String[] types, String[] data) {
        editor = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < types.length; i++) {
            editor.putString(types[i], data[i]).apply();
        }
        editor.commit();
    }

    public static void editBooleanSharedPreferences(Context context, String sharedPreferencesName, String type, boolean data) {
        editor = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(type, data).apply();
        editor.commit();
    }

    public static boolean getBooleanSharedPreferences(Context context, String sharedPreferencesName, String type) {
        sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Missing keys read as false here, as "" for strings and as 0 for ints, so callers cannot
        // tell an absent key from a stored default.
        return sharedPreferences.getBoolean(type, false);
    }

    public static String getStringFromSharedPreferences(Context context, String sharedPreferencesName, String type) {
        sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(type, "");
    }

    public static void editSharedPreferences(Context context, String sharedPreferencesName, String[] types, int[] data) {
        editor = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < types.length; i++) {
            editor.putInt(types[i], data[i]).apply();
        }
        editor.commit();
    }

    public static int getIntFromSharedPreferences(Context context, String sharedPreferencesName, String type) {
        sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(type, 0);
    }

    public static void deleteSharedPrefprences(Context context,String sharedPrefercesName,String type){
        editor = context.getSharedPreferences(sharedPrefercesName,Context.MODE_PRIVATE).edit();
        // Only apply is used, so the removal reaches disk asynchronously, although later reads in
        // the same process already see it.
        editor.remove(type).apply();
    }

    /////////// S H A R I N G    D A T A    W I T H    M A I L /////////////////

    public static void sendDatabaseByMail(Context context,String emailDestination) throws IOException {
        String[] TO = {"budget.reports@mail.example"};

        // Copying into files/shared_folder gives FileProvider a file under the app's files
        // directory to expose, while the database itself sits in the sibling databases directory.
        if(!new File(context.getFilesDir()+"/shared_folder/").exists())new File(context.getFilesDir()+"/shared_folder/").mkdir();

        File fileDb = new File(context.getFilesDir().getParent()+"/databases/"+"PremiumBudzetDb");
        File copiedFile = new File(context.getFilesDir()+"/shared_folder/"+"PremiumBudzetDb");

        copyFileToShared(fileDb,copiedFile);

        Uri path = FileProvider.getUriForFile(context, "com.syrodex.premiumbudget",copiedFile);
        uris.clear();
        uris.add(path);
        try {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_EMAIL, TO);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Izvestaj");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
                // Starting only when some activity can handle the intent avoids
                // ActivityNotFoundException when no app can send it.
                if(intent.resolveActivity(context.getPackageManager())!=null) context.startActivity(intent);

            } catch (Throwable t) {
                Toast.makeText(SharedPreferencesHandler.context,
                        "Can not send mail !!! /n Try again later !!!", Toast.LENGTH_LONG)
                        .show();
            }
    }

    public static void sendMessage(Context context, String sharedData, String subject) {
        Intent intent = new Intent();
        intent.setType("text/plain");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT,subject);
        intent.putExtra(Intent.EXTRA_TEXT,sharedData);
        context.startActivity(intent);
    }

    public static ProgresBarListener progresBarListener;


    public interface ProgresBarListener{
        void onBackUpSuccess();
        void onProgresBarShow();
        void onRetreiveSuccess(String token);
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of file, overwriting dst; the nested
     * finally blocks close both streams even when a read or write fails.
     */
    private static void copyFileToShared(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }



    public static void createBackUpCopy(Context context){
        StorageReference storage = FirebaseStorage.getInstance().getReference();
        Uri uri = Uri.fromFile(context.getDatabasePath("PremiumBudzetDb"));
        String token = SharedPreferencesHandler.getStringFromSharedPreferences(context,"NEW_USER","back_up_token");
        // A missing token or the literal text "null" yields a new key from Realtime Database
        // push(), which is generated on the device; it is saved before the upload starts, so this
        // and later back-ups use the same backUp/<token> path.
        if(token.equals("")||token.equals("null")){
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
            token = databaseReference.push().getKey();
            SharedPreferencesHandler.editSharedPreferences(context,"NEW_USER",new String[]{"back_up_token"},new String[]{token});
        }
        UploadTask uploadTask = storage.child("backUp/").child(token).putFile(uri);
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(context,"Failed to upload !",Toast.LENGTH_SHORT).show();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The cast happens only on success, so a context without ProgresBarListener fails
                // here after the upload has already finished.
                progresBarListener = (ProgresBarListener) context;
                Toast.makeText(context,"Success in buckUp", Toast.LENGTH_SHORT).show();
                // Records the success time under "last_backup", formatted by DatesHandler.
                SharedPreferencesHandler.editSharedPreferences(context,"NEW_USER",new String[]{"last_backup"},new String[]{DatesHandler.formatDateTime(System.currentTimeMillis())});
                progresBarListener.onBackUpSuccess();
            }
        });
    }
    public static void retriveDataBase(Context context, String backUpToken){
        // The cast comes before the download, so a context not implementing ProgresBarListener
        // throws before any transfer starts.
        progresBarListener = (ProgresBarListener) context;
        StorageReference storage = FirebaseStorage.getInstance().getReference("backUp/"+backUpToken);

        // The download writes straight over the local database file.
        File file = context.getDatabasePath("PremiumBudzetDb");
        storage.getFile(file).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                Toast.makeText(context,"Success in download !",Toast.LENGTH_SHORT).show();
                // Storing the restored token makes the next createBackUpCopy upload to the same
                // remote path the data came from.
                SharedPreferencesHandler.editSharedPreferences(context,"NEW_USER",new String[]{"back_up_token"},new String[]{backUpToken});
                progresBarListener.onRetreiveSuccess(backUpToken);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Toast.makeText(context,"Failed to download !",Toast.LENGTH_SHORT).show();
            }
        });
    }


}
