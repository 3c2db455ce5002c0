/*
 * Static helpers used across the app: unit and digit conversion, notifications, map camera moves,
 * bitmap rendering, blurring and QR encoding, file saving and sharing, permission prompts and
 * Persian date formatting. Most methods stand alone, but a few chain. bitmapDescriptorFromResource
 * builds on drawableToBitmap, and blurBitmap builds on copyToArgb. toPersianNumber and
 * formatPersianNumber both end in toPersianDigits, and saveBitmapAsJpeg and getApkCachePath both
 * rely on getAppDirectory. Shared state lies only in static fields, of which thousandsFormat is
 * read by formatPersianNumber.
 */
package lanberio.kaarix.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.DrawableRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import lanberio.kaarix.utils.calendar.PersianCalendarData;
import lanberio.kaarix.utils.calendar.PersianDate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import job.hamgam.kaarix.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppUtils {

    public static String PREFS_NAME = "myResumeKaarix";
    /**
     * Millisecond-precision timestamp pattern; formatPersianDateTime does not use it and builds
     * its own second-precision parser instead.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Groups digits in threes with the default locale's separator, e.g. 1234567 becomes 1,234,567
     * under an English locale.
     */
    static DecimalFormat thousandsFormat = new DecimalFormat("#,###");
    static int cachedIndex = -1;

    /**
     * Scales by the system display density and truncates toward zero, e.g. 10 dp at density 2.625
     * gives 26.25, returned as 26.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx with the same truncation, so a round trip can lose a pixel: 26 px at
     * density 2.625 gives 9.9, returned as 9.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static void showNotification(Context mContext, Intent intent, String title, String txt) {
        // Masking to 28 bits keeps the timestamp non-negative in an int. The value serves only as
        // the PendingIntent request code, so each call gets its own PendingIntent rather than
        // updating an earlier one.
        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The package name doubles as the channel id, and the same value must reach both the
        // builder and the channel created below for Android O and later.
        String NOTIFICATION_CHANNEL_ID = mContext.getPackageName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_kaarix_notification)
                .setContentTitle((CharSequence) title)
                .setContentText(txt)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true);

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward; creating one again with the same id does not
        // duplicate it, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "KaariX";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // Because the id is fixed, each new notification replaces the one still shown from an
        // earlier call.
        mNotificationManager.notify(156545, builder.build());

    }


    /**
     * Does nothing for an empty list. A single point is always animated to zoom 16, whatever
     * activeAnimate says. Two or more points are fitted into their bounding box with padding
     * pixels on each side, then moved or animated as requested.
     */
    public static void moveCameraToLatLngs(ArrayList<LatLng> validPoints, GoogleMap googleMap, int padding, boolean activeAnimate) {
        if (validPoints.size() == 1) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(validPoints.get(0))
                    .zoom(16).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else if (validPoints.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : validPoints) {
                builder.include(point);
            }
            LatLngBounds bounds = builder.build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            if (activeAnimate)
                googleMap.animateCamera(cameraUpdate);
            else
                googleMap.moveCamera(cameraUpdate);

        }
    }

    /**
     * Goes through String.valueOf, so negatives keep an ASCII minus sign, e.g. -12 becomes -۱۲.
     */
    public static String toPersianNumber(int i) {
        String edNum = String.valueOf(i);
        return toPersianDigits(edNum);
    }


    public static String toPersianDigits(String input) {
        // Each replaceAll takes a regex, which for a single digit is just that literal, so "105"
        // becomes "۱۰۵"; characters other than ASCII digits are untouched.
        return input.replaceAll("0", "۰")
                .replaceAll("1", "۱")
                .replaceAll("2", "۲")
                .replaceAll("3", "۳")
                .replaceAll("4", "۴")
                .replaceAll("5", "۵")
                .replaceAll("6", "۶")
                .replaceAll("7", "۷")
                .replaceAll("8", "۸")
                .replaceAll("9", "۹");
    }

    public static String toEnglishDigits(String input) {
        // Reverse of toPersianDigits, mapping Extended Arabic-Indic digits back to ASCII; digits
        // from the plain Arabic-Indic block are left as they are.
        return input.replaceAll("۰", "0")
                .replaceAll("۱", "1")
                .replaceAll("۲", "2")
                .replaceAll("۳", "3")
                .replaceAll("۴", "4")
                .replaceAll("۵", "5")
                .replaceAll("۶", "6")
                .replaceAll("۷", "7")
                .replaceAll("۸", "8")
                .replaceAll("۹", "9");
    }

    public static String formatPersianNumber(long i) {
        // Groups first and then swaps the digits, so 1234567 becomes ۱,۲۳۴,۵۶۷ when the default
        // locale uses a comma separator.
        return toPersianDigits(thousandsFormat.format(i));
    }

    public static Drawable getDrawableByName(Context context, String name) {
        // Resolves the name at runtime through getIdentifier, which yields 0 when no drawable of
        // that name exists in this package.
        return AppCompatResources.getDrawable(context, context.getResources().getIdentifier(name, "drawable",
                context.getPackageName()));
    }

    public static BitmapDescriptor bitmapDescriptorFromResource(Context context, @DrawableRes int resource) {
        // The conversion runs outside the try, so failures inside drawableToBitmap reach the
        // caller. Only a null result falls back to a bundled marker image, and a failure to wrap
        // the bitmap falls back to the default map marker.
        Bitmap b = drawableToBitmap(context, resource);
        try {
            if (b == null)
                b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_kaarix68_green);
            return BitmapDescriptorFactory.fromBitmap(b);
        } catch (Exception e) {
            return BitmapDescriptorFactory.defaultMarker();
        }
    }


    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap, or returns null when
     * the resource resolves to no drawable. Bitmap.createBitmap rejects drawables without a
     * positive intrinsic size, such as colour drawables that report -1.
     */
    public static Bitmap drawableToBitmap(Context context, @DrawableRes int resource) {
        Drawable drawable = ContextCompat.getDrawable(context, resource);
        Bitmap bitmap = null;
        if (drawable != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Before Lollipop, wrapping and mutating gives this call its own drawable state,
                // so changes made here do not leak into other users of the same resource.
                drawable = DrawableCompat.wrap(drawable).mutate();
            }

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static void deleteCacheDatabase(Context context) {
        try {
            File db = new File(context.getDatabasePath("cache.db").getAbsolutePath());
            if (db.exists()) {
                // deleteDatabase also removes the journal and WAL side files of cache.db; the
                // result and any exception are only logged, never thrown.
                boolean deletedDb = SQLiteDatabase.deleteDatabase(db);
                Logger.info("onUpgrade", "deletedDb = " + deletedDb);
            } else
                Logger.info("onUpgrade", " db not exist!");
        } catch (Exception e) {
            Logger.error("Utility", "onUpgrade: Delete DataBase Exception =", e);
        }
    }

    public static File saveViewAsPng(View v, String appFileCache, String filePath) {
        // The name is the fourth segment of filePath split on '/', e.g. "/data/user/abc.jpg" gives
        // "abc.jpg" and the file "abc.jpg.png". This runs before the try, so a path with fewer
        // segments throws to the caller.
        String fileName = filePath.split("/")[3];
        File f = new File(appFileCache, fileName + ".png");
        try {
            //create a file to write bitmap data
            f.createNewFile();
            //Convert view to bitmap
            v.setDrawingCacheEnabled(true);
            // Copies the cached bitmap before the cache is switched off, because disabling the
            // cache lets the view discard that bitmap.
            Bitmap resizedBm = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            //write the bitmap as PNG into the file
            try (FileOutputStream fos = new FileOutputStream(f)) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                resizedBm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
            return f;
        } catch (Throwable throwable) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
        }
        // Reached only when creating, rendering or writing the file threw inside the try.
        return null;
    }

    public static Bitmap createWatermarkedBitmap(Context context, int mapImageResource, String userNameSurname, String myCompany) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;

        // Decoded resource bitmaps may be immutable, so the image is copied as mutable before a
        // Canvas draws on it. A null config is replaced with ARGB_8888 because copy needs a
        // concrete one.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, mapImageResource);
        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffcdcdcd"));
        // 45 density-independent units converted to pixels, e.g. 135 px at density 3; the font is
        // loaded from assets on every call.
        paint.setTextSize((int) (45 * scale));
        paint.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/iran.ttf"));
        paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);

        Rect firstNameRect = new Rect();
        paint.getTextBounds(userNameSurname, 0, userNameSurname.length(), firstNameRect);
        int xPosFirstName = (bitmap.getWidth() - firstNameRect.width()) / 2;
        // The first baseline sits half the text height below the vertical centre, raised by 10 px:
        // a 1000 px tall image with 60 px text height gives 520.
        int yPosFirstName = (bitmap.getHeight() + firstNameRect.height()) / 2 - 10;

        canvas.drawText(userNameSurname, xPosFirstName, yPosFirstName, paint);

        Rect middleNameRect = new Rect();
        paint.getTextBounds(myCompany, 0, myCompany.length(), middleNameRect);
        int xPosMiddleName = (bitmap.getWidth() - middleNameRect.width()) / 2;
        // The second baseline drops a further first-line height, so with 50 px second text in the
        // same 1000/60 example it lands at 525 + 60 = 585.
        int yPosMiddleName = (bitmap.getHeight() + middleNameRect.height()) / 2 + firstNameRect.height();
        canvas.drawText(myCompany, xPosMiddleName, yPosMiddleName, paint);

        return bitmap;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // When there is no active network the info is null, which is reported as disconnected.
        return netInfo != null && netInfo.isConnected();
    }

    public static MultipartBody.Part createImagePart(File resource) {
        RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), resource);
        return MultipartBody.Part.createFormData("File", resource.getName(), filePart);
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        // Focus is requested first so the forced keyboard attaches to this field. toggleSoftInput
        // flips the current state, so it can also close a keyboard that is already shown.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Returns whether all permissions are already granted. If not, it shows a non-cancelable
     * dialog whose single button starts the system request, and the caller handles the outcome in
     * onRequestPermissionsResult with the same requestCode. The title argument becomes the dialog
     * body and message becomes the button label.
     */
    public static boolean requestPermissions(final Activity context, final int requestCode, String title, String message, final String... perms) {
        boolean accept = false;
        if (context != null) {
            // An empty perms array never shows the dialog, since with a non-null activity
            // hasPermissions then returns true.
            if (!(accept = hasPermissions(context, perms)) && perms.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                builder.setCancelable(false);
                builder.setPositiveButton(message, (dialog, which) -> ActivityCompat.requestPermissions(context, perms, requestCode));
                builder.setMessage(title);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        return accept;
    }

    /**
     * Encodes txt as a 500 by 500 QR code. Set modules become opaque black and unset ones fully
     * transparent, so the code needs a light background behind it.
     */
    public static Bitmap generateQrCode(String txt) throws WriterException {
        Logger.info("cardVisitModel", "2");
        BitMatrix mMatrix;
        try {
            MultiFormatWriter mWriter = new MultiFormatWriter();
            BarcodeFormat dataMatrixFormat = BarcodeFormat.DATA_MATRIX;
            // encode throws IllegalArgumentException for arguments it rejects, such as empty text,
            // and that case is mapped to null; WriterException still propagates.
            mMatrix = mWriter.encode(txt,
                    BarcodeFormat.QR_CODE, 500, 500, null);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int mWidth = mMatrix.getWidth();
        int mHeight = mMatrix.getHeight();
        int[] mPixels = new int[mWidth * mHeight];
        final String BLACK = "#000000";
        final String TRANSPARENT = "#00000000";
        final int blackColor = Color.parseColor(BLACK);
        final int whiteColor = Color.parseColor(TRANSPARENT);
        for (int y = 0; y < mHeight; ++y) {
            // Pixels are stored row by row, so module (x, y) lands at y * width + x, e.g. (3, 2)
            // in a 500-wide matrix is index 1003.
            int offset = y * mWidth;
            for (int x = 0; x < mWidth; ++x) {
                mPixels[offset + x] = mMatrix.get(x, y) ? blackColor : whiteColor;
            }
        }
        // ARGB_4444 uses half the memory of ARGB_8888 and still keeps the transparent background.
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(mPixels, 0, 500, 0, 0, mWidth, mHeight);
        return bitmap;
    }

    /**
     * Gives false for a null activity and true for an empty list. Below Android M every permission
     * counts as granted, since runtime checks start there. Stops at the first permission not
     * granted.
     */
    public static boolean hasPermissions(Activity context, String... perms) {
        boolean result = false;
        if (context != null) {
            result = true;
            for (String perm : perms) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
                } else {
                    result = true;
                }
                if (!result) {
                    return result;
                }
            }
        }
        return result;
    }

    public static void playSound(Context context, int soundId) {
        // The player releases itself when playback completes; nothing else keeps a reference to
        // it.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, soundId);
        mediaPlayer.setOnCompletionListener(mp -> mp.release());
        mediaPlayer.start();
    }

    public static Bitmap blurBitmap(Bitmap bitmap, int radius, Context context) {
        try {
            // Copying to ARGB_8888 matches the four-byte U8_4 element the blur uses; if the copy
            // fails, the original bitmap is used as it is.
            bitmap = copyToArgb(bitmap);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        Bitmap outBitmap = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createFromBitmap(rs, outBitmap);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptIntrinsicBlur.setInput(input);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values throw.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(outBitmap);
        // A new RenderScript context is created on each call and destroyed only after the result
        // has been copied out.
        rs.destroy();
        return outBitmap;
    }

    private static Bitmap copyToArgb(Bitmap source) throws Exception {
        // Needs width * height ints on top of the new bitmap, e.g. 4 MB for a 1000 by 1000 image.
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        Bitmap dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        dest.setPixels(pixels, 0, dest.getWidth(), 0, 0, dest.getWidth(), dest.getHeight());
        return dest;
    }

    public static SpannableString createColoredSpan(String text, int sthStart, int sthEnd, int color) {
        SpannableString ss = null;
        // Empty text returns null. sthStart and sthEnd must fall within the text, and the
        // exclusive flags leave text later inserted at either edge uncoloured.
        if (text.length() > 0) {
            ss = new SpannableString(text);
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            ss.setSpan(fcs, sthStart, sthEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static String formatPersianDateTime(String dateTime) {
        if (dateTime == null || dateTime.isEmpty())
            return "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Accepts input with a T separator and any fractional suffix by keeping only the first
            // 19 characters. Shorter strings make substring throw, which the ParseException
            // handler does not catch.
            Date parse = simpleDateFormat.parse(dateTime.replace("T", " ").substring(0, 19));
            PersianDate persianDate = new PersianDate(parse.getTime());
            String weekDay = persianDate.getDayName();
            String dayOfMonth = persianDate.getDayOfMonth() + "";
            String hour = persianDate.getHour() + "";
            String minute = persianDate.getMinute() + "";
            // Month numbers are 1-based, so they are shifted down by one to index monthNames.
            String month = PersianCalendarData.monthNames[persianDate.getMonth() - 1];
            // The day is followed by the month name with no space. Hour and minute are not
            // zero-padded, so 9:05 appears as ۹:۵.
            return weekDay + " " + toPersianDigits(dayOfMonth) + month
                    + " - ساعت " + toPersianDigits(hour) + ":" + toPersianDigits(minute);
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // After a parse failure the original string is returned unchanged.
        return dateTime;
    }

    public static void showToast(Context c, String txt) {
        // Appending "" turns a null message into the text "null" instead of failing.
        Toast toast = Toast.makeText(c, txt + "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The bitmap takes the given size, not the view's measured size, and the arguments come as
     * height then width. The background, or white when there is none, is drawn before the view
     * itself.
     */
    public static Bitmap viewToBitmap(View view, int heightInPixels, int widthInPixels) {
        Bitmap bitmap = Bitmap.createBitmap(widthInPixels, heightInPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable chANDRoid = view.getBackground();
        if (chANDRoid != null) {
            chANDRoid.draw(canvas);
        } else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }


    public static File saveBitmapAsJpeg(Bitmap bitmap, String fileName) {
        // When external storage is not mounted the directory is null and the file is built from
        // the name alone. Any write error is logged and gives null.
        File mediaStorage = getAppDirectory();
        File file = new File(mediaStorage, fileName + ".jpg");
        try {
            try (OutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            }
        } catch (Exception e) {
            Logger.error("Utility", "Error writing bitmap", e);
            return null;
        }
        return file;
    }


    public static void shareText(Context context, String share) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, share);
        // Wrapping the send intent in a chooser makes the user pick the target app each time.
        context.startActivity(Intent.createChooser(sharingIntent, "اشتراک با : "));
    }

    public static void shareImage(Activity context, File file, String share) {
        Logger.info("Utility", " path file: " + file);
        // A null file is only logged; getUriForFile then fails, and the catch below prints the
        // exception.
        if (file == null) {
            Logger.info("Utility", "shareImage: file is null!");
        }
        try {
            Intent sendIntent;
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The authority must match a FileProvider declared in the manifest, and the read grant
            // lets the receiving app open the content URI.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", file);
            Logger.info("FileProvider", uri + "");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_TEXT, share).setType("image/*");
            context.startActivity(sendIntent);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * From Android M the APK goes to the app's internal cache, otherwise to the external KaariX
     * folder, e.g. apkId 12 gives .../kaarix12.apk.
     */
    public static String getApkCachePath(Context context, int apkId) {
        String fileName = "/kaarix" + apkId + ".apk";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getApplicationContext().getCacheDir() + fileName;
        } else {
            return AppUtils.getAppDirectory() + fileName;
        }
    }

    /**
     * Returns the KaariX folder at the external storage root, creating it if needed, or null when
     * storage is not mounted. A failed mkdirs is not reported.
     */
    public static File getAppDirectory() {
        File mediaStorage = null;
        if (isExternalStorageMounted()) {
            // external storage is available
            mediaStorage = new File(
                    Environment.getExternalStorageDirectory() + "/KaariX");
            if (!mediaStorage.exists()) {
                //noinspection ResultOfMethodCallIgnored
                mediaStorage.mkdirs();
            }
        }
        return mediaStorage;
    }


    public static boolean isExternalStorageMounted() {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }

    public static void scanMediaFile(Context context, String path) {

        // Passing null MIME types lets the scanner infer the type from the file extension; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(context,
                new String[]{path}, null,
                (path1, uri) -> {
                });

    }

    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // getPackageInfo throws NameNotFoundException for an unknown package, and that exception
        // is taken as the not-installed signal.
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
