/*
 * Lets the user pick an image through ACTION_GET_CONTENT and decodes it at full size into the
 * static selectedBitmap. Only after that does it start the editor, which reads the field. Request
 * code 5 tags the pick and request code 2 tags the editor.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import dynamic.technosys.happybirthdayphotoblender.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo from the gallery and opens the editor on it.
 */
public class MainLandscapeActivity extends AppCompatActivity {

    /** The photo the editor works on; set before the editor opens. */
    public static Bitmap selectedBitmap;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_landscape);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 5 must match the pick branch in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 5);
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a file that decodes to no image, opens nothing.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = null;
            // Try-with-resources closes the content stream whether decoding succeeds or throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // An I/O failure leaves bitmap null, so the check below skips opening the editor.
                e.printStackTrace();
            }
            if (bitmap != null) {
                // The bitmap is stored before startActivityForResult so that the editor finds it
                // when it is created.
                selectedBitmap = bitmap;
                // The editor reports RESULT_OK once its picture has been shared.
                startActivityForResult(new Intent(this, ImageEditingLandscapeActivity.class), 2);
            }
        }
    }
}
