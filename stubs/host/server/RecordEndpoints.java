/*
 * Stands in for the hospital servers' medical records, lab reports, messages and the more menu's
 * methods: feedback, custom service, system messages, visits and their details, reports by
 * report code, by medical card number or by a scanned report code.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.HospitalServer.Endpoint;
import server.HospitalServer.Fail;
import server.HospitalServer.Request;

public class RecordEndpoints {

	/** The KinshipEntity fields a visit's patient answers with (from the account's family). */
	static final String[] KINSHIP = { "id_", "kinship", "kinshipName", "realName", "head", "certificateNo",
			"certificateType", "insuranceCard" };

	/** Every feedback given: {userId, content, doctorId, createTime}. */
	static final List<JSONObject> feedback = new ArrayList<JSONObject>();

	/** The feedback this user gave: for tests. */
	public static List<JSONObject> feedbackOf(String userId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		synchronized (HospitalServer.class) {
			for (JSONObject f : feedback) {
				if (f.optString("userId").equals(userId)) {
					l.add(f);
				}
			}
		}
		return l;
	}

	/** Back to the seed (HospitalServer.reset). */
	static void reset() {
		feedback.clear();
	}

	/** Epoch ms of a seed time "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd"). */
	static long time(String s) throws Exception {
		return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(s).getTime();
	}

	/**
	 * A report's sampling day as the lab system sends it (sampleda): seconds of a clock that runs
	 * 70 years ahead, one day behind and eight hours ahead of the day it stands for.
	 */
	static String sampleda(String day) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time(day + " 12:00"));
		c.add(Calendar.HOUR_OF_DAY, 8);
		c.add(Calendar.DATE, -1);
		c.add(Calendar.YEAR, 70);
		return String.valueOf(c.getTimeInMillis() / 1000);
	}

	/** The account's family member (self included) with this certificate number, or null. */
	static JSONObject member(JSONObject user, String certificateNo) throws Exception {
		JSONArray family = CenterEndpoints.family(user);
		for (int i = 0; i < family.length(); i++) {
			JSONObject f = family.getJSONObject(i);
			if (f.optString("certificateNo").length() > 0 && f.optString("certificateNo").equals(certificateNo)) {
				return f;
			}
		}
		return null;
	}

	/** A seed visit as MedicalRecordBean wire fields, its patient as kinshipEntity. */
	static JSONObject visit(JSONObject v, JSONObject patient, Request r) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "cureNo", "cardNo", "deptName", "docName", "illName" }) {
			o.put(k, v.get(k));
		}
		o.put("date", time(v.getString("date")));
		o.put("kinshipEntity", HospitalServer.headUrl(new JSONObject(patient, KINSHIP), r));
		return o;
	}

	/** The seed reports matching: by report code, by medical card number, or by barcode sampled from a day on. */
	static List<JSONObject> reports(String reportId, String cardNo, String barcode, String fromDay) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray all = HospitalServer.seed.getJSONArray("reports");
		for (int i = 0; i < all.length(); i++) {
			JSONObject rep = all.getJSONObject(i);
			if ((reportId == null || reportId.equals(rep.getString("reportId")))
					&& (cardNo == null || cardNo.equals(rep.getString("cardNo")))
					&& (barcode == null || barcode.equals(rep.getString("barcode")))
					&& (fromDay == null || time(rep.getString("sampleDate")) >= time(fromDay))) {
				l.add(rep);
			}
		}
		return l;
	}

	/** One row of a report (GetCheckReportBean / CheckReportDtoList wire fields). */
	static JSONObject row(JSONObject rep, JSONObject row, int n) throws Exception {
		JSONObject o = new JSONObject(row.toString());
		o.put("id_", rep.getString("reportId") + "-" + n);
		o.put("rptno", rep.getString("reportId"));
		o.put("barcode", rep.getString("barcode"));
		o.put("bk", rep.getString("bk"));
		o.put("name", rep.getString("name"));
		o.put("sampleda", sampleda(rep.getString("sampleDate")));
		return o;
	}

	static void register(Map<String, Endpoint> m) {
		// userId, content, doctorId, token -> {}
		m.put("addFeedback", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				String content = r.get("content");
				if (content == null || content.trim().length() == 0) {
					throw new Fail("反馈内容不能为空");
				}
				JSONObject f = new JSONObject();
				f.put("userId", u.getString("userId"));
				f.put("content", content);
				f.put("doctorId", r.get("doctorId"));
				f.put("createTime", System.currentTimeMillis());
				feedback.add(f);
				return new JSONObject();
			}
		});
		// token -> [CustomServiceBean] (type 1 QQ, 2 telephone)
		m.put("getCustomService", HospitalServer.seedList("customService"));
		// pageNo, pageSize, token -> page of [SystemMessageBean], newest first: messages to everyone and to this user
		m.put("findMessageList", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				JSONArray all = HospitalServer.seed.getJSONArray("messages");
				List<JSONObject> mine = new ArrayList<JSONObject>();
				for (int i = 0; i < all.length(); i++) {
					JSONObject msg = all.getJSONObject(i);
					if (!msg.has("userId") || msg.getString("userId").equals(u.getString("userId"))) {
						JSONObject o = new JSONObject(msg, new String[] { "id_", "title", "content", "msgType" });
						o.put("createTime", time(msg.getString("time")));
						o.put("updateTime", time(msg.getString("time")));
						mine.add(o);
					}
				}
				Collections.sort(mine, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.optLong("updateTime"), a.optLong("updateTime"));
					}
				});
				return HospitalServer.paged(new JSONArray(mine), r);
			}
		});
		// cardNo, cardType, isAll (1 the whole family, 0 the member of cardNo), pageNo, pageSize, token
		// -> page of [MedicalRecordBean], newest first
		m.put("findVisitsRecord", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				boolean all = "1".equals(r.get("isAll"));
				JSONArray visits = HospitalServer.seed.getJSONArray("visits");
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (int i = 0; i < visits.length(); i++) {
					JSONObject v = visits.getJSONObject(i);
					JSONObject patient = member(u, v.getString("certificateNo"));
					if (patient != null && (all || v.getString("certificateNo").equals(r.get("cardNo")))) {
						found.add(visit(v, patient, r));
					}
				}
				Collections.sort(found, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.optLong("date"), a.optLong("date"));
					}
				});
				return HospitalServer.paged(new JSONArray(found), r);
			}
		});
		// cureNo, pageNo, pageSize, token -> page of [MedicalRecordBean] items of the visit (title, type jy/jc, reportId)
		m.put("visitDetails", new Endpoint() {
			public Object handle(Request r) throws Exception {
				JSONObject u = r.user();
				JSONArray visits = HospitalServer.seed.getJSONArray("visits");
				for (int i = 0; i < visits.length(); i++) {
					JSONObject v = visits.getJSONObject(i);
					if (String.valueOf(v.get("cureNo")).equals(r.get("cureNo"))
							&& member(u, v.getString("certificateNo")) != null) {
						JSONArray items = new JSONArray();
						JSONArray seedItems = v.getJSONArray("items");
						for (int j = 0; j < seedItems.length(); j++) {
							JSONObject o = new JSONObject(seedItems.getJSONObject(j).toString());
							o.put("cureNo", v.get("cureNo"));
							items.put(o);
						}
						return HospitalServer.paged(items, r);
					}
				}
				throw new Fail("没有该就诊记录");
			}
		});
		// reportCode, token -> [GetCheckReportBean], one a row of that report
		m.put("getCheckReport", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				JSONArray rows = new JSONArray();
				for (JSONObject rep : reports(r.get("reportCode"), null, null, null)) {
					JSONArray seedRows = rep.getJSONArray("rows");
					for (int i = 0; i < seedRows.length(); i++) {
						rows.put(row(rep, seedRows.getJSONObject(i), i));
					}
				}
				return rows;
			}
		});
		// cardNo, token, type (0 by medical card number; 1 scanned: cardNo is the report's barcode,
		// beginDate the day from which) -> [GetCheckReportBeanTwo] with their rows
		m.put("getScanReport", new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				boolean scanned = "1".equals(r.get("type"));
				List<JSONObject> found = scanned ? reports(null, null, r.get("cardNo"), r.get("beginDate"))
						: reports(null, r.get("cardNo"), null, null);
				JSONArray out = new JSONArray();
				for (JSONObject rep : found) {
					JSONArray seedRows = rep.getJSONArray("rows");
					JSONArray rows = new JSONArray();
					for (int i = 0; i < seedRows.length(); i++) {
						rows.put(row(rep, seedRows.getJSONObject(i), i));
					}
					JSONObject o = row(rep, new JSONObject(), 0);
					o.put("id_", rep.getString("reportId"));
					o.put("checkReportDtoList", rows);
					out.put(o);
				}
				return out;
			}
		});
	}
}
