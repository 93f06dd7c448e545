/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of DBBridge: each native query object collects from/column/where/orderBy, and select
 * fills the DataSetImpl through its setters, as the native side does, from the in-memory tables of
 * NativeTables (which says the rules).
 */
package com.ucweb.bridge;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.ucweb.bridge.DBBridge", isInAndroidSdk = false)
public class ShadowDBBridge {
    static final class State {
        final Map<Long, NativeTables.Query> queries = new HashMap<>();
        long lastPointer = 0;
    }

    @Implementation
    protected static long nativeConstruct(int dataType) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            long pointer = ++state.lastPointer;
            state.queries.put(pointer, new NativeTables.Query(dataType));
            return pointer;
        }
    }

    @Implementation
    protected static void nativeDestroy(long pointer) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            state.queries.remove(pointer);
        }
    }

    @Implementation
    protected static int nativeGetRootId(int dataType) {
        return NativeTables.rootId(dataType);
    }

    @Implementation
    protected void nativeFrom(long pointer, int type) {
        query(pointer).type = type;
    }

    @Implementation
    protected void nativeColumn(long pointer, int column) {
        query(pointer).columns.add(column);
    }

    @Implementation
    protected void nativeWhere(long pointer, int column, int op, int value) {
        query(pointer).conditions.add(new Object[] {column, op, value});
    }

    @Implementation
    protected void nativeWhere(long pointer, int column, int op, byte[] value) {
        query(pointer).conditions.add(new Object[] {column, op, new String(value, StandardCharsets.UTF_8)});
    }

    @Implementation
    protected void nativeOrderBy(long pointer, int column, int orderType) {
        query(pointer).orders.add(new int[] {column, orderType});
    }

    @Implementation
    protected boolean nativeSelect(long pointer, @ClassName("com.ucweb.bridge.DataSetImpl") Object dataSet) {
        NativeTables.Query query = query(pointer);
        int[] ids = NativeTables.select(query);
        int[] columns = new int[query.columns.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = query.columns.get(i);
        }
        ReflectionHelpers.callInstanceMethod(dataSet, "setDatabase", ClassParameter.from(int.class, query.dataType));
        ReflectionHelpers.callInstanceMethod(dataSet, "setColumns", ClassParameter.from(int[].class, columns));
        ReflectionHelpers.callInstanceMethod(dataSet, "setIds", ClassParameter.from(int[].class, ids));
        return true;
    }

    private static NativeTables.Query query(long pointer) {
        State state = NativeRun.state(State.class);
        synchronized (state) {
            return state.queries.get(pointer);
        }
    }
}
