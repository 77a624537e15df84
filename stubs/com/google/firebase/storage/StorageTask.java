// Stand-in for Firebase Storage's StorageTask: a file copy done at once, its outcome posted to listeners on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageTask<R> {
    private R result;
    private Exception error;

    /**
     * The copy runs synchronously on the calling thread, whereas Firebase Storage transfers in the
     * background.
     */
    void copy(File from, File to, R snapshot) {
        try {
            if (!from.isFile()) throw new FileNotFoundException("No object at " + from);
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            result = snapshot;
        } catch (IOException e) {
            error = e;
        }
    }

    public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) listener.onSuccess(result);
        });
        return this;
    }

    public StorageTask<R> addOnFailureListener(OnFailureListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) listener.onFailure(error);
        });
        return this;
    }
}
