/*
 * A Sticker whose size is its drawable's intrinsic size; Sticker.draw handles placement and scale,
 * so this class only draws at the origin.
 */
package dynamic.technosys.happybirthdayphotoblender.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at the drawable's own size.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Bounds are set on every draw because a Drawable paints into its bounds, and Sticker.draw
        // has already moved the origin to the sticker's top left.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
