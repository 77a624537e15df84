// Stand-in for Firebase's DataSnapshot: the value of one node at one moment.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(at(value, path));
    }

    /**
     * Array-like data comes back as the key-sorted map built by toNode, whereas Firebase returns a
     * List when the keys are mostly sequential integers.
     */
    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        try {
            return (T) convert(value, type);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    static Object at(Object node, String path) {
        for (String key : FirebaseDatabase.split(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    static Object toNode(Object v) throws ReflectiveOperationException {
        // Numbers are kept as the type given, so getValue() may give an Integer or Float where
        // Firebase gives a Long or Double.
        if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean) return v;
        Map<String, Object> map = new TreeMap<>();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) map.put(String.valueOf(e.getKey()), toNode(e.getValue()));
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) map.put(String.valueOf(i), toNode(list.get(i)));
        } else {
            for (Field f : v.getClass().getFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) map.put(f.getName(), toNode(f.get(v)));
            }
            for (Method m : v.getClass().getMethods()) {
                String name = m.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && m.getParameterCount() == 0
                        && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class) {
                    map.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), toNode(m.invoke(v)));
                }
            }
        }
        map.values().removeIf(Objects::isNull);
        return map.isEmpty() ? null : map;
    }

    private static Object convert(Object v, Class<?> type) throws ReflectiveOperationException {
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (!(v instanceof Map) || type.isInstance(v)) return v;
        Object o = type.getDeclaredConstructor().newInstance();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            String name = (String) e.getKey();
            Method setter = null;
            for (Method m : type.getMethods()) {
                if (m.getName().equals("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1))
                        && m.getParameterCount() == 1) setter = m;
            }
            if (setter != null) {
                setter.invoke(o, convert(e.getValue(), setter.getParameterTypes()[0]));
            } else {
                try {
                    Field f = type.getField(name);
                    f.set(o, convert(e.getValue(), f.getType()));
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        return o;
    }
}
