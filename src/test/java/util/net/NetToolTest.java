/*
 * Starts a local HTTP server that echoes the request's content type and body, then checks what
 * NetTool sends. A plain POST must arrive as a UTF-8 form body left exactly as given, an error
 * status must give null, and an upload must arrive as a multipart body with one part per file.
 */
package util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class NetToolTest {
	private HttpServer server;
	private String base;

	/** Answers with the request's content type and body; /missing answers 404. */
	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, read back when building the base address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String body = new String(NetTool.read(exchange.getRequestBody()), "UTF-8");
				// The answer is the Content-Type header, a newline, then the body, so the tests
				// can check both.
				byte[] answer = (exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body)
						.getBytes("UTF-8");
				// Only the /missing path answers 404; every other path answers 200.
				int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
				exchange.sendResponseHeaders(status, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postSendsTheFormBodyAsItIsAndGivesNullForAnErrorStatus() throws IOException {
		// The space and the slash arrive as sent, so POST does not encode the body.
		byte[] answer = NetTool.POST(base + "/login.action", "mobile=1 3&sign=a/b");
		assertEquals("application/x-www-form-urlencoded; charset=UTF-8\nmobile=1 3&sign=a/b",
				new String(answer, "UTF-8"));
		// A 404 answer makes POST return null.
		assertNull(NetTool.POST(base + "/missing", "a=1"));
	}

	@Test
	public void uploadSendsEachFileAsAMultipartPart() throws IOException {
		File file = File.createTempFile("report", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write("JPEGDATA".getBytes("UTF-8"));
		out.close();
		String answer = NetTool.upload(base + "/uploadFile.action?token=t", null,
				new FormFile[] { new FormFile(file.getName(), file, "file", null) });
		assertTrue(answer, answer.startsWith("multipart/form-data; boundary="));
		// The boundary is the text between the first equals sign of the content type and the
		// newline after it.
		String boundary = answer.substring(answer.indexOf('=') + 1, answer.indexOf('\n'));
		// The body must close with the boundary followed by two dashes.
		assertTrue(answer, answer.endsWith("\r\n--" + boundary + "--\r\n"));
		// The part names the form field file and the file name, with the octet-stream type, then
		// the file's bytes.
		assertTrue(answer, answer.contains("Content-Disposition: form-data; name=\"file\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\nJPEGDATA\r\n"));
	}
}
