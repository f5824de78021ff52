package com.midevan.thanhduoc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.midevan.thanhduoc.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Nén ảnh trước khi upload: thu nhỏ (cạnh dài không quá MAX_SIDE) và ghi thành JPEG mới trong thư mục
 * cache, trên luồng nền, rồi trả kết quả trên luồng chính. Nếu không đọc được ảnh, trả lại file gốc.
 */
public class AsyncCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private final AsyncTaskCallback callback;

    public AsyncCompressor(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    public void execute(String path) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File result = compress(new File(path));
            mainHandler.post(() -> callback.postExecute(result));
        }).start();
    }

    private static File compress(File original) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), options);
        if (bitmap == null) {
            return original;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {   // inSampleSize only halves: scale the rest of the way
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                    bitmap.getHeight() * MAX_SIDE / side, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File out = new File(MainApplication.getAppComponent().getContext().getCacheDir(),
                "compressed_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            return out;
        } catch (IOException e) {
            return original;
        } finally {
            bitmap.recycle();
        }
    }

    public interface AsyncTaskCallback {
        void postExecute(File result);
    }
}
