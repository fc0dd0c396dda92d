/*
 * Adapts a list of drawable resource ids to padded ImageViews for a list or grid, and paints the
 * background of the item at selectedPosition in the accent colour. Callers change the selection
 * with setSelectedPosition. The adapter redraws nothing itself, so a changed selection shows only
 * once the list asks getView for its item views again.
 */
package dynamic.technosys.happybirthdayphotoblender;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one icon an item; the selected item stands on the accent colour.
 */
public class EffectAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> icons;
    /**
     * -1 matches no position, so no item is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and every property is set again below, so nothing
        // carries over from its previous position.
        ImageView icon = convertView == null ? new ImageView(context) : (ImageView) convertView;
        icon.setPadding(8, 8, 8, 8);
        icon.setImageResource(icons.get(position));
        icon.setBackgroundColor(position == selectedPosition
                ? ContextCompat.getColor(context, R.color.colorAccent) : Color.TRANSPARENT);
        return icon;
    }
}
