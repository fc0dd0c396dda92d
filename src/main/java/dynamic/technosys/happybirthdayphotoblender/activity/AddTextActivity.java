/*
 * Turns the typed text into a transparent ARGB bitmap, stores it in the static textBitmap and
 * closes with RESULT_OK. An empty field still returns RESULT_OK but leaves textBitmap null, so the
 * receiver must check for null.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import dynamic.technosys.happybirthdayphotoblender.R;

/**
 * Text screen: the text typed here goes back to the editor as a bitmap, which the editor adds as
 * a sticker.
 */
public class AddTextActivity extends AppCompatActivity {

    /** The text drawn on a transparent bitmap, or null when the field was left empty. */
    public static Bitmap textBitmap;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        final EditText textField = findViewById(R.id.et_text);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textField.getText().toString();
                textBitmap = text.isEmpty() ? null : drawText(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** Draws the text in black on a transparent bitmap just large enough for it. */
    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The size is 48 scaled by the display density, for example 144 px on a density-3 screen.
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The height is descent minus ascent, where ascent is negative: an ascent of −40 and a
        // descent of 10 give 50 rows.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // Placing the baseline at −ascent puts the tallest glyph tops on row 0 and the descenders
        // on the last row.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
