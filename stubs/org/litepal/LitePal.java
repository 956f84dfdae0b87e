// Stand-in for the ORM library's entry point: a small reflection-based store on Android SQLite.
// One table per model class (lower-case simple name), one column per supported field.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LitePal {
    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static <T> T find(Class<T> cls, long id) {
        List<T> list = query(cls, "id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /** Result of {@link #where}: holds the WHERE fragment and its arguments. */
    public static final class Query {
        private final String selection;
        private final String[] args;

        Query(String[] conditions) {
            if (conditions == null || conditions.length == 0) {
                selection = null;
                args = null;
            } else {
                selection = conditions[0];
                args = new String[conditions.length - 1];
                System.arraycopy(conditions, 1, args, 0, args.length);
            }
        }

        public <T> List<T> find(Class<T> cls) {
            return query(cls, selection, args);
        }
    }

    private static <T> List<T> query(Class<T> cls, String selection, String[] args) {
        List<Field> fields = fields(cls);
        List<T> result = new ArrayList<>();
        try (Cursor c = database(cls).query(table(cls), null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                Constructor<T> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                T obj = ctor.newInstance();
                for (Field f : fields) {
                    int col = c.getColumnIndex(f.getName());
                    if (col >= 0) {
                        read(c, col, f, obj);
                    }
                }
                result.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + cls.getName(), e);
        }
        return result;
    }

    /** Inserts the model, or updates its row when its id is above 0; called by the model base class. */
    static boolean save(Object model) throws IllegalAccessException {
        Class<?> cls = model.getClass();
        Field idField = null;
        ContentValues values = new ContentValues();
        for (Field f : fields(cls)) {
            if (f.getName().equals("id")) {
                idField = f;
            } else {
                put(values, f, model);
            }
        }
        long id = idField == null ? 0 : ((Number) idField.get(model)).longValue();
        SQLiteDatabase db = database(cls);
        if (id > 0) {
            if (db.update(table(cls), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            values.put("id", id);
        }
        long newId = db.insert(table(cls), null, values);
        if (newId == -1) {
            return false;
        }
        if (idField != null) {
            Class<?> t = idField.getType();
            idField.set(model, t == int.class || t == Integer.class ? (Object) (int) newId : (Object) newId);
        }
        return true;
    }

    private static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** Opens the database and creates the class's table when missing. */
    private static synchronized SQLiteDatabase database(Class<?> cls) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(table(cls)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(cls)) {
            if (!f.getName().equals("id")) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /** Supported instance fields of the class and its superclasses, up to the model base class. */
    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == long.class || t == int.class || t == boolean.class || t == short.class
                || t == Long.class || t == Integer.class || t == Boolean.class || t == Short.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static void put(ContentValues values, Field f, Object obj) throws IllegalAccessException {
        String name = f.getName();
        Object v = f.get(obj);
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof Boolean) {
            values.put(name, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(name, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(name, ((Number) v).longValue());
        } else {
            values.put(name, v.toString());
        }
    }

    private static void read(Cursor c, int col, Field f, Object obj) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(col)) {
            if (!t.isPrimitive()) {
                f.set(obj, null);
            }
        } else if (t == long.class || t == Long.class) {
            f.set(obj, c.getLong(col));
        } else if (t == int.class || t == Integer.class) {
            f.set(obj, c.getInt(col));
        } else if (t == short.class || t == Short.class) {
            f.set(obj, c.getShort(col));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(obj, c.getLong(col) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(obj, c.getFloat(col));
        } else if (t == double.class || t == Double.class) {
            f.set(obj, c.getDouble(col));
        } else {
            f.set(obj, c.getString(col));
        }
    }
}
