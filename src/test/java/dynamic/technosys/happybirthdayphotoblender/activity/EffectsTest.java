/*
 * Checks the editor's effects list: tapping an item filters the photo and moves the accent
 * highlight to that item, and position 0 removes the filter. Items are tapped through
 * performItemClick and judged by the photo's rendered pixels.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import dynamic.technosys.happybirthdayphotoblender.R;
import dynamic.technosys.happybirthdayphotoblender.view.HorizontalListView;

import org.junit.Test;

public class EffectsTest extends EditorTestBase {

    /**
     * Reports a tap on the list's item at that position. (A real tap also scrolls the framework
     * Gallery under the list, and that scroll never ends on Robolectric's paused clock.)
     */
    static void tap(HorizontalListView list, int position) {
        // Idling first lets pending layout and posted work finish before the item view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int highlight(HorizontalListView list, int position) {
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        // No background means no highlight; a background set with setBackgroundColor is a
        // ColorDrawable.
        return item.getBackground() == null ? Color.TRANSPARENT
                : ((ColorDrawable) item.getBackground()).getColor();
    }

    @Test
    public void tappedEffectFiltersThePhotoAndTakesTheHighlight() {
        ImageEditingLandscapeActivity editor = openEditor();
        editor.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_effect).getVisibility());
        HorizontalListView list = editor.findViewById(R.id.hlv_effect);
        ImageView photo = editor.findViewById(R.id.iv_img);
        int accent = editor.getResources().getColor(R.color.colorAccent);

        tap(list, 1);
        int grey = pixel(photo, 10, 10);
        // Greyscale leaves red, green and blue equal.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        assertEquals(accent, highlight(list, 1));

        tap(list, 3);
        // Position 3 gives PHOTO's negative: 255 − 200, 255 − 100, 255 − 50.
        assertEquals(Color.rgb(55, 155, 205), pixel(photo, 10, 10));
        assertEquals(accent, highlight(list, 3));
        assertEquals(Color.TRANSPARENT, highlight(list, 1));

        tap(list, 0);
        // Position 0 removes the filter rather than installing an identity one.
        assertNull(photo.getColorFilter());
        assertEquals(PHOTO, pixel(photo, 10, 10));

        editor.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_effect).getVisibility());
    }
}
