/*
 * Tests the share screen that the editor opens after a save. One test checks that the screen shows
 * exactly the saved PNG, and that Share hands that picture to a chooser as a readable content URI.
 * The other checks that Home ends both the share screen and the editor with RESULT_OK. Both tests
 * first open the editor and save, then take the share screen the editor started next.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import dynamic.technosys.happybirthdayphotoblender.R;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;

public class ShareTest extends EditorTestBase {

    @Test
    public void shareScreenShowsAndSendsTheSavedPicture() throws Exception {
        ImageEditingLandscapeActivity editor = openEditor();
        File saved = save(editor);
        ShareActivity share = startNext(editor, ShareActivity.class);
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // sameAs compares size, pixel config and every pixel, so the picture shown must be the
        // saved file without scaling.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_saved))
                .getDrawable()).getBitmap();
        assertTrue(png.sameAs(shown));

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the send intent's type, flags
        // and stream are read from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Without this read grant, the app chosen from the chooser could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading the URI back through the content resolver proves it serves the same pixels as
        // the saved file, not only that it exists.
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertTrue(png.sameAs(BitmapFactory.decodeStream(in)));
        }
    }

    @Test
    public void homeClosesTheShareScreenAndTheEditor() {
        ImageEditingLandscapeActivity editor = openEditor();
        save(editor);
        ShareActivity share = startNext(editor, ShareActivity.class);
        share.findViewById(R.id.home).performClick();
        finishInto(editor, share);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
