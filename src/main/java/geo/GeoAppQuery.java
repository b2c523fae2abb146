/*
 * Lists the installed apps that can show a map location. It resolves a sample geo VIEW intent
 * through the PackageManager and pairs each matching activity's label and package name with its
 * icon, drawn into a PNG and base64 encoded.
 */
package geo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.bridge.message.GeoApp;

public final class GeoAppQuery {
    private GeoAppQuery() {
    }

    /** The installed activities that open a geo: VIEW intent, each with its icon as a base64 PNG. */
    public static ArrayList<GeoApp> queryGeoApps(Context context) {
        PackageManager pm = context.getPackageManager();
        // Any coordinates would do, because the sample URI only selects activities that accept geo
        // links; flags 0 adds no extra filtering.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"));
        ArrayList<GeoApp> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            apps.add(new GeoApp(pngBase64(info.loadIcon(pm)), info.loadLabel(pm).toString(),
                    info.activityInfo.packageName));
        }
        return apps;
    }

    private static String pngBase64(Drawable icon) {
        // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes below 1,
        // so such an icon becomes a 1 by 1 bitmap.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored; NO_WRAP keeps the base64 on one line
        // so it can sit inside a JSON string.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
