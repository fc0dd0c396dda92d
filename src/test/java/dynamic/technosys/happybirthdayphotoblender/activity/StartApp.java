/*
 * Follows StartTest's launch-and-pick path with a real photo, and only writes a screenshot; it
 * asserts nothing beyond launchAndPick's own checks.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The README's start command, kept out of the test run: starts the app from its launcher, answers
 * the gallery with the file named by -Dphoto, and writes the screen it lands on to
 * target/screen.png.
 */
public class StartApp extends EditorTestBase {

    @Test
    public void start() throws Exception {
        MainLandscapeActivity main = StartTest.launchAndPick();
        answer(main, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
        Activity editor = startNext(main, ImageEditingLandscapeActivity.class);
        // The path is relative to the working directory, and opening it fails if a target folder
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot(editor.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
