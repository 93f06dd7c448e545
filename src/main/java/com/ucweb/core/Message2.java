package com.ucweb.core;

import java.util.HashMap;

/**
 * The argument bag that messages and commands carry: int keys to Object values. Instances are
 * pooled: take one with obtain(), and recycle() it once the call that it was passed to returns.
 */
public final class Message2 implements Poolable {
    private static final ObjectPool<Message2> pool = new ObjectPool<Message2>(new DefaultFactory());

    /** Key of the generic result value. */
    private static final int KEY_RESULT = 244;

    private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();
    private Object poolLink;

    public static Message2 obtain() {
        synchronized (pool) {
            return pool.acquire();
        }
    }

    /** A pooled message holding the same values as src (an empty one when src is null). */
    public static Message2 obtain(Message2 src) {
        Message2 copy = obtain();
        if (src != null) {
            copy.values.putAll(src.values);
        }
        return copy;
    }

    public static Message2 copy(Message2 src) { return obtain(src); }
    public static Message2 copyOf(Message2 src) { return obtain(src); }
    public static Message2 obtainCopy(Message2 src) { return obtain(src); }
    public static Message2 obtainFrom(Message2 src) { return obtain(src); }

    /** The value under key, or def when m is null or holds no value there. */
    public static Object getOrDefault(Message2 m, int key, Object def) {
        return m == null ? def : m.getOrDefault(key, def);
    }

    public static Object get(Message2 m, int key, Object def) { return getOrDefault(m, key, def); }
    public static Object getValue(Message2 m, int key, Object def) { return getOrDefault(m, key, def); }
    public static Object getOr(Message2 m, int key, Object def) { return getOrDefault(m, key, def); }
    public static Object safeGet(Message2 m, int key, Object def) { return getOrDefault(m, key, def); }

    public static boolean has(Message2 m, int key) {
        return m != null && m.has(key);
    }

    public static boolean contains(Message2 m, int key) { return has(m, key); }
    public static boolean hasValue(Message2 m, int key) { return has(m, key); }

    public static boolean getBoolean(Message2 m, int key) {
        return m != null && m.getBoolean(key);
    }

    public static void release(Message2 m) {
        if (m != null) {
            m.recycle();
        }
    }

    /** Puts value under the generic result key of result, when the caller asked for a result. */
    public static void setResult(Message2 result, Object value) {
        if (result != null) {
            result.put(KEY_RESULT, value);
        }
    }

    public Message2 put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public Message2 set(int key, Object value) { return put(key, value); }
    public Message2 putValue(int key, Object value) { return put(key, value); }
    public Message2 putObject(int key, Object value) { return put(key, value); }
    public Message2 putString(int key, String value) { return put(key, value); }

    /** The value under key, or null. */
    public Object get(int key) {
        return values.get(key);
    }

    public Object peek(int key) { return get(key); }

    /**
     * The value under key; when the key holds no value, flag boxed as a Boolean, so a missing flag
     * reads as the given default while a missing value of another type fails at the caller's cast.
     */
    public Object get(int key, boolean flag) {
        return values.containsKey(key) ? values.get(key) : Boolean.valueOf(flag);
    }

    public Object getValue(int key, boolean flag) { return get(key, flag); }
    public Object fetch(int key, boolean flag) { return get(key, flag); }
    public Object getObject(int key, boolean flag) { return get(key, flag); }
    public Object getStrict(int key, boolean flag) { return get(key, flag); }

    public Object getOrDefault(int key, Object def) {
        Object value = values.get(key);
        return value != null ? value : def;
    }

    public boolean has(int key) {
        return values.containsKey(key);
    }

    public boolean contains(int key) { return has(key); }
    public boolean hasKey(int key) { return has(key); }
    public boolean containsKey(int key) { return has(key); }

    /** True only when key holds Boolean.TRUE. */
    public boolean getBoolean(int key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void clear() {
        values.clear();
    }

    /** Empties the message and gives it back to the pool; a second recycle throws. */
    public void recycle() {
        ObjectPool.assertNotRecycled(this);
        values.clear();
        synchronized (pool) {
            pool.release(this);
        }
    }

    public void release() { recycle(); }

    @Override
    public Object getPoolLink() {
        return poolLink;
    }

    @Override
    public void setPoolLink(Object link) {
        poolLink = link;
    }

    @Override
    public String toString() {
        return "Message2" + values;
    }
}
