/*
 * Loads an ad image into an ImageView: reads and decodes it off the main thread, then sets the
 * bitmap on the main thread. http and https go through a URL connection; file:, content: and
 * android.resource: through the content resolver. A failure is logged and leaves the view as it was.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void load(Context context, String url, final ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try (InputStream in = open(appContext, url)) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    LogUtil.log("image not decoded: " + url);
                    return;
                }
                mainHandler.post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                LogUtil.log("image not loaded: " + url + " " + e);
            }
        });
    }

    private static InputStream open(Context context, String url) throws Exception {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new URL(url).openConnection().getInputStream();
        }
        return context.getContentResolver().openInputStream(Uri.parse(url));
    }
}
