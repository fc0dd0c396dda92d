/*
 * Shows a fixed set of sticker drawables in a grid. On a tap it loads the chosen drawable into the
 * static stickerDrawable, reports RESULT_OK and closes. The editor reads that static field when
 * the result arrives, so the field is filled before finish, and the result carries no intent data.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import dynamic.technosys.happybirthdayphotoblender.EffectAdapter;
import dynamic.technosys.happybirthdayphotoblender.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sticker screen: the sticker tapped goes back to the editor, which adds it to the photo.
 */
public class AddStickerActivity extends AppCompatActivity {

    /** The drawable of the sticker last tapped. */
    public static Drawable stickerDrawable;

    /**
     * This list's order is the grid order, so position n in the grid is element n.
     */
    private final ArrayList<Integer> stickers = new ArrayList<Integer>(Arrays.asList(
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4));

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        GridView grid = findViewById(R.id.grid_sticker);
        // EffectAdapter is reused to show the icons; no selection is ever set here, so no sticker
        // is highlighted.
        grid.setAdapter(new EffectAdapter(this, stickers));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerDrawable = ContextCompat.getDrawable(AddStickerActivity.this,
                        stickers.get(position));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
