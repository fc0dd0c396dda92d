/*
 * Tests stickers on the editor's sticker view by acting as a user would. pickSticker opens the
 * sticker screen and taps a grid cell, touch and drag build raw MotionEvents, and pixels are read
 * back from the view or from the saved file. Grid item 0 draws RED and item 1 draws GREEN, so the
 * asserts locate stickers by those colours against the PHOTO background.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import dynamic.technosys.happybirthdayphotoblender.R;
import dynamic.technosys.happybirthdayphotoblender.sticker.StickerView;

import org.junit.Test;

public class StickerTest extends EditorTestBase {

    static final int RED = Color.rgb(0xE5, 0x39, 0x35), GREEN = Color.rgb(0x43, 0xA0, 0x47);

    /** Picks the sticker at that place of the sticker screen, as the user does. */
    static void pickSticker(ImageEditingLandscapeActivity editor, int position) {
        editor.findViewById(R.id.iv_sticker).performClick();
        AddStickerActivity screen = startNext(editor, AddStickerActivity.class);
        GridView grid = screen.findViewById(R.id.grid_sticker);
        // The cell view, the position and an id equal to the position are passed, just as the
        // grid's click listener would receive them.
        grid.performItemClick(grid.getChildAt(position), position, position);
        finishInto(editor, screen);
    }

    /** One touch event on the view, a finger at each x, y pair. */
    static void touch(View view, int action, float... xy) {
        // Counts one finger per x, y pair, and an odd trailing value is dropped. For example, {10,
        // 20, 30, 40} gives fingers with ids 0 and 1 at (10,20) and (30,40).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all zero and
        // precision is 1, so the view sees only the action and the positions.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Sends one finger down, a single move straight to the end point and an up there, with no
     * steps in between.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void pickedStickerStandsOverThePhotoInTheSavedPicture() {
        ImageEditingLandscapeActivity editor = openEditor();
        pickSticker(editor, 0);
        View stickers = editor.findViewById(R.id.stickerView);
        Bitmap saved = BitmapFactory.decodeFile(save(editor).getPath());
        // Adding the view's left and top moves its centre into the saved picture's coordinates.
        int centerX = stickers.getLeft() + stickers.getWidth() / 2;
        int centerY = stickers.getTop() + stickers.getHeight() / 2;
        assertEquals(RED, saved.getPixel(centerX, centerY));
        // The photo showing 40 px right of centre means the sticker ends within 40 px of its
        // centre.
        assertEquals(PHOTO, saved.getPixel(centerX + 40, centerY));
    }

    @Test
    public void secondPickAddsASecondStickerOnTop() {
        ImageEditingLandscapeActivity editor = openEditor();
        View stickers = editor.findViewById(R.id.stickerView);
        // The centre is taken before any pick, because picked stickers appear at the view's
        // centre, as the previous test shows.
        int x = stickers.getWidth() / 2, y = stickers.getHeight() / 2;
        pickSticker(editor, 0);
        pickSticker(editor, 1);
        // The later pick is drawn over the first one at the centre they share.
        assertEquals(GREEN, pixel(stickers, x, y));

        // The drag starts on the topmost, green sticker and moves it 40 px right, which uncovers
        // red. For example, with x = 200, red shows at 180 and green at 260.
        drag(stickers, x, y, x + 40, y);
        assertEquals(RED, pixel(stickers, x - 20, y));
        assertEquals(GREEN, pixel(stickers, x + 60, y));
    }

    @Test
    public void dragKeepsTheStickerInsideTheViewAndALockedViewHoldsIt() {
        ImageEditingLandscapeActivity editor = openEditor();
        StickerView stickers = editor.findViewById(R.id.stickerView);
        int x = stickers.getWidth() / 2, y = stickers.getHeight() / 2;
        pickSticker(editor, 0);

        // The drag goes 1000 px right, far past the edge. The sticker must stop at the view's
        // right edge: red still covers the last column, while 40 px left of it the photo shows
        // again.
        drag(stickers, x, y, x + 1000, y);
        int right = stickers.getWidth() - 1;
        assertEquals(RED, pixel(stickers, right, y));
        assertEquals(PHOTO, pixel(stickers, right - 40, y));

        stickers.setLocked(true);
        // Once the view is locked, a drag that grabs the sticker near the right edge must leave it
        // where it is.
        drag(stickers, right - 5, y, x, y);
        assertEquals(RED, pixel(stickers, right, y));
        assertEquals(PHOTO, pixel(stickers, x, y));
    }

    @Test
    public void pinchScalesTheSticker() {
        ImageEditingLandscapeActivity editor = openEditor();
        View stickers = editor.findViewById(R.id.stickerView);
        int x = stickers.getWidth() / 2, y = stickers.getHeight() / 2;
        pickSticker(editor, 1);
        // Before the pinch, the photo shows 50 px right of the green sticker's centre.
        assertEquals(PHOTO, pixel(stickers, x + 50, y));

        // The two fingers start 20 px apart and spread to 60 px, tripling their distance, so the
        // sticker must then reach 50 px right of centre.
        touch(stickers, MotionEvent.ACTION_DOWN, x - 10, y);
        // Pointer index 1 is shifted into the action's upper bits, so the second finger is the one
        // going down.
        touch(stickers, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                x - 10, y, x + 10, y);
        touch(stickers, MotionEvent.ACTION_MOVE, x - 30, y, x + 30, y);
        touch(stickers, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                x - 30, y, x + 30, y);
        // Lifting the last finger ends the gesture, as on a device.
        touch(stickers, MotionEvent.ACTION_UP, x - 30, y);
        assertEquals(GREEN, pixel(stickers, x + 50, y));
    }
}
