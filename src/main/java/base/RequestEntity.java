/*
 * Carries one HTTP request from a BaseCommand to its callbacks. get, post and postJson run on a
 * shared pool: they encode the dto, add a sign from createSig, send through NetTool, and pass the
 * response bytes to paser. paser decrypts most responses, reads the JSON code, converts data to
 * the command's result class and posts a Message to mHandler, which calls the command's success,
 * failure, page or error on the handler's looper. createSig also stores the action name in
 * noHintMethod, which later decides decryption and error hints, so signing has to happen before
 * parsing.
 */
package base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.activitys.login.UserLoginActivity;
import com.zalsabex.zs.base.BaseApplication;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.utils.AesUtil;
import com.zalsabex.zs.utils.AndroidUtil;
import com.zalsabex.zs.utils.LogUtil;
import com.zalsabex.zs.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.json.JsonParameterType;
import util.json.JsonUtil;
import util.net.NetTool;

public class RequestEntity<T> {
	public RequestEntity(String url, Object dto,
			BaseCommand<T> command) {
		this.dto = dto;
		this.url = url;
		this.command = command;
	}

	String url;
	BaseCommand<T> command;
	/**
	 * Action name recorded by createSig; null until a signature has been made.
	 */
	private String noHintMethod;
	private Object dto;
	/**
	 * Message codes for mHandler; SUCCESS and TOKEN_REEOR equal the server codes 0 and 305 that
	 * paser maps onto them.
	 */
	private static final int FAILURE = 1002;
	private static final int SUCCESS = 0;
	private static final int PAGE = 1005;
	private static final int PAYFAIL = 1808;
	private static final int SIGN_ERROR = 304;
	private static final int TOKEN_REEOR = 305;

