// Stand-in for simplecropview's CropImageView: an ImageView showing a crop frame of the ratio its
// CropMode sets (the frame can be dragged); startCrop cuts the shown bitmap to that frame, scales it
// down to the output maximum size and saves it to the given Uri.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_16_9(16, 9);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * The crop mode starts free-form here, while simplecropview's default crop mode is SQUARE.
     */
    private CropMode cropMode = CropMode.FREE;
    private boolean cropEnabled = true;
    private float initialFrameScale = 1f;
    private int outputMaxWidth;
    private int outputMaxHeight;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;
    // The frame in the coordinates of the shown bitmap; null until there is a bitmap.
    private RectF frame;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode == null ? CropMode.FREE : mode;
        resetFrame();
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    public void setInitialFrameScale(float scale) {
        // Out-of-range scales are clamped here, while simplecropview replaces them with its
        // default of 1.
        initialFrameScale = Math.max(0.01f, Math.min(1f, scale));
        resetFrame();
    }

    public void setOutputMaxSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    public void setCompressQuality(int quality) {
        compressQuality = quality;
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap source = sourceBitmap();
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        // The rotation is baked into a new bitmap, which resets the frame to the centre, while
        // simplecropview animates the rotation of the shown image.
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    /** Crops on a background thread; both callbacks are called on the main thread. */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap source = sourceBitmap();
        final RectF area = cropEnabled && frame != null ? new RectF(frame) : null;
        new Thread(() -> {
            final Bitmap cropped;
            try {
                cropped = crop(source, area);
            } catch (RuntimeException e) {
                mainHandler.post(cropCallback::onError);
                return;
            }
            mainHandler.post(() -> cropCallback.onSuccess(cropped));
            try {
                save(cropped, saveUri);
                mainHandler.post(() -> saveCallback.onSuccess(saveUri));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(saveCallback::onError);
            }
        }, "CropImageView").start();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropEnabled || frame == null) {
            return;
        }
        RectF shown = new RectF(frame);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(shown, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        // Only the outline and the shade are drawn, while simplecropview also draws corner handles
        // and guide lines.
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || frame == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        // A drag anywhere on the view moves the whole frame, while simplecropview moves it only
        // from inside and resizes it from its corner handles.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] delta = {event.getX() - lastX, event.getY() - lastY};
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            inverse.mapVectors(delta);
            moveFrame(delta[0], delta[1]);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private void moveFrame(float dx, float dy) {
        Bitmap source = sourceBitmap();
        if (source == null) {
            return;
        }
        dx = Math.max(-frame.left, Math.min(source.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(source.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
        invalidate();
    }

    /** Centres the largest frame of the mode's ratio, shrunk by the initial frame scale. */
    private void resetFrame() {
        if (cropMode == null) {
            // Called by ImageView's constructor, before this class's fields are set.
            return;
        }
        Bitmap source = sourceBitmap();
        if (source == null) {
            frame = null;
            invalidate();
            return;
        }
        float width = source.getWidth();
        float height = source.getHeight();
        if (cropMode.ratioX > 0) {
            float ratio = (float) cropMode.ratioX / cropMode.ratioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        width *= initialFrameScale;
        height *= initialFrameScale;
        float left = (source.getWidth() - width) / 2f;
        float top = (source.getHeight() - height) / 2f;
        frame = new RectF(left, top, left + width, top + height);
        invalidate();
    }

    private Bitmap sourceBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap crop(Bitmap source, RectF area) {
        if (source == null) {
            throw new IllegalStateException("No image to crop");
        }
        int left = 0;
        int top = 0;
        int width = source.getWidth();
        int height = source.getHeight();
        if (area != null) {
            left = Math.max(0, Math.round(area.left));
            top = Math.max(0, Math.round(area.top));
            width = Math.max(1, Math.min(source.getWidth() - left, Math.round(area.width())));
            height = Math.max(1, Math.min(source.getHeight() - top, Math.round(area.height())));
        }
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        float scale = 1f;
        if (outputMaxWidth > 0 && outputMaxHeight > 0) {
            scale = Math.min(1f, Math.min((float) outputMaxWidth / width, (float) outputMaxHeight / height));
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    private void save(Bitmap bitmap, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        try (OutputStream out = scheme == null || "file".equals(scheme)
                ? new FileOutputStream(uri.getPath())
                : getContext().getContentResolver().openOutputStream(uri)) {
            if (out == null || !bitmap.compress(compressFormat, compressQuality, out)) {
                throw new IOException("Cannot write " + uri);
            }
        }
    }
}
