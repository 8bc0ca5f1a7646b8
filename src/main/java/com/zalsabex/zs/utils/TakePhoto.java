/*
 * Launches gallery-pick, camera and crop activities for a result, and shrinks the resulting image
 * files into bitmaps. doTakePhoto and doPickPhotoFromGallery create a timestamp-named file under
 * PHOTO_DIR, keep it in mCurrentPhotoFile and pass it as the output location. Results come back to
 * the host activity under CAMERA_WITH_DATA, PHOTO_PICKED_WITH_DATA or PHOTO_RESULT. Later calls
 * such as doCropPhoto, doCropPhotoWidthSdcard and getBitmapForFilePath read that same field.
 * getPhotoFileName(Intent) instead points the field at a picked gallery item's file path. Scaling
 * first reads only the image bounds, then decodes with a sample size and writes the result as a
 * JPEG.
 */
package com.zalsabex.zs.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.zalsabex.zs.actions.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 该类是拍照类，包括：
 * 1.打开图库，2.照相，3.裁剪
 */
public class TakePhoto {
    private Context mContext;
    private Activity mActivity;
    /**
     * Computed once when the class loads; getSdcardDir builds the same path as a string.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + AppConfig.rootDir + "_uploadImages/");
    /**
     * Null until doTakePhoto, doPickPhotoFromGallery or getPhotoFileName(Intent) sets it.
     */
    public File mCurrentPhotoFile;// 照相机拍照得到的图片
    public static final int CAMERA_WITH_DATA = 3023;//使用相机
    public static final int PHOTO_PICKED_WITH_DATA = 3021;//使用图库
    public static final int PHOTO_RESULT = 3;// 结果

    public TakePhoto(Context context,Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * 图片裁剪
     */
    public static Intent getCropImageIntent(Uri data) {
        // Asks the crop activity for a 1:1, 300x300 crop; return-data true requests the bitmap
        // inside the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        return intent;
    }
    public static Intent getCropImageIntent(Uri data,int width,int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        // width/height is integer division: 600x300 gives aspectX 2, 400x300 gives 1, and a height
        // of 0 throws ArithmeticException.
        intent.putExtra("aspectX", width/height);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", true);
        return intent;
    }
    /**
     * 从图库中选照片
     * @param output
     * @return
     */
    public static Intent getPhotoPickIntent(File output) {
        // The crop extras and EXTRA_OUTPUT ask the picker to write the cropped JPEG into the given
        // output file.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }
    
    /** 调起相机拍照 */
    public static Intent getTakePickIntent(File output,int width,int height) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }
    public static Intent getPhotoPickIntent(File output,int width,int height) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        intent.putExtra("crop", "true");
        // Same integer-division aspect as in the sized getCropImageIntent.
        intent.putExtra("aspectX", width/height);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }
    
    /**
     * 图片路径获取
     */
    public static final String getSdcardDir() {
        return Environment.getExternalStorageDirectory() + AppConfig.rootDir + "_uploadImages/";
    }
    /**
     * 原图压缩
     */
    public static Bitmap scalePicture(String fileName, int width, int height) {
        Bitmap map = null;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // This pass decodes only the dimensions into option, with no pixel memory allocated.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, option);
            //得到图像的原始高度宽度
            final int bitWidth = option.outWidth;
            final int bitHeight = option.outHeight;
            //获取到原始图像与预计显示大小的比例，并保持这一比例
            double zoom = 0.0;
            if (bitWidth > bitHeight) {
                // Both operands are ints, so the ratio is truncated before it becomes a double.
                // For a 3264x2448 photo at 640x480: zoom = 5, and height becomes 2448/5 = 489.
                zoom = bitWidth / width;
                height = (int) (bitHeight / zoom);
            } else {
                zoom = bitHeight / height;
                width = (int) (bitWidth / zoom);
            }
            //将图像按计算的比例压缩到预计宽高
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // The +1 keeps the sample size at least 1. For the example above it is 6, and the
            // decoder rounds that down to a power of two, 4, which gives about 816x612.
            newOpts.inSampleSize = (int) zoom + 1;
            newOpts.inJustDecodeBounds = false;
            newOpts.outWidth = width;
            newOpts.outHeight = height;

            map = BitmapFactory.decodeFile(fileName, newOpts);
            // Writing to the source path replaces the original image file.
            FileOutputStream out = new FileOutputStream(fileName);
            //压缩好比例大小后再进行质量压缩
            if (map.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            Log.e("get image error", e.toString());
        }
        return map;
    }

