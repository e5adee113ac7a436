package billing;

import z.fragment.game_mode.panel.meterinfo.MeterInfoActivity;

import colorpicker.ColorPickListener;

import util.ThemeUtils;

/**
 * Shared listener; kind selects the role and target holds the object it acts on. Kind 22: the
 * meter dragger colour picked on MeterInfoActivity is shown and saved.
 */
public final class BillingPurchaseListener implements ColorPickListener {

    public final Object target;
    public final int kind;

    public BillingPurchaseListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onColorPicked(int color, boolean fromUser) {
        if (kind == 22) {
            // Only a colour the user tapped is applied and stored.
            if (!fromUser) {
                return;
            }
            MeterInfoActivity activity = (MeterInfoActivity) target;
            activity.draggerView.setBackground(ThemeUtils.createTintedBackground(color, activity));
            activity.draggerCard.setCardBackgroundColor(color);
            activity.settings.editor.putInt("panelMeterInfoDraggerColor", color).apply();
        }
    }
}
