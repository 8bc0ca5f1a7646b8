/*
 * Static helpers for storage and networking. They look up the free space for a path, fetch a stack
 * frame of the current thread, build a cache path from external or internal storage, and install a
 * process-wide default HTTPS socket factory. The only shared state is that factory, which
 * setDefaultSslSocketFactory builds lazily and then reuses.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class OtherUtils {

    /**
     * Set by the first setDefaultSslSocketFactory call that succeeds, then reused; while creation
     * keeps failing it stays null, so every later call retries.
     */
    private static SSLSocketFactory sslSocketFactory;

    public static long getAvailableSpace(File maxPath) {
        // Stays -1 when StatFs or the multiplication throws, including for a null path.
        long blockSize = -1;
        try {
            StatFs st = new StatFs(maxPath.getPath());
            // The cast comes before the multiply because both factors are ints: 4096 x 1,000,000 =
            // 4,096,000,000, which is past the int limit of 2,147,483,647.
            blockSize = (long) st.getBlockSize() * st.getAvailableBlocks();
        } catch (Throwable e) {
            LogUtils.e(e.getMessage(), e);
        }
        return blockSize;
    }

    public static StackTraceElement getCurrentStackTraceElement() {
        // Reads a fixed depth of the current thread's stack, so the frame returned depends on how
        // many calls lie between the caller and this method.
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * 获取磁盘缓存路径
     *
     * @param context 上下文
     * @param uniqueName 缓存名
     * @return 缓存路径
     */
    public static String getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = null;
        // External cache is tried only when storage is mounted, and getExternalCacheDir can still
        // return null, which falls through to the internal cache below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalCacheDir();   //在 sdcard/*(app的包名)*/cache 下创建缓存
            if(file!=null){
                cachePath = file.getPath();
            }
        }
        if (cachePath == null) {
            File file = context.getCacheDir();//在内存 data/data/*(app的包名)*/cache 下创建缓存
            if (file != null && file.exists()) {
                cachePath = file.getPath();
            }
        }
        // Joins the chosen directory, the platform separator and the name, so cache directory P
        // with name images gives P/images.
        return cachePath + File.separator + uniqueName;
    }

    public static void setDefaultSslSocketFactory() {

        if (sslSocketFactory == null) {
            // Create a TLS context backed by the platform's default trust managers
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                // Passing null for each argument makes JSSE use its default key managers and
                // SecureRandom as well.
                sc.init(null, null, null);
                sslSocketFactory = sc.getSocketFactory();
            } catch (Throwable e) {
                LogUtils.e(e.getMessage(), e);
            }
        }

        if (sslSocketFactory != null) {
            // Applies to every HttpsURLConnection opened in the process after this call.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        }
    }

}
