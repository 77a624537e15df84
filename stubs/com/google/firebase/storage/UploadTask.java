// Stand-in for Firebase Storage's UploadTask: copies a file into the local store.
package com.google.firebase.storage;

import java.io.File;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    public class TaskSnapshot {
    }

    UploadTask(File from, File to) {
        copy(from, to, new TaskSnapshot());
    }
}
