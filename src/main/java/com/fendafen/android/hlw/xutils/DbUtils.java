package com.fendafen.android.hlw.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fendafen.android.hlw.xutils.db.annotation.NoAutoIncrement;
import com.fendafen.android.hlw.xutils.db.sqlite.Selector;
import com.fendafen.android.hlw.xutils.db.sqlite.WhereBuilder;
import com.fendafen.android.hlw.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体类存取（SQLite，一个数据库文件）：表名为类全名（"." 换成 "_"），列为字段
 * （int/long/double/float/boolean/String，static、transient 及其他类型不存），主键为 id 字段，
 * 自增，除非标了 @NoAutoIncrement
 */
public class DbUtils {

	/**
	 * Every entity type shares this one database file.
	 */
	private static final String DB_NAME = "hlw.db";
	/**
	 * Only fields of these types become columns; columns() skips fields of any other type.
	 */
	private static final Map<Class<?>, String> COLUMN_TYPES = new HashMap<Class<?>, String>();
	static {
		for (Class<?> type : new Class<?>[] { int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class }) {
			COLUMN_TYPES.put(type, "INTEGER");
		}
		for (Class<?> type : new Class<?>[] { double.class, Double.class, float.class, Float.class }) {
			COLUMN_TYPES.put(type, "REAL");
		}
		COLUMN_TYPES.put(String.class, "TEXT");
	}

	private static Context context;
	private static Context openedContext;
	private static SQLiteDatabase database;

	private DbUtils() {
	}

	/** context 可为 null（应用尚未创建时），打开数据库时用最近一次传入的 context */
	public static DbUtils create(Context context) {
		if (context != null) {
			DbUtils.context = context.getApplicationContext();
		}
		return new DbUtils();
	}

