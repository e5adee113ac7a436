/*
 * Turns a click into one action, either opening a color picker, updating a storage-option
 * selection, launching a boost screen or routing to a game-mode panel screen. The constructor
 * fixes which action a listener instance performs and what it works on, and onClick reads those
 * values on every click without changing them. Each branch gets what it needs through target and
 * extra, and several launches go through the host activity's startWithInterstitial instead of a
 * plain startActivity.
 */
package app.controlpanel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.VpnService;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;




import colorpicker.ColorPickerDialog;
import android.os.Bundle;
import com.melbeto.gamemode.R;
import app.rewards.OptimizerFeature;
import app.panel.GameModePanelFragment;
import app.ui.CallbackDispatcher;
import app.ui.GamePanelLauncher;
import app.ui.IntentMap;
import main.MainPagerAdapter;
import androidx.viewpager2.widget.ViewPager2;
import optimizer.NetOptimizerController;
import app.ui.adapter.StorageOptionAdapter;
import storage.StorageItem;
import vpn.VpnPermissionDialog;

import z.activity.BoostActivity;
import z.activity.MainActivity;
import z.ads.rewards.RewardActivity;
import z.billing.BillingActivity;
import z.fragment.game_launcher.GameLauncherActivity;
import z.fragment.game_launcher.fragment.elnelor.ServerListActivity;
import z.fragment.game_mode.panel.EngineActivity;
import z.fragment.game_mode.panel.HapticActivity;
import z.fragment.game_mode.panel.ElneLorActivity;
import z.service.elnelor.model.Server;

/**
 * A single click listener shared by many screens. kind selects the branch, and target and extra
 * must have the types that branch casts them to, otherwise the click throws ClassCastException.
 * Kinds 0, 3, 5 and 8 are handled explicitly, and every other value is treated as a GameModePanelFragment
 * click.
 */
public final class ControlPanelClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    public ControlPanelClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        // Each case ends with break, so exactly one branch runs per click.
        switch (kind) {
            case 0: {
                EngineActivity host = (EngineActivity) target;
                // Clicks on any other view do nothing in this branch.
                if (view.getId() == host.colorButton.getId()) {
                    ColorPickerDialog dialog = new ColorPickerDialog();
                    Bundle args = new Bundle();
                    args.putIntArray("colors", host.getResources().getIntArray(R.array.a));
                    // Both color keys get the host's current color, so the dialog opens on the
                    // color already in use.
                    args.putInt("selected_color", host.selectedColor);
                    args.putInt("origina_selected_color", host.selectedColor);
                    dialog.setArguments(args);
                    // extra is the view the picker result is tied to, handed with the host to
                    // ColorPickerListener.
                    View anchor = (View) extra;
                    dialog.listener = new ColorPickerListener(host, anchor);
                    dialog.show(host.fragmentManager(), "");
                }
                break;
            }

            case 3: {
                StorageOptionAdapter host = (StorageOptionAdapter) target;
                StorageItem item = (StorageItem) extra;

                int mode = item.type;
                SelectionCallback updater = host.callback;
                // Type 2 only notifies the callback and leaves every selected flag as it was, so
                // an earlier selection stays marked.
                if (mode == 2) {
                    updater.onSelected(mode);
                } else {
                    // Every non-null item is cleared before the clicked one is set, so no earlier
                    // selection survives. For example, with items A (selected) and B, clicking B
                    // leaves only B marked.
                    for (int index = 0; index < host.getCount(); index++) {
                        StorageItem current = (StorageItem) host.getItem(index);
                        if (current != null) {
                            current.selected = false;
                        }
                    }
                    item.selected = true;
                    updater.onSelected(mode);
                }
                break;
            }

            case 5: {
                GamePanelLauncher host = (GamePanelLauncher) target;
                String packageName = (String) extra;

                MainActivity activity = host.activity;
                // The intent names BoostActivity explicitly and is limited to this app's own
                // package, and the clicked package name travels as the packageName extra.
                Intent intent = new Intent(activity, BoostActivity.class);
                intent.putExtra("packageName", packageName);
                intent.setPackage(activity.getPackageName());
                activity.startWithInterstitial(intent);
                break;
            }

            default: {
                GameModePanelFragment state = (GameModePanelFragment) target;
                IntentMap intentMap = (IntentMap) extra;

                // These two buttons are checked before the map lookup, so they win even if the map
                // also has entries for their ids.
                if (view.getId() == state.elneLorButton.getId()) {
                    state.startActivity(new Intent(state.activity, ElneLorActivity.class));
                    break;
                }

                if (view.getId() == state.hapticButton.getId()) {
                    // Without a subscription the user is sent to the billing screen instead of the
                    // haptic screen.
                    if (state.settings.isSubscribed()) {
                        state.startActivity(new Intent(state.activity, HapticActivity.class));
                    } else {
                        state.startActivity(new Intent(state.activity, BillingActivity.class));
                    }
                    break;
                }

                // The map is keyed by view id. An id with no entry leaves the click without
                // effect.
                Class<?> targetActivity = (Class) intentMap.get(Integer.valueOf(view.getId()));
                if (targetActivity != null) {
                    try {
                        // Any exception on the interstitial path, such as a null adapter or one
                        // that is not a MainPagerAdapter, falls back to a plain startActivity
                        // without the interstitial.
                        ViewPager2 dispatcher = state.pagerController;
                        Intent intent = new Intent(state.activity, targetActivity);
                        ((MainPagerAdapter) dispatcher.getAdapter()).activity.startWithInterstitial(intent);
                    } catch (Exception launchFailed) {
                        state.startActivity(new Intent(state.activity, targetActivity));
                    }
                }
                break;
            }
        }
    }
}
