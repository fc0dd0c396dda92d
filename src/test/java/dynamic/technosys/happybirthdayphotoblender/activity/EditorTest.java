/*
 * Robolectric tests that open the editor on a one-colour photo and check it by reading back
 * rendered pixels, view visibility and the activities it starts. They cover the opening layout, a
 * frame option with its alpha slider, panel toggling, the brightness slider, back handling, and
 * saving that succeeds or fails.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import dynamic.technosys.happybirthdayphotoblender.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EditorTest extends EditorTestBase {

    @Test
    public void opensShowingThePhotoWithTheToolBar() {
        ImageEditingLandscapeActivity editor = openEditor();
        ImageView photo = editor.findViewById(R.id.iv_img);
        // The photo is one colour, so its centre shows PHOTO only if no filter alters it.
        assertEquals(PHOTO, pixel(photo, photo.getWidth() / 2, photo.getHeight() / 2));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lllbottom).getVisibility());
        View frame = editor.findViewById(R.id.iv_frame);
        // The frame view must cover exactly the photo's area.
        assertEquals(photo.getWidth(), frame.getWidth());
        assertEquals(photo.getHeight(), frame.getHeight());
    }

    @Test
    public void frameOptionShowsItsFrameAndTheSliderSetsItsAlpha() {
        ImageEditingLandscapeActivity editor = openEditor();
        editor.findViewById(R.id.o3).performClick();
        ImageView frame = editor.findViewById(R.id.iv_frame);
        int shown = pixel(frame, frame.getWidth() / 2, frame.getHeight() / 2);
        // The frame is expected at alpha 80 before the slider moves. Its red and blue must match
        // the o3 resource's corner pixel within 2; green is not compared.
        int o3 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.o3).getPixel(0, 0);
        assertEquals(80, Color.alpha(shown));
        assertEquals(Color.red(o3), Color.red(shown), 2);
        assertEquals(Color.blue(o3), Color.blue(shown), 2);
        int accent = editor.getResources().getColor(R.color.colorAccent);
        // Only the chosen option's ring turns to the accent colour; o1 and o20 stand for the other
        // options.
        assertEquals(accent, ((CircleImageView) editor.findViewById(R.id.o3)).getBorderColor());
        assertEquals(Color.WHITE, ((CircleImageView) editor.findViewById(R.id.o1)).getBorderColor());
        assertEquals(Color.WHITE, ((CircleImageView) editor.findViewById(R.id.o20)).getBorderColor());
        SeekBar alpha = editor.findViewById(R.id.seek);
        assertEquals(View.VISIBLE, alpha.getVisibility());

        // Slider progress maps one to one onto the frame's alpha, so 200 gives alpha 200, even at
        // the corner.
        alpha.setProgress(200);
        assertEquals(200, Color.alpha(pixel(frame, 1, 1)));
    }

    @Test
    public void galleryIconOpensAndClosesTheFrames() {
        ImageEditingLandscapeActivity editor = openEditor();
        View gallery = editor.findViewById(R.id.iv_gallery);
        gallery.performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.footer).getVisibility());
        // The icon's MULTIPLY tint shows whether its panel is open: accent when open, white when
        // closed.
        assertEquals(tint(editor, R.color.colorAccent), ((ImageView) gallery).getColorFilter());

        gallery.performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.footer).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(tint(editor, R.color.white), ((ImageView) gallery).getColorFilter());
    }

    @Test
    public void brightnessSliderDarkensAndRestoresThePhoto() {
        ImageEditingLandscapeActivity editor = openEditor();
        editor.findViewById(R.id.iv_brightness).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_brightness).getVisibility());
        SeekBar slider = editor.findViewById(R.id.seek_bright);
        View photo = editor.findViewById(R.id.iv_img);

        // Progress 0 turns the photo black, while 205 brings back exactly PHOTO, so 205 is the
        // neutral position.
        slider.setProgress(0);
        assertEquals(Color.BLACK, pixel(photo, 10, 10));
        slider.setProgress(205);
        assertEquals(PHOTO, pixel(photo, 10, 10));
    }

    @Test
    public void backClosesEachPanelThenLeaves() {
        ImageEditingLandscapeActivity editor = openEditor();
        // Each pair is the icon that opens a panel and the view that must be gone after one back
        // press; the gallery panel is checked through its footer.
        int[][] panels = {{R.id.iv_brightness, R.id.ll_brightness}, {R.id.iv_effect, R.id.ll_effect},
                {R.id.iv_gallery, R.id.footer}};
        for (int[] panel : panels) {
            editor.findViewById(panel[0]).performClick();
            editor.findViewById(R.id.back).performClick();
            assertEquals(View.GONE, editor.findViewById(panel[1]).getVisibility());
            assertFalse(editor.isFinishing());
        }
        // With every panel closed, back finishes the editor.
        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void doneSavesTheCompositeAndOpensTheShareScreen() {
        ImageEditingLandscapeActivity editor = openEditor();
        // The expected path is the app-name folder under external storage, then eight digits, an
        // underscore, six digits and .png.
        File saved = save(editor);
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                editor.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        View frame = editor.findViewById(R.id.main_frm);
        // The PNG is the size of main_frm, so the whole composite is saved, not just the photo.
        assertEquals(frame.getWidth(), png.getWidth());
        assertEquals(frame.getHeight(), png.getHeight());
        // The share screen is started with request code 1.
        assertEquals(1, shadowOf(editor).peekNextStartedActivityForResult().requestCode);
        startNext(editor, ShareActivity.class);
    }

    @Test
    public void doneStaysInTheEditorWhenThePictureCannotBeWritten() throws Exception {
        ImageEditingLandscapeActivity editor = openEditor();
        // A file stands where the picture folder goes, so the picture cannot be written there.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                editor.getString(R.string.app_name)).createNewFile());
        // save still reads SavedImageHolder.path, and after the failed write no file may exist
        // there.
        assertFalse(save(editor).exists());
        assertNull(shadowOf(editor).peekNextStartedActivityForResult());
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the filter expected on a toolbar icon so it can be compared with assertEquals.
     */
    private static PorterDuffColorFilter tint(ImageEditingLandscapeActivity editor, int color) {
        return new PorterDuffColorFilter(editor.getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
    }
}