	/**
	 * Synchronized so that concurrent callers share one handle. The database is reopened when it
	 * is closed or when create() has since supplied a different context.
	 */
	private static synchronized SQLiteDatabase db() throws DbException {
		if (context == null) {
			throw new DbException("no Context to open " + DB_NAME);
		}
		if (database == null || openedContext != context || !database.isOpen()) {
			database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			openedContext = context;
		}
		return database;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		try {
			return DatabaseUtils.longForQuery(db(), "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { tableName(entityType) }) > 0;
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		// Names are quoted so that a field named like an SQL keyword still works. For example,
		// class a.b.C maps to table "a_b_C".
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + tableName(entityType) + "\" (");
		for (Field field : columns(entityType)) {
			sql.append('"').append(field.getName()).append("\" ").append(COLUMN_TYPES.get(field.getType()));
			// Only a field named exactly "id" becomes the primary key.
			if (field.getName().equals("id")) {
				sql.append(isAutoIncrement(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			sql.append(',');
		}
		// Turns the trailing comma into ')'. With no storable fields it replaces the '(' instead,
		// and exec throws DbException.
		sql.setCharAt(sql.length() - 1, ')');
		exec(sql.toString());
	}

	/** 保存；id 自增时把新 id 写回实体 */
	public void save(Object entity) throws DbException {
		Class<?> entityType = entity.getClass();
		// IF NOT EXISTS leaves an existing table's columns as they are.
		createTableIfNotExist(entityType);
		Field idField = idField(entityType);
		boolean autoId = idField != null && isAutoIncrement(idField);
		List<Field> fields = columns(entityType);
		if (autoId) {
			// SQLite assigns the id itself. columns() returns a fresh list, so removing from it
			// affects nothing else.
			fields.remove(idField);
		}
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (Field field : fields) {
			// Column names and "?" marks follow the order of fields, which bind() uses too.
			names.append(names.length() == 0 ? "\"" : ",\"").append(field.getName()).append('"');
			marks.append(marks.length() == 0 ? "?" : ",?");
		}
		try {
			SQLiteStatement statement = db().compileStatement(
					"INSERT INTO \"" + tableName(entityType) + "\" (" + names + ") VALUES (" + marks + ")");
			long id;
			try {
				bind(statement, entity, fields);
				id = statement.executeInsert();
			} finally {
				statement.close();
			}
			if (autoId) {
				// Field.set does not narrow a Long into an int field, so the new row id is cast
				// first for int and Integer ids.
				idField.set(entity, idField.getType() == long.class || idField.getType() == Long.class ? (Object) id : (Object) (int) id);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Always true; failures arrive as DbException from save.
	 */
	public boolean saveBindingId(Object entity) throws DbException {
		save(entity);
		return true;
	}

	/** 按 id 更新；表不存在时不做 */
	public void update(Object entity) throws DbException {
		Class<?> entityType = entity.getClass();
		if (!tableIsExist(entityType)) {
			return;
		}
		Field idField = idField(entityType);
		if (idField == null) {
			throw new DbException(entityType.getName() + " has no id");
		}
		List<Field> fields = new ArrayList<Field>();
		StringBuilder set = new StringBuilder();
		for (Field field : columns(entityType)) {
			if (!field.getName().equals("id")) {
				fields.add(field);
				set.append(set.length() == 0 ? "\"" : ",\"").append(field.getName()).append("\"=?");
			}
		}
		// An entity with no column besides id has nothing to update.
		if (fields.isEmpty()) {
			return;
		}
		// id is bound last to match the WHERE placeholder. With fields a and b: SET "a"=?,"b"=?
		// WHERE "id"=?, bound as a, b, id.
		fields.add(idField);
		try {
			SQLiteStatement statement = db().compileStatement(
					"UPDATE \"" + tableName(entityType) + "\" SET " + set + " WHERE \"id\"=?");
			bind(statement, entity, fields);
			// When no row has this id, nothing changes and no error is raised.
			statement.executeUpdateDelete();
			statement.close();
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** 表不存在时返回 null */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> entityType = selector.getEntityType();
		if (!tableIsExist(entityType)) {
			// Returns null rather than an empty list, so callers must check for both.
			return null;
		}
		String sql = "SELECT * FROM \"" + tableName(entityType) + "\"";
		String[] args = null;
		if (selector.getWhereBuilder() != null) {
			// The WhereBuilder's SQL is appended as is; only its args are bound.
			sql += " WHERE " + selector.getWhereBuilder().getSql();
			args = selector.getWhereBuilder().getArgs();
		}
		if (selector.getOrderBy() != null) {
			sql += " ORDER BY " + selector.getOrderBy();
		}
		List<T> result = new ArrayList<T>();
		List<Field> fields = columns(entityType);
		Cursor cursor = null;
		try {
			cursor = db().rawQuery(sql, args);
			while (cursor.moveToNext()) {
				Object entity = newInstance(entityType);
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					// A column missing from the table, or a NULL value, leaves the field at its
					// constructor value.
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				result.add((T) entity);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		// null both when the table is missing and when no row matches.
		List<T> list = findAll(Selector.from(entityType).where("id", "=", idValue));
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/** 表不存在时不做 */
	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		if (!tableIsExist(entityType)) {
			return;
		}
		String sql = "DELETE FROM \"" + tableName(entityType) + "\"";
		if (whereBuilder == null) {
			// With no condition, every row is deleted and the table is kept.
			exec(sql);
			return;
		}
		try {
			db().execSQL(sql + " WHERE " + whereBuilder.getSql(), whereBuilder.getArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		delete(entityType, WhereBuilder.b("id", "=", idValue));
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	public long count(Selector selector) throws DbException {
		// Counts by loading every matching row.
		List<?> all = findAll(selector);
		return all == null ? 0 : all.size();
	}

	private static void exec(String sql) throws DbException {
		try {
			db().execSQL(sql);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		// Walks up the superclasses, so the subclass's fields come first and inherited fields are
		// stored too.
		for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
						&& COLUMN_TYPES.containsKey(field.getType())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Field idField(Class<?> entityType) {
		for (Field field : columns(entityType)) {
			if (field.getName().equals("id")) {
				return field;
			}
		}
		return null;
	}

	private static boolean isAutoIncrement(Field idField) {
		// A String id never auto-increments; only integer-mapped ids do, and only when not marked
		// @NoAutoIncrement.
		return idField.getAnnotation(NoAutoIncrement.class) == null && COLUMN_TYPES.get(idField.getType()).equals("INTEGER");
	}

	private static void bind(SQLiteStatement statement, Object entity, List<Field> fields) throws DbException {
		try {
			for (int i = 0; i < fields.size(); i++) {
				Object value = fields.get(i).get(entity);
				// Booleans are stored as 1/0, Double and Float as REAL, other numbers as long, and
				// anything else as text via toString().
				if (value == null) {
					statement.bindNull(i + 1);
				} else if (value instanceof Boolean) {
					statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
				} else if (value instanceof Double || value instanceof Float) {
					statement.bindDouble(i + 1, ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					statement.bindLong(i + 1, ((Number) value).longValue());
				} else {
					statement.bindString(i + 1, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == boolean.class || type == Boolean.class) {
			// Any non-zero value reads as true.
			return cursor.getInt(index) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return cursor.getString(index);
	}

	private static Object newInstance(Class<?> entityType) throws DbException {
		try {
			// Needs a no-argument constructor of any visibility; without one, DbException.
			Constructor<?> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new DbException(e);
		}
	}
}
