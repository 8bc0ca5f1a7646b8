/*
 * The host's part of running the app under Robolectric, standing in for the phone: what its
 * system does (starts the activities the app asks for, hands results back, binds the app's
 * service, answers the camera, the gallery and the dialer) and what its user does (tap, type,
 * pick a row, back, wait), with the stand-in servers of server.HospitalServer on 127.0.0.1.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mimelia.socket.MessageService;
import com.zalsabex.zs.actions.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import base.RequestEntity;
import server.HospitalServer;

public class Device {

	/** A picture file that the camera and the gallery hand to the app (system property). */
	public static final String PICTURE = "zs.camera.picture";

	private static boolean serversUp;

	private static class Entry {
		ActivityController<? extends Activity> controller;
		int requestCode;
	}

	private final List<Entry> stack = new ArrayList<Entry>();
	private final Application app;
	private final ServiceController<MessageService> service;
	private int toastsSeen;

	/** Starts the stand-in servers once and points the app at them (AppConfig's host fields). */
	public static synchronized void startServers() throws Exception {
		if (!serversUp) {
			HospitalServer.start();
			serversUp = true;
		}
		String host = "http://127.0.0.1:";
		AppConfig.loginServer = host + (8065 + HospitalServer.SHIFT) + "/zslogin/";
		AppConfig.appServer = host + (8063 + HospitalServer.SHIFT) + "/zsapp/";
		AppConfig.bookServer = host + (8064 + HospitalServer.SHIFT) + "/zsbook/";
		AppConfig.serverDomain = "127.0.0.1";
		AppConfig.serverPort = 18082 + HospitalServer.SHIFT;
	}

	public Device() throws Exception {
		startServers();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// a phone with its SD card in
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// 32 GB, 8 GB of it free (blocks of 4 KB)
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
				8 << 20, 2 << 20, 2 << 20);
		// the system binds MessageService for the app
		service = Robolectric.buildService(MessageService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				service.get().onBind(new Intent(app, MessageService.class)));
		// the gallery: content://media/... answers the picture's path
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		toastsSeen = shadowOf(app).getShownToasts().size();
	}

	/** Starts the app as a phone's launcher does. */
	public Activity launch(Class<? extends Activity> cls) {
		push(new Intent(app, cls), -1);
		settle();
		return current();
	}

	/** Turns the phone off: the app's service and socket close, then its screens, the newest first. */
	public void close() {
		service.destroy();
		while (!stack.isEmpty()) {
			stack.remove(stack.size() - 1).controller.pause().stop().destroy();
		}
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	// ---------------------------------------------------------------- the system

	private void push(Intent intent, int requestCode) {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.pause();
		}
		Entry e = new Entry();
		e.requestCode = requestCode;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			e.controller = Robolectric.buildActivity(cls, intent);
		} catch (ClassNotFoundException ex) {
			throw new IllegalStateException(ex);
		}
		stack.add(e);
		e.controller.setup();
	}

	/** Lets the app run until it is quiet: the main looper, its network threads, started and finished activities. */
	public void settle() {
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = networkBusy() | startRequested() | finishDone();
			if (busy) {
				quiet = 0;
			} else {
				quiet++;
				sleep(30);
			}
		}
	}

	private static boolean networkBusy() {
		try {
			Field f = RequestEntity.class.getDeclaredField("executorService");
			f.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
			if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
				sleep(20);
				return true;
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return false;
	}

	private boolean startRequested() {
		IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
		shadowOf(app).clearNextStartedActivities();
		if (next == null) {
			return false;
		}
		Intent intent = next.intent;
		if (intent.getComponent() != null) {
			push(intent, next.requestCode);
			return true;
		}
		Activity caller = current();
		String action = intent.getAction();
		Intent result = null;
		try {
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
				Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				Files.copy(picture().toPath(), new File(out.getPath()).toPath(),
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				result = new Intent();
			} else if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
				Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				if (out != null) {
					// asked to crop into a file
					Files.copy(picture().toPath(), new File(out.getPath()).toPath(),
							java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
				result = new Intent(null, Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/1"));
			} else if ("com.android.camera.action.CROP".equals(action)) {
				result = new Intent().putExtra("data", BitmapFactory.decodeFile(picture().getPath()));
			} else {
				System.out.println("(the phone opens " + intent + ")");
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (result != null && next.requestCode >= 0) {
			shadowOf(caller).callOnActivityResult(next.requestCode, Activity.RESULT_OK, result);
		}
		return true;
	}

	private boolean finishDone() {
		boolean changed = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			Activity a = e.controller.get();
			if (!a.isFinishing()) {
				continue;
			}
			boolean top = i == stack.size() - 1;
			stack.remove(i);
			e.controller.pause().stop().destroy();
			changed = true;
			if (top && !stack.isEmpty()) {
				Entry under = stack.get(stack.size() - 1);
				if (e.requestCode >= 0) {
					shadowOf(under.controller.get()).callOnActivityResult(e.requestCode,
							shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
				}
				under.controller.restart().resume();
			}
		}
		return changed;
	}

	private static File picture() {
		return new File(System.getProperty(PICTURE));
	}

	/** The phone's gallery: every image it holds is the picture file. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query, whatever its URI, projection or selection, gives one row holding the
		 * picture file's path, unlike MediaStore, which answers only the rows that the URI and
		 * selection match.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picture().getPath() });
			return c;
		}

		public String getType(Uri uri) {
			return "image/*";
		}

		/** The media scanner: a picture file stays where it is. */
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * Nothing is stored here: insert gives null, and delete and update change no row.
		 * MediaStore, by contrast, adds, removes and edits rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- the user

	/**
	 * The first shown view with this id name: in the top dialog, then a popup, then the current
	 * activity; when none shows, the first hidden one.
	 */
	public View find(String idName) {
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		if (id == 0) {
			id = app.getResources().getIdentifier(idName, "id", "android");
		}
		View hidden = null;
		for (View root : roots()) {
			View v = shown(root, id, null);
			if (v != null) {
				return v;
			}
			hidden = hidden != null ? hidden : root.findViewById(id);
		}
		if (hidden != null) {
			return hidden;
		}
		throw new IllegalArgumentException("no view " + idName + " on " + current().getClass().getSimpleName());
	}

	/**
	 * The first view under v that shows, in findViewById's order, with this id, or with exactly this
	 * text where text is not null.
	 */
	private static View shown(View v, int id, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (text == null ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Gone or invisible, itself or through a parent; a view that its list has not laid out is not. */
	private static boolean hidden(View v) {
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			if (((View) p).getVisibility() != View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/** Where views show, the top first: dialogs, the popup, the current activity. */
	private List<View> roots() {
		List<View> roots = new ArrayList<View>();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (shows(dialogs.get(i))) {
				roots.add(dialogs.get(i).getWindow().getDecorView());
			}
		}
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			roots.add(popup.getContentView());
		}
		if (current() != null) {
			roots.add(current().getWindow().getDecorView());
		}
		return roots;
	}

	/**
	 * A dialog shows while it is open over its activity, the current one (a closed or covered
	 * activity's windows are not on the screen); a dialog of no activity shows over any.
	 */
	private boolean shows(Dialog d) {
		android.content.Context c = d.getContext();
		while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return d.isShowing() && (!(c instanceof Activity) || c == current());
	}

	/**
	 * A finger's tap on the view with this id or, where no view has the id, on the first shown view
	 * with exactly this text, whose tap goes to the nearest view, it or a parent, that listens. A
	 * disabled or hidden (gone, invisible) view ignores it; a shown view gets the touch (down, up)
	 * and clicks itself as on a phone; one out of sight (a list's footer below its rows) is clicked
	 * as if the user had scrolled to it.
	 */
	public void tap(String idName) {
		View v;
		try {
			v = find(idName);
		} catch (IllegalArgumentException noId) {
			v = null;
			for (View root : roots()) {
				v = v != null ? v : shown(root, 0, idName);
			}
			if (v == null) {
				throw new IllegalArgumentException("no view or text " + idName + " on " + current().getClass().getSimpleName());
			}
			View text = v;
			while (v != null && !v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
				v = v.getParent() instanceof View ? (View) v.getParent() : null;
			}
			if (v == null) {
				v = text;
			} else if (!v.hasOnClickListeners()) {
				// a row of a list: the list takes the tap
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int n = list.getPositionForView(v);
				list.performItemClick(v, n, list.getItemIdAtPosition(n));
				settle();
				return;
			}
		}
		if (!v.isEnabled()) {
			System.out.println("(" + idName + " is disabled)");
		} else if (hidden(v)) {
			System.out.println("(" + idName + " is not shown)");
		} else if (!v.isShown()) {
			v.performClick();
		} else {
			long t = android.os.SystemClock.uptimeMillis();
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		}
		settle();
	}

	public void type(String idName, String text) {
		TextView v = (TextView) find(idName);
		v.requestFocus();
		v.setText(text);
		settle();
	}

	/** Picks row n of a list (an AdapterView or a vertical list of rows such as widget.JListView). */
	public void item(String listIdName, int n) {
		View list = find(listIdName);
		if (list instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) list;
			View row = null;
			int first = av.getFirstVisiblePosition();
			if (n - first >= 0 && n - first < av.getChildCount()) {
				row = av.getChildAt(n - first);
			}
			av.performItemClick(row, n, av.getItemIdAtPosition(n));
		} else if (list instanceof widget.JListView) {
			((widget.JListView) list).getChildView(n).performClick();
		} else {
			((ViewGroup) list).getChildAt(n).performClick();
		}
		settle();
	}

	public void back() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (shows(dialogs.get(i))) {
				dialogs.get(i).onBackPressed();
				settle();
				return;
			}
		}
		Activity a = current();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Lets ms of the phone's time pass (timers, countdowns), then settles. */
	public void waitMs(long ms) {
		long step = 100;
		for (long done = 0; done < ms; done += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - done)));
			settle();
		}
	}

	// ---------------------------------------------------------------- what the screen shows

	/** The visible texts of the current activity, its dialogs and popup, and the new toasts. */
	public String screen() {
		StringBuilder sb = new StringBuilder("== " + (current() == null ? "(no screen: the app has closed)"
				: current().getClass().getSimpleName()) + "\n");
		List<View> roots = roots();
		for (int i = roots.size() - 1; i >= 0; i--) {
			if (i < roots.size() - 1) {
				sb.append("-- over it:\n");
			}
			texts(roots.get(i), sb);
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (int i = toastsSeen; i < toasts.size(); i++) {
			sb.append("toast: ").append(toastText(toasts.get(i))).append('\n');
		}
		toastsSeen = toasts.size();
		return sb.toString();
	}

	/** The texts of the toasts shown since the device started. */
	public List<String> toasts() {
		List<String> all = new ArrayList<String>();
		for (Toast t : shadowOf(app).getShownToasts()) {
			all.add(toastText(t));
		}
		return all;
	}

	private void texts(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			String id = name(v);
			if (v instanceof EditText) {
				sb.append("[").append(id).append(": ").append(t).append("]\n");
			} else if (t != null && t.length() > 0) {
				sb.append(t.toString().replace('\n', ' ')).append(id.length() > 0 ? "   <" + id + ">" : "").append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}

	private String name(View v) {
		try {
			return v.getId() <= 0 ? "" : app.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return "";
		}
	}

	/** Draws the current screen (and its top dialog) into a PNG file. */
	public void shot(File file) throws Exception {
		List<View> roots = roots();
		View root = roots.get(roots.size() - 1);
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		for (int i = roots.size() - 1; i >= 0; i--) {
			roots.get(i).draw(c);
		}
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** A toast's text. */
	private static String toastText(Toast t) {
		if (t.getView() == null) {
			try {
				Object shadow = org.robolectric.shadow.api.Shadow.extract(t);
				Field f = shadow.getClass().getDeclaredField("text");
				f.setAccessible(true);
				return String.valueOf(f.get(shadow));
			} catch (Exception e) {
				return "";
			}
		}
		StringBuilder sb = new StringBuilder();
		collect(t.getView(), sb);
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
