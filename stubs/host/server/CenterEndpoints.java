/*
 * Stands in for the hospital servers' the user centre's methods: family, profile, bank cards, pay limits, bills, appointments.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.HospitalServer.Endpoint;

class CenterEndpoints {

	static void register(Map<String, Endpoint> m) {
	}

	/** Back to the seed (HospitalServer.reset). */
	static void reset() {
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
}
