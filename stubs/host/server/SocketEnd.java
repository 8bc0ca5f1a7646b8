/*
 * Stands in for the hospital's message server: the other end of the app's socket (SheySocket),
 * on 127.0.0.1 and AppConfig.serverPort. One JSON message a line each way: the app logs in
 * ({"action":1,...,"msg":{"userId":"<id>"}}) and out ({"action":2}); the server tells a user's
 * sockets that the user's orders changed with {"data":1}.
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SocketEnd {

	public static final int PORT = 18082 + HospitalServer.SHIFT;

	private static ServerSocket server;
	/** Each open connection and the user it is logged in as (null until login and after logout). */
	private static final Map<Socket, String> links = new HashMap<Socket, String>();

	public static synchronized void start() throws IOException {
		final ServerSocket s = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
		server = s;
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket c = s.accept();
						synchronized (SocketEnd.class) {
							links.put(c, null);
						}
						daemon(new Runnable() {
							public void run() {
								read(c);
							}
						});
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	/** Closes the server socket and every connection. */
	public static synchronized void stop() {
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		server = null;
		closeLinks();
	}

	/** Closes every connection; the server goes on listening. */
	static synchronized void closeLinks() {
		try {
			for (Socket c : links.keySet()) {
				c.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		links.clear();
	}

	/** Tells the sockets logged in as this user that the user's orders changed. */
	public static synchronized void notifyUser(String userId) {
		for (Map.Entry<Socket, String> e : links.entrySet()) {
			if (userId.equals(e.getValue())) {
				try {
					e.getKey().getOutputStream().write("{\"data\":1}\n".getBytes("UTF-8"));
				} catch (IOException ex) {
					// the reader drops the connection
				}
			}
		}
	}

	/** Whether a socket is logged in as this user: for tests. */
	public static synchronized boolean loggedIn(String userId) {
		return links.containsValue(userId);
	}

	/** An order booked for its user elsewhere (GetOrdersBean wire fields and "userId"): for tests. */
	public static void addOrder(JSONObject order) {
		synchronized (HospitalServer.class) {
			HospitalServer.orders.add(order);
		}
	}

	private static void read(Socket c) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				JSONObject m = new JSONObject(line);
				synchronized (SocketEnd.class) {
					if (m.getInt("action") == 1) {
						links.put(c, m.getJSONObject("msg").getString("userId"));
					} else if (m.getInt("action") == 2) {
						links.put(c, null);
					}
				}
			}
		} catch (Exception e) {
			// the connection dropped or sent something that is not a message
		}
		synchronized (SocketEnd.class) {
			links.remove(c);
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "socket-end");
		t.setDaemon(true);
		t.start();
	}
}
