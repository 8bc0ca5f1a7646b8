/*
 * Adds a relative from the family list and checks the family entry stored on the server account.
 * enterRelative fills in kinship, name and ID. The next screen depends on the server: a relative
 * without an account goes to the head choice, and one with an account goes to SMS confirmation on
 * their own mobile. Both paths then finish through agreeAndConfirm. The last test covers the two
 * refusals.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

import server.CenterEndpoints;
import server.HospitalServer;

public class AddRelativeActivityTest extends CenterTest {

	/**
	 * An 18-digit ID used as the relative's certificate number in every test here.
	 */
	private static final String FATHER_ID = "110105196002150011";

	/** From the family list: the relative's kinship, name and ID, then the status check. */
	private void enterRelative(String name, String id) {
		openCenter();
		device.tap("lout_myfamily");
		device.tap("rout_addauser");
		device.tap("tv_addrelativerelationship");
		// The first kinship group and its first item select the father, which the next line
		// checks.
		device.item("lv_getkinships", 0);
		device.item("lvGroup", 0);
		assertEquals("父亲", text("tv_addrelativerelationship"));
		device.type("et_addrelativerealname", name);
		device.type("et_addrelativecertificateno", id);
		device.tap("btn_addrelativesure");
	}

	/** Agrees to the relative's agreement and confirms. */
	private void agreeAndConfirm() {
		assertEquals("添加亲人协议", text("tv_registerxiyetitle"));
		device.tap("btn_registerxiyesure");
		device.tap("btn_addrelativesuresure");
	}

	@Test
	public void addsARelativeWithoutAnAccountWithAChosenHead() throws Exception {
		enterRelative("李四", FATHER_ID);
		assertEquals("AddrelativeHeadsActivity", screenName());
		// Grid index 1 is stored as heads/2.png, so the stored head name counts from 1.
		device.item("lout_imgs", 1);
		device.tap("btn_addrelativeheadsure");
		agreeAndConfirm();
		assertEquals("MyfamilyAcitvity", screenName());
		ListView list = (ListView) device.find("lv_myfamily");
		assertEquals(3, list.getCount()); // me, the relative, the footer
		JSONObject father = CenterEndpoints.user(MOBILE).getJSONArray("family").getJSONObject(0);
		assertEquals("李四", father.getString("realName"));
		assertEquals("父亲", father.getString("kinshipName"));
		assertEquals("heads/2.png", father.getString("head"));
	}

	@Test
	public void addsARelativeWithAnAccountByTheSmsCodeSentToTheirMobile() throws Exception {
		// Registers an account whose name and ID match the relative, which sends the flow to
		// mobile verification instead of the head choice.
		CenterEndpoints.addAccount("13900000001", "654321", "李四", FATHER_ID);
		enterRelative("李四", FATHER_ID);
		assertEquals("AddrelativemobileActivity", screenName());
		device.type("et_addrelativeloginname", "13900000001");
		device.tap("btn_addrelativegetcheckcode");
		device.type("et_addrelativecheckcode", HospitalServer.smsCode("13900000001"));
		device.tap("btn_addrelativemobilesure");
		agreeAndConfirm();
		assertEquals("MyfamilyAcitvity", screenName());
		JSONObject father = CenterEndpoints.user(MOBILE).getJSONArray("family").getJSONObject(0);
		// The family entry's id_ is the relative's own userId, which links the two accounts.
		assertEquals(CenterEndpoints.user("13900000001").getString("userId"), father.getString("id_"));
	}

	@Test
	public void refusesOneselfAndARelativeAlreadyAdded() throws Exception {
		// Seeds the same father first, so entering the same ID again is refused and the form stays
		// open.
		addRelative("20001", "F1", "父亲", "李四", FATHER_ID);
		enterRelative("李四", FATHER_ID);
		assertEquals("AddRelativeActivity", screenName());
		// The second attempt uses the ID this test treats as the account holder's own, and that
		// gives the cannot-add-yourself toast.
		device.type("et_addrelativecertificateno", "110105198503120039");
		device.tap("btn_addrelativesure");
		assertEquals("AddRelativeActivity", screenName());
		assertTrue(toasted("已存在亲属关系中"));
		assertTrue(toasted("不能添加自己为亲属"));
		// Neither refusal adds anything; only the seeded entry remains.
		assertEquals(1, CenterEndpoints.user(MOBILE).getJSONArray("family").length());
	}
}
