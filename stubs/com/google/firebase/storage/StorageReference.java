// Stand-in for Firebase Storage's StorageReference: a file path in the local store.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(this.path + "/" + path);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(new File(uri.getPath()), file());
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(file(), destination);
    }

    private File file() {
        // Objects are plain files under the temp directory rather than in Cloud Storage.
        return new File(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"), path);
    }
}
