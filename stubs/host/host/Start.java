/*
 * The start command's host: runs the app from WelcomeActivity under Robolectric, as a phone's
 * launcher would, against the stand-in servers, and reads the user's steps from standard input,
 * one a line: tap ID (or TEXT) | type ID TEXT | item LIST_ID N | back | wait MS | shot FILE | dump.
 * After each step it prints what the screen shows.
 */
package host;

import com.zalsabex.zs.activitys.login.WelcomeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device device = new Device();
		device.launch(WelcomeActivity.class);
		System.out.print(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split(" ", 3);
			if (w[0].length() == 0 || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			try {
				if (w[0].equals("tap")) {
					device.tap(line.trim().substring(4));
				} else if (w[0].equals("type")) {
					device.type(w[1], w.length > 2 ? w[2] : "");
				} else if (w[0].equals("item")) {
					device.item(w[1], Integer.parseInt(w[2]));
				} else if (w[0].equals("back")) {
					device.back();
				} else if (w[0].equals("wait")) {
					device.waitMs(Long.parseLong(w[1]));
				} else if (w[0].equals("shot")) {
					device.shot(new File(w[1]));
					System.out.println("(screen written to " + w[1] + ")");
				} else if (!w[0].equals("dump")) {
					System.out.println("(unknown step; steps: tap ID, tap TEXT, type ID TEXT, item LIST_ID N, back, wait MS, shot FILE, dump)");
					continue;
				}
			} catch (Exception e) {
				System.out.println("(step failed: " + e + ")");
			}
			System.out.print(device.screen());
		}
	}
}
