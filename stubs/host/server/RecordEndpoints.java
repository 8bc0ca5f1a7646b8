/*
 * Stands in for the hospital servers' the medical records, reports, messages and the more menu's methods.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import server.HospitalServer.Endpoint;

class RecordEndpoints {

	static void register(Map<String, Endpoint> m) {
	}

	/** Back to the seed (HospitalServer.reset). */
	static void reset() {
	}
}
