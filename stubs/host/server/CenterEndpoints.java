/*
 * Stands in for the hospital servers' user-centre methods: family, profile, bank cards, pay limits, bills, appointments.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.HospitalServer.Answer;
import server.HospitalServer.Endpoint;
import server.HospitalServer.Fail;
import server.HospitalServer.Request;

public class CenterEndpoints {

	static final long DAY = 24 * 3600 * 1000L;
	/** The cancelled (and refunded) orders, taken out of HospitalServer.orders. */
	static final List<JSONObject> cancelled = new ArrayList<JSONObject>();
	/** The uploaded head pictures: path -> bytes. */
	private static int nextCard;

	static void register(Map<String, Endpoint> m) {
		HospitalServer.plain.add("uploadHead");
		// id, pageNo, pageSize, token -> a page of the family (MyFamilysBean), the account holder first
		m.put("myFamilys", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray family = family(r.user());
				for (int i = 0; i < family.length(); i++) {
					family.put(i, HospitalServer.headUrl(new JSONObject(family.getJSONObject(i).toString()), r));
				}
				return HospitalServer.paged(family, r);
			}
		});
		// id, familyId (a relative's id_; none for the account holder), token -> GetUserBean
		m.put("getUser", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				String familyId = r.get("familyId");
				if (familyId == null || familyId.equals(u.getString("userId"))) {
					JSONObject o = new JSONObject(u, new String[] { "userId", "mobile", "realName", "age", "sex", "status",
							"email", "head", "push", "insuranceCard", "cardType", "certificateType", "certificateNo" });
					o.put("kinship", "-1");
					o.put("kinshipName", "本人");
					// not given: -1, which the profile shows as nothing
					o.put("age", u.optInt("age", -1));
					o.put("sex", u.optInt("sex", -1));
					return HospitalServer.headUrl(o, r);
				}
				JSONObject f = relative(u, familyId);
				if (f == null) {
					throw new Fail("没有该亲属");
				}
				JSONObject o = new JSONObject(f.toString());
				o.put("age", -1);
				return HospitalServer.headUrl(o, r);
			}
		});
		// id, certificateNo, flag, token -> 1 the person has an account (add by their mobile),
		// 2 no account (add with a head), 6 already a relative, 7 too many relatives, 8 oneself
		m.put("getUserStatus", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				String certificateNo = r.get("certificateNo");
				Integer refused = refusal(u, certificateNo);
				if (refused != null) {
					return refused;
				}
				return holder(certificateNo) != null ? 1 : 2;
			}
		});
		// id, kinship, realName, certificateType, certificateNo, head | mobile, verifyId, verifyCode,
		// clientType, imie, token -> {}; a relative with an account confirms with the SMS code sent to their mobile
		m.put("addFamily", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				String certificateNo = r.get("certificateNo");
				Integer refused = refusal(u, certificateNo);
				if (refused != null) {
					throw new Fail(refused == 8 ? "不能添加自己为亲属" : refused == 6 ? "已存在亲属关系中" : "超过限制最大的亲属数");
				}
				String kinshipName = kinshipName(r.get("kinship"));
				if (kinshipName == null) {
					throw new Fail("请选择亲属关系");
				}
				JSONObject f = new JSONObject();
				JSONObject holder = holder(certificateNo);
				if (holder != null) {
					if (!holder.getString("mobile").equals(r.get("mobile"))
							|| !AccountEndpoints.takeCode(r.get("verifyId"), r.get("mobile"), r.get("verifyCode"))) {
						throw new Fail("验证码错误，请重新输入");
					}
					f.put("id_", holder.getString("userId"));
					f.put("head", holder.opt("head"));
				} else {
					f.put("id_", String.valueOf(HospitalServer.nextId++));
					f.put("head", r.get("head"));
				}
				f.put("kinship", r.get("kinship"));
				f.put("kinshipName", kinshipName);
				f.put("realName", r.get("realName"));
				f.put("certificateNo", certificateNo);
				f.put("certificateType", r.get("certificateType") == null ? 1 : Integer.parseInt(r.get("certificateType")));
				f.put("insuranceCard", r.get("insuranceCard"));
				f.put("createTime", System.currentTimeMillis());
				if (!u.has("family")) {
					u.put("family", new JSONArray());
				}
				u.getJSONArray("family").put(f);
				return new JSONObject();
			}
		});
		// token -> the kinship groups (GetKinshipsBean)
		m.put("getKinships", HospitalServer.seedList("kinships"));
		// token -> {imageRoot, heads: [{path}]}
		m.put("getDefaultHeads", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				JSONArray heads = new JSONArray();
				JSONArray seeded = HospitalServer.seed.getJSONArray("defaultHeads");
				for (int i = 0; i < seeded.length(); i++) {
					heads.put(new JSONObject().put("path", seeded.getString(i)));
				}
				JSONObject o = new JSONObject();
				o.put("imageRoot", HospitalServer.imageRoot(r));
				o.put("heads", heads);
				return o;
			}
		});
		// token (query), a multipart body with one file part -> {rootPath, thumPath} (plain JSON)
		m.put("uploadHead", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				String path = HospitalServer.keepUpload(r, "upload");
				JSONObject o = new JSONObject();
				o.put("rootPath", HospitalServer.imageRoot(r));
				o.put("thumPath", path);
				return o;
			}
		});
		// token[, bindState, pageNo, pageSize] -> the bound cards (FindBindCardNoBean); all of them when no pageSize
		m.put("findBindCardNo", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray cards = cards(r.user());
				if (r.get("pageSize") != null && Integer.parseInt(r.get("pageSize")) > 0) {
					return HospitalServer.paged(cards, r);
				}
				Answer a = new Answer();
				a.data = cards;
				a.page = new JSONObject().put("pageNo", 1).put("totalPage", cards.length() > 0 ? 1 : 0);
				return a;
			}
		});
		// token -> the default card, {} when none is bound
		m.put("defaultCardNo", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray cards = cards(r.user());
				for (int i = 0; i < cards.length(); i++) {
					if (cards.getJSONObject(i).getInt("isDefault") == 0) {
						return cards.getJSONObject(i);
					}
				}
				return new JSONObject();
			}
		});
		// token -> the banks a card can be bound with (BanksBean)
		m.put("getBindUseBankTypes", HospitalServer.seedList("bankTypes"));
		// bankCardNo, bankMobile, certificateNo, certificateType, realName, token -> {issuerCode}
		m.put("authentication", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				String no = r.get("bankCardNo");
				if (card(u, no) != null) {
					throw new Fail("该银行卡已绑定");
				}
				return new JSONObject().put("issuerCode", bin(no)[0]);
			}
		});
		// bankCardNo, bankMobile, verifyId, verifyCode, token[, certificateNo, certificateType, realName,
		// issuerCode] -> {}; the code is the one sent to the card's reserved mobile; the first card is the default
		m.put("bindCardNo", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				String no = r.get("bankCardNo");
				String mobile = r.get("bankMobile");
				if (card(u, no) != null) {
					throw new Fail("该银行卡已绑定");
				}
				String[] bin = bin(no);
				if (!AccountEndpoints.takeCode(r.get("verifyId"), mobile, r.get("verifyCode"))) {
					throw new Fail("验证码错误，请重新输入");
				}
				for (String k : new String[] { "realName", "certificateNo" }) {
					if (r.get(k) != null && u.optString(k).length() == 0) {
						u.put(k, r.get(k));
					}
				}
				JSONArray cards = cards(u);
				JSONObject c = new JSONObject();
				c.put("id_", String.valueOf(++nextCard));
				c.put("userId", u.getString("userId"));
				c.put("bankCardNo", no);
				c.put("bankCardId", no.substring(Math.max(0, no.length() - 4)));
				c.put("bankMobile", mobile);
				c.put("issInsCode", bin[0]);
				c.put("bankCode", bin[0]);
				c.put("payCardType", bin[1]);
				c.put("realName", u.opt("realName"));
				c.put("idNumber", u.opt("certificateNo"));
				c.put("idType", 1);
				c.put("bindState", 1);
				c.put("isDefault", cards.length() == 0 ? 0 : 1);
				c.put("bindDate", System.currentTimeMillis());
				c.put("createTime", System.currentTimeMillis());
				cards.put(c);
				u.put("cards", cards);
				return new JSONObject();
			}
		});
		// bankCardNo, password (hashed as at login), bankCode, isDefault, token -> {}; the default
		// card stays while other cards are bound
		m.put("unboundCardNo", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				if (!u.getString("password").equals(r.get("password"))) {
					throw new Fail("登录密码错误");
				}
				JSONArray cards = cards(u);
				for (int i = 0; i < cards.length(); i++) {
					JSONObject c = cards.getJSONObject(i);
					if (c.getString("bankCardNo").equals(r.get("bankCardNo"))) {
						if (c.getInt("isDefault") == 0 && cards.length() > 1) {
							throw new Fail("默认银行卡不能解绑，请先设置其他默认卡");
						}
						cards.remove(i);
						return new JSONObject();
					}
				}
				throw new Fail("没有该银行卡");
			}
		});
		// bankCardNo, bankCode, token -> {}; that card becomes the default
		m.put("editDefaultCardNo", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				if (card(u, r.get("bankCardNo")) == null) {
					throw new Fail("没有该银行卡");
				}
				JSONArray cards = cards(u);
				for (int i = 0; i < cards.length(); i++) {
					JSONObject c = cards.getJSONObject(i);
					c.put("isDefault", c.getString("bankCardNo").equals(r.get("bankCardNo")) ? 0 : 1);
				}
				return new JSONObject();
			}
		});
		// token -> GetPayLimitBean
		m.put("getPayLimit", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				JSONObject o = limits(u);
				o.put("userId", u.getString("userId"));
				o.put("bindCardTotalCount", cards(u).length());
				return o;
			}
		});
		// userId, singlePenLimit, singleDayLimit, token -> {}; one payment may not exceed the day's limit
		m.put("payLimit", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				int pen = Integer.parseInt(r.get("singlePenLimit"));
				int day = Integer.parseInt(r.get("singleDayLimit"));
				if (pen <= 0 || day <= 0) {
					throw new Fail("限额必须大于0");
				}
				if (pen > day) {
					throw new Fail("单笔限额不能大于单日限额");
				}
				u.put("singlePenLimit", pen);
				u.put("singleDayLimit", day);
				return new JSONObject();
			}
		});
		// id, payCode, verifyId, verifyCode (sent to the account's mobile), token -> 1 when both are right
		m.put("autoPayVerify", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				if (!u.optString("payCode").equals(r.get("payCode"))) {
					throw new Fail("支付码错误，请重新输入");
				}
				if (!AccountEndpoints.takeCode(r.get("verifyId"), u.getString("mobile"), r.get("verifyCode"))) {
					throw new Fail("动态密码错误，请重新输入");
				}
				return 1;
			}
		});
		// [id (a family member's id_)], pageNo, pageSize, token -> a page of the family's appointments
		// (AppointmentRecordBean), the latest first
		m.put("getBooks", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray all = new JSONArray();
				for (JSONObject o : appointments(r.user())) {
					if (r.get("id") == null || r.get("id").equals(o.getString("patientId"))) {
						all.put(book(o, r));
					}
				}
				return HospitalServer.paged(all, r);
			}
		});
		// id (the order's), token -> AppointmentRecordBean
		m.put("getBookDetails", new Endpoint() {
			public Object handle(Request r) throws Exception {
				return book(appointment(r.user(), r.get("id")), r);
			}
		});
		// id (the order's), cardNo, imie, cancelDemo, token -> CancelReservationBean; the bank refunds
		// what was paid, the slot is free again and the user's socket is told
		m.put("cancelOrder", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				JSONObject o = appointment(u, r.get("id"));
				if (bookStatus(o) != 1) {
					throw new Fail(bookStatus(o) == 2 ? "该预约已取消" : "该预约已就诊，不能取消");
				}
				if (o.optInt("payStatus") == 1 && !Bank.paid) {
					throw new Fail("退款未成功：银行未退款");
				}
				HospitalServer.orders.remove(o);
				o.put("cancelDemo", r.get("cancelDemo"));
				o.put("cancelTime", System.currentTimeMillis());
				cancelled.add(o);
				JSONObject slot = BookingEndpoints.slot(o.getString("resourceCode"), o.getString("slotDate"));
				if (slot != null) {
					slot.put("remainCount", slot.getInt("remainCount") + 1);
					slot.put("orderedCount", slot.getInt("orderedCount") - 1);
				}
				SocketEnd.notifyUser(u.getString("userId"));
				JSONObject card = card(u, o.optString("bankCardNo"));
				JSONObject a = new JSONObject();
				a.put("payPrice", o.optInt("payStatus") == 1 ? o.getDouble("privatePrice") : 0.0);
				a.put("toAccountCard", card == null ? "" : "尾号" + card.getString("bankCardId"));
				a.put("toAccountDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3 * DAY)));
				return a;
			}
		});
		// isAll ("1" the whole family, "0" one member), cardType, cardNo (that member's), pageNo, pageSize,
		// token -> a page of the family's bills (FindBillsBean): one for each paid appointment, the latest first
		m.put("findBills", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray all = new JSONArray();
				for (JSONObject o : appointments(r.user())) {
					if (o.optInt("payStatus") == 1
							&& ("1".equals(r.get("isAll")) || o.optString("certificateNo").equals(r.get("cardNo")))) {
						JSONObject b = new JSONObject();
						b.put("id_", o.getString("id_"));
						b.put("cureNo", o.getString("id_"));
						b.put("isAppointment", 1);
						b.put("name", o.opt("realName"));
						b.put("idCard", o.opt("certificateNo"));
						b.put("idCardType", String.valueOf(o.opt("certificateType")));
						b.put("regCode", o.opt("depaCode"));
						b.put("regName", o.opt("depaName"));
						b.put("illnessName", o.opt("illnessDemo"));
						b.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(createTime(o))));
						b.put("createTime", createTime(o));
						b.put("totalCount", 1);
						b.put("totalCost", o.getDouble("totalPrice"));
						JSONObject k = new JSONObject(o, new String[] { "kinship", "kinshipName", "realName", "head",
								"certificateNo", "certificateType", "insuranceCard" });
						k.put("id_", o.getString("patientId"));
						b.put("kinshipEntity", HospitalServer.headUrl(k, r));
						all.put(b);
					}
				}
				return HospitalServer.paged(all, r);
			}
		});
		// cureNo (the bill's), isAppointment, pageNo, pageSize, token -> a page of the bill's items
		// (FindBillNextBean): the registration fee, refundable while the appointment may be cancelled
		m.put("billsDetail", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject o = appointment(r.user(), r.get("cureNo"));
				JSONObject item = new JSONObject();
				item.put("id_", o.getString("id_"));
				item.put("subjectName", "挂号费");
				item.put("classId", 3);
				item.put("totalCount", 1);
				item.put("totalFee", o.getDouble("totalPrice"));
				item.put("healthPrice", o.getDouble("healthPrice"));
				item.put("bizPrice", o.getDouble("bizPrice"));
				item.put("appointmentSerialNo", o.getString("id_"));
				item.put("bookId", o.getString("id_"));
				item.put("canRefund", bookStatus(o) == 2 ? 2 : isCancelBook(o) == 1 ? 1 : 0);
				return HospitalServer.paged(new JSONArray().put(item), r);
			}
		});
	}

	/** The family's appointments: the paid orders that stand and those cancelled, the latest first. */
	private static List<JSONObject> appointments(JSONObject user) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : HospitalServer.orders) {
			if (o.getString("userId").equals(user.getString("userId"))) {
				l.add(0, o);
			}
		}
		for (JSONObject o : cancelled) {
			if (o.getString("userId").equals(user.getString("userId"))) {
				l.add(0, o);
			}
		}
		return l;
	}

	private static JSONObject appointment(JSONObject user, String id) throws Exception {
		for (JSONObject o : appointments(user)) {
			if (o.getString("id_").equals(id)) {
				return o;
			}
		}
		throw new Fail("预约记录不存在");
	}

	/** 1 booked, 2 cancelled and refunded, 3 seen by the doctor. */
	private static int bookStatus(JSONObject o) {
		return cancelled.contains(o) ? 2 : o.optInt("dealStatus") == 1 ? 3 : 1;
	}

	/** 1 while a booked appointment may still be cancelled: its time has not come and the patient has not signed in. */
	private static int isCancelBook(JSONObject o) {
		return bookStatus(o) == 1 && o.optString("guiDeType").equals("YY")
				&& o.optLong("startTimeSlice") > System.currentTimeMillis() ? 1 : 0;
	}

	/** When the order was made: its createTime, or the booking day its number carries (YYyyyyMMdd...). */
	private static long createTime(JSONObject o) throws Exception {
		if (o.has("createTime")) {
			return o.getLong("createTime");
		}
		return new SimpleDateFormat("yyyyMMdd").parse(o.getString("orderNumber").substring(2, 10)).getTime();
	}

	/** An order as AppointmentRecordBean wire fields. */
	private static JSONObject book(JSONObject o, Request r) throws Exception {
		JSONObject b = new JSONObject(o, new String[] { "id_", "certificateNo", "depaCode", "depaName", "doctorCode",
				"doctorName", "head", "kinshipName", "realName", "suggVisitTime" });
		b.put("orderNo", o.getString("id_"));
		b.put("bookUserId", o.getString("patientId"));
		b.put("bookPersonnel", o.opt("realName"));
		b.put("createTime", createTime(o));
		b.put("cost", String.format("%.2f", o.getDouble("privatePrice")));
		b.put("healthPrice", String.format("%.2f", o.getDouble("healthPrice")));
		b.put("bookStatus", bookStatus(o));
		b.put("isCancelBook", isCancelBook(o));
		return HospitalServer.headUrl(b, r);
	}

	/** Back to the seed (HospitalServer.reset). */
	static void reset() {
		cancelled.clear();
		nextCard = 0;
	}

	/** The account's record (UsersDto wire fields, with its "family", "cards" and limits), for tests. */
	public static JSONObject user(String mobile) {
		synchronized (HospitalServer.class) {
			return HospitalServer.userByMobile(mobile);
		}
	}

	/** The free places of a booking resource's slot (BookingEndpoints' days): for tests. */
	public static int freePlaces(String resourceCode, String slotDate) throws Exception {
		synchronized (HospitalServer.class) {
			return BookingEndpoints.slot(resourceCode, slotDate).getInt("remainCount");
		}
	}

	/** For tests: another account, as register makes it, with its holder's real name and ID (a relative who uses the app). */
	public static void addAccount(String mobile, String password, String realName, String certificateNo) throws Exception {
		synchronized (HospitalServer.class) {
			JSONObject u = new JSONObject();
			u.put("userId", String.valueOf(HospitalServer.nextId++));
			u.put("mobile", mobile);
			u.put("password", HospitalServer.md5(mobile + password + HospitalServer.REGION));
			u.put("realName", realName);
			u.put("certificateType", 1);
			u.put("certificateNo", certificateNo);
			u.put("status", 1);
			u.put("isAutoPay", 0);
			HospitalServer.users.add(u);
		}
	}

	/**
	 * The family of an account (MyFamilysBean wire fields), the account holder first (id_ = its
	 * userId, kinship "-1"), then the relatives kept in the user record's "family".
	 */
	static JSONArray family(JSONObject user) throws Exception {
		JSONObject self = new JSONObject();
		self.put("id_", user.getString("userId"));
		self.put("kinship", "-1");
		self.put("kinshipName", "本人");
		for (String k : new String[] { "realName", "head", "certificateNo", "certificateType", "insuranceCard" }) {
			self.put(k, user.opt(k));
		}
		JSONArray all = new JSONArray().put(self);
		JSONArray relatives = user.optJSONArray("family");
		for (int i = 0; relatives != null && i < relatives.length(); i++) {
			all.put(relatives.get(i));
		}
		return all;
	}

	/** The account's bound card (FindBindCardNoBean wire fields) with this card number, or null. */
	static JSONObject card(JSONObject user, String bankCardNo) {
		JSONArray cards = user.optJSONArray("cards");
		for (int i = 0; cards != null && i < cards.length(); i++) {
			if (cards.optJSONObject(i).optString("bankCardNo").equals(bankCardNo)) {
				return cards.optJSONObject(i);
			}
		}
		return null;
	}

	private static JSONArray cards(JSONObject user) {
		JSONArray cards = user.optJSONArray("cards");
		return cards == null ? new JSONArray() : cards;
	}

	/** The relative with this id_, or null. */
	private static JSONObject relative(JSONObject user, String id) {
		JSONArray relatives = user.optJSONArray("family");
		for (int i = 0; relatives != null && i < relatives.length(); i++) {
			if (relatives.optJSONObject(i).optString("id_").equals(id)) {
				return relatives.optJSONObject(i);
			}
		}
		return null;
	}

	/** Why this person cannot be added: 8 oneself, 6 already a relative, 7 too many; null when they can. */
	private static Integer refusal(JSONObject user, String certificateNo) throws Exception {
		if (certificateNo.equalsIgnoreCase(user.optString("certificateNo"))) {
			return 8;
		}
		JSONArray relatives = user.optJSONArray("family");
		int count = relatives == null ? 0 : relatives.length();
		for (int i = 0; i < count; i++) {
			if (certificateNo.equalsIgnoreCase(relatives.getJSONObject(i).optString("certificateNo"))) {
				return 6;
			}
		}
		return count >= HospitalServer.seed.getInt("maxRelatives") ? 7 : null;
	}

	/** The account whose holder has this certificate number, or null. */
	private static JSONObject holder(String certificateNo) {
		for (JSONObject u : HospitalServer.users) {
			if (certificateNo.equalsIgnoreCase(u.optString("certificateNo"))) {
				return u;
			}
		}
		return null;
	}

	/** The name of a kinship code of the seed's kinship groups, or null. */
	private static String kinshipName(String code) throws Exception {
		JSONArray groups = HospitalServer.seed.getJSONArray("kinships");
		for (int i = 0; i < groups.length(); i++) {
			JSONArray list = groups.getJSONObject(i).getJSONArray("dictDataList");
			for (int j = 0; j < list.length(); j++) {
				if (list.getJSONObject(j).getString("dictCode").equals(code)) {
					return list.getJSONObject(j).getString("dictName");
				}
			}
		}
		return null;
	}

	/** The issuer code and the card type of a card number, by its leading digits (the seed's cardBins). */
	private static String[] bin(String bankCardNo) throws Exception {
		JSONObject bins = HospitalServer.seed.getJSONObject("cardBins");
		for (Iterator<String> it = bins.keys(); it.hasNext();) {
			String prefix = it.next();
			if (bankCardNo != null && bankCardNo.startsWith(prefix)) {
				JSONArray b = bins.getJSONArray(prefix);
				return new String[] { b.getString(0), b.getString(1) };
			}
		}
		throw new Fail("暂不支持该银行卡");
	}

	private static JSONObject limits(JSONObject user) throws Exception {
		JSONObject seeded = HospitalServer.seed.getJSONObject("payLimit");
		JSONObject o = new JSONObject();
		o.put("singlePenLimit", user.optInt("singlePenLimit", seeded.getInt("singlePenLimit")));
		o.put("singleDayLimit", user.optInt("singleDayLimit", seeded.getInt("singleDayLimit")));
		return o;
	}
}
