/*
 * Checks CharsetUtils.OfJsonSTR: null, "", "null" and "anyType{}" become "" for "String" and a
 * zero that parses as int, Double, double or float, while other values come back as given.
 */
package com.fendafen.android.hlw.xutils;

import static org.junit.Assert.assertEquals;

import com.fendafen.android.hlw.xutils.util.CharsetUtils;

import org.junit.Test;

public class CharsetUtilsTest {

	@Test
	public void emptyValuesBecomeEmptyStringOrZero() {
		for (String empty : new String[] { null, "", "null", "anyType{}" }) {
			assertEquals("", CharsetUtils.OfJsonSTR(empty, "String"));
			// Integer.valueOf throws on "0.0", so the int case must yield an integer string.
			assertEquals(0, (int) Integer.valueOf(CharsetUtils.OfJsonSTR(empty, "int")));
			assertEquals(0, Double.valueOf(CharsetUtils.OfJsonSTR(empty, "Double")), 0);
			assertEquals(0, Double.valueOf(CharsetUtils.OfJsonSTR(empty, "double")), 0);
			assertEquals(0, Float.valueOf(CharsetUtils.OfJsonSTR(empty, "float")), 0);
		}
	}

	@Test
	public void otherValuesAreKept() {
		assertEquals("Green Court", CharsetUtils.OfJsonSTR("Green Court", "String"));
		assertEquals("12", CharsetUtils.OfJsonSTR("12", "int"));
		assertEquals("3.5", CharsetUtils.OfJsonSTR("3.5", "Double"));
	}
}
