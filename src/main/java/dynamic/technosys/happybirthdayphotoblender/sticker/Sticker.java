/*
 * Keeps a centre point and a uniform scale for content whose unscaled size the subclass reports.
 * draw and getBound apply the same transform, so the hit box matches what is painted. Until
 * setCenter is called, the centre is 0, 0.
 */
package dynamic.technosys.happybirthdayphotoblender.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * An item on the sticker layer: its content, where its centre stands and how far it is scaled.
 */
public abstract class Sticker {

    private float centerX, centerY;
    private float scale = 1f;

    /** Width of the content at scale 1. */
    public abstract int getWidth();

    /** Height of the content at scale 1. */
    public abstract int getHeight();

    /** Draws the content at its own size, its top left corner at 0, 0. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        // Saving and restoring confines these transforms to this sticker, so the next sticker
        // starts from the view's own canvas.
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.scale(scale, scale);
        // Shifting back by half the size centres the content, so the scale grows it around its
        // centre. Width 100 at scale 2 with centre x 300 spans 200 to 400, the same span getBound
        // gives.
        canvas.translate(-getWidth() / 2f, -getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    /** The area the sticker covers on the view, as placed and scaled. */
    public RectF getBound() {
        float halfWidth = getWidth() * scale / 2f, halfHeight = getHeight() * scale / 2f;
        return new RectF(centerX - halfWidth, centerY - halfHeight,
                centerX + halfWidth, centerY + halfHeight);
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
