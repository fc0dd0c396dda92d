/*
 * Subclasses Gallery only so that layouts can name this type; it adds no behaviour of its own.
 */
package dynamic.technosys.happybirthdayphotoblender.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A list that shows its adapter's item views in one horizontally scrolling row and reports a tap
 * on an item to its OnItemClickListener; the framework's Gallery does all of that.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    /**
     * The (Context, AttributeSet) form is the one that layout inflation calls.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
