/*
 * Bottom sheet that shows the app's name, icon and version together with the quality of the
 * current connection. The constructor fixes the connection type once. onCreateView binds the
 * views, stores the ones that refreshStatus and PhoneSignalListener later rewrite, wires one
 * shared ClickHandler and posts a DelayedSignalUpdater that starts a ping 2000 ms later.
 * refreshStatus fills the icon, RSSI and status fields, either from Wi-Fi info or from a
 * PhoneSignalListener it registers, and needs onCreateView to have run first. onDestroyView flags
 * the ping task and unregisters the listener.
 */
package app.signal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.details.AppInfoHelper;
import app.dialog.TaskDispatcher;
import app.gamemode.GameModeHelper;
import host.ActivityHolder;
import compat.ConnectionTypeResolver;
import app.mimezo.PingTask;
import app.util2.AppUtils;

import com.melbeto.gamemode.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

/**
 * A dialog fragment that displays the current network signal status.
 * Supports both Mobile Data and Wi-Fi connectivity.
 */
public final class SignalStatusDialog extends BottomSheetDialogFragment {

    /** The hosting activity for context and resource access. */
    public final Activity activity;

    public final TaskDispatcher connectionProvider;

    /**
     * Supplies the label, icon and version text in onCreateView; set to null in onDestroyView.
     */
    public AppInfoHelper permissionHelper;

    /** Ping task of this dialog; flagged when the view is destroyed. */
    public PingTask pinger;

    /** UI components for displaying signal strength and technical details. */
    public TextView refreshLabel;
    /**
     * These views are null until onCreateView stores them, so refreshStatus and
     * PhoneSignalListener must not run before the view exists.
     */
    public TextView rssiText;
    public TextView statusValueText;
    public ImageView iconView;

    /** Listener registered by refreshStatus for cellular signal changes. */
    private PhoneStateListener signalListener;

    /** The current connection type (1 = WiFi, 2 = Mobile, 3 = Offline). */
    public final int networkType;

    /**
     * Copied into the subtitle view only when onCreateView runs, so it has to be set before the
     * view is created to appear.
     */
    public String subtitle;
    public ActivityHolder activityHolder;

