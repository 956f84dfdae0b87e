// Stand-in for the LitePal ORM: a small store on Android's SQLite, one table per model class (its
// lower-case simple name) with a column per int, long or String field; values go as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LitePal {
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        // Name and version are fixed and both callbacks are empty, so a field added to a model
        // later never becomes a column. Real LitePal reads these from litepal.xml and upgrades
        // tables when the version rises.
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static <T> T find(Class<T> type, long id) {
        List<T> found = where("id = ?", String.valueOf(id)).find(type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first condition is a WHERE clause with ? marks, the rest are its arguments. */
    public static Query where(String... conditions) {
        return new Query(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    public static class Query {
        private final String selection;
        private final String[] arguments;

        Query(String selection, String[] arguments) {
            this.selection = selection;
            this.arguments = arguments;
        }

        public <T> List<T> find(Class<T> type) {
            List<T> rows = new ArrayList<>();
            try (Cursor cursor = database(type).query(table(type), null, selection, arguments, null, null, "id")) {
                while (cursor.moveToNext()) {
                    T row = type.getDeclaredConstructor().newInstance();
                    for (Field field : fields(type)) {
                        int column = cursor.getColumnIndexOrThrow(field.getName());
                        field.set(row, field.getType() == String.class ? cursor.getString(column)
                                : field.getType() == int.class ? (Object) cursor.getInt(column) : (Object) cursor.getLong(column));
                    }
                    rows.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return rows;
        }
    }

    /** Inserts the model and sets its id, or updates its row once it has one. */
    public static boolean save(Object model) {
        Class<?> type = model.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(type)) {
                Object value = field.get(model);
                if (field.getName().equals("id")) {
                    continue;
                } else if (value == null || value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            // A model with no declared id field makes this throw, and reflection errors escape as
            // exceptions here. Real LitePal's save() gives false on failure instead of throwing.
            Field idField = type.getDeclaredField("id");
            idField.setAccessible(true);
            long id = idField.getLong(model);
            if (id > 0) {
                return database(type).update(table(type), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            id = database(type).insert(table(type), null, values);
            idField.setLong(model, id);
            return id != -1;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** Opens the database, making the model's table when it is missing. */
    private static SQLiteDatabase database(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(type)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql + ")");
        return db;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            Class<?> kind = field.getType();
            // Only int, long and String fields are stored, while real LitePal also maps boolean,
            // float, double, Date and more.
            if (!Modifier.isStatic(field.getModifiers()) && (kind == int.class || kind == long.class || kind == String.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
