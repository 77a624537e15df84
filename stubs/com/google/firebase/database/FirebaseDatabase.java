// Stand-in for Firebase Realtime Database: one in-process tree of values per process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    /**
     * The whole database is this in-memory tree, which lasts only as long as the process and is
     * never synchronised with a server, unlike Firebase.
     */
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    static String[] split(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    void set(String path, Object node) {
        Object old = root;
        root = put(root, split(path), 0, node);
        for (Map.Entry<ValueEventListener, String> e : listeners.entrySet()) {
            if (!Objects.equals(DataSnapshot.at(old, e.getValue()), DataSnapshot.at(root, e.getValue()))) {
                post(e.getKey(), e.getValue());
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        post(listener, path);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void post(ValueEventListener listener, String path) {
        DataSnapshot snapshot = new DataSnapshot(DataSnapshot.at(root, path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.containsKey(listener)) listener.onDataChange(snapshot);
        });
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }
}
