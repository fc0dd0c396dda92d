package dynamic.technosys.happybirthdayphotoblender.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import dynamic.technosys.happybirthdayphotoblender.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends EditorTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the app's launcher activity, as Android does, and taps Pick. */
    static MainLandscapeActivity launchAndPick() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the launcher component makes the test fail early if the manifest names another
        // launcher, rather than testing a screen users never see first.
        assertEquals(MainLandscapeActivity.class.getName(), launcher.getComponent().getClassName());
        MainLandscapeActivity main = Robolectric.buildActivity(MainLandscapeActivity.class, launcher)
                .setup().get();
        main.findViewById(R.id.pick).performClick();
        // peek, unlike getNext, leaves the pick request queued for the caller to answer.
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        return main;
    }

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        File photo = folder.newFile("photo.png");
        // The bitmap is filled entirely with PHOTO, so wherever it lands in iv_img, the view's
        // centre must show that colour.
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainLandscapeActivity main = launchAndPick();
        answer(main, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageEditingLandscapeActivity editor = startNext(main, ImageEditingLandscapeActivity.class);
        View shown = editor.findViewById(R.id.iv_img);
        assertEquals(PHOTO, pixel(shown, shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void cancelledPickOrNoImageOpensNothing() throws Exception {
        MainLandscapeActivity main = launchAndPick();
        answer(main, Activity.RESULT_CANCELED, null);
        // A cancelled pick must not queue any further activity for a result.
        assertNull(shadowOf(main).peekNextStartedActivityForResult());

        // Pick is tapped again so that the second answer has a fresh request to reply to.
        main.findViewById(R.id.pick).performClick();
        File text = folder.newFile("notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            // Plain text bytes decode to no bitmap, which is the no-image case that the second
            // answer covers.
            out.write("not a picture".getBytes("UTF-8"));
        }
        answer(main, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
    }
}
