/*
 * Holds one condition with a single ? placeholder and its argument; the column name is
 * double-quoted and the operator is inserted as given.
 */
package com.fendafen.android.hlw.xutils.db.sqlite;

/** where 条件：列 运算符 ?，值作为参数绑定 */
public class WhereBuilder {

	private final String sql;
	private final String arg;

	private WhereBuilder(String columnName, String op, Object value) {
		sql = "\"" + columnName + "\" " + op + " ?";
		// A null value becomes the text "null", which is bound as a string.
		arg = String.valueOf(value);
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder(columnName, op, value);
	}

	public String getSql() {
		return sql;
	}

	public String[] getArgs() {
		return new String[] { arg };
	}
}
