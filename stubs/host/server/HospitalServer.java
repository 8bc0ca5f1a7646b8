/*
 * Stands in for the hospital's servers (login :8065 /zslogin/, app :8063 /zsapp/, book :8064 /zsbook/).
 * It speaks the app's protocol from the other end: form parameters, the sign check, the
 * {code,msg,data[,page]} envelope, AES+Base64 bodies (checkVersion and saveDeviceInfo plain),
 * code 305 for a missing or unknown token. State lives in memory, seeded from
 * stubs/host/server/seed.json (read relative to the working directory, the project root).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalServer {

	/** One API method: returns the answer's data (JSONObject, JSONArray, String, Integer, or an Answer), or throws Fail. */
	public interface Endpoint {
		Object handle(Request r) throws Exception;
	}

	/** One call: the method name, its parameters (without sign) and the raw body. */
	public static class Request {
		public String method;
		public String host;
		/** The server's context the call came to ("/zslogin/", ...). */
		public String context;
		public Map<String, String> params = new LinkedHashMap<String, String>();
		/** The raw body (postJson's JSON, uploads; a form's repeated parameters). */
		public byte[] body;

		public String get(String name) {
			return params.get(name);
		}

		/** The user of the request's token; a missing or unknown token answers 305. */
		public JSONObject user() throws Fail {
			JSONObject u = userByToken(get("token"));
			if (u == null) {
				throw new Fail("305", "登录已失效，请重新登录");
			}
			return u;
		}
	}

	/** A failure answer: code (not "0") and msg, data null unless given. */
	public static class Fail extends Exception {
		public String code;
		public Object data;

		public Fail(String msg) {
			this("1", msg);
		}

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** A success answer with a page (or another msg). */
	public static class Answer {
		public Object data;
		public JSONObject page;
		public String msg = "ok";
	}

	public static final int[] PORTS = { 8065, 8063, 8064 };
	public static final String[] CONTEXTS = { "/zslogin/", "/zsapp/", "/zsbook/" };
	/** Added to every port (system property zs.portShift), so that several hosts can run side by side. */
	public static final int SHIFT = Integer.getInteger("zs.portShift", 0);
	static final String REGION = "gdz";
	static final byte[] KEY = "PLACEHOLDER-KEY!".getBytes();

	static final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** Methods answered in plain JSON rather than AES+Base64. */
	static final Set<String> plain = new HashSet<String>();

	static {
		plain.add("checkVersion");
		plain.add("saveDeviceInfo");
		AccountEndpoints.register(endpoints);
		RecordEndpoints.register(endpoints);
		BookingEndpoints.register(endpoints);
		CenterEndpoints.register(endpoints);
	}

	// state
	static JSONObject seed;
	static final List<JSONObject> users = new ArrayList<JSONObject>();
	static final Map<String, JSONObject> devices = new HashMap<String, JSONObject>();
	/** verifyId -> {mobile, code} of each code sent and not yet used. */
	static final Map<String, String[]> codes = new HashMap<String, String[]>();
	static final Map<String, String> lastCode = new HashMap<String, String>();
	/** Mobiles whose code passed checkCode, waiting for register or forgotPwd. */
	static final Set<String> verified = new HashSet<String>();
	static int nextId;
	/** Uploaded pictures by path (below a server's context); served back at their URL. */
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static int nextFile;
	/**
	 * Every booked order (GetOrdersBean wire fields, plus the owner's "userId"): the seed's, booked
	 * earlier, and those the booking methods add; the user centre reads, pays and cancels them. A
	 * change to a user's orders is told to that user's socket with SocketEnd.notifyUser.
	 */
	static final List<JSONObject> orders = new ArrayList<JSONObject>();

	private static List<HttpServer> servers = new ArrayList<HttpServer>();

	/** Loads the seed and binds the three HTTP servers on 127.0.0.1. */
	public static synchronized void start() throws Exception {
		reset();
		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange ex) {
				serve(ex);
			}
		};
		for (int i = 0; i < PORTS.length; i++) {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORTS[i] + SHIFT), 0);
			s.createContext(CONTEXTS[i], handler);
			s.start();
			servers.add(s);
		}
		SocketEnd.start();
	}

	public static synchronized void stop() {
		for (HttpServer s : servers) {
			s.stop(0);
		}
		servers.clear();
		SocketEnd.stop();
	}

	/** Puts every record back to the seed, and closes the socket's links. */
	public static synchronized void reset() throws Exception {
		SocketEnd.closeLinks();
		seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/host/server/seed.json")), "UTF-8"));
		users.clear();
		devices.clear();
		codes.clear();
		lastCode.clear();
		verified.clear();
		orders.clear();
		files.clear();
		nextFile = 0;
		RecordEndpoints.reset();
		BookingEndpoints.reset();
		CenterEndpoints.reset();
		Bank.paid = false;
		nextId = 10001;
		JSONArray su = seed.getJSONArray("users");
		for (int i = 0; i < su.length(); i++) {
			// A seed user gives the password in clear; the server keeps it as the app sends it.
			JSONObject u = new JSONObject(su.getJSONObject(i).toString());
			u.put("password", md5(u.getString("mobile") + u.getString("password") + REGION));
			users.add(u);
			nextId = Math.max(nextId, Integer.parseInt(u.getString("userId")) + 1);
		}
	}

	/** The last SMS code sent to this mobile, or null. */
	public static synchronized String smsCode(String mobile) {
		return lastCode.get(mobile);
	}

	static JSONObject userByMobile(String mobile) {
		for (JSONObject u : users) {
			if (u.optString("mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	static JSONObject userByToken(String token) {
		if (token == null || token.length() == 0) {
			return null;
		}
		for (JSONObject u : users) {
			if (token.equals(u.optString("token", null))) {
				return u;
			}
		}
		return null;
	}

	/**
	 * Keeps the first file part of an upload's multipart body under dir/ and returns its path:
	 * the bytes between the part's blank line and the CRLF before the next delimiter.
	 */
	static String keepUpload(Request r, String dir) throws Exception {
		String s = r.body == null ? "" : new String(r.body, "ISO-8859-1");
		int named = s.indexOf("filename=\"");
		if (named < 0) {
			throw new Fail("没有上传的文件");
		}
		String name = s.substring(named + 10, s.indexOf('"', named + 10));
		int start = s.indexOf("\r\n\r\n", named) + 4;
		int end = s.indexOf("\r\n" + s.substring(0, s.indexOf("\r\n")), start);
		String path = dir + "/" + (++nextFile) + name.substring(Math.max(0, name.lastIndexOf('.')));
		files.put(path, s.substring(start, end).getBytes("ISO-8859-1"));
		return path;
	}

	/** Where the stored pictures (heads, uploads) are served: the address and context the call came to. */
	static String imageRoot(Request r) {
		return "http://" + r.host + r.context;
	}

	/** An answer's copy of a record, its stored head path (if any) made a URL below the image root. */
	static JSONObject headUrl(JSONObject o, Request r) throws Exception {
		if (o.optString("head").length() > 0) {
			o.put("head", imageRoot(r) + o.getString("head"));
		}
		return o;
	}

	/** A default head of the seed as a small PNG of one plain colour, each its own; null for another path. */
	static byte[] defaultHead(String path) throws Exception {
		JSONArray heads = seed.getJSONArray("defaultHeads");
		for (int i = 0; i < heads.length(); i++) {
			if (heads.getString(i).equals(path)) {
				int[] pixels = new int[64 * 64];
				Arrays.fill(pixels, Color.HSBtoRGB(i / (float) heads.length(), 0.6f, 0.9f));
				BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				img.setRGB(0, 0, 64, 64, pixels, 0, 64);
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				ImageIO.write(img, "png", bo);
				return bo.toByteArray();
			}
		}
		return null;
	}

	/** An uploaded file, or null: for tests. */
	public static synchronized byte[] file(String path) {
		return files.get(path);
	}

	/** An endpoint answering a list of the seed to a logged-in user. */
	static Endpoint seedList(final String key) {
		return new Endpoint() {
			public Object handle(Request r) throws Exception {
				r.user();
				return seed.getJSONArray(key);
			}
		};
	}

	/** One page of a list, by the request's pageNo and pageSize (1 and 10 when absent). */
	static Answer paged(JSONArray all, Request r) throws Exception {
		int pageNo = r.get("pageNo") == null ? 1 : Integer.parseInt(r.get("pageNo"));
		int pageSize = r.get("pageSize") == null ? 10 : Integer.parseInt(r.get("pageSize"));
		JSONArray part = new JSONArray();
		for (int i = (pageNo - 1) * pageSize; i < all.length() && i < pageNo * pageSize; i++) {
			part.put(all.get(i));
		}
		Answer a = new Answer();
		a.data = part;
		a.page = new JSONObject();
		a.page.put("pageNo", pageNo);
		a.page.put("totalPage", (all.length() + pageSize - 1) / pageSize);
		return a;
	}

	private static void serve(HttpExchange ex) {
		String path = ex.getRequestURI().getPath();
		String method = path.substring(path.lastIndexOf('/') + 1);
		boolean isPlain = false;
		byte[] out;
		try {
			byte[] body = read(ex.getRequestBody());
			String stored = path.substring(path.indexOf('/', 1) + 1);
			byte[] picture = files.containsKey(stored) ? files.get(stored) : defaultHead(stored);
			if (picture != null) {
				out = picture;
			} else if (path.endsWith("/download/zs.apk")) {
				// a package of a few KB, as an installer file is (the app's progress needs 100 bytes or more)
				out = new String(new char[256]).replace("\0", "update package " + seed.getJSONObject("version").getString("curVersion") + "\n").getBytes("UTF-8");
			} else {
				method = method.substring(0, method.lastIndexOf('.'));
				isPlain = plain.contains(method);
				out = answer(method, ex.getRequestHeaders().getFirst("Host"), ex.getHttpContext().getPath(), ex.getRequestURI().getRawQuery(), body).toString().getBytes("UTF-8");
				if (!isPlain) {
					out = encrypt(out);
				}
			}
			ex.getResponseHeaders().set("Content-Type", isPlain ? "application/json;charset=utf-8" : "application/octet-stream");
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	/** Checks the sign, runs the endpoint and builds the envelope. */
	static JSONObject answer(String method, String host, String context, String query, byte[] body) throws Exception {
		Request r = new Request();
		r.method = method;
		r.host = host;
		r.context = context;
		String sign = null;
		Map<String, Object> toSign = new TreeMap<String, Object>();
		r.body = body;
		if (query != null) {
			// postJson / uploads: URL-encoded query, the body is not signed
			for (String p : query.split("&")) {
				int i = p.indexOf('=');
				String k = i < 0 ? p : p.substring(0, i);
				String v = i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8");
				if (k.equals("sign")) {
					sign = v;
				} else {
					r.params.put(k, v);
					toSign.put(k, v);
				}
			}
		} else {
			// form body "k=v&...&sign=S", values as they are; signed as RequestEntity.createSig splits it
			String s = new String(body, "UTF-8");
			int at = s.lastIndexOf("&sign=");
			if (at >= 0) {
				sign = s.substring(at + 6);
				s = s.substring(0, at);
				for (String p : s.split("&")) {
					int i = p.indexOf('=');
					r.params.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : p.substring(i + 1));
					String[] kv = p.split("=");
					toSign.put(kv[0], kv.length > 1 ? kv[1] : "");
				}
			}
		}
		StringBuilder sb = new StringBuilder(method);
		for (Map.Entry<String, Object> e : toSign.entrySet()) {
			sb.append(e.getKey()).append("=").append(e.getValue());
		}
		sb.append(REGION);
		if (sign == null || !sign.equals(md5(sb.toString()))) {
			return envelope("304", "签名错误", null);
		}
		Endpoint ep = endpoints.get(method);
		if (ep == null) {
			return envelope("404", "没有这个接口: " + method, null);
		}
		try {
			Object data;
			synchronized (HospitalServer.class) {
				data = ep.handle(r);
			}
			if (data instanceof Answer) {
				Answer a = (Answer) data;
				JSONObject o = envelope("0", a.msg, a.data);
				if (a.page != null) {
					o.put("page", a.page);
				}
				return o;
			}
			return envelope("0", "ok", data);
		} catch (Fail f) {
			return envelope(f.code, f.getMessage(), f.data);
		} catch (Exception e) {
			e.printStackTrace();
			return envelope("500", "服务器错误: " + e, null);
		}
	}

	static JSONObject envelope(String code, String msg, Object data) throws Exception {
		JSONObject o = new JSONObject();
		o.put("code", code);
		o.put("msg", msg);
		o.put("data", data == null ? JSONObject.NULL : data);
		return o;
	}

	/** AES/ECB/PKCS5Padding of the ASCII Base64 text of the JSON bytes. */
	static byte[] encrypt(byte[] json) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return c.doFinal(Base64.getEncoder().encodeToString(json).getBytes("US-ASCII"));
	}

	/** 32 lowercase hex digits of the MD5 of the UTF-8 bytes (the sign, and the password fields). */
	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}
}
