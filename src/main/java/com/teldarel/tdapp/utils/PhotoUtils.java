/*
 * Loads, rotates, stamps and saves photo bitmaps, and maps between image files and media-store
 * content URIs, with static helpers for sampled resource decoding, pressed/selected text colours
 * and map distances. The methods that query the media store or open URIs go through the Context
 * given to the constructor; the others use only their arguments. AddDateOn… methods render text
 * over a scaled background into a new bitmap of the background's size. AddOn… methods paint a
 * given tag bitmap onto the bottom of a photo in place, offset by the same band heights (111 and
 * 101) the date methods scale to. The file decoders shrink large images by power-of-two sampling
 * before loading pixels.
 */
package com.teldarel.tdapp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.maps.model.LatLng;
import com.teldarel.tdapp.adapter.smoke.SmokePhotoTagItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {
    /**
     * Used only for its ContentResolver, by the media-store lookups and URI decoding; the static
     * helpers need no instance.
     */
    private final Context context;

    public PhotoUtils(Context context){
        this.context = context;
    }

    /**
     * Reads the EXIF orientation tag of the file at path and converts it to clockwise degrees:
     * ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180 and 270. Every other value gives 0,
     * including the mirrored orientations and a missing tag (which defaults to NORMAL), as does a
     * file that cannot be read. The result is in the form setRotateAngle takes.
     */
    public int getRotateAngle(String path) {
        int angle;
        try {
            angle = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (angle != ExifInterface.ORIENTATION_ROTATE_180) {
                if (angle != ExifInterface.ORIENTATION_ROTATE_90) {
                    if (angle == ExifInterface.ORIENTATION_ROTATE_270) {
                        angle = 270;
                    } else {
                        angle = 0;
                    }
                } else {
                    angle = 90;
                }
            } else {
                angle = 180;
            }
        } catch (IOException e) {
            angle = 0;
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * Returns a filtered copy rotated by angle degrees, so a 90 or 270 turn swaps width and
     * height; a null bitmap comes back as null.
     */
    public Bitmap setRotateAngle(int angle, Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Creates the file if absent and writes the bitmap over it as JPEG at quality 100; exceptions
     * from creating, flushing or closing are printed and not rethrown.
     */
    public void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        try {
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a file to a media-store image URI. It first looks up the row whose _data column
     * equals the absolute path and builds the URI from that row's _ID, e.g. id 42 gives the
     * images-media URI ending in /42.
     */
    public Uri getImageContentUri(File file) {
        String absolutePath = file.getAbsolutePath();
        String selection = "_data=? ";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = absolutePath;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, selection, selectionArgs, null);
        // A null cursor and an empty one both fall through to the insert path, after the cursor is
        // closed.
        if ((cursor != null) && (cursor.moveToFirst())) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        }
        if (cursor != null) cursor.close();
        // Not yet in the media store: register the file
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // A file that is neither indexed nor present on disk gives null.
        return null;
    }

    public String getFilePathFromContentUri(Uri uri) {
        String[] projection = new String[1];
        projection[0] = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor or one with no row gives no path.
        if (cursor == null) return null;
        // Only the first row's DATA column is read.
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(projection[0])) : null;
        cursor.close();
        return path;
    }

    /**
     * Paints tag onto photo in place, with its top-left corner 111 pixels above the photo's bottom
     * edge; any part of the tag below that band falls outside the photo and is clipped. photo must
     * be mutable for the Canvas, and the same object is returned.
     */
    public Bitmap AddOnSmokeBitmap(Bitmap photo, Bitmap tag) {
        int top = photo.getHeight() - 111;
        new Canvas(photo).drawBitmap(tag, 0.0F, top, new Paint());
        return photo;
    }

    /**
     * Draws the input scaled to 350x111 at the top-left of a new ARGB bitmap the input's size. It
     * then writes blue 15px text at x=74 from getBmName, getRegionName, getManholeNo,
     * getManholeAddr and getWorkDT(true), in that order, one per line.
     */
    public Bitmap AddDateOnSmokeBitmap(Bitmap bitmap, SmokePhotoTagItem sptList) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        System.out.println("AddDateOnBitmap ========== > w : " + width + ", h: " + height);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 350, 111, true);
        // The result keeps the input's full size, so everything outside the 350x111 band stays
        // transparent.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Typeface typeface = Typeface.create("photoFont", Typeface.NORMAL);
        int color = Color.BLUE;
        int textSize = 15;
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        float left = 0.0F;
        float top = 0.0F;
        canvas.drawBitmap(scaledBitmap, left, top, paint);
        int x = 74;
        String bmName = sptList.getBmName();
        // The first baseline is at y=17. With descent minus ascent of, say, 17.6, the next
        // baseline is (int)(17 + 22.6) = 39, then 61, and so on.
        float y = 17;
        canvas.drawText(bmName, x, y, paint);
        // Each line moves down by one text height plus 5px, truncated to whole pixels
        y = (int) (y + (paint.descent() - paint.ascent() + 5.0F));
        canvas.drawText(sptList.getRegionName(), x, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent() + 5.0F));
        canvas.drawText(sptList.getManholeNo(), x, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent() + 5.0F));
        canvas.drawText(sptList.getManholeAddr(), x, y, paint);
        y = (int) (y + (paint.descent() - paint.ascent() + 5.0F));
        canvas.drawText(sptList.getWorkDT(true), x, y, paint);

        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    /**
     * Same as AddOnSmokeBitmap but with the tag's top placed 101 pixels above the bottom edge,
     * matching the band height of AddDateOnManholeBitmap and AddDateOnWaterBitmap.
     */
    public Bitmap AddOnManholeBitmap(Bitmap photo, Bitmap tag) {
        int top = photo.getHeight() - 101;
        new Canvas(photo).drawBitmap(tag, 0.0F, top, new Paint());
        return photo;
    }

    /**
     * Like AddDateOnSmokeBitmap, but the background band is 336x101 and the text is free-form:
     * each \n-separated line is drawn in blue at x=70.
     */
    public Bitmap AddDateOnManholeBitmap(Bitmap bitmap, String text) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 336, 101, true);
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Typeface typeface = Typeface.create("photoFont", Typeface.NORMAL);
        int color = Color.BLUE;
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(15);
        canvas.drawBitmap(scaledBitmap, 0.0F, 0.0F, paint);
        int y = 20;
        // An empty text still splits into one empty line, so one empty string is drawn; split
        // drops trailing empty lines.
        for (String msg : text.split("\n")){
            canvas.drawText(msg, 70, y, paint);
            // Compound assignment to the int y truncates after each step, e.g. 20 + 24.6 gives 44,
            // then 68 with the same step.
            y += (paint.descent() - paint.ascent() + 7.0F);
        }
        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    /**
     * Identical to AddOnManholeBitmap: the tag is drawn in place 101 pixels above the bottom of
     * the mutable photo, and the photo is returned.
     */
    public Bitmap AddOnWaterBitmap(Bitmap photo, Bitmap tag) {
        int top = photo.getHeight() - 101;
        new Canvas(photo).drawBitmap(tag, 0.0F, top, new Paint());
        return photo;
    }

    /**
     * Differs from AddDateOnManholeBitmap only in bold black text starting at x=75.
     */
    public Bitmap AddDateOnWaterBitmap(Bitmap bitmap, String text) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 336, 101, true);
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Typeface typeface = Typeface.create("photoFont", Typeface.BOLD);
        int color = Color.BLACK;
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(15);
        canvas.drawBitmap(scaledBitmap, 0.0F, 0.0F, paint);
        int y = 20;
        for (String msg : text.split("\n")) {
            canvas.drawText(msg, 75, y, paint);
            y += (paint.descent() - paint.ascent() + 7.0F);
        }
        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    /**
     * Makes two passes: the first reads only the bounds, then the loop picks the smallest
     * power-of-two sample size that brings both sides under 1024. For example, 3000x2000 halves to
     * 1500x1000 and then 750x500, giving 4. If the bounds pass fails, both sizes are -1, so the
     * loop is skipped and the sample size stays 1.
     */
    public Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        // Halve until both sides are below 1024
        while ((width >= 1024) || (height >= 1024)) {
            width /= 2;
            height /= 2;
            sampleSize *= 2;
        }
        // A fresh Options object clears inJustDecodeBounds, so this pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Opens the URI through the ContentResolver and decodes the whole stream at full size, with no
     * sampling. If opening fails, the exception is printed and the still-null stream is passed to
     * the decoder.
     */
    public Bitmap decodeUriBitmap(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a power-of-two factor computed from half the source size. It keeps doubling while
     * both halved sides, divided by the factor, still exceed the request. Example: 4000x3000 with
     * a request of 1000x750 halves to 2000x1500; factor 2 gives 1000x750, which is no longer
     * larger, so 2 is returned. A source already within both limits gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if ((height > reqHeight) || (width > reqWidth)) {
            height /= 2;
            width /= 2;
            while ((height / sampleSize > reqHeight) && (width / sampleSize > reqWidth)) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * options must hold the bounds from the first decode before calculateInSampleSize reads
     * outWidth and outHeight. inJustDecodeBounds must be reset before the second decode, or that
     * decode returns no bitmap.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Builds a two-entry ColorStateList: the first set needs both pressed and selected, and the
     * empty set matches any state, so it must stay last as the fallback. A TextView gets the list
     * as its text colour and is made clickable. Every view is then marked selected, so from then
     * on pressing alone shows selectedColor.
     */
    public static void setColorStateList(View view, int selectedColor, int defaultColor) {
        int[] selectedState = new int[2];
        selectedState[0] = android.R.attr.state_pressed;
        selectedState[1] = android.R.attr.state_selected;
        int[] defaultState = new int[0];
        int[][] states = new int[2][];
        states[0] = selectedState;
        states[1] = defaultState;
        int[] colors = new int[2];
        colors[0] = selectedColor;
        colors[1] = defaultColor;
        ColorStateList colorStateList = new ColorStateList(states, colors);
        if ((view instanceof TextView) || ((view instanceof AppCompatTextView))) {
            ((TextView) view).setTextColor(colorStateList);
            view.setClickable(true);
        } else if ((view instanceof Button) || ((view instanceof AppCompatButton))) {
            ((Button) view).setTextColor(colorStateList);
        }
        view.setSelected(true);
    }

    /**
     * Returns the distance in metres between two points via Location.distanceTo; the provider
     * strings only label the temporary Location objects.
     */
    public static float getLocationDistance(LatLng from, LatLng to) {
        Location fromLocation = new Location("One");
        fromLocation.setLatitude(from.latitude);
        fromLocation.setLongitude(from.longitude);
        Location toLocation = new Location("Two");
        toLocation.setLatitude(to.latitude);
        toLocation.setLongitude(to.longitude);
        return fromLocation.distanceTo(toLocation);
    }
}
