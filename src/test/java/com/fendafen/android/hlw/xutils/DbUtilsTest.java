/*
 * Exercises DbUtils on a Robolectric SQLite database with QuIDMod, whose ids the database assigns,
 * and SQIDMod, saved under a given id. The first test saves three rows and then checks counting,
 * ordering, a where clause, update, find by id and both kinds of delete. The second saves a row,
 * finds it by its own id and clears the table.
 */
package com.fendafen.android.hlw.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fendafen.android.hlw.entity.QuIDMod;
import com.fendafen.android.hlw.entity.SQIDMod;
import com.fendafen.android.hlw.xutils.db.sqlite.Selector;
import com.fendafen.android.hlw.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** QuIDMod has an auto-increment id and a List field (not stored); SQIDMod's id is @NoAutoIncrement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {

	/**
	 * JUnit makes a new instance for each test, and each test expects an empty database; the first
	 * test checks that no table exists yet.
	 */
	private final DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());

	private static QuIDMod qu(String name, int sort) {
		QuIDMod qu = new QuIDMod();
		qu.setQuName(name);
		qu.setSort(sort);
		// Set to a list so that the row read back can show the field is not restored.
		qu.setLstSQ(new ArrayList<SQIDMod>());
		return qu;
	}

	@Test
	public void autoIdFindWhereOrderUpdateDeleteCount() throws Exception {
		assertFalse(db.tableIsExist(QuIDMod.class));
		// A query on a table not yet created gives null, not an empty list.
		assertNull(db.findAll(Selector.from(QuIDMod.class)));
		QuIDMod a = qu("A", 2);
		QuIDMod b = qu("B", 1);
		QuIDMod c = qu("C", 1);
		db.save(a);
		assertTrue(db.saveBindingId(b));
		db.save(c);
		// Each save writes its assigned id back into the object, increasing in save order.
		assertTrue(a.getId() > 0 && b.getId() > a.getId() && c.getId() > b.getId());
		assertEquals(3, db.count(Selector.from(QuIDMod.class)));

		// A has sort 2 and so comes last. "Sort" and "sort" name the same column, because SQLite
		// ignores case in column names.
		List<QuIDMod> sorted = db.findAll(Selector.from(QuIDMod.class).orderBy("Sort"));
		assertEquals("B", sorted.get(0).getQuName());
		assertEquals("A", sorted.get(2).getQuName());
		List<QuIDMod> ones = db.findAll(Selector.from(QuIDMod.class).where("sort", "=", 1));
		assertEquals(2, ones.size());

		a.setQuName("A2");
		a.setSellCount(7);
		db.update(a);
		QuIDMod found = db.findById(QuIDMod.class, a.getId());
		assertEquals("A2", found.getQuName());
		assertEquals(7, found.getSellCount());
		assertNull(found.getLstSQ());

		// B and C have sort 1, so only A remains.
		db.delete(QuIDMod.class, WhereBuilder.b("sort", "=", 1));
		assertEquals(1, db.count(Selector.from(QuIDMod.class)));
		db.deleteById(QuIDMod.class, a.getId());
		assertNull(db.findById(QuIDMod.class, a.getId()));
	}

	@Test
	public void noAutoIncrementKeepsTheGivenId() throws Exception {
		SQIDMod sq = new SQIDMod();
		sq.setId(4711);
		sq.set_SQName("Riverside");
		sq.setQlng(120.5);
		db.save(sq);
		SQIDMod found = db.findById(SQIDMod.class, 4711);
		assertEquals("Riverside", found.get_SQName());
		assertEquals(120.5, found.getQlng(), 0);
		db.deleteAll(SQIDMod.class);
		assertEquals(0, db.count(Selector.from(SQIDMod.class)));
	}
}
