/*
 * Stands in for the hospital's message server: the other end of the app's socket (SheySocket),
 * on 127.0.0.1 and AppConfig.serverPort.
 */
package server;

class SocketEnd {

	static final int PORT = 18082 + HospitalServer.SHIFT;

	static void start() {
	}

	static void stop() {
	}

	/** Tells the sockets logged in as this user that the user's orders changed. */
	static void notifyUser(String userId) {
	}
}
