/*
 * Shared Robolectric setup for the editor tests, run in landscape. openEditor puts a one-colour
 * photo into MainLandscapeActivity.selectedBitmap before building the editor, because the editor
 * takes its photo from there. The other helpers follow startActivityForResult requests, run the
 * save to its end and read back what views render.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import dynamic.technosys.happybirthdayphotoblender.R;
import dynamic.technosys.happybirthdayphotoblender.SavedImageHolder;

import java.io.File;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Opens the editor as the start screen does and drives the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public abstract class EditorTestBase {

    /** The test photo's one colour. */
    static final int PHOTO = Color.rgb(200, 100, 50);

    static ImageEditingLandscapeActivity openEditor() {
        // The photo is 160 by 120 in one colour, so any unfiltered pixel reads PHOTO.
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        MainLandscapeActivity.selectedBitmap = photo;
        // setup drives the activity through create, start, resume and visible, so its views are
        // laid out when it returns.
        return Robolectric.buildActivity(ImageEditingLandscapeActivity.class).setup().get();
    }

    /** Starts the screen that the given activity asked for last, as Android would. */
    static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        // peek leaves the request queued, so answer can still consume it afterwards.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Answers the request that the given activity made last with this result. */
    static void answer(Activity from, int resultCode, Intent data) {
        // getNext removes the request, and receiveResult delivers the code and data to
        // onActivityResult; idling the main looper then runs anything that was posted.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void finishInto(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        answer(from, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps done and lets the save run to its end; returns the file written. */
    static File save(ImageEditingLandscapeActivity editor) {
        // Runs any AsyncTask's background work inline, so the save finishes on this thread; idling
        // afterwards delivers its completion step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new File(SavedImageHolder.path);
    }

    /** What the view shows. */
    static Bitmap shot(View view) {
        // The view needs a laid-out size, because createBitmap rejects a width or height of 0.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** The colour the view shows at x, y. */
    static int pixel(View view, int x, int y) {
        return shot(view).getPixel(x, y);
    }
}