    /**
     * Initializes a new instance of SignalStatusDialog.
     *
     * @param activity The parent activity.
     * @param providerProvider The connection provider.
     */
    public SignalStatusDialog(Activity activity, TaskDispatcher providerProvider) {
        // networkType is final and read here, so the dialog keeps the type it saw at creation even
        // if the connection changes while it is open.
        this.activity = activity;
        this.connectionProvider = providerProvider;
        this.permissionHelper = new AppInfoHelper(activity);
        // The network type is read once on creation
        this.networkType = ConnectionTypeResolver.resolve(activity);
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns the superclass's dialog unchanged; the cast only states its type and would throw
        // if the superclass built a different Dialog.
        return (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    }

    @Override
    @NonNull
    public final View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        // Inflated with no parent; the root is cast to ConstraintLayout further down, so the
        // layout's root element must be one.
        View rootView = getLayoutInflater().inflate(R.layout.br, null, false);

        // Bind every required view; the first missing one is reported below
        int id;
        // Each lookup first stores its ID in id. A null result breaks out of the block with id
        // naming that view and falls through to the exception, while full success returns from
        // inside the block.
        missingId: {
            id = R.id.cc;
            TextView appNameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.cc);
            if (appNameText == null) break missingId;
            id = R.id.d_;
            TextView refreshText = (TextView) ViewBindings.findChildViewById(rootView, R.id.d_);
            if (refreshText == null) break missingId;
            id = R.id.g4;
            TextView rssiValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.g4);
            if (rssiValue == null) break missingId;
            id = R.id.g5;
            TextView statusValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.g5);
            if (statusValue == null) break missingId;
            id = R.id.g6;
            TextView connectionTypeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.g6);
            if (connectionTypeText == null) break missingId;
            id = R.id.g7;
            ImageView networkIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.g7);
            if (networkIcon == null) break missingId;
            id = R.id.gb;
            // Some views are only checked for presence and never kept; a missing one still aborts
            // view creation.
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.gb) == null) break missingId;
            id = R.id.oj;
            ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.oj);
            if (appIcon == null) break missingId;
            id = R.id.qa;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.qa);
            if (statusText == null) break missingId;
            id = R.id.qb;
            TextView speedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.qb);
            if (speedText == null) break missingId;
            id = R.id.qc;
            TextView signalValueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.qc);
            if (signalValueText == null) break missingId;
            id = R.id.qd;
            TextView signalLabelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.qd);
            if (signalLabelText == null) break missingId;
            id = R.id.qe;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.qe);
            if (detailText == null) break missingId;
            id = R.id.qy;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.qy);
            if (actionButton == null) break missingId;
            id = R.id.sm;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.sm) == null) break missingId;
            id = R.id.sn;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.sn) == null) break missingId;
            id = R.id.so;
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.so) == null) break missingId;
            id = R.id.sp;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.sp) == null) break missingId;
            id = R.id.sq;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.sq) == null) break missingId;
            id = R.id.xd;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xd);
            if (subtitleText == null) break missingId;
            id = R.id.y_;
            AppCompatRatingBar ratingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, R.id.y_);
            if (ratingBar == null) break missingId;
            id = R.id.a5m;
            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.a5m) == null) break missingId;
            id = R.id.a5n;
            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.a5n) == null) break missingId;
            id = R.id.a5p;
            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.a5p) == null) break missingId;
            id = R.id.a5v;
            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.a5v) == null) break missingId;
            id = R.id.a6x;
            if ((FrameLayout) ViewBindings.findChildViewById(rootView, R.id.a6x) == null) break missingId;
            id = R.id.a8v;
            TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.a8v);
            if (versionText == null) break missingId;

            // Only reached when every lookup succeeded; a root of another type would raise a
            // ClassCastException instead of the missing-view error.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            // The binding groups the kept views and is handed only to the ClickHandler below.
            GameModeHelper binding = new GameModeHelper(layout, appNameText, refreshText, rssiValue, statusValue,
                    connectionTypeText, networkIcon, appIcon, statusText, speedText, signalValueText,
                    signalLabelText, detailText, actionButton, subtitleText, ratingBar, versionText);

            // Store references for dynamic updates
            this.iconView = networkIcon;
            this.rssiText = rssiValue;
            this.statusValueText = statusValue;

            // Standard informational text injections
            appNameText.setText(this.permissionHelper.getAppLabel());
            appIcon.setImageDrawable(this.permissionHelper.getIconDrawable());
            versionText.setText(this.permissionHelper.getVersionLabel());
            subtitleText.setText(this.subtitle);
            // Kept like the other stored views, and only valid while this view exists.
            this.refreshLabel = refreshText;

            // Consolidated Click handling for button-like interactions
            ClickHandler clickHandler = new ClickHandler(0, this, binding);
            // The same handler object is attached to three views, so any change to it affects the
            // refresh text, the status value and the action button together.
            refreshText.setOnClickListener(clickHandler);
            // refreshStatus removes this listener from statusValueText again once phone permission
            // is present on mobile data.
            this.statusValueText.setOnClickListener(clickHandler);
            actionButton.setOnClickListener(clickHandler);

            // Initial placeholder state
            statusText.setText("Detecting...");

            // Start the ping after a 2000 ms delay
            new Handler().postDelayed(
                new DelayedSignalUpdater(this, signalLabelText, signalValueText, speedText, statusText, detailText, ratingBar),
                2000L
            );

            // Component-specific text rendering based on active link
            int type = this.networkType;
            // Type 1 shows "WiFi" and type 2 "Mobile Data"; type 3 and any other value show "~".
            connectionTypeText.setText(
                type == 1 ? "WiFi" : type == 2 ? "Mobile Data" : "~"
            );

            // Returning the root hands the fully wired layout to the fragment; the delayed ping is
            // already scheduled at this point.
            return layout;
        }
        // Reached only through a break, with id holding the first view that was not found;
        // getResourceName turns it into a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Identifies the current operating state of the active network interface
     * and updates the visual indicators (Icon, RSSI, and Signal Status) accordingly.
     */
    public final void refreshStatus() {
        // Uses the type stored at construction rather than the current connection, so after a
        // network switch the display follows the old type.
        int type = this.networkType;

        // Network Interface Handling
        if (type == 2) {
            // Permission check for mobile network telephony data
            if (!AppUtils.hasPhonePermission(this.activity)) {
                // Without phone permission nothing is registered, and the click listener from
                // onCreateView stays on statusValueText.
                this.statusValueText.setText("Grant Permission");
                this.statusValueText.setTextColor(ContextCompat.getColor(this.activity, R.color.b0));
                return;
            }
            // Once permission is present, the click listener is removed, so a tap on the status
            // text no longer reaches ClickHandler.
            this.statusValueText.setOnClickListener(null);
            this.iconView.setImageResource(R.drawable.cx);

            // Listen for cellular signal changes
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Each call replaces the previous listener. It keeps updating rssiText and statusValueText
            // whenever the cellular strength changes.
            if (this.signalListener != null) {
                // Unregistering the old listener before creating a new one keeps at most one
                // registration per dialog, so repeated calls don't stack callbacks.
                telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_NONE);
            }
            this.signalListener = new PhoneSignalListener(this);
            // Values arrive only through later callbacks, so rssiText and statusValueText keep
            // their old text until the first one.
            telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        } else if (type == 1) {
            this.iconView.setImageResource(R.drawable.d1);
            WifiManager wifiManager = (WifiManager) this.activity.getSystemService(Context.WIFI_SERVICE);
            // The connection info is read fresh on each call, so a Wi-Fi refresh shows the current
            // RSSI but does not keep updating afterwards.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // RSSI is in dBm, so values are negative and a value closer to zero is stronger.
            this.rssiText.setText(String.valueOf(wifiInfo.getRssi()));
            int rssi = wifiInfo.getRssi();
            String status;

            // Categorize RSSI into descriptive status levels
            if (rssi >= -50) {
                // For example -65 fails the -50 test and passes -70, giving "Good"; exactly -80 is
                // "Fair", and anything below -80 is "Poor".
                status = "Excellent";
            } else if (rssi >= -70) {
                status = "Good";
            } else if (rssi >= -80) {
                status = "Fair";
            } else {
                status = "Poor";
            }

            this.statusValueText.setText(status);
            int color;

            // Color mapping for visual feedback
            switch (status) {
                case "Excellent":
                    color = -16711936;
                    break; // Lime Green
                case "Good":
                    color = -256;
                    break; // Yellow
                case "Fair":
                    color = -23296;
                    break; // Orange
                case "Poor":
                    color = -65536;
                    break; // Bright Red
                default:
                    color = -16777216;
                    break;
            }
            this.statusValueText.setTextColor(color);

        } else if (type == 3) {
            // No connection indicator logic
            this.iconView.setImageResource(R.drawable.ly);
            // Offline leaves statusValueText's color as it was; a networkType other than 1, 2 or 3
            // changes no view at all.
            this.rssiText.setText("Offline");
            this.statusValueText.setText("Unavailable");
        }
    }

    @Override
    public final void onDestroyView() {
        // pinger stays null if the delayed DelayedSignalUpdater has not run yet, so only a ping
        // that was actually started gets flagged.
        if (this.pinger != null) {
            this.pinger.setStopRequested(true);
        }
        // Unregistering keeps PhoneSignalListener from writing to the views of a destroyed layout.
        // Clearing the field means a later refreshStatus will not unregister the same listener
        // again.
        if (this.signalListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_NONE);
            this.signalListener = null;
        }
        this.permissionHelper = null;
        // The superclass is called last, after this dialog's own references have been released.
        super.onDestroyView();
    }
}
