package host;

import static org.junit.Assert.assertEquals;

import com.zalsabex.zs.activitys.login.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.HospitalServer;

/** A job test: a fresh phone (Device) and the stand-in servers back at their seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The seed user of stubs/host/server/seed.json. */
	protected static final String MOBILE = "13800000000";
	protected static final String PASSWORD = "123456";

	protected Device device;

	@Before
	public void startDevice() throws Exception {
		device = new Device();
		HospitalServer.reset();
	}

	/** No app of this test runs on into the next: its screens, service and socket close. */
	@After
	public void closeDevice() {
		device.close();
	}

	/** From the launcher past the splash and the guide to the not-logged-in screen. */
	protected void start() {
		device.launch(WelcomeActivity.class);
		device.waitMs(3100);
		device.tap("btn_guide_start");
	}

	/** Starts the app and logs in through the login screen; ends on MainActivity. */
	protected void logIn(String mobile, String password) {
		start();
		device.tap("btn_nologin_login");
		device.type("et_loginname", mobile);
		device.type("et_password", password);
		device.tap("btn_userlogin");
		assertEquals("MainActivity", device.current().getClass().getSimpleName());
	}
}
