/*
 * Stands in for the hospital servers' the home tab's and booking methods: departments, doctors, schedules, orders, uploads.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.HospitalServer.Endpoint;
import server.HospitalServer.Request;

class BookingEndpoints {

	static void register(Map<String, Endpoint> m) {
		// id, pageNo, pageSize, token -> a page of the account's orders (GetOrdersBean)
		m.put("getOrders", new Endpoint() {
			public Object handle(Request r) throws Exception {
				String userId = r.user().getString("userId");
				JSONArray mine = new JSONArray();
				for (JSONObject o : HospitalServer.orders) {
					if (o.getString("userId").equals(userId)) {
						mine.put(o);
					}
				}
				return HospitalServer.paged(mine, r);
			}
		});
	}

	/** Back to the seed (HospitalServer.reset). */
	static void reset() {
	}
}
