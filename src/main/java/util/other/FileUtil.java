package util.other;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.net.NetTool;

/**
 * Files under a directory: data files by name, and cached images named by the hash of their URL.
 */
public class FileUtil {

	/**
	 * @return the MD5 of the URL in hex, used as the cached image's file name (plus ".jpg")
	 */
	public static String mixHashStr(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// Pads to 32 hex digits because BigInteger drops leading zeros. A digest starting with
			// byte 0x0a would otherwise give 31 digits and a different file name.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 exist on every Java platform, so neither catch is expected to run.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @return whether the image of url is cached under dir
	 */
	public static boolean compare(String url, String dir) {
		return new File(dir, mixHashStr(url) + ".jpg").exists();
	}

	public static byte[] readImage(String url, String dir) throws IOException {
		return readData(dir, mixHashStr(url) + ".jpg");
	}

	public static void saveImage(String url, String dir, byte[] data) throws IOException {
		saveData(dir, mixHashStr(url) + ".jpg", data);
	}

	public static void saveData(String dir, String name, byte[] data) throws IOException {
		new File(dir).mkdirs();
		// Overwrites any existing file with this name.
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(data);
		out.close();
	}

	/**
	 * @return the file's bytes, or null when there is no such file
	 */
	public static byte[] readData(String dir, String name) throws IOException {
		File file = new File(dir, name);
		// A missing file gives null rather than an exception.
		if (!file.exists()) {
			return null;
		}
		return NetTool.read(new FileInputStream(file));
	}
}
