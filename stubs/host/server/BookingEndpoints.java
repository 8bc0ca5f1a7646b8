/*
 * Stands in for the hospital servers' home-tab and booking methods: departments, doctors, schedules, orders, uploads.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.HospitalServer.Endpoint;
import server.HospitalServer.Fail;
import server.HospitalServer.Request;

public class BookingEndpoints {

	/** Minutes a patient waits for each one before him in a queue. */
	static final int MINUTES_EACH = 10;

	/**
	 * The bookable days (FindBookResourceBean wire fields plus the resource "code"), from the
	 * seed's schedules, whose "day" counts from today; each slot's bookDate is its start.
	 */
	static final List<JSONObject> days = new ArrayList<JSONObject>();
	/** Orders confirmed and not yet paid, by order id. */
	static final Map<String, JSONObject> confirmed = new LinkedHashMap<String, JSONObject>();
	/** Uploaded report images by filePath. */
	static int nextOrder;

	/** The orders (live records) this user booked and paid: for tests. */
	public static List<JSONObject> ordersOf(String userId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		synchronized (HospitalServer.class) {
			for (JSONObject o : HospitalServer.orders) {
				if (o.optString("userId").equals(userId)) {
					l.add(o);
				}
			}
		}
		return l;
	}

	static void register(Map<String, Endpoint> m) {
		HospitalServer.plain.add("uploadFile");
		// id, pageNo, pageSize, token -> a page of the account's orders (GetOrdersBean), queue places filled in
		m.put("getOrders", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String userId = r.user().getString("userId");
				JSONArray mine = new JSONArray();
				for (JSONObject o : HospitalServer.orders) {
					if (o.getString("userId").equals(userId)) {
						JSONObject c = new JSONObject(o.toString());
						if (queued(o)) {
							int[] q = queue(o);
							c.put("sequence", String.valueOf(q[0]));
							c.put("lineUpCount", String.valueOf(q[1]));
							c.put("waitDiagnTime", String.valueOf(q[1] * MINUTES_EACH * 60));
						}
						mine.put(HospitalServer.headUrl(c, r));
					}
				}
				return HospitalServer.paged(mine, r);
			}
		});
		// [depaName], hosCode, pageNo, pageSize[, token] -> a page of departments (SeekDepaBean)
		m.put("getDepas", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String name = r.get("depaName");
				JSONArray all = new JSONArray();
				JSONArray depas = HospitalServer.seed.getJSONArray("departments");
				for (int i = 0; i < depas.length(); i++) {
					JSONObject d = depas.getJSONObject(i);
					if (name == null || d.getString("depaName").contains(name)) {
						all.put(new JSONObject(d, new String[] { "depaId", "depaCode", "depaName", "resourceLevel" }));
					}
				}
				return HospitalServer.paged(all, r);
			}
		});
		// [depaOrDoctorName], hosCode, pageNo, pageSize[, token] -> a page of doctors (SeekDoctorBean)
		m.put("getDoctors", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String name = r.get("depaOrDoctorName");
				JSONArray all = new JSONArray();
				JSONArray doctors = HospitalServer.seed.getJSONArray("doctors");
				for (int i = 0; i < doctors.length(); i++) {
					JSONObject d = doctors.getJSONObject(i);
					String depaName = depa(d.getString("depaCode")).getString("depaName");
					if (name == null || d.getString("doctorName").contains(name) || depaName.contains(name)) {
						JSONObject o = new JSONObject(d, new String[] { "doctorId", "doctorCode", "doctorName", "title",
								"head", "resourceLevel" });
						o.put("depaName", depaName);
						// 0 bookable, 1 not seeing patients, 2 every slot taken
						o.put("status", d.optInt("status") == 1 ? 1 : remain(d.getString("doctorCode")) > 0 ? 0 : 2);
						all.put(o);
					}
				}
				return HospitalServer.paged(all, r);
			}
		});
		// id, token (may be "null") -> the department (OrderDepaBean) with its doctors
		m.put("getDepaDetails", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray depas = HospitalServer.seed.getJSONArray("departments");
				for (int i = 0; i < depas.length(); i++) {
					JSONObject d = depas.getJSONObject(i);
					if (d.getString("depaId").equals(r.get("id"))) {
						JSONObject o = detail(d, d.getString("depaName"));
						o.put("id_", d.getString("depaId"));
						o.put("code", d.getString("depaCode"));
						o.put("doctorList", doctorList(d.getString("depaCode"), null));
						return o;
					}
				}
				throw new Fail("没有该科室");
			}
		});
		// id, token (may be "null") -> the doctor (OrderDepaBean) with the other doctors of the department
		m.put("getDoctorDetails", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray doctors = HospitalServer.seed.getJSONArray("doctors");
				for (int i = 0; i < doctors.length(); i++) {
					JSONObject d = doctors.getJSONObject(i);
					if (d.getString("doctorId").equals(r.get("id"))) {
						JSONObject o = detail(d, d.getString("doctorName"));
						o.put("id_", d.getString("doctorId"));
						o.put("code", d.getString("doctorCode"));
						o.put("title", d.getString("title"));
						o.put("logoUrl", d.opt("head"));
						o.put("doctorList", doctorList(d.getString("depaCode"), d.getString("doctorId")));
						return o;
					}
				}
				throw new Fail("没有该医生");
			}
		});
		// deptCode (a department's or a doctor's code), appointmentType, resourceLevel, pageNo, pageSize[, token]
		// -> a page of bookable days (FindBookResourceBean), each with its slots
		m.put("findBookResource", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONArray all = new JSONArray();
				for (JSONObject d : days) {
					if (d.getString("code").equals(r.get("deptCode"))) {
						JSONObject o = new JSONObject(d.toString());
						o.remove("code");
						o.put("remainCount", remain(d));
						all.put(o);
					}
				}
				return HospitalServer.paged(all, r);
			}
		});
		// cardNo, pageNo, pageSize, token -> a page of the past visits of that certificate (SubsequentBean)
		m.put("getReturnVisits", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				JSONArray all = new JSONArray();
				JSONArray visits = HospitalServer.seed.getJSONArray("returnVisits");
				for (int i = 0; i < visits.length(); i++) {
					JSONObject v = visits.getJSONObject(i);
					if (v.getString("cardNo").equals(r.get("cardNo"))) {
						JSONObject res = resource(v.getString("resourceCode"));
						JSONObject o = new JSONObject(v, new String[] { "id_", "visitTime", "illnessCode", "illnessName" });
						for (String k : new String[] { "depaCode", "depaName", "doctorCode", "doctorName", "regPrice",
								"resourceType", "resourceLevel" }) {
							o.put(k, res.opt(k));
						}
						all.put(o);
					}
				}
				return HospitalServer.paged(all, r);
			}
		});
		// userId, personalId (certificate number), pageNo, pageSize, token -> a page of prescriptions (DosageBean)
		m.put("findPrescriptions", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				JSONArray all = new JSONArray();
				JSONArray recipes = HospitalServer.seed.getJSONArray("prescriptions");
				for (int i = 0; i < recipes.length(); i++) {
					JSONObject p = recipes.getJSONObject(i);
					if (p.getString("personalId").equals(r.get("personalId"))) {
						all.put(prescription(p));
					}
				}
				return HospitalServer.paged(all, r);
			}
		});
		// token (query), multipart body with file0 -> plain {code, data: [{rootPath, filePath, thumPath}]}
		m.put("uploadFile", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				String path = HospitalServer.keepUpload(r, "report");
				JSONObject f = new JSONObject();
				f.put("rootPath", HospitalServer.imageRoot(r));
				f.put("filePath", path);
				f.put("thumPath", path);
				return new JSONArray().put(f);
			}
		});
		// filePath, thumPath, token -> {}
		m.put("deleteFile", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				if (HospitalServer.files.remove(r.get("filePath")) == null) {
					throw new Fail("文件不存在");
				}
				return new JSONObject();
			}
		});
		// id (the patient), resourceType, resourceCode, resourceName, resourceLevel, orderDate (a slot's bookDate),
		// doctorSay, illnessDemo, reportPaths, orderFlag, source, visitType, token -> OrderConfirmBean
		m.put("orderConfirm", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject o = confirm(r);
				return confirmBean(o);
			}
		});
		// the same in the query, and {drugsList, recipeNo} as the JSON body -> OrderConfirmBean
		m.put("addContinuedDrugs", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject body = new JSONObject(new String(r.body, "UTF-8"));
				JSONObject recipe = null;
				JSONArray recipes = HospitalServer.seed.getJSONArray("prescriptions");
				for (int i = 0; i < recipes.length(); i++) {
					if (recipes.getJSONObject(i).getString("recipeNo").equals(body.optString("recipeNo"))) {
						recipe = recipes.getJSONObject(i);
					}
				}
				if (recipe == null) {
					throw new Fail("没有该处方");
				}
				JSONArray chosen = body.optJSONArray("drugsList");
				JSONArray drugs = new JSONArray();
				double price = 0;
				for (int i = 0; chosen != null && i < chosen.length(); i++) {
					JSONArray known = recipe.getJSONArray("drugList");
					for (int j = 0; j < known.length(); j++) {
						JSONObject d = known.getJSONObject(j);
						if (d.getString("drugCode").equals(chosen.getJSONObject(i).optString("drugCode"))) {
							drugs.put(d);
							price += d.getDouble("totalPrice");
						}
					}
				}
				if (drugs.length() == 0) {
					throw new Fail("请选择药品");
				}
				JSONObject o = confirm(r);
				o.put("recipeNo", recipe.getString("recipeNo"));
				o.put("drugsList", drugs);
				setPrice(o, o.getDouble("totalPrice") + price);
				return confirmBean(o);
			}
		});
		// id (order), queryUserId, bankCardNo, imie, isAutoPay, isHealthCard, token -> OrderSubmitBean;
		// the bank must have paid; the order then holds its slot and shows in the account's orders
		m.put("orderSubmit", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject user = r.user();
				JSONObject o = confirmed.get(r.get("id"));
				if (o == null || !o.getString("userId").equals(user.getString("userId"))) {
					throw new Fail("订单不存在");
				}
				if (CenterEndpoints.card(user, r.get("bankCardNo")) == null) {
					throw new Fail("请先选择银行卡");
				}
				JSONObject slot = slot(o.getString("resourceCode"), o.getString("slotDate"));
				if (slot.getInt("remainCount") < 1) {
					confirmed.remove(o.getString("id_"));
					throw new Fail("该时段已约满，请重新预约");
				}
				if (!Bank.paid) {
					throw new Fail("支付未成功：银行未扣款");
				}
				slot.put("remainCount", slot.getInt("remainCount") - 1);
				slot.put("orderedCount", slot.getInt("orderedCount") + 1);
				o.put("bankCardNo", r.get("bankCardNo"));
				o.put("payStatus", 1);
				confirmed.remove(o.getString("id_"));
				HospitalServer.orders.add(o);
				SocketEnd.notifyUser(user.getString("userId"));
				JSONObject a = new JSONObject();
				a.put("orderId", o.getString("id_"));
				return a;
			}
		});
		// cardNo, cardType, deptCode, doctorCode, token -> the card holder's place in that queue while not
		// yet seen (QueryPatWaitBean)
		m.put("queryPatWait", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				for (JSONObject o : HospitalServer.orders) {
					if (queued(o) && o.optInt("dealStatus") == 0 && o.optString("certificateNo").equals(r.get("cardNo"))
							&& o.optString("depaCode").equals(r.get("deptCode"))
							&& o.optString("doctorCode").equals(r.get("doctorCode") == null ? "" : r.get("doctorCode"))) {
						int[] q = queue(o);
						JSONObject a = new JSONObject();
						a.put("sequence", String.valueOf(q[0]));
						a.put("patWaitCount", String.valueOf(q[1]));
						a.put("waitDiagnTime", String.valueOf(q[1] * MINUTES_EACH * 60));
						return a;
					}
				}
				throw new Fail("没有您的候诊信息");
			}
		});
		// cureNo (a check item's serialNo), token -> the item leaves the account's order
		m.put("deleteGuiDe", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String userId = r.user().getString("userId");
				for (JSONObject o : HospitalServer.orders) {
					JSONArray items = o.optJSONArray("visitList");
					for (int i = 0; o.getString("userId").equals(userId) && items != null && i < items.length(); i++) {
						if (String.valueOf(items.getJSONObject(i).opt("serialNo")).equals(r.get("cureNo"))) {
							items.remove(i);
							SocketEnd.notifyUser(userId);
							return "ok";
						}
					}
				}
				throw new Fail("没有该检查项");
			}
		});
	}

	/**
	 * Back to the seed (HospitalServer.reset): the days from today on, the orders booked and paid
	 * earlier (their "day", "booked" and "time" made the dates the booking methods keep), no
	 * confirmed orders.
	 */
	static void reset() throws Exception {
		days.clear();
		confirmed.clear();
		nextOrder = 1;
		JSONArray schedules = HospitalServer.seed.getJSONArray("schedules");
		for (int i = 0; i < schedules.length(); i++) {
			JSONObject s = schedules.getJSONObject(i);
			String date = date(s.getInt("day"), "yyyy-MM-dd");
			JSONObject d = new JSONObject();
			d.put("code", s.getString("code"));
			d.put("bookDate", date);
			JSONArray slots = new JSONArray();
			JSONArray times = s.getJSONArray("slots");
			for (int j = 0; j < times.length(); j++) {
				JSONObject t = times.getJSONObject(j);
				JSONObject slot = new JSONObject();
				slot.put("appointmentTime", t.getString("time"));
				slot.put("bookDate", date + " " + t.getString("time").substring(0, 5));
				slot.put("remainCount", t.getInt("remainCount"));
				slot.put("orderedCount", 0);
				slots.put(slot);
			}
			d.put("appResourceList", slots);
			days.add(d);
		}
		JSONArray booked = HospitalServer.seed.getJSONArray("orders");
		for (int i = 0; i < booked.length(); i++) {
			JSONObject o = new JSONObject(booked.getJSONObject(i).toString());
			String date = date((Integer) o.remove("day"), "yyyy-MM-dd");
			String time = (String) o.remove("time");
			o.put("orderNumber", "YY" + date((Integer) o.remove("booked"), "yyyyMMdd") + o.getString("id_"));
			o.put("slotDate", date + " " + time.substring(0, 5));
			o.put("orderDate", date);
			o.put("suggVisitTime", date + " " + time);
			o.put("startTimeSlice", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(o.getString("slotDate")).getTime());
			JSONObject slot = slot(o.getString("resourceCode"), o.getString("slotDate"));
			if (slot != null) {
				slot.put("orderedCount", slot.getInt("orderedCount") + 1);
			}
			HospitalServer.orders.add(o);
			nextOrder = Math.max(nextOrder, Integer.parseInt(o.getString("id_")) + 1);
		}
	}

	/** Today and so many days on (before, when negative), in this date format. */
	static String date(int day, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);
		return new SimpleDateFormat(format).format(c.getTime());
	}

	static JSONObject depa(String depaCode) throws Exception {
		JSONArray depas = HospitalServer.seed.getJSONArray("departments");
		for (int i = 0; i < depas.length(); i++) {
			if (depas.getJSONObject(i).getString("depaCode").equals(depaCode)) {
				return depas.getJSONObject(i);
			}
		}
		return null;
	}

	/** The department or doctor of a booking code: its codes, names, price, type, level and address. */
	static JSONObject resource(String code) throws Exception {
		JSONObject o = new JSONObject();
		JSONArray doctors = HospitalServer.seed.getJSONArray("doctors");
		JSONObject d = depa(code);
		for (int i = 0; d == null && i < doctors.length(); i++) {
			JSONObject doctor = doctors.getJSONObject(i);
			if (doctor.getString("doctorCode").equals(code)) {
				d = depa(doctor.getString("depaCode"));
				o = new JSONObject(doctor, new String[] { "doctorCode", "doctorName", "regPrice", "resourceType",
						"resourceLevel" });
			}
		}
		if (d == null) {
			return null;
		}
		for (String k : new String[] { "depaCode", "depaName", "address", "regPrice", "resourceType", "resourceLevel" }) {
			if (!o.has(k)) {
				o.put(k, d.get(k));
			}
		}
		return o;
	}

	/** OrderDepaBean fields of a department or doctor record; its department names the type. */
	static JSONObject detail(JSONObject d, String name) throws Exception {
		JSONObject depa = depa(d.getString("depaCode"));
		JSONObject o = new JSONObject(d, new String[] { "describe", "regPrice", "resourceType", "resourceLevel", "logoUrl" });
		o.put("name", name);
		o.put("title", name);
		o.put("address", depa.get("address"));
		o.put("depaTypeCode", depa.get("depaCode"));
		o.put("depaTypeName", depa.get("depaName"));
		o.put("status", d.optInt("status"));
		return o;
	}

	/** The doctors of a department but one (DoctorListBean). */
	static JSONArray doctorList(String depaCode, String butId) throws Exception {
		JSONObject depa = depa(depaCode);
		JSONArray l = new JSONArray();
		JSONArray doctors = HospitalServer.seed.getJSONArray("doctors");
		for (int i = 0; i < doctors.length(); i++) {
			JSONObject d = doctors.getJSONObject(i);
			if (d.getString("depaCode").equals(depaCode) && !d.getString("doctorId").equals(butId)) {
				JSONObject o = new JSONObject(d, new String[] { "doctorCode", "doctorName", "head", "depaCode" });
				o.put("id_", d.getString("doctorId"));
				o.put("depaId", depa.get("depaId"));
				o.put("depaName", depa.get("depaName"));
				o.put("description", d.opt("describe"));
				l.put(o);
			}
		}
		return l;
	}

	/** A seed prescription as DosageBean wire fields: its department's name, price and booking type. */
	static JSONObject prescription(JSONObject p) throws Exception {
		JSONObject o = new JSONObject(p.toString());
		o.remove("personalId");
		JSONObject res = resource(p.getString("depaCode"));
		o.put("depaName", res.get("depaName"));
		o.put("depaPrice", res.get("regPrice"));
		o.put("appointmentType", res.get("resourceType"));
		o.put("resourceLevel", res.get("resourceLevel"));
		return o;
	}

	/** The free places of a day's slots. */
	static int remain(JSONObject day) throws Exception {
		int n = 0;
		JSONArray slots = day.getJSONArray("appResourceList");
		for (int i = 0; i < slots.length(); i++) {
			n += slots.getJSONObject(i).getInt("remainCount");
		}
		return n;
	}

	/** The free places of a resource on all its days. */
	static int remain(String code) throws Exception {
		int n = 0;
		for (JSONObject d : days) {
			if (d.getString("code").equals(code)) {
				n += remain(d);
			}
		}
		return n;
	}

	/** The slot of a resource whose bookDate is orderDate, or null. */
	static JSONObject slot(String code, String orderDate) throws Exception {
		for (JSONObject d : days) {
			JSONArray slots = d.getJSONArray("appResourceList");
			for (int i = 0; d.getString("code").equals(code) && i < slots.length(); i++) {
				if (slots.getJSONObject(i).getString("bookDate").equals(orderDate)) {
					return slots.getJSONObject(i);
				}
			}
		}
		return null;
	}

	/**
	 * A new order (GetOrdersBean wire fields, the owner's userId) of the request's patient (id),
	 * resource (resourceCode) and free slot (orderDate), kept as confirmed until it is paid.
	 */
	static JSONObject confirm(Request r) throws Exception {
		Map<String, String> p = r.params;
		JSONObject user = r.user();
		JSONObject patient = null;
		JSONArray family = CenterEndpoints.family(user);
		for (int i = 0; i < family.length(); i++) {
			if (family.getJSONObject(i).getString("id_").equals(p.get("id"))) {
				patient = family.getJSONObject(i);
			}
		}
		if (patient == null) {
			throw new Fail("请选择就诊人");
		}
		JSONObject res = p.get("resourceCode") == null ? null : resource(p.get("resourceCode").trim());
		if (res == null) {
			throw new Fail("没有该科室或医生");
		}
		JSONObject slot = p.get("orderDate") == null ? null : slot(p.get("resourceCode").trim(), p.get("orderDate").trim());
		if (slot == null) {
			throw new Fail("请选择时间");
		}
		if (slot.getInt("remainCount") < 1) {
			throw new Fail("该时段已约满，请选择其他时间");
		}
		JSONObject o = new JSONObject(patient, new String[] { "kinship", "kinshipName", "realName", "head",
				"certificateNo", "certificateType", "insuranceCard" });
		o.put("patientId", patient.getString("id_"));
		for (String k : new String[] { "depaCode", "depaName", "doctorCode", "doctorName" }) {
			o.put(k, res.opt(k));
		}
		String id = String.valueOf(nextOrder++);
		o.put("id_", id);
		o.put("orderNumber", "YY" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
		o.put("userId", user.getString("userId"));
		o.put("resourceCode", p.get("resourceCode").trim());
		o.put("slotDate", slot.getString("bookDate"));
		o.put("orderDate", slot.getString("bookDate").substring(0, 10));
		o.put("suggVisitTime", slot.getString("bookDate").substring(0, 10) + " " + slot.getString("appointmentTime"));
		o.put("startTimeSlice", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(slot.getString("bookDate")).getTime());
		o.put("checkAddress", res.opt("address"));
		o.put("apptType", Integer.parseInt(res.getString("resourceType")));
		o.put("visitType", Integer.parseInt(p.get("visitType")));
		o.put("guiDeType", "YY");
		o.put("status", 1);
		o.put("payStatus", 0);
		o.put("dealStatus", 0);
		o.put("visitList", new JSONArray());
		o.put("illnessDemo", p.get("illnessDemo"));
		o.put("doctorSay", p.get("doctorSay"));
		// a form repeats reportPaths, one for each picture; a query (postJson) holds one
		JSONArray paths = new JSONArray();
		for (String kv : new String(r.body, "UTF-8").split("&")) {
			if (kv.startsWith("reportPaths=") && kv.length() > 12) {
				paths.put(kv.substring(12));
			}
		}
		if (paths.length() == 0 && p.get("reportPaths") != null && p.get("reportPaths").length() > 0) {
			paths.put(p.get("reportPaths"));
		}
		o.put("reportPaths", paths);
		setPrice(o, res.getDouble("regPrice"));
		confirmed.put(id, o);
		return o;
	}

	/** Self-paid: the whole price is the patient's part, none of it the health insurance's. */
	static void setPrice(JSONObject o, double total) throws Exception {
		o.put("totalPrice", total);
		o.put("privatePrice", total);
		o.put("bizPrice", total);
		o.put("healthPrice", 0.0);
	}

	static JSONObject confirmBean(JSONObject o) throws Exception {
		JSONObject a = new JSONObject(o, new String[] { "totalPrice", "privatePrice", "bizPrice", "healthPrice",
				"visitType" });
		a.put("orderId", o.getString("id_"));
		return a;
	}

	/** An order the patient signed in for at the hospital: it waits in its queue (QD, HZPD). */
	static boolean queued(JSONObject o) {
		return o.optString("guiDeType").equals("QD") || o.optString("guiDeType").equals("HZPD");
	}

	/**
	 * {sequence, waiting ahead} of a queued order among the queued orders of the same resource
	 * and day, in the order of their slots.
	 */
	static int[] queue(JSONObject o) throws Exception {
		int sequence = 1;
		int ahead = 0;
		for (JSONObject x : HospitalServer.orders) {
			if (x != o && queued(x) && x.getString("resourceCode").equals(o.getString("resourceCode"))
					&& x.getString("orderDate").equals(o.getString("orderDate"))
					&& (x.getLong("startTimeSlice") < o.getLong("startTimeSlice")
							|| x.getLong("startTimeSlice") == o.getLong("startTimeSlice")
									&& Integer.parseInt(x.getString("id_")) < Integer.parseInt(o.getString("id_")))) {
				sequence++;
				if (x.optInt("dealStatus") == 0) {
					ahead++;
				}
			}
		}
		return new int[] { sequence, ahead };
	}
}
