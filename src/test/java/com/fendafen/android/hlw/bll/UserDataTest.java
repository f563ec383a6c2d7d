/*
 * Calls UserIMPL and ParmeterValueIMPL against the local WebService for registration, login,
 * password change, and the city, district and business-area lists. Each test first waits for
 * start-up to set cityUrl.
 */
package com.fendafen.android.hlw.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.ParmeterValueIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.entity.QuIDMod;
import com.fendafen.android.hlw.view.MyApplication;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Accounts, cities and districts through the app's IMPLs against the stand-in WebService. */
@RunWith(ServerRunner.class)
public class UserDataTest {
	/**
	 * Waits up to 200 × 50 ms, about 10 s, for start-up to fill MyApplication.cityUrl.
	 */
	@Before
	public void started() throws InterruptedException {
		for (int i = 0; i < 200 && MyApplication.cityUrl.isEmpty(); i++)
			Thread.sleep(50);
	}

	@Test
	public void registerOnceThenLogIn() {
		UserIMPL users = new UserIMPL();
		int id = users.RegUser("13600005555", "pw1", "钱七");
		assertTrue(id > 0);
		// Registering a phone number a second time returns -3 instead of an id.
		assertEquals(-3, users.RegUser("13600005555", "pw2", "钱七"));
		// Clears the saved default user and userMod so that only the logins below can set them. A
		// failed login returns -1 and leaves userMod null.
		users.DelDefaultUser();
		MyApplication.userMod = null;
		assertEquals(-1, users.UserLogin("13600005555", "bad"));
		assertNull(MyApplication.userMod);
		assertEquals(id, users.UserLogin("13600005555", "pw1"));
		assertEquals(id, MyApplication.userMod.getId());
		assertEquals("钱七", users.GetDefaultUser().getUserName());
	}

	@Test
	public void citiesAndTheirDistricts() {
		ParmeterValueIMPL values = new ParmeterValueIMPL();
		List<String[]> cities = values.GetWebServiceURLByCityName();
		assertEquals(2, cities.size());
		assertEquals("葫芦岛市", cities.get(1)[0]);
		List<QuIDMod> qu = values.GetQuListByCity(1);
		assertEquals(2, qu.size());
		assertEquals("龙港区", qu.get(0).getQuName());
		assertEquals(2, qu.get(0).getSellCount());
		assertEquals("百股", values.GetSQListByQu(102).get(0).get_SQName());
	}

	@Test
	public void passwordChangeNeedsTheOldPassword() {
		UserIMPL users = new UserIMPL();
		int id = users.RegUser("13600006666", "pw1", "孙八");
		// UpdateUserPWD returns 2 when the old password is wrong and 1 on success.
		assertEquals(2, (int) users.UpdateUserPWD("bad", "pw2", id));
		assertEquals(1, (int) users.UpdateUserPWD("pw1", "pw2", id));
		assertTrue(users.UserLogin("13600006666", "pw2") > 0);
	}
}