    /**
     * 压缩指定路径的图片，并得到图片对象
     *
     * @param form 压缩文件原文件
     * @param out  压缩文件输出文件
     * @param size 压缩后大小
     * @return 压缩后的图片对象
     */
    public static Bitmap scalePicture(String form, File out, int size) {
        Bitmap map = null;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(form, option);
            // 得到图像的原始高度宽度
            int bitWidth = option.outWidth;
            int bitHeight = option.outHeight;
            int width = size;
            int height = size;

            // 获取到原始图像与预计显示大小的比例，并保持这一比例
            double zoom = 0.0;
            if (bitWidth > bitHeight) {
                // The double cast makes this a real division. For 4000x3000 with size 300: zoom =
                // 10.0, so the target is width 400, height 300.
                zoom = bitHeight / (double) size;
                width = (int) (bitWidth / zoom);
            } else {
                zoom = bitWidth / (double) size;
                height = (int) (bitHeight / zoom);
            }

            // 将图像按计算的比例压缩到预计宽高
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 10.0 gives 11, which the decoder rounds down to 8, so 4000x3000 decodes to about
            // 500x375.
            newOpts.inSampleSize = (int) zoom + 1;
            newOpts.inJustDecodeBounds = false;
            newOpts.outWidth = width;
            newOpts.outHeight = height;

            map = BitmapFactory.decodeFile(form, newOpts);
            FileOutputStream fos = new FileOutputStream(out);
            // 压缩好比例大小后再进行质量压缩
            if (map.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 压缩当前照片
     *
     * @return
     */
    public Bitmap doCropPhoto() {
        // Works on the file from the last pick or capture; scalePicture at 640x480 overwrites that
        // file.
        return doCropPhoto(mCurrentPhotoFile);
    }

    /**
     * 压缩指定照片
     *
     * @param data
     * @return
     */
    public Bitmap doCropPhoto(File data) {
        // scalePicture catches its own errors, so this toast mainly covers a null data argument.
        Bitmap photo = null;
        try {
            // 获取相机返回的数据，并转换为Bitmap图片格式

            photo = scalePicture(data.getAbsolutePath(), 640, 480);
        } catch (Exception e) {
            Toast.makeText(mContext, "未能取得照片信息", Toast.LENGTH_LONG).show();
        }
        return photo;
    }

    /**
     * 裁剪sdcard里的图片缩小
     *
     * @param output
     * @return
     */
    public Bitmap doCropPhotoWidthSdcard(File output) {
        Bitmap photo = null;

        try {
            // 获取相机返回的数据，并转换为Bitmap图片格式
            photo = scalePicture(mCurrentPhotoFile.getAbsolutePath(), output, 300);

        } catch (Exception e) {
            Toast.makeText(mContext, "未能取得照片信息", Toast.LENGTH_LONG).show();
        }
        return photo;
    }


    /**
     * 裁剪所有拍的照片
     *
     * @param output
     */
    public void doCropTakePhoto(File output) {
        try {
            // 启动gallery去剪辑这个照片
            final Intent intent = getCropImageIntent(Uri.fromFile(output));
            mActivity.startActivityForResult(intent, PHOTO_RESULT);
        } catch (Exception e) {
            Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
        }
    }
    
    public void doCropTakePhoto(File output,int width,int height) {
        try {
            // 启动gallery去剪辑这个照片
            final Intent intent = getCropImageIntent(Uri.fromFile(output),width,height);
            mActivity.startActivityForResult(intent, PHOTO_RESULT);
        } catch (Exception e) {
            Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开图库
     */
    public void doPickPhotoFromGallery() {
        try {
            // The result of mkdirs is not checked; it returns false when the directory already
            // exists.
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            // Each call makes a new timestamp-named file and replaces the previously remembered
            // one.
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名

            final Intent intent = getPhotoPickIntent(mCurrentPhotoFile);
            mActivity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有找到相应的程序执行选择操作", Toast.LENGTH_LONG).show();
            Log.e("get Image from photoStorage error ----->", e.toString());
        }
    }
    public void doPickPhotoFromGallery(int width,int height) {
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名

            final Intent intent = getPhotoPickIntent(mCurrentPhotoFile,width,height);
            mActivity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有找到相应的程序执行选择操作", Toast.LENGTH_LONG).show();
            Log.e("get Image from photoStorage error ----->", e.toString());
        }
    }
    
    /**
     * A plain pick with no crop or output extras; the returned URI can be resolved with
     * getPhotoFileName(Intent).
     */
    public static Intent getPhotoPickIntentNew() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }
    /**
     * Leaves mCurrentPhotoFile unchanged, unlike the other gallery and camera launchers.
     */
    public void doPickPhotoFromGalleryNew() {
        try {
            final Intent intent = getPhotoPickIntentNew();
            mActivity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有找到相应的程序执行选择操作", Toast.LENGTH_LONG).show();
            Log.e("get Image from photoStorage error ----->", e.toString());
        }
    }
    /**
     * 二.调用摄像头拍照
     */
    public void doTakePhoto() {
        try {
            // Launch camera to take photo
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            // Calls the instance getTakePickIntent(File), which sets only EXTRA_OUTPUT.
            final Intent intent = getTakePickIntent(mCurrentPhotoFile);
            mActivity.startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有程序执行拍照操作", Toast.LENGTH_LONG).show();

        }
    }
    
    public void doTakePhoto(int width,int height) {
        try {
            // Launch camera to take photo
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            final Intent intent = getTakePickIntent(mCurrentPhotoFile,width,height);
            mActivity.startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有程序执行拍照操作", Toast.LENGTH_LONG).show();

        }
    }
    /**
     * 解码当前照片文件
     */
    public Bitmap getBitmapForFilePath() {
        // Decodes at full resolution with no sampling; the result is null if the file is not a
        // decodable image.
        BitmapFactory.Options option = null;

        option = new BitmapFactory.Options();
        option.inJustDecodeBounds = false;
        Bitmap bitmap3 = BitmapFactory.decodeFile(mCurrentPhotoFile.getAbsolutePath(), option);
        return bitmap3;

    }
    public String getPhotoFileName() {
        // A millisecond timestamp, so two calls within the same millisecond produce the same name.
        return System.currentTimeMillis() + ".jpg";
    }

    /**
     * Looks up the MediaStore DATA column for the returned URI to get a file path, and stores that
     * path in mCurrentPhotoFile so later crop and decode calls use the picked image. It expects
     * the query to return at least one row.
     */
    public String getPhotoFileName(Intent data) {
        final Uri uri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);

        cursor.moveToFirst();

        int column_index = cursor.getColumnIndex(proj[0]);

        String path = cursor.getString(column_index);
        cursor.close();

        mCurrentPhotoFile = new File(path);

        return path;
    }
   
    /**
     * Builds the same capture intent as the static three-argument version.
     */
    public Intent getTakePickIntent(File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

}
