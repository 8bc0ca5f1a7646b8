/*
 * Stands in for the hospital servers' account and system methods: version check, device
 * registration, SMS codes, register, log in and out, find password, legal texts, editing the
 * user, the login mobile and the password.
 */
package server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.HospitalServer.Endpoint;
import server.HospitalServer.Fail;
import server.HospitalServer.Request;

public class AccountEndpoints {

	/** The UsersDto fields a user record answers with. */
	static final String[] USERS_DTO = { "userId", "mobile", "realName", "age", "sex", "status", "email", "head",
			"push", "insuranceCard", "cardType", "certificateType", "certificateNo", "payCode", "isAutoPay",
			"kinship", "kinshipName" };

	/** The UsersDto fields that editUser takes from a request, and which of them are numbers. */
	static final String[] EDITABLE = { "head", "realName", "age", "sex", "email", "push", "insuranceCard", "cardType",
			"certificateType", "certificateNo", "payCode", "isAutoPay" };
	static final String NUMBERS = " age sex push cardType certificateType isAutoPay ";

	private static final SecureRandom random = new SecureRandom();
	private static int nextVerifyId = 1;

	static JSONObject usersDto(JSONObject u, Request r) throws Exception {
		return HospitalServer.headUrl(new JSONObject(u, USERS_DTO), r);
	}

	/** Uses up a sent code: true when verifyId was sent to this mobile (when given) with this code. */
	static boolean takeCode(String verifyId, String mobile, String code) {
		String[] c = HospitalServer.codes.get(verifyId);
		if (c == null || (mobile != null && !c[0].equals(mobile)) || !c[1].equals(code)) {
			return false;
		}
		HospitalServer.codes.remove(verifyId);
		return true;
	}

	/** A copy of the user record with this mobile (UsersDto wire fields and the token), or null: for tests. */
	public static JSONObject user(String mobile) throws Exception {
		synchronized (HospitalServer.class) {
			JSONObject u = HospitalServer.userByMobile(mobile);
			return u == null ? null : new JSONObject(u.toString());
		}
	}

	/** The devices registered for this user id (saveDeviceInfo's parameters): for tests. */
	public static List<JSONObject> devicesOf(String userId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		synchronized (HospitalServer.class) {
			for (JSONObject d : HospitalServer.devices.values()) {
				if (userId.equals(d.optString("usersId"))) {
					l.add(d);
				}
			}
		}
		return l;
	}

	/** The user's session times out on the server: the token is no longer known. */
	public static void expireToken(String mobile) {
		synchronized (HospitalServer.class) {
			HospitalServer.userByMobile(mobile).remove("token");
		}
	}

