/*
 * Collects a query's entity type, one where condition and one order-by column through chained
 * calls; it only holds them for whatever code runs the query.
 */
package com.fendafen.android.hlw.xutils.db.sqlite;

/** 查询：表（实体类）、条件、排序 */
public class Selector {

	private final Class<?> entityType;
	private WhereBuilder whereBuilder;
	private String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder whereBuilder) {
		// Replaces any earlier condition; successive calls are not combined.
		this.whereBuilder = whereBuilder;
		return this;
	}

	public Selector where(String columnName, String op, Object value) {
		return where(WhereBuilder.b(columnName, op, value));
	}

	public Selector orderBy(String columnName) {
		// Stores a column name only, with no sort direction.
		this.orderBy = columnName;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}

	public String getOrderBy() {
		return orderBy;
	}
}
