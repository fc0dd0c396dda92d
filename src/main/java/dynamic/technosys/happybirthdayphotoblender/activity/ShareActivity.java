/*
 * Displays the in-memory SavedImageHolder.bitmap, not a decode of the saved file, and offers two
 * actions. Share sends the PNG at SavedImageHolder.path through a chooser; home finishes with
 * RESULT_OK. The editor must fill both static fields before this screen starts. The path is read
 * only when share is tapped.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import dynamic.technosys.happybirthdayphotoblender.R;
import dynamic.technosys.happybirthdayphotoblender.SavedImageHolder;

import java.io.File;

/**
 * Share screen: shows the picture the editor saved and sends it to other apps.
 */
public class ShareActivity extends AppCompatActivity {

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(SavedImageHolder.bitmap);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other apps get the file through the FileProvider the manifest declares.
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this,
                                getPackageName() + ".fileprovider", new File(SavedImageHolder.path)))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The read grant in the intent lets the app chosen here open the content URI, and
                // the chooser is shown again on every tap.
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor closes too when this screen reports RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
