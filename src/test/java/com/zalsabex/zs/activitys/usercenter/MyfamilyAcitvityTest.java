/*
 * Opens the family list and checks that the account holder comes first. It then opens the add
 * screen from the footer and goes back twice to the user-centre tab.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyfamilyAcitvityTest extends CenterTest {

	@Test
	public void listsTheAccountHolderFirstAndAddsFromTheFooter() {
		openCenter();
		device.tap("lout_myfamily");
		assertEquals("我", text("tv_myfamilyname"));
		device.tap("rout_addauser");
		assertEquals("AddRelativeActivity", screenName());
		device.back();
		device.back();
		assertEquals("MainActivity", screenName());
		assertEquals(true, shows("lout_myfamily"));
	}
}
