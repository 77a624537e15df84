// Stand-in for Firebase Storage's FileDownloadTask: copies a file out of the local store.
package com.google.firebase.storage;

import java.io.File;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    public class TaskSnapshot {
    }

    FileDownloadTask(File from, File to) {
        copy(from, to, new TaskSnapshot());
    }
}
