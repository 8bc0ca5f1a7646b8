package com.zalsabex.zs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zalsabex.zs.activitys.main.BookingTest;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Bank;
import server.RecordEndpoints;

public class MainFragmentTest extends BookingTest {

	private void paidBooking() throws Exception {
		bindCard("6222020200001234", true);
		Bank.setPaid(true);
		home();
	}

	/** The paid orders show on the home tab, grouped by day, then by person. */
	@Test
	public void visitRemindersGroupByDateAndPerson() throws Exception {
		paidBooking();
		assertTrue(shown("lout_nulldate"));
		bookReturnVisit();
		openBookingMenu();
		device.tap("btn_dosage");
		device.item("lv_dosage", 1);
		device.find("cb_drugname").performClick();
		device.tap("btn_confirmsure");
		device.tap("btn_paysure");
		device.waitMs(200);

		assertEquals(1, texts("tv_date").size());
		assertEquals(orders().get(0).getString("orderDate"), texts("tv_date").get(0));
		assertEquals(Arrays.asList("我"), texts("tv_kinship"));
		assertEquals(Arrays.asList("复诊", "配药"), texts("tv_getordersvisit"));
		assertEquals(Arrays.asList("已预约", "已预约"), texts("tv_showpaystatus"));
		assertFalse(shown("lout_nulldate"));
	}

	/** The family strip chooses who the booking is for; its last tile adds a relative. */
	@Test
	public void relativeIsChosenAsPatient() throws Exception {
		bindCard("6222020200001234", true);
		Bank.setPaid(true);
		addRelative("张小明", "儿子", "110105201001010011");
		home();
		assertEquals(Arrays.asList("我", "张小明", ""), texts("tv_homeheadwho"));
		device.item("hlv_home", 2);
		assertEquals("AddRelativeActivity", device.current().getClass().getSimpleName());
		device.back();

		device.item("hlv_home", 1);
		confirmDepartment(0);
		assertEquals("张小明(儿子)", text("tv_showwho") + text("tv_showwhotwo"));
		device.tap("btn_confirmsure");
		device.tap("btn_bind");
		device.tap("btn_paysure");
		JSONObject order = orders().get(0);
		assertEquals("张小明", order.getString("realName"));
		assertEquals("儿子", order.getString("kinshipName"));
	}

	/** A patient waiting at the hospital asks how long; the answer counts those still ahead. */
	@Test
	public void queueStatusCountsThoseAhead() throws Exception {
		paidBooking();
		bookReturnVisit();
		bookReturnVisit();
		// the hospital's kiosk signs both in
		for (JSONObject o : orders()) {
			o.put("guiDeType", "QD");
		}
		touch("rlout_refresh");
		assertEquals("你的候诊号为2,前面还有1人在排队,预计还有10分钟", texts("tv_pdrenshu").get(1));

		// the first one is called in
		orders().get(0).put("dealStatus", 1);
		device.tap("btn_howlong");
		assertEquals("你的候诊号为2,前面还有0人在排队,预计还有0分钟", texts("tv_pdrenshu").get(1));
	}

	/** A check the doctor ordered can be removed; it leaves the order on the server and the card. */
	@Test
	public void pendingCheckIsRemoved() throws Exception {
		paidBooking();
		bookReturnVisit();
		JSONObject order = orders().get(0);
		order.put("guiDeType", "recipe");
		order.put("visitList", new JSONArray().put(new JSONObject().put("serialNo", 7).put("guiDeType", "JC_YCJCD")
				.put("lisName", "血常规").put("address", "门诊楼一层检验科")));
		touch("rlout_refresh");
		assertEquals(Arrays.asList("门诊楼一层检验科"), texts("tv_xxaddress"));

		device.tap("btn_takechecklists");
		assertEquals(0, orders().get(0).getJSONArray("visitList").length());
		assertTrue(texts("tv_xxaddress").isEmpty());
	}

	/** Ending a visit hides its card on this phone; unfinished checks are named first. */
	@Test
	public void endedVisitIsHidden() throws Exception {
		paidBooking();
		bookReturnVisit();
		JSONObject order = orders().get(0);
		order.put("guiDeType", "recipe");
		order.put("visitList", new JSONArray().put(new JSONObject().put("serialNo", 7).put("guiDeType", "JC")
				.put("lisName", "血常规").put("address", "门诊楼一层检验科")));
		touch("rlout_refresh");

		device.tap("ib_getordersclose");
		device.tap("btn_delectorback");
		assertEquals("就诊结束了！\n可是血常规检查还没做呢~记得到去完成哦~", text("tv_delectorcontent"));
		device.tap("btn_delectorback");
		assertTrue(texts("tv_getordersvisit").isEmpty());
		assertTrue(shown("lout_nulldate"));
		assertEquals(1, orders().size());
	}

	/** Feedback about a visit reaches the hospital; an empty one is asked for. */
	@Test
	public void feedbackIsSent() throws Exception {
		paidBooking();
		bookReturnVisit();
		device.tap("ib_Feedback");
		device.tap("btn_addfeedback");
		assertTrue(ShadowToast.showedToast("请输入反馈内容"));

		device.type("et_addfeekback", "医生很耐心");
		device.tap("btn_addfeedback");
		assertTrue(ShadowToast.showedToast("反馈成功"));
		assertEquals("医生很耐心", RecordEndpoints.feedbackOf(account().getString("userId")).get(0).getString("content"));
	}

	/** Unread messages make the horn move; it opens the messages. */
	@Test
	public void hornShowsUnreadMessages() throws Exception {
		home();
		ImageView horn = (ImageView) device.find("tv_homeleft");
		assertTrue(((AnimationDrawable) horn.getBackground()).isRunning());

		device.tap("tv_homeleft");
		assertEquals("MessageActivity", device.current().getClass().getSimpleName());
	}

	/** The header switches between the reminders and the booking panel, whose menu opens the three bookings. */
	@Test
	public void bookingMenuOpensTheBookings() throws Exception {
		paidBooking();
		bookReturnVisit();
		assertTrue(shown("lout_homeorderlist"));
		device.tap("tv_homeright");
		device.waitMs(600);
		assertTrue(shown("lout_homeorder"));
		assertFalse(shown("lout_homeorderlist"));
		assertEquals("就诊提醒", text("tv_homeright"));

		String[] buttons = { "btn_firstvisit", "btn_subsequentvisit", "btn_dosage" };
		String[] screens = { "FirstVisitActivity", "SubsequentVisitActivity", "DosageActivity" };
		for (int i = 0; i < buttons.length; i++) {
			openBookingMenu();
			device.tap(buttons[i]);
			assertEquals(screens[i], device.current().getClass().getSimpleName());
			device.back();
		}
	}
}
