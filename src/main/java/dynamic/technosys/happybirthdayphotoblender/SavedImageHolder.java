package dynamic.technosys.happybirthdayphotoblender;

import android.graphics.Bitmap;

/**
 * Hands the picture that the editor saved on to the share screen.
 */
public class SavedImageHolder {
    /** The saved composite. */
    public static Bitmap bitmap;
    /** Absolute path of the saved PNG. */
    public static String path;
}
