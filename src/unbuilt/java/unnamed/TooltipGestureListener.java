/*
 * Turns gestures on a launcher grid cell into actions on the app list held in a shared
 * LauncherContext. A single tap selects either a synthetic Direct Launch entry or a real app. For
 * a real app it moves the entry to the front of the in-memory list and of the saved package list,
 * then reports the selection. A long press builds a TooltipDialog for the app, binds its action
 * rows, picks an arrow side from the space around anchorView and shows it through the fragment's
 * child fragment manager. Both gestures map grid positions to list indices the same way,
 * subtracting one when Direct Launch is enabled.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.fragment.game_launcher.bottomsheet.appList.model.AppInfo;
import com.melbeto.gamemode.widget.tooltip.model.TooltipBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class TooltipGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * gridAdapter supplies the current position and the tap and long-press switches. state
     * supplies the app list, preferences, context and selection handler.
     */
    public final AppViewHolder gridAdapter;
    public final LauncherContext state;
    public final View anchorView;

    public TooltipGestureListener(AppViewHolder gridAdapter, LauncherContext state, View anchorView) {
        this.gridAdapter = gridAdapter;
        this.state = state;
        this.anchorView = anchorView;
    }

    /**
     * Returning true marks the down event as handled, so a touch listener that returns the
     * detector's result keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * Returns true on every path, so the tap is consumed whether or not anything was selected.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        final ActivityHolder activityHolder = state.selectionHandler;
        final ArrayList<AppInfo> savedAppList = state.apps;
        final AppPreferences preferenceHelper = state.preferences;

        // -1 means no valid current position. Taps are also ignored while tapEnabled is false.
        final int position = gridAdapter.currentPosition();
        if (position == -1 || !gridAdapter.tapEnabled) return true;

        // Handle Direct Launch tile at position 0
        if (position == 0 && preferenceHelper.isDirectLaunchEnabled()) {
            // Direct Launch has no entry in state.apps. A synthetic AppInfo with package name
            // direct.launch stands in for it, and the list is left untouched.
            AppInfo directLaunchInfo = new AppInfo(
                    state.context.getString(R.string.game_launcher_direct_launch),
                    "direct.launch",
                    true);
            activityHolder.onAppSelected(directLaunchInfo, position);
            return true;
        }

        // Offset position by 1 if Direct Launch is visible
        int listPosition = position;
        // Example: with Direct Launch on, grid position 3 reads state.apps index 2; with it off,
        // it reads index 3.
        if (preferenceHelper.isDirectLaunchEnabled()) {
            listPosition = position - 1;
        }

        final AppInfo appInfo = savedAppList.get(listPosition);

        // Bring to front
        if (listPosition > 0) {
            // Moves the entry to the front: [A,B,C] with index 2 becomes [C,A,B]. Index 0 is
            // already first and skips the change notification.
            savedAppList.remove(listPosition);
            savedAppList.add(0, appInfo);
            state.notifyListChanged();
        }

        // Runs before the saved list is read below, so the contains check sees the list after this
        // removal.
        preferenceHelper.removeSavedApp(appInfo.getPackageName());

        final String packageName = appInfo.getPackageName();
        // Null or blank package names skip the saved-list update but are still reported as
        // selected.
        if (packageName != null && !CharUtils.isBlank(packageName)) {

            final LinkedHashSet<String> firstList = preferenceHelper.getSavedAppList();
            // Copied into an ArrayList so an element can be inserted at an index; the set from
            // preferences is not modified.
            final ArrayList<String> arr = new ArrayList<>(firstList);
            if (!arr.contains(packageName)) {
                // The contains check prevents a duplicate entry. The insertion index comes from
                // BaseTask.clamp(0, 0, arr.size()), and the whole list is written back through
                // saveAppList.
                arr.add(BaseTask.clamp(0, 0, arr.size()), packageName);
                preferenceHelper.saveAppList(arr);
            }
        }

        // Passes the original grid position, not the list index, so the handler uses the grid's
        // numbering.
        activityHolder.onAppSelected(appInfo, position);

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        final LauncherContext state = this.state;
        final AppPreferences shared = state.preferences;

        final AppViewHolder holder = gridAdapter;

        final int n = holder.currentPosition();
        // Continues only for a valid position, when Direct Launch is off, or when the cell is not
        // position 0 and long press is enabled. Example: position 0 with Direct Launch on always
        // returns, so that tile never gets a tooltip. With Direct Launch off, longPressEnabled is
        // not consulted.
        if (!(n != -1 && (n != 0 && holder.longPressEnabled || !shared.isDirectLaunchEnabled()))) {
            return;
        }
        int index = n;
        // Same offset as a tap: one less when Direct Launch occupies grid position 0.
        if (shared.isDirectLaunchEnabled()) {
            index = n - 1;
        }
        // A selection handler whose fragment is not a LauncherFragment throws ClassCastException
        // here.
        final LauncherFragment fragment = (LauncherFragment) state.selectionHandler.fragment;
        final AppInfo appInfo = (AppInfo) state.apps.get(index);
        final TooltipBuilder tooltipBuilder = new TooltipBuilder();
        fragment.hostActivity().getPackageName();
        // These options reach the dialog only through the parcelable stored under the BUILDER
        // argument key.
        tooltipBuilder.dismissOnTouchOutside = true;
        tooltipBuilder.showArrow = true;
        tooltipBuilder.animated = true;
        tooltipBuilder.backgroundColorRes = R.color.game_mode_surface_high;
        final Bundle arguments = new Bundle();
        final TooltipDialog tooltip = new TooltipDialog();
        arguments.putParcelable("BUILDER", tooltipBuilder);
        tooltip.setArguments(arguments);
        // Any tooltip the fragment already holds is dismissed, allowing state loss, before the new
        // one replaces it. The fragment therefore tracks one tooltip at a time.
        final androidx.fragment.app.DialogFragment currentDialogFragment = fragment.dialogFragment;
        if (currentDialogFragment != null) {
            currentDialogFragment.dismissAllowingStateLoss();
        }
        fragment.dialogFragment = tooltip;
        // Inflated with no parent, so the returned view is the layout's own top view, later cast
        // to LinearLayout.
        final View inflate = LayoutInflater.from(fragment.hostActivity()).inflate(R.layout.tooltip_grid_item_view, null, false);
        // id is set to each view's ID just before that view's lookup. When a lookup returns null,
        // the nested chain falls through with id naming the missing view for the report at the
        // end.
        int id = R.id.btn_app_activity;
        final LinearLayout linearLayout = (LinearLayout) ViewFinder.findChild(inflate, R.id.btn_app_activity);
        if (linearLayout != null) {
            id = R.id.btn_app_info;
            final LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChild(inflate, R.id.btn_app_info);
            if (linearLayout2 != null) {
                id = R.id.btn_create_game_profile;
                final LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChild(inflate, R.id.btn_create_game_profile);
                if (linearLayout3 != null) {
                    id = R.id.btn_remove;
                    final LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChild(inflate, R.id.btn_remove);
                    if (linearLayout4 != null) {
                        id = R.id.btn_uninstall;
                        final LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChild(inflate, R.id.btn_uninstall);
                        if (linearLayout5 != null) {
                            id = R.id.createProfileImg;
                            final ImageView imageView = (ImageView) ViewFinder.findChild(inflate, R.id.createProfileImg);
                            if (imageView != null) {
                                id = R.id.createProfileTxt;
                                final TextView textView = (TextView) ViewFinder.findChild(inflate, R.id.createProfileTxt);
                                if (textView != null) {
                                    id = R.id.tooltipAppIcon;
                                    final ImageView imageView2 = (ImageView) ViewFinder.findChild(inflate, R.id.tooltipAppIcon);
                                    if (imageView2 != null) {
                                        id = R.id.tooltipAppName;
                                        final TextView textView2 = (TextView) ViewFinder.findChild(inflate, R.id.tooltipAppName);
                                        if (textView2 != null) {
                                            final LinearLayout root = (LinearLayout) inflate;
                                            final TooltipItemBinding binding = new TooltipItemBinding(root, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, imageView, textView, imageView2, textView2);
                                            textView2.setText(appInfo.getAppName());
                                            // The icon is loaded from the package name through the
                                            // host activity.
                                            imageView2.setImageDrawable(AppInfo.loadIcon(fragment.hostActivity(), appInfo.getPackageName()));
                                            // One listener instance, holding the binding,
                                            // fragment, app, list index and dialog, is attached to
                                            // all five action rows.
                                            final TooltipActionListener clickListener = new TooltipActionListener(binding, fragment, appInfo, index, tooltip);
                                            linearLayout3.setOnClickListener(clickListener);
                                            linearLayout4.setOnClickListener(clickListener);
                                            linearLayout5.setOnClickListener(clickListener);
                                            linearLayout2.setOnClickListener(clickListener);
                                            linearLayout.setOnClickListener(clickListener);
                                            final String packageName = appInfo.getPackageName();
                                            // Eight separate profile checks. If any returns true,
                                            // the create-profile row switches to the edit icon and
                                            // text; otherwise the inflated defaults stay.
                                            final GameProfileStore profileStore = new GameProfileStore();
                                            final boolean hasSettings = profileStore.hasProfileSettings(packageName);
                                            final boolean hasOverrides = profileStore.hasProfileOverrides(packageName);
                                            final boolean hasToggles = profileStore.hasProfileToggles(packageName);
                                            final boolean hasValues = profileStore.hasProfileValues(packageName);
                                            final boolean hasEntries = profileStore.hasProfileEntries(packageName);
                                            final boolean hasFlags = profileStore.hasProfileFlags(packageName);
                                            final boolean hasOptions = profileStore.hasProfileOptions(packageName);
                                            final boolean hasRules = profileStore.hasProfileRules(packageName);
                                            if (hasSettings || hasOverrides || hasToggles || hasValues || hasEntries || hasOptions || hasRules || hasFlags) {
                                                imageView.setImageResource(R.drawable.ic_edit_game_profile);
                                                textView.setText(R.string.edit_game_profile);
                                            }
                                            // Read after the possible switch above, so the
                                            // description matches whichever label is now shown.
                                            linearLayout3.setContentDescription(textView.getText());
                                            linearLayout.setContentDescription(fragment.getString(R.string.app_activity));
                                            linearLayout2.setContentDescription(fragment.getString(R.string.app_info));
                                            linearLayout4.setContentDescription(fragment.getString(R.string.game_tooltip_remove));
                                            linearLayout5.setContentDescription(fragment.getString(R.string.game_tooltip_uninstall_accessibility));
                                            final View anchorView = this.anchorView;
                                            ArrowPosition arrowPosition;
                                            if (anchorView == null) {
                                                arrowPosition = ArrowPosition.UNDEFINED;
                                            }
                                            else {
                                                final int[] array = new int[2];
                                                final Rect rect = new Rect();
                                                anchorView.getLocationOnScreen(array);
                                                anchorView.getWindowVisibleDisplayFrame(rect);
                                                // Compares the space above the anchor with the space
                                                // below it, within the visible window frame.
                                                // Example: frame top 0 and bottom 2000, with the
                                                // anchor at 1500 and height 200, gives 1500 above
                                                // versus 300 below, so TOP. Equal space also gives
                                                // TOP.
                                                arrowPosition = ((array[1] - rect.top >= rect.bottom - (array[1] + anchorView.getHeight())) ? ArrowPosition.TOP : ArrowPosition.BOTTOM);
                                            }
                                            final int[] array2 = new int[0];
                                            final Activity activity = fragment.hostActivity();
                                            final androidx.fragment.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                            final String tag = tooltip.tooltipTag;
                                            // For a finishing activity nothing is shown and
                                            // nothing is logged.
                                            if (activity.isFinishing()) {
                                                return;
                                            }
                                            try {
                                                // A tooltip that is already visible goes straight to
                                                // posting the show task.
                                                if (!tooltip.isVisible()) {
                                                    try {
                                                        if (!tooltip.isAdded()) {
                                                            tooltip.show(childFragmentManager, tag);
                                                        }
                                                        else if (tooltip.isHidden()) {
                                                            // Added but hidden: a transaction on the child
                                                            // fragment manager calls i with the tooltip, then
                                                            // e(false).
                                                            final androidx.fragment.app.a transaction = new androidx.fragment.app.a(childFragmentManager);
                                                            transaction.i(tooltip);
                                                            transaction.e(false);
                                                        }
                                                    }
                                                    catch (IllegalStateException ex) {
                                                        // If showing throws IllegalStateException, the
                                                        // method returns without posting the show task or
                                                        // logging.
                                                        return;
                                                    }
                                                }
                                                if (anchorView != null) {
                                                    // The show task runs later from the anchor's message
                                                    // queue rather than inside this gesture callback.
                                                    anchorView.post(new TooltipShowTask(tooltip, anchorView, root, arrowPosition, array2, (byte) 0));
                                                }
                                                else {
                                                    // Thrown on purpose, so the catch below logs it
                                                    // under the tooltip tag and dismisses the tooltip.
                                                    final NullPointerException ex2 = new NullPointerException("AnchorView cannot be null");
                                                    throw ex2;
                                                }
                                            }
                                            catch (Exception ex3) {
                                                // Any failure in showing or posting is logged with
                                                // its stack trace, and the tooltip is dismissed. A
                                                // failure while dismissing is also logged, never
                                                // rethrown.
                                                Log.e(tag, BaseTask.stackTraceOf(ex3));
                                                try {
                                                    tooltip.dismiss();
                                                }
                                                catch (Exception ex4) {
                                                    Log.e(tag, BaseTask.stackTraceOf(ex4));
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null. id then holds that view's ID,
        // and its resource name goes into the report.
        ErrorReporter.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
