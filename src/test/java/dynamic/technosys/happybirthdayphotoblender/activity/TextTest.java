/*
 * Tests text added through the text screen. addText types into et_text, taps Done and returns to
 * the editor, while shows scans a screenshot for any pixel of one colour. Black on the sticker
 * view stands for drawn text, so an empty entry must draw nothing and must not change text that
 * was drawn earlier.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import dynamic.technosys.happybirthdayphotoblender.R;

import org.junit.Test;

public class TextTest extends EditorTestBase {

    static void addText(ImageEditingLandscapeActivity editor, String text) {
        editor.findViewById(R.id.iv_text).performClick();
        AddTextActivity screen = startNext(editor, AddTextActivity.class);
        ((EditText) screen.findViewById(R.id.et_text)).setText(text);
        screen.findViewById(R.id.text_done).performClick();
        finishInto(editor, screen);
    }

    /**
     * Stops at the first matching pixel, and at worst makes width times height getPixel calls, for
     * example 480,000 for an 800x600 shot.
     */
    static boolean shows(Bitmap shot, int color) {
        for (int x = 0; x < shot.getWidth(); x++)
            for (int y = 0; y < shot.getHeight(); y++)
                if (shot.getPixel(x, y) == color)
                    return true;
        return false;
    }

    @Test
    public void typedTextComesBackOnThePhotoAndAnEmptyFieldAddsNone() {
        ImageEditingLandscapeActivity editor = openEditor();
        View stickers = editor.findViewById(R.id.stickerView);
        addText(editor, "");
        assertFalse(shows(shot(stickers), Color.BLACK));

        addText(editor, "Happy");
        Bitmap withText = shot(stickers);
        assertTrue(shows(withText, Color.BLACK));

        addText(editor, "");
        // sameAs on the whole shot proves that the second empty entry neither removes nor adds
        // anything.
        assertTrue(withText.sameAs(shot(stickers)));
    }
}