	/**
	 * Static, so every entity shares it: at most ten requests run at once and later ones queue.
	 */
	private static ExecutorService executorService = Executors
			.newFixedThreadPool(10);

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this entity, so
	 * that thread needs a looper, and all callbacks run on it rather than on the pool thread.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			if (command == null) {
				return;
			}
			switch (msg.what) {
			case SIGN_ERROR:
				Throwable t = (Throwable) msg.obj;
				command.error(t);
				break;
			case PAYFAIL: {
				command.failure(msg.arg1, msg.obj.toString());
				break;
			}
			// Reports the failure, then calls exitApp on the application and starts the login
			// activity from its result.
			case TOKEN_REEOR: {
				command.failure(msg.arg1, msg.obj.toString());
				BaseApplication.getInstance()
						.exitApp()
						.startActivity(UserLoginActivity.class);
				break;
			}
			case SUCCESS: {
				command.success((T) msg.obj);
				break;
			}
			case PAGE: {
				command.page((PageBean) msg.obj);
				break;
			}
			// Turns the payload stored in the Bundle under "data" into the command's type, the
			// same way paser converts success data; a JSON parse error leaves failT null.
			case FAILURE: {
				JsonUtil parser = new JsonUtil();
				Object data = msg.getData().get("data");
				Object failT = null;
				if (List.class.isAssignableFrom(command.getClz())) {
					try {
						failT = parser
								.invokeList(
										new JsonParameterType(command.getType(),
												command.getClz()),
										(data == null) ? new JSONArray()
												: new JSONArray(data.toString()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					if(isPrimary(command.getClz())){
						failT = data;
					}else{
						// With no data, a fixed fallback string is passed as failT instead of a
						// parsed object.
						failT = data == null ? "\u8bf7\u6c42\u5931\u8d25"
								: parser.parserJson(data.toString(),
								command.getClz());
					}
				}
				command.failure(msg.arg1, (T) failT, (String) (msg.obj == null ? "\u8bf7\u6c42\u5931\u8d25"
						: msg.obj.toString()));
				break;
			}
			default:
				break;
			}
		};
	};



	/**
	 * Posts a FAILURE with code -1 and a fixed message only while the app is in the foreground;
	 * the throwable itself is not passed on, and for saveDeviceInfo only a log line is written.
	 */
	final void callError(Throwable e) {
		if (!AndroidUtil.isBackground(BaseApplication.getInstance()
				.getApplicationContext())) {
			if (!"saveDeviceInfo".equals(this.noHintMethod)) {
				mHandler.sendMessage(getMessage(FAILURE, -1, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25"));
			} else {
				LogUtil.i(this.noHintMethod+"\u5f02\u5e38\u65b9\u6cd5");
			}

		}
	}

	private Message getMessage(int what, int arg1, Object obj) {
		return getMessage(what, arg1, obj, null);
	}

	private Message getMessage(int what, int arg1, Object obj, Bundle data) {
		Message msg = new Message();
		if (data != null) {
			msg.setData(data);
		}
		msg.what = what;
		msg.obj = obj;
		msg.arg1 = arg1;
		return msg;
	}

	/**
	 * Runs on the pool thread. A null result becomes a network failure, and JSON exceptions
	 * propagate to the caller's catch block.
	 */
	@SuppressWarnings("unchecked")
	final void paser(byte[] result) throws UnsupportedEncodingException,
			JSONException {
		/* 网络请求数据错误 */
		if (result == null) {
			this.callError(new Throwable("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25"));
			return;
		}

		// checkVersion and saveDeviceInfo responses are read as plain text; every other response,
		// including one whose noHintMethod is still null, is AES-decrypted and then Base64-decoded
		// into the JSON bytes.
		if (!"checkVersion".equals(this.noHintMethod)
				&& !"saveDeviceInfo".equals(this.noHintMethod)) {
			try {
				result = AesUtil.base64Decode(new String(AesUtil.aesDecrypt(result, "PLACEHOLDER-KEY!"
						.getBytes()), "utf-8"));

				LogUtil.v("[" + this.noHintMethod + "]" + new String(result));
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				this.callError(e);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				this.callError(e);
				return;
			}
		}

		String data = new String(result, "utf-8");
		JsonUtil parser = new JsonUtil();
		JSONObject json = new JSONObject(data);
		// getString throws JSONException if msg is absent, so every response must carry a msg
		// field.
		String msg = json.getString("msg");

		if (json.has("code")) {
			String code = json.getString("code");
			// Maps the string code to an int: "0" and "305" keep their value, "115" becomes 115,
			// anything else becomes 1002. For example "404" gives 1002, and 115 has no case of its
			// own, so it reaches the default branch with arg1 115.
			int codeInt = code.equals("115") ? 115 : 1002;
			codeInt = code.equals("305") ? 305 : codeInt;
			codeInt = code.equals("0") ? 0 : codeInt;
			switch (codeInt) {

			case 305: {
				mHandler.sendMessage(getMessage(TOKEN_REEOR, codeInt, msg));
				break;
			}
			case 0: {
				// The page message is posted before the data message on the same handler, so
				// page() is called before success().
				if (json.has("page")) {
					PageBean psge = parser.parserJson(json.getString("page"),
							PageBean.class);
					mHandler.sendMessage(getMessage(PAGE, PAGE, psge));
				}
				Object obj = null;
				if (json.has("data") && !json.isNull("data")) {
					// List results are built element by element from the data array, using both
					// getType and getClz to describe the list.
					if (List.class.isAssignableFrom(command.getClz())) {
						obj = parser.invokeList(new JsonParameterType(command
								.getType(), command.getClz()), json
								.getJSONArray("data"));
					} else {
						// String, primitive and wrapper types take the raw JSON value unchanged.
						if(this.isPrimary(command.getClz())){
							obj = json.get("data");
						}else{
							obj = parser.parserJson(json.getJSONObject("data"),
									command.getClz());
						}
					}
					// A null conversion result is replaced by an empty string, so success never
					// receives null.
					mHandler.sendMessage(getMessage(SUCCESS, SUCCESS,
							obj == null ? "" : obj));
				} else {
					// A missing or JSON-null data field makes success receive the msg text
					// instead.
					mHandler.sendMessage(getMessage(SUCCESS, SUCCESS,
							msg == null ? "" : msg));
				}
				break;
			}
			default:
				Bundle bundle = new Bundle();
				// getString throws if data is absent, so a failing response without a data field
				// ends in callError instead.
				bundle.putString("data", json.getString("data"));
				mHandler.sendMessage(getMessage(FAILURE, codeInt, msg, bundle));
				break;
			}
		} else {
			// A response with no code is reported as a failure with code -1.
			mHandler.sendMessage(getMessage(FAILURE, -1, msg));
		}
	}

	/**
	 * Serializes the dto as a JSON array when it is a List and as a JSON object otherwise; a null
	 * dto throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	final String toJson() {
		JsonUtil parser = new JsonUtil();
		if (List.class.isAssignableFrom(this.dto.getClass())) {
			return (parser.toArrayJSON((List<Object>) this.dto)).toString();
		} else {
			return parser.toJson(this.dto).toString();
		}
	}

	/**
	 * 描述:对象转换成参数
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	final String toParams() {
		// Three encodings, each followed by &sign= and the signature of the text before it: a
		// String dto is used as is, a Map is joined as key=value pairs in iteration order, and any
		// other object contributes its declared non-null fields that Igonre does not exclude.
		// Values are not URL-encoded.
		Class<String> clz = String.class;
		Class<? extends Object> clzz = this.dto.getClass();
		if (clz.isAssignableFrom(clzz)) {
			String sign = createSig(dto.toString());

			StringBuilder sb = new StringBuilder();
			sb.append(dto.toString()).append(String.format("&sign=%s", sign));
			return sb.toString();
		} else if (Map.class.isAssignableFrom(clzz)) {
			Map<String, Object> query = (Map<String, Object>) dto;

			StringBuilder sb = new StringBuilder();
			Set<String> keySet = query.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String t = iterator.next();
				String m = query.get(t).toString();
				sb.append(t).append("=").append(m).append("&");
			}
			// Drops the trailing '&'; an empty map leaves the builder empty, and deleteCharAt then
			// throws StringIndexOutOfBoundsException.
			sb.deleteCharAt(sb.length() - 1);
			String sign = createSig(sb.toString());

			
			String queryStr = sb.toString().concat(String.format("&sign=%s", sign));
			return queryStr;
		} else {
			// Only fields declared directly on the dto's class are read, in reflection order; for
			// example name=a and age=3 give name=a&age=3&sign=…, and null fields are skipped.
			Field[] fields = clzz.getDeclaredFields();
			StringBuilder sb = new StringBuilder();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					Igonre annotation = field.getAnnotation(Igonre.class);
					if (annotation == null || !annotation.value()) {
						String name = field.getName();
						Object value = field.get(this.dto);
						if (value != null) {
							String field_val = String.valueOf(value);
							sb.append(name).append("=").append(field_val)
									.append("&");
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			// As with maps, an object with no included fields throws here on the empty builder.
			sb.deleteCharAt(sb.length() - 1);

			String sign = createSig(sb.toString());
			return sb.append("&").append("sign").append("=").append(sign).toString();
		}
	}
	/**
	 * The signing input is the action name, then the sorted pairs joined with no separators, then
	 * the region code, hashed by Utils.createSign. For example url …/user/login.do?x=1 with params
	 * b=2&a=1 gives "login" + "a=1b=2" + regionCode. The TreeMap makes the result independent of
	 * parameter order; a duplicate key keeps its last value, a pair without '=' gets an empty
	 * value, and a value containing '=' is cut at it.
	 */
	public String createSig(String params) {
		String path = this.url.split("\\?")[0];
		// The action name runs from the last '/' to the last '.', so a path with no dot makes
		// substring throw.
		String methodName = path.substring(path.lastIndexOf("/") + 1,
				path.lastIndexOf("."));
		String prefix = methodName;
		String suffix = AppConfig.regionCode;
		Map<String, Object> map = new TreeMap<String, Object>();
		String[] split = params.split("&");
		for (int i = 0; i < split.length; i++) {
			String string = split[i];
			String[] kv = string.split("=");
			if (kv.length > 1) {
				map.put(kv[0], kv[1]);
			} else {
				map.put(kv[0], "");
			}
		}

		String mapToSig = mapToSig(map);
		mapToSig = mapToSig.concat(suffix);

		mapToSig = prefix.concat(mapToSig);
		// Records the action name so paser and callError can recognize checkVersion and
		// saveDeviceInfo.
		this.noHintMethod = methodName;
		return Utils.createSign(mapToSig);

	}

	/**
	 * Sends the signed parameters as a GET query. Any exception is reported through callError with
	 * the exception's cause, which can be null.
	 */
	public void get() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					String queryString = toParams();
					byte[] result;
					result = NetTool.GET(url.concat("?").concat(queryString));
					LogUtil.i(url.concat("?").concat(queryString));
					// A null result throws in new String here, before paser's null check, so that
					// case ends in the catch block.
					LogUtil.e(new String(result));
					paser(result);
				} catch (Exception e) {
					callError(e.getCause());
				}
			}
		});
	}

	/**
	 * True for String and for int, long, float, double and boolean, primitive or boxed; short,
	 * char and byte return false.
	 */
	public boolean isPrimary(Class<?> clz){
		if(String.class.isAssignableFrom(clz)||int.class.isAssignableFrom(clz)||Integer.class.isAssignableFrom(clz)||
				float.class.isAssignableFrom(clz)||Float.class.isAssignableFrom(clz)||double.class.isAssignableFrom(clz)||Double.class.isAssignableFrom(clz)
				||boolean.class.isAssignableFrom(clz)||Boolean.class.isAssignableFrom(clz)|| long.class.isAssignableFrom(clz)||
				Long.class.isAssignableFrom(clz)){
			return true;
		}
		return false;
	}

	/**
	 * Joins entries as key=value with '&' in map order; values are appended as objects, so null
	 * becomes "null", and an empty map throws on the delete.
	 */
	public String mapToParams(Map<String,Object> query) {

			StringBuilder sb = new StringBuilder();
			Set<String> keySet = query.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String t = iterator.next();
				Object m = query.get(t);
				sb.append(t).append("=").append(m).append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Joins pairs with no separator, e.g. {a=1, b=2} gives "a=1b=2"; an empty map gives an empty
	 * string.
	 */
	public String mapToSig(Map<String,Object> query) {

		StringBuilder sb = new StringBuilder();
		Set<String> keySet = query.keySet();
		Iterator<String> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String t = iterator.next();
			Object m = query.get(t);
			sb.append(t).append("=").append(m);
		}
		return sb.toString();
	}

	/**
	 * Same flow as get, but the signed parameters go in the POST body; the URL with parameters is
	 * only logged.
	 */
	public void post() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String params = toParams();
					LogUtil.i(url.concat("?").concat(params));
					byte[] result = NetTool.POST(url, params);
					paser(result);
				} catch (Exception e) {
					callError(e.getCause());
				}
			}
		});
	}

	/**
	 * Sends the dto as a JSON body, and only an existing query string in the URL is signed, not
	 * the body. Its values are URL-encoded and re-sorted by key, and the URL is rewritten with
	 * &sign appended, so a.do?b=2&a=x y becomes a.do?a=x+y&b=2&sign=….
	 */
	public void postJson() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String param = toJson().toString();
					int indexOf = url.indexOf("?");
					if(indexOf!=-1){
						String params = url.substring(indexOf+1);
						String name = url.substring(0,indexOf);
						// The signature is computed before encoding, so it covers the raw values
						// while the URL carries the encoded ones.
						String sig = createSig(params);
						Map<String,Object> query = new TreeMap<String,Object>();
						String[] split = params.split("&");
						for (int i = 0; i < split.length; i++) {
							String string = split[i];
							String[] kv = string.split("=");
							if(kv.length>1){
								query.put(kv[0], URLEncoder.encode(kv[1],"utf-8"));
							}else{
								query.put(kv[0],"");
							}
						}
						String queryStr = mapToParams(query);
						queryStr = queryStr.concat("&sign=").concat(sig);
						// This overwrites the url field, which stays rewritten for any later use
						// of this entity.
						url = name+"?"+queryStr;
					}

					LogUtil.e(url);

					byte[] result = NetTool.POSTJson(url, param);
					LogUtil.e(param);
					paser(result);
				} catch (Exception e) {
					callError(e.getCause());

				}
			}
		});
	}

}
