package com.zalsabex.zs.activitys.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsabex.zs.bean.usercenter.message.SYSBean;
import com.zalsabex.zs.db.SysMessageDB;

import org.junit.Test;

import host.AppTest;

/** System messages: the user's messages from the hospital, kept on the phone and marked seen on the next visit. */
public class MessageActivityTest extends AppTest {

	@Test
	public void messagesListedKeptLocallyAndSeenAgainWithoutTheRedDot() {
		logIn(MOBILE, PASSWORD);
		device.tap("tv_homeleft");
		String screen = device.screen();
		assertTrue(screen, screen.contains("系统升级通知") && screen.contains("就诊提醒"));
		assertTrue(screen, screen.contains("03-04   <tv_messagedate>"));
		assertTrue(device.find("tv_redcircle").isShown());
		assertEquals(2, new SysMessageDB(device.current()).findAll(SYSBean.class, "userId=?", "10001").size());

		device.tap("tv_left");
		device.tap("tv_homeleft");
		assertTrue(device.screen(), device.screen().contains("就诊提醒"));
		assertFalse(device.find("tv_redcircle").isShown());
	}
}
