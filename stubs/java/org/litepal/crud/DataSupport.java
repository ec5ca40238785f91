/* Stand-in for LitePal (the Android ORM the app was written against), replaced by a small ORM of
 * its own on Android's SQLite API: DataSupport, the base of the app's stored models.
 *
 * Each model class has a table named after the class. Its columns are the model's non-static,
 * non-transient fields of simple types (String, int/long/short/byte/boolean/float/double and
 * their boxes), inherited ones included, plus "id" INTEGER PRIMARY KEY AUTOINCREMENT. A model
 * field named id (int or long) holds the row id, which save() sets after an insert. A table is
 * created on first use, and columns are added when a model has fields the table lacks.
 * Conditions are SQL with ? placeholders and column names as the callers write them (SQLite
 * matches them ignoring case); values always go in as parameters. */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    private static final String TAG = "DataSupport";

    /** Row id, for models without a field of their own named id. */
    private long baseObjId;

    /** Table layout of each model class. */
    private static final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    /** Database the tables were last checked against, and the classes checked there. */
    private static SQLiteDatabase checkedDb;
    private static final Set<Table> checked = new HashSet<Table>();

    /** Starts a query: conditions[0] is the SQL condition, the rest are its ? arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, "id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows, or the rows with the given ids, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null);
        }
        StringBuilder sb = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        sb.append(')');
        return query(modelClass, sb.toString(), args);
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    /** Deletes the rows matching conditions[0] with the rest as arguments, or all rows. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Table table = table(modelClass);
        SQLiteDatabase db = open(table);
        String sql = "DELETE FROM " + quote(table.name);
        String[] args = new String[0];
        if (conditions != null && conditions.length > 0) {
            sql += " WHERE " + conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        SQLiteStatement st = db.compileStatement(sql);
        try {
            st.bindAllArgsAsStrings(args);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    /**
     * Inserts this model, or updates its row with every field when its id is set and the row
     * exists. After an insert the new row id is set into the model. Returns false on failure.
     */
    public boolean save() {
        try {
            Table table = table(getClass());
            SQLiteDatabase db = open(table);
            long id = getRowId(table);
            if (id > 0 && exists(db, table, id)) {
                updateRow(db, table, id, table.columns);
            } else {
                setRowId(table, insertRow(db, table));
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    /**
     * Updates the row with this id with the fields of this model that hold other than their
     * default value (non-null, non-zero, true); returns the number of rows changed.
     */
    public int update(long id) {
        Table table = table(getClass());
        SQLiteDatabase db = open(table);
        List<Field> changed = new ArrayList<Field>();
        for (Field f : table.columns) {
            if (!isDefault(get(f, this))) {
                changed.add(f);
            }
        }
        if (changed.isEmpty()) {
            return 0;
        }
        return updateRow(db, table, id, changed);
    }

    // ---- internals ----

    static <T> List<T> query(Class<T> modelClass, String condition, String[] args) {
        Table table = table(modelClass);
        SQLiteDatabase db = open(table);
        String sql = "SELECT * FROM " + quote(table.name)
                + (condition == null ? "" : " WHERE " + condition) + " ORDER BY id";
        Cursor c = db.rawQuery(sql, args);
        List<T> list = new ArrayList<T>();
        try {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            int idIndex = c.getColumnIndex("id");
            while (c.moveToNext()) {
                T model = ctor.newInstance();
                for (Field f : table.columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) {
                        read(c, i, f, model);
                    }
                }
                if (model instanceof DataSupport) {
                    ((DataSupport) model).setRowId(table, c.getLong(idIndex));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        } finally {
            c.close();
        }
        return list;
    }

    private long getRowId(Table table) {
        if (table.idField == null) {
            return baseObjId;
        }
        Object v = get(table.idField, this);
        return v == null ? 0 : ((Number) v).longValue();
    }

    private void setRowId(Table table, long id) {
        baseObjId = id;
        if (table.idField == null) {
            return;
        }
        Class<?> t = table.idField.getType();
        try {
            if (t == int.class || t == Integer.class) {
                table.idField.set(this, (int) id);
            } else {
                table.idField.set(this, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean exists(SQLiteDatabase db, Table table, long id) {
        Cursor c = db.rawQuery("SELECT 1 FROM " + quote(table.name) + " WHERE id = ?",
                new String[]{String.valueOf(id)});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private long insertRow(SQLiteDatabase db, Table table) {
        if (table.columns.isEmpty()) {
            SQLiteStatement st = db.compileStatement("INSERT INTO " + quote(table.name) + " DEFAULT VALUES");
            try {
                return st.executeInsert();
            } finally {
                st.close();
            }
        }
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : table.columns) {
            if (cols.length() > 0) {
                cols.append(',');
                marks.append(',');
            }
            cols.append(quote(f.getName()));
            marks.append('?');
        }
        SQLiteStatement st = db.compileStatement("INSERT INTO " + quote(table.name)
                + " (" + cols + ") VALUES (" + marks + ")");
        try {
            int i = 1;
            for (Field f : table.columns) {
                bind(st, i++, get(f, this));
            }
            long rowId = st.executeInsert();
            if (rowId < 0) {
                throw new IllegalStateException("insert into " + table.name + " failed");
            }
            return rowId;
        } finally {
            st.close();
        }
    }

    private int updateRow(SQLiteDatabase db, Table table, long id, List<Field> fields) {
        if (fields.isEmpty()) {
            return 0;
        }
        StringBuilder set = new StringBuilder();
        for (Field f : fields) {
            if (set.length() > 0) {
                set.append(',');
            }
            set.append(quote(f.getName())).append(" = ?");
        }
        SQLiteStatement st = db.compileStatement("UPDATE " + quote(table.name) + " SET " + set
                + " WHERE id = ?");
        try {
            int i = 1;
            for (Field f : fields) {
                bind(st, i++, get(f, this));
            }
            st.bindLong(i, id);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private static void bind(SQLiteStatement st, int index, Object v) {
        if (v == null) {
            st.bindNull(index);
        } else if (v instanceof String) {
            st.bindString(index, (String) v);
        } else if (v instanceof Boolean) {
            st.bindLong(index, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            st.bindDouble(index, ((Number) v).doubleValue());
        } else {
            st.bindLong(index, ((Number) v).longValue());
        }
    }

    private static void read(Cursor c, int i, Field f, Object model) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(model, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(model, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(model, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(model, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(model, c.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(model, (byte) c.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, c.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(model, c.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(model, c.getDouble(i));
        }
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Number && !(v instanceof Float || v instanceof Double)) {
            return ((Number) v).longValue() == 0;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        return false;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** SQL type of a field, or null when the field is not stored. */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** The layout of a model class: its table name, id field and stored fields. */
    private static final class Table {
        final String name;
        Field idField;
        final List<Field> columns = new ArrayList<Field>();

        Table(Class<?> modelClass) {
            name = modelClass.getSimpleName();
            Set<String> seen = new HashSet<String>();
            for (Class<?> k = modelClass; k != null && k != DataSupport.class && k != Object.class;
                 k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (sqlType(t) == null) {
                        continue;
                    }
                    // A subclass field hides a same-named one further up.
                    if (!seen.add(f.getName().toLowerCase())) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (f.getName().equalsIgnoreCase("id") && (t == int.class || t == Integer.class
                            || t == long.class || t == Long.class)) {
                        idField = f;
                    } else if (!f.getName().equalsIgnoreCase("id")) {
                        columns.add(f);
                    }
                }
            }
        }
    }

    private static synchronized Table table(Class<?> modelClass) {
        Table table = tables.get(modelClass);
        if (table == null) {
            table = new Table(modelClass);
            tables.put(modelClass, table);
        }
        return table;
    }

    /**
     * The database, with the model's table created when absent and the columns it lacks added.
     * Checked once per model class and database.
     */
    private static SQLiteDatabase open(Table table) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (DataSupport.class) {
            if (db != checkedDb) {
                checkedDb = db;
                checked.clear();
            }
            if (!checked.contains(table)) {
                createOrAlter(db, table);
                checked.add(table);
            }
        }
        return db;
    }

    private static void createOrAlter(SQLiteDatabase db, Table table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : table.columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase());
            }
        } finally {
            c.close();
        }
        for (Field f : table.columns) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(f.getName())
                        + ' ' + sqlType(f.getType()));
            }
        }
    }
}
