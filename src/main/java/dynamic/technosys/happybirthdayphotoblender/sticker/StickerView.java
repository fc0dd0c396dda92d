/*
 * Paints Sticker objects over the child views and, while unlocked, turns touches into selection,
 * dragging and pinch scaling. List order is paint order: later stickers sit on top, so hit tests
 * walk the list from the end. A gesture runs from press to release. The press picks
 * handlingSticker, moves change its centre or scale, and the release tells the listener whether it
 * was a click, a drag or a zoom. The listener is called without a null check, so set it before
 * adding or touching stickers.
 */
package dynamic.technosys.happybirthdayphotoblender.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dynamic.technosys.happybirthdayphotoblender.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photo and frame views and draws stickers over them. While unlocked, a touch selects
 * the topmost sticker under the finger and marks it with a thin border; one finger drags it and
 * two fingers pinch it larger or smaller.
 */
public class StickerView extends FrameLayout {

    /** Told of what the user does with the stickers. */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        /**
         * Called on release whenever a second finger came down during the gesture, even if the
         * scale did not change.
         */
        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final Paint borderPaint = new Paint();
    private OnStickerOperationListener onStickerOperationListener;
    private boolean locked, constrained;
    /**
     * The selected sticker and the target of the gesture; it stays selected after release until a
     * press lands somewhere else.
     */
    private Sticker handlingSticker;
    /**
     * The previous event's first-pointer position, and the finger spread and scale taken when the
     * second finger lands.
     */
    private float lastX, lastY, startDistance, startScale;
    /**
     * Both are reset on each press; once zooming is set, drags are ignored for the rest of that
     * gesture.
     */
    private boolean moved, zooming;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    /** A locked view ignores touches and draws no selection border. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** A constrained view keeps a dragged sticker's centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Puts the sticker in the middle of the view, on top of the others. */
    public void addSticker(@NonNull Sticker sticker) {
        // Before layout the view is 0 by 0, so a sticker added then is centred at 0, 0.
        sticker.setCenter(getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers)
            sticker.draw(canvas);
        if (!locked && handlingSticker != null)
            canvas.drawRect(handlingSticker.getBound(), borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked)
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = findStickerAt(x, y);
                invalidate();
                // A press on empty space clears the selection (hence the invalidate above) and
                // declines the rest of the gesture.
                if (handlingSticker == null)
                    return false;
                moved = zooming = false;
                onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zooming = true;
                startDistance = distance(event);
                startScale = handlingSticker.getScale();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming) {
                    // With one finger left the scale holds; otherwise it follows the spread.
                    // Fingers 100 px apart at the start and 150 px apart now, from scale 1, give
                    // 1.5.
                    if (event.getPointerCount() > 1)
                        handlingSticker.setScale(startScale * distance(event) / startDistance);
                } else if (x != lastX || y != lastY) {
                    moved = true;
                    // The delta is measured from the previous event; the press stores its point
                    // too, so the first move measures from the press point.
                    float centerX = handlingSticker.getCenterX() + x - lastX;
                    float centerY = handlingSticker.getCenterY() + y - lastY;
                    if (constrained) {
                        // Only the centre is clamped, so up to half a sticker can hang outside the
                        // view: with width 1000, a centre dragged to 1030 gives 1000.
                        centerX = Math.max(0, Math.min(getWidth(), centerX));
                        centerY = Math.max(0, Math.min(getHeight(), centerY));
                    }
                    handlingSticker.setCenter(centerX, centerY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Zoom outranks drag and drag outranks click; any non-zero movement makes a drag.
                if (zooming)
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                else if (moved)
                    onStickerOperationListener.onStickerDragFinished(handlingSticker);
                else
                    onStickerOperationListener.onStickerClicked(handlingSticker);
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private Sticker findStickerAt(float x, float y) {
        // The walk starts from the end, so the topmost of overlapping stickers wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getBound().contains(x, y))
                return stickers.get(i);
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        // Only pointers 0 and 1 are used, so a third finger is ignored.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
