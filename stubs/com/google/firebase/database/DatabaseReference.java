// Stand-in for Firebase's DatabaseReference: a path in the in-process FirebaseDatabase.
package com.google.firebase.database;

import java.util.Random;

public class DatabaseReference {
    private static final Random RANDOM = new Random();
    private final String path;

    DatabaseReference(String path) {
        this.path = String.join("/", FirebaseDatabase.split(path));
    }

    public DatabaseReference child(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) throw new IllegalArgumentException("Invalid Firebase Database path: " + path);
        return new DatabaseReference(this.path + "/" + path);
    }

    public DatabaseReference push() {
        // Keys here are base-36 time plus random digits and vary in length, unlike Firebase's
        // fixed 20-character push IDs.
        return child("-" + Long.toString(System.currentTimeMillis(), 36) + Long.toString(RANDOM.nextLong() >>> 1, 36));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        try {
            FirebaseDatabase.getInstance().set(path, DataSnapshot.toNode(value));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(listener);
    }
}
