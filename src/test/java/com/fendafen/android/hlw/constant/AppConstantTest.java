/*
 * Checks that AppConstant's filter tables agree. Each label table has the same length as its value
 * table, row by row, and each price table's ranges form an ordered chain.
 */
package com.fendafen.android.hlw.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The filter dialogs index a label table and its value table by the same row. */
public class AppConstantTest {

	@Test
	public void labelsAndValuesPairUp() {
		for (int i = 0; i < AppConstant.PRICE_STRING.length; i++) {
			assertEquals(AppConstant.PRICE_STRING[i].length, AppConstant.PRICE_DATA[i].length);
		}
		assertEquals(AppConstant.AREA_DATA_STRING.length, AppConstant.AREA_DATA_DOUBLE.length);
		assertEquals(AppConstant.SORT_DATA_STRING.length, AppConstant.SORT_DATA_DATA.length);
		assertEquals(AppConstant.SORT2_DATA_STRING.length, AppConstant.SORT2_DATA_DATA.length);
		assertEquals(AppConstant.STRUCT_DATA_STRING.length, AppConstant.STRUCT_DATA_DATA.length);
	}

	@Test
	public void rangesAreOrderedAndOpenAtTheEnds() {
		// In each price table, the first row is 0 to 0 and the last row's upper bound is 0. Every
		// middle row has min < max and ends where the next row starts; for example, a row ending
		// at 100 must be followed by one starting at 100.
		for (double[][] table : AppConstant.PRICE_DATA) {
			assertEquals(0, table[0][0], 0);
			assertEquals(0, table[0][1], 0);
			for (int i = 1; i < table.length - 1; i++) {
				assertTrue(table[i][0] < table[i][1]);
				assertEquals(table[i][1], table[i + 1][0], 0);
			}
			assertEquals(0, table[table.length - 1][1], 0);
		}
	}
}
