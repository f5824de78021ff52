package com.midevan.thanhduoc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.di.component.ApplicationComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Nén ảnh trước khi upload: giảm kích thước (cạnh dài tối đa MAX_SIDE), xoay theo EXIF và ghi
 * thành JPEG mới trong thư mục cache, làm trên luồng nền rồi trả kết quả trên luồng chính qua
 * AsyncTaskCallback. Nếu không đọc được ảnh, trả lại chính file gốc; null nếu file không tồn tại
 * hoặc rỗng.
 */
public class AsyncCompressor {

    private static final String TAG = "AsyncCompressor";
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private final AsyncTaskCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncCompressor(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    public void execute(String path) {
        EXECUTOR.execute(() -> {
            File result = compress(path);
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.postExecute(result);
                }
            });
        });
    }

    private static File compress(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File original = new File(path);
        if (!original.isFile() || original.length() == 0) {
            // không có ảnh (ví dụ đã huỷ chụp ảnh): không có gì để upload
            return null;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return original;
        }

        // lấy mẫu thô (luỹ thừa của 2) nhưng vẫn giữ cạnh dài >= MAX_SIDE, rồi thu nhỏ chính xác
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "decode " + path, e);
            return original;
        }
        if (bitmap == null) {
            return original;
        }

        Matrix matrix = new Matrix();
        int sampledLongSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (sampledLongSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / sampledLongSide;
            matrix.postScale(scale, scale);
        }
        int rotation = readRotation(path);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        File out = null;
        try {
            out = File.createTempFile("compressed_", ".jpg", outputDir(original));
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                    throw new IOException("JPEG encode failed");
                }
            }
            return out;
        } catch (IOException e) {
            Log.e(TAG, "write compressed image", e);
            if (out != null) {
                out.delete();
            }
            return original;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Thư mục cache của ứng dụng; nếu chưa có thì thư mục chứa ảnh gốc (khi ghi được), cuối cùng là java.io.tmpdir.
     */
    private static File outputDir(File original) {
        ApplicationComponent component = MainApplication.getAppComponent();
        if (component != null) {
            Context context = component.getContext();
            if (context != null && context.getCacheDir() != null) {
                return context.getCacheDir();
            }
        }
        File parent = original.getParentFile();
        if (parent != null && parent.canWrite()) {
            return parent;
        }
        return null;
    }

    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public interface AsyncTaskCallback {
        void postExecute(File result);
    }
}
