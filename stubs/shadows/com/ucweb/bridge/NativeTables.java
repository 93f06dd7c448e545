/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had: its data tables,
 * held in memory for the Robolectric shadows of DataMgrBridge (writes), DBBridge (queries) and
 * DataRowImpl (reads). Worked out from the callers (TabQuery, TabDataManager and their users):
 * - Each data type is a tree of items under one root item (DBBridge.getRootId). An item holds
 *   int or text values by column id; column 3 answers the item's id, and columns 4 and 5 its
 *   parent (-1 for the root). Column 6 is the item's type.
 * - createItem with parent -1 puts the item under the root. Deleting an item deletes everything
 *   under it; deleting the root (or item -1, every row of the type) empties the table but keeps
 *   the root.
 * - A query without conditions answers the root's children. With conditions it answers every item
 *   of the table, the root included, that meets all of them. Operators: 3 int equal, 6 int not
 *   equal, 9 text equal, 13 text equal ignoring case; any other operator matches nothing.
 * - from(type) keeps only items of that type (column 6).
 * - orderBy keys apply in the order given, ties keep creation order: an odd order type sorts
 *   ascending, an even one descending (id with 4 lists the newest history first; the saved-video
 *   time with 6 the newest video first). Values compare as ints when both are ints, else as text.
 * An unset int reads 0 and an unset text reads empty.
 * The core fills some tables from the data it ships when it boots (loadTree): a JSON array of
 * items, each an object of column id to int or text value, its children under "items".
 * Saving a table (DataMgrBridge save, saveAll) writes it to tables/<type>.json in the app's files
 * folder, as the settings store saves SystemInfo.ini; the next boot (a new run, or the main UI's
 * core registering again after it ended) reads each table from there when it is first used.
 */
package com.ucweb.bridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

final class NativeTables {
    static final int COLUMN_ID = 3;
    static final int COLUMN_PARENT = 4;
    static final int COLUMN_UNDER = 5;
    static final int COLUMN_TYPE = 6;

    private static final int OP_INT_EQUAL = 3;
    private static final int OP_INT_NOT_EQUAL = 6;
    private static final int OP_TEXT_EQUAL = 9;
    private static final int OP_TEXT_EQUAL_IGNORE_CASE = 13;

    private static final int ROOT_ID = 1;

    private static final class Item {
        final int id;
        final int parent;
        final Map<Integer, Object> values = new HashMap<>();

        Item(int id, int parent) {
            this.id = id;
            this.parent = parent;
        }

        Object get(int column) {
            if (column == COLUMN_ID) {
                return id;
            }
            if (column == COLUMN_PARENT || column == COLUMN_UNDER) {
                return parent;
            }
            return values.get(column);
        }

        int getInt(int column) {
            Object value = get(column);
            if (value instanceof Integer) {
                return (Integer) value;
            }
            if (value instanceof String) {
                try {
                    return Integer.parseInt(((String) value).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }

        String getString(int column) {
            Object value = get(column);
            return value == null ? "" : value.toString();
        }
    }

    private static final class Table {
        int lastId = ROOT_ID;
        final LinkedHashMap<Integer, Item> items = new LinkedHashMap<>();

        Table() {
            items.put(ROOT_ID, new Item(ROOT_ID, -1));
        }
    }

    /** One query being built: DBBridge's from/column/where/orderBy calls, in order. */
    static final class Query {
        final int dataType;
        int type = -1;
        final List<Integer> columns = new ArrayList<>();
        final List<Object[]> conditions = new ArrayList<>();
        final List<int[]> orders = new ArrayList<>();

        Query(int dataType) {
            this.dataType = dataType;
        }
    }

    static final class State {
        final Map<Integer, Table> tables = new HashMap<>();
        final Set<Integer> loaded = new HashSet<>();
    }

    private static final String CHILDREN = "items";
    private static final String ID = "id";
    private static final String PARENT = "parent";
    private static final String LAST_ID = "last";

    private NativeTables() {
    }

    private static Table table(int dataType) {
        Map<Integer, Table> tables = NativeRun.state(State.class).tables;
        Table table = tables.get(dataType);
        if (table == null) {
            table = new Table();
            tables.put(dataType, table);
            if (readSaved(dataType, table)) {
                // A saved table already holds the data that the core ships.
                NativeRun.state(State.class).loaded.add(dataType);
            }
        }
        return table;
    }

    private static File savedFile(int dataType) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "tables/" + dataType + ".json");
    }

