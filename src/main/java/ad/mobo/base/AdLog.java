package ad.mobo.base;

import ad.mobo.log.AdLogBroadcast;
import ad.mobo.network.ApiClient;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.observe.Emitter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import okhttp3.HttpUrl;

/**
 * Log and event helpers of the ad SDK, and the small file and image helpers the app calls through it.
 */
public class AdLog {

    /**
     * Writes only when priority is at least AdLogBroadcast.debugLevel, so at the default WARN
     * level the debug and info helpers print nothing. A null msg is printed as the text "null".
     */
    public static void print(int priority, String tag, String msg) {
        if (priority >= AdLogBroadcast.debugLevel) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * Reports a failed step: a "failed" event with the Integer code.
     */
    public static void emitError(Event ev, int code) {
        ((Emitter) ev).emit("failed", code);
    }

    /**
     * Like {@link #emitError}, but a missing listener is only logged.
     */
    public static void notifyFailed(Event listener, int code) {
        if (listener != null) {
            ((Emitter) listener).onEvent("failed", code);
        } else {
            debug("adutil", "failed message missed");
        }
    }

    /**
     * The Google Mobile Ads request for a load of the given format and unit.
     */
    public static com.google.android.gms.ads.AdRequest buildAdRequest(String format, String unitId) {
        return new com.google.android.gms.ads.AdRequest.Builder().build();
    }

    /**
     * Loads an image URL into the view; a path starting with "/" is taken on the house-ad server.
     */
    public static void loadImage(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A leading slash replaces the whole path of BASE_URL, so any path segments in the base
        // are dropped. If HttpUrl cannot resolve the URL, the raw URL is passed to Glide.
        if (url.startsWith("/")) {
            HttpUrl resolved = HttpUrl.get(ApiClient.BASE_URL).resolve(url);
            url = resolved != null ? resolved.toString() : url;
        }
        Glide.with(view).load(url).into(view);
    }

    /**
     * Decodes a local image file, or returns null when it is missing or unreadable.
     */
    public static Bitmap loadBitmap(String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes an image file, scaled down by powers of two to about the screen size; null on failure.
     */
    public static Bitmap decodeBitmap(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels, so an oversized file
        // costs nothing before the sample size is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // When the file cannot be decoded as an image, the bounds stay below 1 and the method
        // returns null.
        if (options.outWidth < 1 || options.outHeight < 1) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int sample = 1;
        // The sample doubles only while the result would still reach the screen's longer side, so
        // the image is never scaled below the screen. For example, an 8000x6000 file on a
        // 1080x2340 screen gives sample 2 (4000x3000); 4 would give 2000, which is below 2340. The
        // max > 0 check stops an endless loop when the display metrics are zero.
        while (max > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static void logSetSuccess() {
        log("wallpaper", "wallpaper set success");
    }

    /**
     * Messages go straight to logcat, so nothing is held back to flush.
     */
    public static void flush() {
    }

    /**
     * Local path of a 3D layer: rootPath/id/name plus the URL's extension, or null when the URL has none.
     */
    public static String buildLayerPath(int id, String url, String rootPath, String name) {
        if (TextUtils.isEmpty(url) || !url.contains(".")) {
            return null;
        }
        return rootPath + File.separator + id + File.separator + name + url.substring(url.lastIndexOf("."));
    }

    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The loop ends when read returns -1 at the end of the stream. The try-with-resources
            // closes the asset even on failure.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded only once, at the end, so a multi-byte UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            logError("AdLog", "read asset " + fileName + " failed: " + e);
            return null;
        }
    }

    /**
     * The bundled data is encrypted and no decoder ships with this build, so decryption always fails.
     */
    public static String decrypt(String data, String key, String iv) throws Exception {
        throw new GeneralSecurityException("no decoder for the bundled data");
    }

    /**
     * The app bundles no game data, so there is nothing local to load.
     */
    public static void loadLocalData(Context context) {
        debug("AdLog", "no bundled game data");
    }
}
