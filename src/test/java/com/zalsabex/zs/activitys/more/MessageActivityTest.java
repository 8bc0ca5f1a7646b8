package com.zalsabex.zs.activitys.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.zalsabex.shzs.R;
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
		// The screen dump gives each view's text, three spaces, then its id in angle brackets. The
		// date shows as month-day.
		assertTrue(screen, screen.contains("03-04   <tv_messagedate>"));
		assertTrue(device.find("tv_redcircle").isShown());
		// Once the list has shown, both messages are stored on the phone under the user's id.
		assertEquals(2, new SysMessageDB(device.current()).findAll(SYSBean.class, "userId=?", "10001").size());

		// Going back and in again finds the messages already stored, so the red dot is gone.
		device.tap("tv_left");
		device.tap("tv_homeleft");
		assertTrue(device.screen(), device.screen().contains("就诊提醒"));
		assertFalse(device.find("tv_redcircle").isShown());
	}

	/** A message not yet kept on the phone keeps its red dot, while the one seen before loses it. */
	@Test
	public void onlyTheMessageNotSeenBeforeHasTheRedDot() {
		logIn(MOBILE, PASSWORD);
		device.tap("tv_homeleft");
		device.tap("tv_left");
		// Removing N2 from the phone's store makes it unseen again, while N1 stays stored.
		SQLiteDatabase db = device.current().openOrCreateDatabase("message.db", 0, null);
		db.delete("SYSBean", "id=?", new String[] { "N2" });
		db.close();

		device.tap("tv_homeleft");
		ListView list = (ListView) device.find("lv_message");
		// Newest first: 就诊提醒 (N2), then 系统升级通知 (N1), after the list's header.
		int first = list.getHeaderViewsCount();
		assertTrue(list.getChildAt(first).findViewById(R.id.tv_redcircle).isShown());
		assertFalse(list.getChildAt(first + 1).findViewById(R.id.tv_redcircle).isShown());
	}
}
