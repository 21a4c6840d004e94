/*
 * Static helpers that turn bitmaps or streams into JPEG, MP4 or text files and make them visible
 * to the device's media store and gallery. Saving follows two routes. One writes files directly
 * under external storage (saveFile, compressBitmap, the three-argument saveImage); the other
 * inserts a MediaStore row first and writes through the content resolver's output stream
 * (saveFileByMediaStore, the four-argument saveImage). saveImage1 picks between the routes by API
 * level, and the syncAlbum methods register files already on disk, either by scanner broadcast or
 * by inserting rows and then updating their size. The rotation helpers read orientation from EXIF
 * data or a media query and return or display a rotated bitmap. No state is kept between calls.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtil {
	/**
	 * 保存文件
	 */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		// An empty path makes the byte overload fall back to its timestamped default folder.
		return saveFile(context, "", fileName, bitmap);
	}

	/**
	 * 保存文件
	 */
	public static String saveFile(Context context, String path, String fileName, Bitmap bitmap) {
		// The bitmap is encoded once as JPEG at quality 100 before writing, so the file holds JPEG
		// data whatever extension the file name has.
		return saveFile(context, path, fileName, bitmapToBytes(bitmap));
	}

	/**
	 * Encodes the whole bitmap in memory as a maximum-quality JPEG and returns the buffer's bytes
	 * as a new array.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);

		byte[] bytes = buffer.toByteArray();
		return bytes;
	}

	/**
	 * 保存文件
	 *
	 * @return 保存后的文件路径，失败时为空字符串
	 */
	public static String saveFile(Context context, String path, String fileName, byte[] bytes) {
		// A null or blank path selects a folder named by the current time to the second, so two
		// calls in the same second share a folder and a same-named file there is overwritten.
		String sdCardDir = null;

		// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		String name = "";
		FileOutputStream fos = null;
		try {
			if (path == null || path.trim().length() == 0) {
				// 保存到SDCARD目录下”cxs/时间“目录下
				sdCardDir = Environment.getExternalStorageDirectory() + "/cxs/" + str + "/";
			} else {
				sdCardDir = path;
			}
			File f = new File(sdCardDir);
			if (!f.exists()) {
				// The mkdirs result is not checked; if the folder cannot be made, the stream
				// constructor below throws and the catch resets the result.
				f.mkdirs();
			}
			// name is set before any I/O, so every failure path below must clear it back to the
			// empty string.
			name = new File(sdCardDir, "" + fileName).getPath();
			fos = new FileOutputStream(new File(sdCardDir, "" + fileName));
			fos.write(bytes);
		} catch (Exception e) {
			name = "";
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// A failed close is treated the same as a failed write and also yields the
					// empty string.
					name = "";
				}
			}
		}
		return name;
	}

	/**
	 * Starts the system crop activity and asks for a square 320 by 320 result. Because return-data
	 * is false and EXTRA_OUTPUT points at the source Uri, the result is written back over that
	 * Uri, and the caller learns the outcome in onActivityResult with reCode. A null Uri does
	 * nothing.
	 */
	public static void cropPic(Uri mImageCaptureUri, Activity activity, int reCode) {
		if (mImageCaptureUri == null) {
			return;
		}

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(mImageCaptureUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		// The scanner broadcast for the Uri is sent before the crop activity starts.
		Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		intent2.setData(mImageCaptureUri);
		activity.sendBroadcast(intent2);
		activity.startActivityForResult(intent, reCode);
	}

	/**
	 * Reads the image at a file path, downsamples it against the screen size and re-encodes it as
	 * JPEG until it is at most 400 KB. It then writes the result over the same file and returns
	 * the same path string.
	 */
	public static String compressBitmap(String uri, Activity activity) {
		Bitmap bitmap;
		int desWidth;
		int desHeight;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		desHeight = dm.heightPixels;
		desWidth = dm.widthPixels;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(uri, opts);

		int actualWidth = opts.outWidth;
		int actualHeight = opts.outHeight;
		int desiredScale;
		// An image that fits the screen in both dimensions is decoded at full size.
		if (actualWidth <= desWidth && actualHeight <= desHeight) {
			desiredScale = 1;
		} else {
			float widthScale = actualWidth / (float) desWidth;
			float heightScale = actualHeight / (float) desHeight;
			// Only the longer side's ratio decides the scale, rounded up to a power of two.
			// Example: a 4000x3000 image on a 1080x1920 screen gives 4000/1080 ≈ 3.70, log2 ≈
			// 1.89, ceil 2, so inSampleSize is 4 and the decoded size is near 1000x750.
			float desiredSc = actualWidth >= actualHeight ? widthScale : heightScale;
			desiredScale = (int) Math.pow(2.0d,
					Math.ceil(Math.log(desiredSc) / Math.log(2.0d)));

		}

		opts.inJustDecodeBounds = false;
		opts.inSampleSize = desiredScale;

		bitmap = BitmapFactory.decodeFile(uri, opts);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int i = 100;
		// The first pass inside the loop compresses again at 100, then each further pass lowers
		// quality by 20 (80, 60, ...). The loop stops once the buffer is 400*1024 bytes or
		// smaller.
		bitmap.compress(CompressFormat.JPEG, i, os);
		System.out.println(os.toByteArray().length);
		while (os.toByteArray().length > 400 * 1024) {
			os.reset();
			bitmap.compress(CompressFormat.JPEG, i, os);
			i -= 20;
			System.out.println(os.toByteArray().length);
		}
		try {
			// Writing replaces the original file's content with the compressed bytes; failures are
			// only printed and the path is still returned.
			os.writeTo(new FileOutputStream(uri));
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			try {
				os.flush();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return uri;
	}

	/**
	 * Asks the system to index a file. On KitKat and later this is a scan broadcast for the single
	 * file; on earlier versions it is a media-mounted broadcast for the whole external storage
	 * root.
	 */
	public static void syncAlbum(Context mContext, File file) {
		Log.d("IOTCamera", "package:" + mContext.getPackageName());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			scanIntent.setData(Uri.fromFile(file));
			mContext.sendBroadcast(scanIntent);
		} else {
			Intent mBroadcastIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
					+ Environment.getExternalStorageDirectory()));
			mContext.sendBroadcast(mBroadcastIntent);
		}
	}

	/**
	 * Writes the bitmap straight to the absolute path fileName as JPEG at quality 99, then inserts
	 * a MediaStore image row for that path. Returns false for a null or recycled bitmap or when
	 * the insert gives no Uri.
	 */
	public static boolean saveImage(Context context, String fileName, Bitmap pBitmap) {
		Log.i("IOTCamera", "fileName:" + fileName);
		if (pBitmap != null) {
			Log.i("IOTCamera", "mBitmap!=null");
		}

		if (pBitmap == null || pBitmap.isRecycled()) {
			Log.i("IOTCamera", "mBitmap isRecycled");
			return false;
		}

		File file = new File(fileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (out != null) {
			if (!pBitmap.isRecycled()) {
				// The bitmap passed to compress, and the width and height recorded below, come
				// from FileUtils.ratio rather than the caller's original.
				pBitmap = FileUtils.ratio(pBitmap, pBitmap.getWidth(), pBitmap.getHeight());
				pBitmap.compress(Bitmap.CompressFormat.JPEG, 99, out);
				try {
					out.flush();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// DATE_TAKEN is in milliseconds while DATE_ADDED and DATE_MODIFIED are in seconds,
				// hence the division by 1000.
				long dateTaken = System.currentTimeMillis();
				long dateTaken1 = dateTaken / 1000;
				int width = pBitmap.getWidth();
				int height = pBitmap.getHeight();

				String mImageFileName = fileName;
				String mImageFilePath = fileName;
				Log.d("IOTCamera", "mImageFileName=" + mImageFileName + ",mImageFilePath=" + mImageFilePath);
				ContentValues values = new ContentValues();
				ContentResolver cr = context.getContentResolver();

				// The full path serves as DATA, TITLE and DISPLAY_NAME alike.
				values.put(Images.ImageColumns.DATA,
						mImageFilePath);
				values.put(Images.ImageColumns.TITLE, mImageFileName);
				values.put(Images.ImageColumns.DISPLAY_NAME, mImageFileName);
				values.put(Images.ImageColumns.DATE_TAKEN, dateTaken);
				values.put(Images.ImageColumns.DATE_ADDED, dateTaken1);
				values.put(Images.ImageColumns.DATE_MODIFIED, dateTaken1);
				values.put(Images.ImageColumns.MIME_TYPE, "image/jpeg");
				values.put(Images.ImageColumns.WIDTH, width);
				values.put(Images.ImageColumns.HEIGHT, height);
				Uri uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
				values.clear();

				// Size is set in a second step with update, read from the file after the flush
				// above.
				File fileTmp = new File(fileName);
				long size = fileTmp.length();
				values.put(Images.ImageColumns.SIZE, size);
				if (uri == null) {
					Log.i("IOTCamera", "mBitmap uri is null");
					return false;
				}
				Log.i("IOTCamera", "mBitmap uri:" + uri.toString());
				cr.update(uri, values, null, null);
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.d("IOTCamera", "无保存照片");
		}
		return true;
	}

	/**
	 * Registers a file already saved under a fixed album folder on external storage. A name ending
	 * in "jpg" becomes an image row, and any other name becomes a video row with type video/mp4. A
	 * null insert result is only logged.
	 */
	public static void syncAlbumVideo(Context mContext, String fileName) {
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UBellPlus Album/";
		long dateTaken = System.currentTimeMillis();
		long dateTaken1 = dateTaken / 1000;

		ContentValues values = new ContentValues();
		ContentResolver cr = mContext.getContentResolver();
		Uri uri = null;
		if (fileName.endsWith("jpg")) {
			values.put(Images.ImageColumns.DATA,
					filePath + fileName);
			values.put(Images.ImageColumns.TITLE, fileName);
			values.put(Images.ImageColumns.DISPLAY_NAME, fileName);
			values.put(Images.ImageColumns.DATE_TAKEN, dateTaken);

			values.put(Images.ImageColumns.DATE_ADDED, dateTaken1);
			values.put(Images.ImageColumns.DATE_MODIFIED, dateTaken1);
			values.put(Images.ImageColumns.MIME_TYPE, "image/jpeg");
			uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			values.put(Video.VideoColumns.DATA, filePath + fileName);
			values.put(Video.VideoColumns.TITLE, fileName);
			values.put(Video.VideoColumns.DISPLAY_NAME, fileName);
			values.put(Video.VideoColumns.DATE_TAKEN, dateTaken);
			values.put(Video.VideoColumns.DATE_ADDED, dateTaken1);
			values.put(Video.VideoColumns.DATE_MODIFIED, dateTaken1);
			values.put(Video.VideoColumns.MIME_TYPE, "video/mp4");
			uri = cr.insert(Video.Media.EXTERNAL_CONTENT_URI, values);
		}
		values.clear();

		File fileTmp = new File(filePath + fileName);
		long size = fileTmp.length();
		// The image SIZE constant is the shared media size column, so the same update works for
		// video rows too.
		values.put(Images.ImageColumns.SIZE, size);

		Log.d("guo..", "onScanCompleted uri=" + uri);
		if (uri == null) {
			Log.i("IOTCamera", "mBitmap uri is null");
		} else {
			Log.i("IOTCamera", "mBitmap uri:" + uri.toString());
			cr.update(uri, values, null, null);
		}
	}

	/**
	 * Despite its name and return type, this decodes the file and returns it rotated by its EXIF
	 * orientation. Only the normal tag and the three rotation tags map to angles; mirrored or
	 * transposed values keep 0. Returns null when EXIF cannot be read.
	 */
	public static Bitmap readPictureDegree(String path) {
		int orientation = 0;
		int degree = 0;
		try {
			ExifInterface ei = new ExifInterface(path);
			orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				degree = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
		}
		Log.d("guo..readPictureDegree", "readPictureDegree : orientation = " + degree);
		// A degree of 0 still passes through rotaingImageView along with the freshly decoded file.
		return rotaingImageView(degree, BitmapFactory.decodeFile(path));
	}

	/**
	 * Returns a copy rotated by angle degrees with filtering. createBitmap fits the rotated
	 * bounds, so 90 or 270 swaps width and height. Any exception, such as one from a null bitmap,
	 * gives null.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		//旋转图片 动作
		try {
			Matrix matrix = new Matrix();
			matrix.setRotate(angle);
			System.out.println("angle2=" + angle);
			// 创建新的图片
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(),
					bitmap.getHeight(),
					matrix,
					true);
			return resizedBitmap;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Looks up the file path and orientation columns for a content Uri, decodes that file, rotates
	 * it when the stored angle is non-zero and shows it in the ImageView. Nothing is shown when
	 * the cursor is null or empty, or when it has no path.
	 */
	public static void rotaingImage(Context context, Uri uri, ImageView img) {
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			String imgPath = null;
			String orientation = null;
			int dataIndex = cursor.getColumnIndex("_data");
			// getColumnIndex returns -1 for an absent column, which the checks below skip.
			int orientationIndex = cursor.getColumnIndex("orientation");
			if (cursor.moveToFirst()) {
				if (dataIndex >= 0) {
					imgPath = cursor.getString(dataIndex); // 图片文件路径
				}
				if (orientationIndex >= 0) {
					orientation = cursor.getString(orientationIndex);// 旋转角度
				}
			}
			cursor.close();
			if (imgPath != null) {
				Bitmap bm = BitmapFactory.decodeFile(imgPath);
				int angle = 0;
				if (orientation != null && !"".equals(orientation)) {
					// The orientation text must be an integer such as "90"; any other text makes
					// parseInt throw NumberFormatException.
					angle = Integer.parseInt(orientation);
				}
				if (angle != 0) {
					Matrix m = new Matrix();
					int width = bm.getWidth();
					int height = bm.getHeight();
					m.setRotate(angle);
					bm = Bitmap.createBitmap(bm, 0, 0, width, height, m, true);
				}
				img.setImageBitmap(bm);
			}
		}
	}

	/**
	 * 保存文件
	 *
	 * @param is
	 */
	public static boolean saveFileByMediaStore(Context context, String path, String fileName, InputStream is) {
		// Creates a MediaStore row chosen by the path suffix and copies the stream into it. path
		// becomes DATA, TITLE and DISPLAY_NAME, while fileName is the first segment of
		// RELATIVE_PATH on Android Q and later.
		Log.d("guo..", "saveFileByMediaStore:" + path);
		// 获取当前时间
		long dateTaken = System.currentTimeMillis();
		long dateTaken1 = dateTaken / 1000;

		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		Uri uri = null;
		// "mp4" inserts a video row on any API level, while "txt" (into Downloads) and "jpg"
		// insert only on Q and later. Any other suffix, or those two below Q, leaves uri null and
		// returns false.
		if (path.endsWith("mp4")) {
			values.put(Video.VideoColumns.DATA, path);
			values.put(Video.VideoColumns.TITLE, path);
			values.put(Video.VideoColumns.DISPLAY_NAME, path);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(Video.VideoColumns.DATE_TAKEN, dateTaken);
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, fileName + "/UBellPlus");
			}
			values.put(Video.VideoColumns.DATE_ADDED, dateTaken1);
			values.put(Video.VideoColumns.DATE_MODIFIED, dateTaken1);
			values.put(Video.VideoColumns.MIME_TYPE, "video/mp4");
			uri = cr.insert(Video.Media.EXTERNAL_CONTENT_URI, values);
		} else if (path.endsWith("txt")) {
			values.put(Images.Media.DATA, path);
			values.put(Images.Media.TITLE, path);
			values.put(Images.Media.DISPLAY_NAME, path);
			values.put(Images.Media.DATE_ADDED, dateTaken1);
			values.put(Images.Media.DATE_MODIFIED, dateTaken1);
			values.put(Images.Media.MIME_TYPE, "text/plain");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(Images.Media.DATE_TAKEN, dateTaken);
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, fileName + "/UBellPlus");
				uri = cr.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
			}
		} else if (path.endsWith("jpg")) {
			values.put(Images.Media.DATA, path);
			values.put(Images.Media.TITLE, path);
			values.put(Images.Media.DISPLAY_NAME, path);
			values.put(Images.Media.DATE_ADDED, dateTaken1);
			values.put(Images.Media.DATE_MODIFIED, dateTaken1);
			values.put(Images.Media.MIME_TYPE, "image/jpeg");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(Images.Media.DATE_TAKEN, dateTaken);
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, fileName + "/UBellPlus");
				uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		if (uri == null) {
			return false;
		}

		OutputStream os = null;

		try {
			// 使用刚刚向数据库插入的路径获取OutputStream（输出流）
			os = cr.openOutputStream(uri);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			// 从输入流中将文件写到SDK卡
			while ((byteCount = is.read(buffer)) != -1) {
				os.write(buffer, 0, byteCount);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}

				if (os != null) {
					os.flush();
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Saves a bitmap into a DCIM subfolder, adding a Q5 level when
	 * LockTypeDifferentiateUtils.isHaveQ5Pro(mId) is true. Android R and later go through the
	 * MediaStore overload with that relative path. Earlier versions write a full-quality JPEG
	 * directly and report true without checking saveFile's result.
	 */
	public static boolean saveImage1(Context context, String fileName, Bitmap mBitmap, String mId) {
		String addPath = Environment.DIRECTORY_DCIM + "/UBellPlus";
		boolean saveMovieExe;
		if(LockTypeDifferentiateUtils.isHaveQ5Pro(mId)) {
			addPath = addPath + "/Q5";
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			saveMovieExe = saveImage(context, fileName, addPath, mBitmap);
		} else {
			String filePath = Environment.getExternalStorageDirectory() + "/" + addPath;
			saveFile(context, filePath, fileName, mBitmap);
			saveMovieExe = true;
		}
		return saveMovieExe;
	}

	/**
	 * Inserts an image row first and then streams the bitmap into it as JPEG at quality 50, so the
	 * file itself is never opened by path. The relative path applies only on Q and later, where a
	 * null path is replaced by the default DCIM subfolder.
	 */
	public static boolean saveImage(Context context, String fileName, String path, Bitmap mBitmap) {
		Log.i("IOTCamera", "fileName:" + fileName);
		if (mBitmap != null) {
			Log.i("IOTCamera", "mBitmap!=null");
		}

		if (mBitmap == null || mBitmap.isRecycled()) {
			Log.i("IOTCamera", "mBitmap isRecycled");
			return false;
		}

		if (!mBitmap.isRecycled()) {
			ContentResolver cr;
			Uri uri;
			try {
				long dateTaken = System.currentTimeMillis();
				long dateTaken1 = dateTaken / 1000;
				int width = mBitmap.getWidth();
				int height = mBitmap.getHeight();

				String mImageFileName = fileName;
				String mImageFilePath = fileName;
				Log.d("guo..live", "mImageFileName=" + mImageFileName + ",mImageFilePath=" + mImageFilePath);
				ContentValues values = new ContentValues();
				cr = context.getContentResolver();
				values.put(Images.ImageColumns.DATA,mImageFilePath);
				values.put(Images.ImageColumns.TITLE, mImageFileName);
				values.put(Images.ImageColumns.DISPLAY_NAME, mImageFileName);
				values.put(Images.ImageColumns.DATE_ADDED, dateTaken1);
				values.put(Images.ImageColumns.DATE_MODIFIED, dateTaken1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					values.put(Images.ImageColumns.DATE_TAKEN, dateTaken);
					if (path == null) {
						path = Environment.DIRECTORY_DCIM + "/UBellPlus";
					}
					values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
				}
				values.put(Images.ImageColumns.MIME_TYPE, "image/jpeg");
				values.put(Images.ImageColumns.WIDTH, width);
				values.put(Images.ImageColumns.HEIGHT, height);
				// The size is read from fileName before any bytes are written, so it reflects
				// whatever file already exists at that path, or 0 if there is none.
				File fileTmp = new File(fileName);
				long size = fileTmp.length();
				values.put(Images.ImageColumns.SIZE, size);
				uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);

				values.clear();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			if (uri == null) {
				return false;
			}

			OutputStream fos = null;
			try {
				fos = cr.openOutputStream(uri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}
			// A null stream from the resolver skips writing, yet the method still returns true.
			if(fos != null) {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Works like syncAlbumVideo but under DCIM, adding a Q5 subfolder when
	 * LockTypeDifferentiateUtils.isHaveQ5Pro(mId) is true. The folder path ends with a slash, so
	 * fileName is appended directly.
	 */
	public static void syncAlbumVideo1(Context mContext, String fileName, String mId) {
		String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus/";
		if(LockTypeDifferentiateUtils.isHaveQ5Pro(mId)) {
			filePath = filePath + "Q5/";
		}
		long dateTaken = System.currentTimeMillis();
		long dateTaken1 = dateTaken / 1000;

		ContentValues values = new ContentValues();
		ContentResolver cr = mContext.getContentResolver();
		Uri uri = null;
		if (fileName.endsWith("jpg")) {
			values.put(Images.ImageColumns.DATA,
					filePath + fileName);
			values.put(Images.ImageColumns.TITLE, fileName);
			values.put(Images.ImageColumns.DISPLAY_NAME, fileName);
			values.put(Images.ImageColumns.DATE_TAKEN, dateTaken);

			values.put(Images.ImageColumns.DATE_ADDED, dateTaken1);
			values.put(Images.ImageColumns.DATE_MODIFIED, dateTaken1);
			values.put(Images.ImageColumns.MIME_TYPE, "image/jpeg");
			uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			values.put(Video.VideoColumns.DATA, filePath + fileName);
			values.put(Video.VideoColumns.TITLE, fileName);
			values.put(Video.VideoColumns.DISPLAY_NAME, fileName);
			values.put(Video.VideoColumns.DATE_TAKEN, dateTaken);
			values.put(Video.VideoColumns.DATE_ADDED, dateTaken1);
			values.put(Video.VideoColumns.DATE_MODIFIED, dateTaken1);
			values.put(Video.VideoColumns.MIME_TYPE, "video/mp4");
			uri = cr.insert(Video.Media.EXTERNAL_CONTENT_URI, values);
		}
		values.clear();

		File fileTmp = new File(filePath + fileName);
		long size = fileTmp.length();
		// Size comes from the file on disk; a missing file gives 0, which the update still writes.
		values.put(Images.ImageColumns.SIZE, size);

		Log.d("guo..", "onScanCompleted uri=" + uri);
		if (uri == null) {
			Log.i("IOTCamera", "mBitmap uri is null");
		} else {
			Log.i("IOTCamera", "mBitmap uri:" + uri.toString());
			cr.update(uri, values, null, null);
		}
	}
}
