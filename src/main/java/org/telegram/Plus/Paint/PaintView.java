/*
 * A finger-drawing view that keeps its strokes in an ARGB bitmap separate from the background.
 * onDraw and getmBitmap both compose the picture the same way: background colour, then the
 * optional image, then the strokes. Nothing draws or accepts touches until init or the first
 * onSizeChanged has created the strokes canvas.
 */
package org.telegram.Plus.Paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawing surface: a background (a colour or a photo) with the finger's strokes on it. The
 * strokes are kept in a layer of their own, so the background can change under them.
 */
public class PaintView extends View {
    /**
     * Transparent except where strokes are drawn; its size is fixed when it is created.
     */
    private Bitmap strokesBitmap;
    private Canvas strokesCanvas;
    private Bitmap backgroundImage;
    private int backgroundColor = Color.WHITE;
    private Paint mPaint;
    private float lastX;
    private float lastY;

    public PaintView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(12);
    }

    /** Makes the canvas; a size of 0 or less waits for the view's own size once laid out. */
    public void init(int width, int height) {
        // With a size of 0 or less this does nothing, and onSizeChanged creates the canvas later.
        if (width > 0 && height > 0) {
            strokesBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            strokesCanvas = new Canvas(strokesBitmap);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size creates the layer; later resizes keep the old bitmap and its
        // strokes.
        if (strokesBitmap == null) {
            init(w, h);
        }
    }

    private void drawPicture(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (backgroundImage != null) {
            // The image is stretched to the strokes layer's size, without keeping its aspect
            // ratio.
            canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, strokesBitmap.getWidth(), strokesBitmap.getHeight()), null);
        }
        canvas.drawBitmap(strokesBitmap, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the layer exists, nothing at all is drawn, not even the background.
        if (strokesBitmap != null) {
            drawPicture(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (strokesCanvas == null) {
            // Returning false leaves the touch unconsumed, so later events of that gesture do not
            // arrive here.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch without movement still leaves a round dot.
                strokesCanvas.drawPoint(x, y, mPaint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Joins the point saved by the previous event to this one, so strokes stay
                // continuous however far the finger moves between events.
                strokesCanvas.drawLine(lastX, lastY, x, y, mPaint);
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** The background with the strokes on it, as done saves it. */
    public Bitmap getmBitmap() {
        if (strokesBitmap == null) {
            return null;
        }
        // Builds a new bitmap on every call; the caller owns it.
        Bitmap bitmap = Bitmap.createBitmap(strokesBitmap.getWidth(), strokesBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(bitmap));
        return bitmap;
    }

    public void clear(int color) {
        if (strokesCanvas != null) {
            // CLEAR mode empties the strokes layer back to transparent.
            strokesCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        // This also drops any background image, since setBackgroundColor does that.
        setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // A colour and an image are not kept together; setting a colour removes the image.
        backgroundImage = null;
        invalidate();
    }

    public void setBackgroundImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that cannot be decoded leaves the current background unchanged.
        if (bitmap != null) {
            backgroundImage = bitmap;
            invalidate();
        }
    }

    public int getPaintColor() {
        return mPaint.getColor();
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    public int getStrokeWidth() {
        // The width is truncated to an int, so 12.7 reads back as 12.
        return (int) mPaint.getStrokeWidth();
    }

    public void setStrokeWidth(int width) {
        mPaint.setStrokeWidth(width);
    }
}
