package util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import util.db.anotation.PrimaryKey;

/**
 * One SQLite file holding one table per bean class: a column per non-static field, named as the
 * field. Strings are TEXT, int/long INTEGER, and any other value a BLOB of its Java
 * serialisation. Tables are created on first use as well as in onCreate.
 */
public abstract class Database {
	private final SQLiteOpenHelper helper;
	/** The open database; set by the helper's callbacks too, so onCreate can create tables. */
	private SQLiteDatabase db;

	public Database(Context context, String fileName, int version) {
		helper = new SQLiteOpenHelper(context, fileName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase sqLiteDatabase) {
				db = sqLiteDatabase;
				// This runs inside getWritableDatabase. db is already set, so createTable's call
				// to db() does not open the database again.
				Database.this.onCreate(Database.this);
			}

			@Override
			public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
				db = sqLiteDatabase;
				Database.this.onUpgrade(Database.this, oldVersion, newVersion);
			}
		};
	}

	public abstract void onCreate(Database db);

	public abstract void onUpgrade(Database db, int oldVersion, int newVersion);

	private SQLiteDatabase db() {
		// db is opened again after close() or if the database was closed.
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		return db;
	}

	public void createTable(Class<?> c) {
		// The table is named by the class's simple name, so two classes with the same simple name
		// share one table.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
				.append(c.getSimpleName()).append("\" (");
		for (Field field : fields(c)) {
			Class<?> type = field.getType();
			// Integer and Long are INTEGER like int and long. Everything not String or integer is
			// a BLOB.
			sql.append('"').append(field.getName()).append("\" ")
					.append(type == String.class ? "TEXT" : isInteger(type) ? "INTEGER" : "BLOB");
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				sql.append(" PRIMARY KEY");
			}
			sql.append(',');
		}
		// The last comma becomes the closing parenthesis.
		sql.setCharAt(sql.length() - 1, ')');
		db().execSQL(sql.toString());
	}

	/**
	 * @param where a WHERE clause over field names with ? for each arg, e.g. "key=?"; an arg that
	 *            is null turns its "col=?" into "col IS NULL"
	 * @return the matching rows, empty when none match
	 */
	public <T> List<T> findAll(Class<T> c, String where, String... args) {
		createTable(c);
		StringBuilder sql = new StringBuilder();
		List<String> bindArgs = new ArrayList<String>();
		// A limit of -1 keeps the text after the last ?, so "a=? AND b=?" gives 3 parts, one more
		// than the ? count. args needs one entry per ?.
		String[] parts = where.split("\\?", -1);
		sql.append(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			if (args[i - 1] == null) {
				// This cuts from the last '=' before the ?, so "key=?" becomes "key IS NULL" and
				// nothing is bound for it.
				sql.replace(sql.lastIndexOf("="), sql.length(), " IS NULL");
			} else {
				sql.append('?');
				bindArgs.add(args[i - 1]);
			}
			sql.append(parts[i]);
		}
		Cursor cursor = db().rawQuery("SELECT * FROM \"" + c.getSimpleName() + "\" WHERE " + sql,
				bindArgs.toArray(new String[bindArgs.size()]));
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// The class needs an accessible no-argument constructor.
				T obj = c.newInstance();
				for (Field field : fields(c)) {
					int index = cursor.getColumnIndex(field.getName());
					// A NULL column leaves the field at its default value.
					if (cursor.isNull(index)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == String.class) {
						field.set(obj, cursor.getString(index));
					} else if (type == int.class || type == Integer.class) {
						field.set(obj, cursor.getInt(index));
					} else if (type == long.class || type == Long.class) {
						field.set(obj, cursor.getLong(index));
					} else {
						field.set(obj, new ObjectInputStream(new ByteArrayInputStream(
								cursor.getBlob(index))).readObject());
					}
				}
				list.add(obj);
			}
		} catch (Exception e) {
			// Any failure to build or deserialise a row becomes an unchecked exception, and the
			// cursor is still closed.
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * INSERT OR REPLACE of all fields of o: an update of the row with the same @PrimaryKey, a new
	 * row when the class has none.
	 */
	public void replace(Object o) {
		Class<?> c = o.getClass();
		createTable(c);
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		try {
			for (Field field : fields(c)) {
				Object value = field.get(o);
				// A null value is stored as NULL without serialising. Any other value that is not
				// a String or integer must be Serializable.
				if (value != null && field.getType() != String.class
						&& !isInteger(field.getType())) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(bytes);
					out.writeObject(value);
					out.close();
					value = bytes.toByteArray();
				}
				columns.append(columns.length() == 0 ? "\"" : ",\"").append(field.getName())
						.append('"');
				marks.append(marks.length() == 0 ? "?" : ",?");
				values.add(value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Values are bound by type: byte[] as a blob, integers as INTEGER, strings as TEXT.
		db().execSQL("INSERT OR REPLACE INTO \"" + c.getSimpleName() + "\" (" + columns
				+ ") VALUES (" + marks + ")", values.toArray());
	}

	public void close() {
		helper.close();
		// The next db() call opens the database again.
		db = null;
	}

	private static boolean isInteger(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class
				|| type == Long.class;
	}

	private static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		// Only the class's own fields count, not inherited ones. setAccessible lets private fields
		// be read and written.
		for (Field field : c.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}
}