	static void register(Map<String, Endpoint> m) {
		// channelCode, deviceType -> VersionBean (plain)
		m.put("checkVersion", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject v = new JSONObject(HospitalServer.seed.getJSONObject("version").toString());
				v.put("channelCode", r.get("channelCode"));
				v.put("updateUrl", "http://" + r.host + "/zsapp/download/zs.apk");
				return v;
			}
		});
		// gtToken, clientId, deviceId, deviceType[, usersId] -> the device id (plain)
		m.put("saveDeviceInfo", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String id = r.get("deviceId");
				if (id == null || id.length() == 0) {
					throw new Fail("缺少设备号");
				}
				JSONObject d = new JSONObject(r.params);
				HospitalServer.devices.put(id, d);
				return id;
			}
		});
		// mobile -> 1 not registered, 2 registered
		m.put("isThere", new Endpoint() {
			public Object handle(Request r) {
				return HospitalServer.userByMobile(r.get("mobile")) == null ? 1 : 2;
			}
		});
		// mobile[, isVerify: 1 register, 2 find password, 3 new login mobile] -> {verifyId}
		m.put("sendVerifyCode", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String mobile = r.get("mobile");
				String purpose = r.get("isVerify");
				boolean known = HospitalServer.userByMobile(mobile) != null;
				if (known && ("1".equals(purpose) || "3".equals(purpose))) {
					throw new Fail("该手机号已注册");
				}
				if (!known && "2".equals(purpose)) {
					throw new Fail("该手机号尚未注册");
				}
				String code = String.format("%06d", random.nextInt(1000000));
				String id = String.valueOf(nextVerifyId++);
				HospitalServer.codes.put(id, new String[] { mobile, code });
				HospitalServer.lastCode.put(mobile, code);
				System.out.println("SMS to " + mobile + ": " + code);
				JSONObject o = new JSONObject();
				o.put("verifyId", id);
				return o;
			}
		});
		// id (verifyId), verifyCode, mobile -> {verifyId}; the mobile may then register or reset its password
		m.put("checkCode", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String mobile = r.get("mobile");
				if (!takeCode(r.get("id"), mobile, r.get("verifyCode"))) {
					throw new Fail("验证码错误，请重新输入");
				}
				HospitalServer.verified.add(mobile);
				JSONObject o = new JSONObject();
				o.put("verifyId", r.get("id"));
				return o;
			}
		});
		// mobile, password, payCode, imie, clientType -> {usersDto}
		m.put("register", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String mobile = r.get("mobile");
				if (HospitalServer.userByMobile(mobile) != null) {
					throw new Fail("该手机号已注册");
				}
				if (!HospitalServer.verified.remove(mobile)) {
					throw new Fail("请先验证手机号");
				}
				JSONObject u = new JSONObject();
				u.put("userId", String.valueOf(HospitalServer.nextId++));
				u.put("mobile", mobile);
				u.put("password", r.get("password"));
				u.put("payCode", r.get("payCode"));
				u.put("imie", r.get("imie"));
				u.put("status", 0);
				u.put("push", 0);
				u.put("isAutoPay", 0);
				u.put("kinship", "M1");
				u.put("kinshipName", "本人");
				HospitalServer.users.add(u);
				JSONObject o = new JSONObject();
				o.put("usersDto", usersDto(u, r));
				return o;
			}
		});
		// mobile, password, imie, clientType -> {token, usersDto}
		m.put("login", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = HospitalServer.userByMobile(r.get("mobile"));
				if (u == null) {
					throw new Fail("该手机号尚未注册");
				}
				if (!u.getString("password").equals(r.get("password"))) {
					throw new Fail("密码错误，请重新输入");
				}
				String token = new BigInteger(128, random).toString(16);
				u.put("token", token);
				u.put("imie", r.get("imie"));
				JSONObject o = new JSONObject();
				o.put("token", token);
				o.put("usersDto", usersDto(u, r));
				return o;
			}
		});
		// token -> {}
		m.put("loginOut", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user().remove("token");
				return new JSONObject();
			}
		});
		// mobile, password (the new one, hashed as at login) -> {}; the mobile must have passed checkCode
		m.put("forgotPwd", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String mobile = r.get("mobile");
				JSONObject u = HospitalServer.userByMobile(mobile);
				if (u == null) {
					throw new Fail("该手机号尚未注册");
				}
				if (!HospitalServer.verified.remove(mobile)) {
					throw new Fail("请先验证手机号");
				}
				u.put("password", r.get("password"));
				u.remove("token");
				return new JSONObject();
			}
		});
		// token, id and any of EDITABLE -> {}; the fields given are stored as the app sends them
		m.put("editUser", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				for (String k : EDITABLE) {
					String v = r.get(k);
					if (v != null) {
						u.put(k, NUMBERS.contains(" " + k + " ") ? (Object) Integer.valueOf(v) : v);
					}
				}
				// real name and ID card on file: the account is verified
				if (u.optString("realName").length() > 0 && u.optString("certificateNo").length() > 0) {
					u.put("status", 1);
				}
				return new JSONObject();
			}
		});
		// mobile, password (hashed as at login), token -> how many accounts have them (0 or 1)
		m.put("getCount", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				JSONObject u = HospitalServer.userByMobile(r.get("mobile"));
				return u != null && u.getString("password").equals(r.get("password")) ? 1 : 0;
			}
		});
		// token, mobile (the new one), password (hashed with the new mobile), verifyId, verifyCode
		// (sent to the new mobile) -> the new mobile
		m.put("editMobile", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				String mobile = r.get("mobile");
				if (HospitalServer.userByMobile(mobile) != null) {
					throw new Fail("该手机号已注册");
				}
				if (!takeCode(r.get("verifyId"), mobile, r.get("verifyCode"))) {
					throw new Fail("验证码错误，请重新输入");
				}
				u.put("mobile", mobile);
				u.put("password", r.get("password"));
				return mobile;
			}
		});
		// token, password (the old one), newPwd, confirmPwd, all hashed as at login -> {}
		m.put("editPwd", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				if (!u.getString("password").equals(r.get("password"))) {
					throw new Fail("原密码错误");
				}
				if (!r.get("newPwd").equals(r.get("confirmPwd"))) {
					throw new Fail("新密码与确认密码不一致");
				}
				u.put("password", r.get("newPwd"));
				return new JSONObject();
			}
		});
		// lawsType (1 register, 2 add a relative, 3 legal terms, 4 bank service) -> {title, content}
		m.put("getLawsInfo", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray laws = HospitalServer.seed.getJSONArray("laws");
				for (int i = 0; i < laws.length(); i++) {
					JSONObject l = laws.getJSONObject(i);
					if (String.valueOf(l.get("lawsType")).equals(r.get("lawsType"))) {
						JSONObject o = new JSONObject();
						o.put("title", l.getString("title"));
						o.put("content", l.getString("content"));
						return o;
					}
				}
				throw new Fail("没有该条款");
			}
		});
	}
}
