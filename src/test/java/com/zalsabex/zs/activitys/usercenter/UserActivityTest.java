/*
 * Opens profiles from the family list and checks what each one shows and which edits reach the
 * server account. The holder's row shows personal details. A relative's row reuses the same fields
 * with other labels: the name field carries the kinship and the age field the relative's name, and
 * the mobile row is hidden.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import server.CenterEndpoints;
import server.HospitalServer;

public class UserActivityTest extends CenterTest {

	/** From the user-centre tab: the family list's row n. */
	private void openProfile(int n) {
		openCenter();
		device.tap("lout_myfamily");
		device.item("lv_myfamily", n);
		assertEquals("UserActivity", screenName());
	}

	@Test
	public void showsTheOwnProfileAndARelatives() throws Exception {
		addRelative("20001", "F1", "父亲", "李四", "110105196002150011");
		openProfile(0);
		assertEquals("我", text("title"));
		assertEquals("张三", text("tv_showuserrealName"));
		assertEquals("男", text("tv_showusersex"));
		assertEquals("39", text("tv_showuserage"));
		assertEquals(MOBILE, text("tv_showuserrmobile"));
		// The holder's own profile has no unbind row.
		assertFalse(shows("rout_unbundling"));
		device.back();
		device.item("lv_myfamily", 1);
		assertEquals("父亲", text("title"));
		assertEquals("关系", text("tv_userrealName"));
		assertEquals("父亲", text("tv_showuserrealName"));
		assertEquals("李四", text("tv_showuserage"));
		assertEquals("110105196002150011", text("tv_showusercertificateNo"));
		assertFalse(shows("rout_usermobile"));
	}

	@Test
	public void changesTheEmail() throws Exception {
		openProfile(0);
		device.tap("rout_useremail");
		device.type("et_editmailbox", "zhangsan@example.com");
		device.tap("btn_editmailbox");
		assertEquals("zhangsan@example.com", text("tv_showuseremail"));
		assertEquals("zhangsan@example.com", CenterEndpoints.user(MOBILE).getString("email"));
	}

	@Test
	public void changesTheLoginMobileWithThePasswordAndTheNewMobilesCode() throws Exception {
		openProfile(0);
		device.tap("rout_usermobile");
		device.type("et_updateloginnamepasswords", PASSWORD);
		device.tap("btn_updateloginnamenext");
		device.type("et_updateloginnamenewname", "13900000002");
		device.tap("btn_updateloginnameauthcode");
		device.type("et_updateloginnameauthcode", HospitalServer.smsCode("13900000002"));
		device.tap("btn_updateloginnamesure");
		// The change ends the session, and the server account is now found under the new mobile.
		assertEquals("UserLoginActivity", screenName());
		assertEquals("13900000002", CenterEndpoints.user("13900000002").getString("mobile"));
	}
}
