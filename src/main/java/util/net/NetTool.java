package util.net;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import util.json.JsonUtil;

/**
 * Blocking HTTP calls. Each returns the response body on HTTP 2xx and null on any other status;
 * transport errors are thrown.
 */
public class NetTool {
	/**
	 * Connect and read timeouts in milliseconds, 15 seconds each.
	 */
	private static final int TIMEOUT = 15000;
	/**
	 * The same string marks the parts and is named in the Content-Type header, so both uses must
	 * stay identical.
	 */
	private static final String BOUNDARY = "------WebKitFormBoundaryUey8ljRiiZqhZHBu";

	public static byte[] GET(String url) throws IOException {
		return response(open(url));
	}

	/**
	 * @param params a form body such as "a=1&b=2", sent as it is
	 */
	public static byte[] POST(String url, String params) throws IOException {
		return post(url, params.getBytes("UTF-8"),
				"application/x-www-form-urlencoded; charset=UTF-8");
	}

	public static byte[] POSTJson(String url, String json) throws IOException {
		return post(url, json.getBytes("UTF-8"), "application/json; charset=UTF-8");
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] read(InputStream inStream) throws IOException {
		return new JsonUtil().inputStreamToString(inStream);
	}

	/**
	 * Posts the parameters (may be null) and files as multipart/form-data and returns the response
	 * text, or null when the status is not 2xx.
	 */
	public static String upload(String url, Map<String, String> params, FormFile[] files)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Each part is a boundary line, a header, a blank line, then the value and CRLF.
				// Names and values are written exactly as they are.
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		// files must not be null. An empty array sends only the parameters and the closing
		// boundary.
		for (FormFile file : files) {
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ file.parameterName + "\"; filename=\"" + file.fileName
					+ "\"\r\nContent-Type: " + file.contentType + "\r\n\r\n").getBytes("UTF-8"));
			// The whole file is held in memory, and read closes the stream.
			body.write(read(new FileInputStream(file.file)));
			body.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary carries two extra trailing dashes.
		body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		byte[] result = post(url, body.toByteArray(), "multipart/form-data; boundary=" + BOUNDARY);
		return result == null ? null : new String(result, "UTF-8");
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(TIMEOUT);
		con.setReadTimeout(TIMEOUT);
		return con;
	}

	/**
	 * The whole body is written before the status is read, which is when the request completes.
	 */
	private static byte[] post(String url, byte[] body, String contentType) throws IOException {
		HttpURLConnection con = open(url);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", contentType);
		OutputStream out = con.getOutputStream();
		out.write(body);
		out.close();
		return response(con);
	}

	private static byte[] response(HttpURLConnection con) throws IOException {
		// A non-2xx status gives null instead of an exception, and its body is not read.
		if (con.getResponseCode() / 100 != 2) {
			con.disconnect();
			return null;
		}
		return read(con.getInputStream());
	}
}
