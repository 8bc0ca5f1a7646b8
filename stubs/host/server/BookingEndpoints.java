/*
 * Stands in for the hospital servers' the home tab's and booking methods: departments, doctors, schedules, orders, uploads.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.HospitalServer.Endpoint;

class BookingEndpoints {

	static void register(Map<String, Endpoint> m) {
	}

	/** Back to the seed (HospitalServer.reset). */
	static void reset() {
	}
}
