/*
 * Binds crosshair icons from a fixed seven-entry drawable table into RecyclerView holders, tinting
 * each by the active flag and by the selected index first read from CrosshairPrefs. While active,
 * the selected item gets a highlighted background, binding it notifies the listener with its
 * drawable id, and every item gets a click listener; while inactive, all items are grey and take
 * no clicks.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melbeto.gamemode.R;

import java.util.Objects;

public final class CrosshairAdapter extends GameLauncherAdapter {
    public final ContextWrapper context;
    public final CrosshairPrefs prefs;
    public final CrosshairSelectionListener listener;

    public int selectedIndex;
    public int tintColor;
    public boolean active;

    public CrosshairAdapter(ContextWrapper context, CrosshairSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.prefs = new CrosshairPrefs();
        this.selectedIndex = prefs.getSelectedPosition();
        this.tintColor = Color.WHITE;
    }

    @Override
    public final void bindItemHolder(androidx.recyclerview.widget.q holder, int position) {
        CrosshairViewHolder crosshairHolder = (CrosshairViewHolder) holder;
        ImageView crosshairImage  = crosshairHolder.imageView;
        // Recomputed on each bind, so a change to active shows only once items are rebound.
        tintColor = active ? Color.WHITE : Color.parseColor("#424242");

        Drawable bgDrawable = context.getDrawable(R.drawable.bg_crosshair_active);
        if (bgDrawable != null) {
            int bgDrawableColor;
            if (active) {
                // Example: active with selectedIndex 2 paints item 2's background white and every
                // other background #424242.
                bgDrawableColor = position == selectedIndex ? tintColor : Color.parseColor("#424242");
            } else {
                bgDrawableColor = Color.parseColor("#424242");
            }
            bgDrawable.setColorFilter(new PorterDuffColorFilter(bgDrawableColor, PorterDuff.Mode.SRC_IN));
            crosshairImage.setBackground(bgDrawable);
        }

        // position indexes CROSSHAIR_DRAWABLES directly, so it must stay within 0..6.
        crosshairImage.setImageResource(CROSSHAIR_DRAWABLES[position]);
        crosshairImage.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        // Runs on every rebind of the selected item, so the listener can be called repeatedly with
        // the same id.
        if (active && position == selectedIndex) {
            listener.onCrosshairSelected(CROSSHAIR_DRAWABLES[position]);
        }
        // Items only respond to clicks while active
        IndexedClickListener onClick = new IndexedClickListener(this, position, (byte) 2);
        crosshairHolder.a.setOnClickListener(active ? onClick : null);
    }

    @Override
    public final androidx.recyclerview.widget.q createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds item views itself; requireNonNull throws
        // if inflation returns null.
        return new CrosshairViewHolder(Objects.requireNonNull(LayoutInflater.from(context).inflate(R.layout.adapter_crosshair, parent, false)));
    }

    public static final int[] CROSSHAIR_DRAWABLES = {
            R.drawable.crosshair_1,
            R.drawable.crosshair_2,
            R.drawable.crosshair_3,
            R.drawable.crosshair_4,
            R.drawable.crosshair_5,
            R.drawable.crosshair_6,
            R.drawable.crosshair_7
    };
}