    /** Fills the new table from its saved file; false when there is none or it can't be read. */
    private static boolean readSaved(int dataType, Table table) {
        File file = savedFile(dataType);
        if (!file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            JSONObject saved = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            JSONArray items = saved.getJSONArray(CHILDREN);
            table.items.clear();
            for (int i = 0; i < items.length(); i++) {
                JSONObject values = items.getJSONObject(i);
                Item item = new Item(values.getInt(ID), values.getInt(PARENT));
                table.items.put(item.id, item);
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals(ID) && !key.equals(PARENT)) {
                        item.values.put(Integer.parseInt(key), values.get(key));
                    }
                }
            }
            table.lastId = saved.getInt(LAST_ID);
            return true;
        } catch (IOException | JSONException e) {
            table.items.clear();
            table.items.put(ROOT_ID, new Item(ROOT_ID, -1));
            return false;
        }
    }

    /** Writes the table to its saved file; false when it can't be written. */
    static synchronized boolean save(int dataType) {
        Table table = table(dataType);
        try {
            JSONArray items = new JSONArray();
            for (Item item : table.items.values()) {
                JSONObject values = new JSONObject();
                values.put(ID, item.id);
                values.put(PARENT, item.parent);
                for (Map.Entry<Integer, Object> value : item.values.entrySet()) {
                    values.put(value.getKey().toString(), value.getValue());
                }
                items.put(values);
            }
            JSONObject saved = new JSONObject().put(LAST_ID, table.lastId).put(CHILDREN, items);
            File file = savedFile(dataType);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(saved.toString().getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    static synchronized boolean saveAll() {
        boolean saved = true;
        for (Integer dataType : new ArrayList<>(NativeRun.state(State.class).tables.keySet())) {
            saved &= save(dataType);
        }
        return saved;
    }

    private static byte[] readAll(InputStream data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = data.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    static synchronized int rootId(int dataType) {
        table(dataType);
        return ROOT_ID;
    }

    /**
     * Puts the tree read from data under the root of the table, once a run: a later boot of another
     * process finds the table loaded and leaves it as it is.
     */
    static synchronized void loadTree(int dataType, InputStream data) throws IOException {
        Table table = table(dataType);
        if (!NativeRun.state(State.class).loaded.add(dataType)) {
            return;
        }
        try {
            addItems(table, ROOT_ID, new JSONArray(new String(readAll(data), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void addItems(Table table, int parent, JSONArray items) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject values = items.getJSONObject(i);
            Item item = new Item(++table.lastId, parent);
            table.items.put(item.id, item);
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals(CHILDREN)) {
                    item.values.put(Integer.parseInt(key), values.get(key));
                }
            }
            if (values.has(CHILDREN)) {
                addItems(table, item.id, values.getJSONArray(CHILDREN));
            }
        }
    }

    /** -1 when the parent does not exist. */
    static synchronized int createItem(int dataType, int parentId) {
        Table table = table(dataType);
        int parent = parentId == -1 ? ROOT_ID : parentId;
        if (!table.items.containsKey(parent)) {
            return -1;
        }
        Item item = new Item(++table.lastId, parent);
        table.items.put(item.id, item);
        return item.id;
    }

    static synchronized boolean deleteItem(int dataType, int itemId) {
        Table table = table(dataType);
        if (itemId == -1) {
            itemId = ROOT_ID;
        }
        if (!table.items.containsKey(itemId)) {
            return false;
        }
        List<Integer> doomed = new ArrayList<>();
        collectBelow(table, itemId, doomed);
        if (itemId != ROOT_ID) {
            doomed.add(itemId);
        }
        for (Integer id : doomed) {
            table.items.remove(id);
        }
        return true;
    }

    private static void collectBelow(Table table, int parentId, List<Integer> out) {
        for (Item item : table.items.values()) {
            if (item.parent == parentId && item.id != parentId) {
                out.add(item.id);
                collectBelow(table, item.id, out);
            }
        }
    }

    static synchronized int countChildren(int dataType, int parentId) {
        Table table = table(dataType);
        int parent = parentId == -1 ? ROOT_ID : parentId;
        int count = 0;
        for (Item item : table.items.values()) {
            if (item.parent == parent) {
                count++;
            }
        }
        return count;
    }

    /** Columns 3, 4 and 5 keep answering the item's id and parent whatever is written to them. */
    static synchronized boolean setValue(int dataType, int column, Object value, int itemId) {
        Item item = table(dataType).items.get(itemId);
        if (item == null) {
            return false;
        }
        item.values.put(column, value);
        return true;
    }

    static synchronized int getInt(int dataType, int itemId, int column) {
        Item item = table(dataType).items.get(itemId);
        return item == null ? 0 : item.getInt(column);
    }

    static synchronized byte[] getString(int dataType, int itemId, int column) {
        Item item = table(dataType).items.get(itemId);
        return (item == null ? "" : item.getString(column)).getBytes(StandardCharsets.UTF_8);
    }

    static synchronized int[] select(Query query) {
        Table table = table(query.dataType);
        List<Item> rows = new ArrayList<>();
        for (Item item : table.items.values()) {
            boolean candidate = query.conditions.isEmpty() ? item.parent == ROOT_ID : matches(item, query.conditions);
            if (candidate && (query.type == -1 || item.getInt(COLUMN_TYPE) == query.type)) {
                rows.add(item);
            }
        }
        final List<int[]> orders = query.orders;
        Collections.sort(rows, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                for (int[] order : orders) {
                    int result = compareValues(a.get(order[0]), b.get(order[0]));
                    if (result != 0) {
                        return order[1] % 2 != 0 ? result : -result;
                    }
                }
                return 0;
            }
        });
        int[] ids = new int[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = rows.get(i).id;
        }
        return ids;
    }

    private static boolean matches(Item item, List<Object[]> conditions) {
        for (Object[] condition : conditions) {
            int column = (Integer) condition[0];
            int op = (Integer) condition[1];
            Object value = condition[2];
            boolean met;
            if (value instanceof Integer && op == OP_INT_EQUAL) {
                met = item.getInt(column) == (Integer) value;
            } else if (value instanceof Integer && op == OP_INT_NOT_EQUAL) {
                met = item.getInt(column) != (Integer) value;
            } else if (value instanceof String && op == OP_TEXT_EQUAL) {
                met = item.getString(column).equals(value);
            } else if (value instanceof String && op == OP_TEXT_EQUAL_IGNORE_CASE) {
                met = item.getString(column).equalsIgnoreCase((String) value);
            } else {
                met = false;
            }
            if (!met) {
                return false;
            }
        }
        return true;
    }

    private static int compareValues(Object a, Object b) {
        if (a instanceof Integer && b instanceof Integer) {
            return Integer.compare((Integer) a, (Integer) b);
        }
        String left = a == null ? "" : a.toString();
        String right = b == null ? "" : b.toString();
        return left.compareTo(right);
    }
}
