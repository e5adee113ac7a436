/*
 * One broadcast receiver serves several uses, chosen by the kind code fixed at construction, with
 * target cast to the type that kind expects. Kind 4 watches phone state broadcasts and bumps a
 * missed-call counter on an overlay. Kind 6 hides or shows an overlay's root view. Kind 7 reacts
 * to stop and dismiss actions for a DNS service. Any other kind ignores the broadcast. Only kind 4
 * uses the lastCallState field, which carries state from one broadcast to the next on the same
 * instance.
 */
package app.receiver;








import optimizer.NetOptimizerController;







import overlay.OverlayView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import app.overlay.MeterInfoOverlay;


import app.dns.DnsTestTask;




import java.util.Objects;





import z.service.elnelor.dns.DNSService;
import z.service.elnelor.model.Server;

public final class DispatchReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;
    /**
     * Last non-null call state seen by this instance; it starts null, so the first IDLE broadcast
     * can never count as missed.
     */
    private String lastCallState;

    public DispatchReceiver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each case casts target without checking, so pairing a kind with the wrong target type
        // throws ClassCastException on the first matching broadcast.
        switch (this.kind) {
            case 4:
                if (intent.getAction() == null || !intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                    return;
                }
                String stringExtra2 = intent.getStringExtra("state");
                // Read before the update below, so the check compares the new state with the one
                // before it, e.g. RINGING then IDLE.
                String previousState = this.lastCallState;
                // A broadcast without a state extra keeps the previous state rather than clearing
                // it.
                if (stringExtra2 != null) {
                    this.lastCallState = stringExtra2;
                }
                // A count is added only for state IDLE and only when the touch-lock missed-call
                // preference is on; its default is false. An IDLE broadcast adds one only when the
                // state before it was RINGING, and RINGING itself never counts.
                if ((stringExtra2 == null || !stringExtra2.equals(TelephonyManager.EXTRA_STATE_RINGING)) && stringExtra2 != null && stringExtra2.equals(TelephonyManager.EXTRA_STATE_IDLE) && TelephonyManager.EXTRA_STATE_RINGING.equals(previousState) && intent.hasExtra("state") && Objects.equals(intent.getStringExtra("state"), TelephonyManager.EXTRA_STATE_IDLE) && ((OverlayView) this.target).settings.prefs.getBoolean("controlPanelEnableTouchLockMissedCalls", false)) {
                    OverlayView overlayView2 = (OverlayView) this.target;
                    // Counter and label are updated together so the shown text always equals the
                    // stored count.
                    int missedCalls = overlayView2.missedCallCount + 1;
                    overlayView2.missedCallCount = missedCalls;
                    overlayView2.missedCallsText.setText(String.valueOf(missedCalls));
                    return;
                }
                return;
            case 6:
                if (intent != null) {
                    if (Objects.equals(intent.getAction(), "actionHideOverlay")) {
                        View view = ((MeterInfoOverlay) this.target).root;
                        if (view != null) {
                            // 8 is View.GONE, so the hidden overlay also takes no layout space; 0
                            // below is View.VISIBLE.
                            view.setVisibility(8);
                        }
                    } else if (Objects.equals(intent.getAction(), "actionShowOverlay")) {
                        View view2 = ((MeterInfoOverlay) this.target).root;
                        if (view2 != null) {
                            view2.setVisibility(0);
                        }
                    }
                }
                return;
            case 7:
                if (intent != null) {
                    if (Objects.equals(intent.getAction(), "stopDNSService") || Objects.equals(intent.getAction(), "dismiss_net_optimizer")) {
                        DNSService dNSService = (DNSService) this.target;
                        // Only in status 3 is the state moved to 4 and the tunnel task flagged as
                        // cancelled and inactive; in any other status just keepAlive is cleared.
                        if (dNSService.status == 3) {
                            NetOptimizerController.updateState(4, dNSService);
                            DnsTestTask dnsTestTask = ((DNSService) this.target).tunnel;
                            // The tunnel may be null, in which case only the state change happens.
                            if (dnsTestTask != null) {
                                dnsTestTask.cancelled = true;
                                dnsTestTask.active = false;
                            }
                        } else {
                            dNSService.keepAlive = false;
                        }
                    } else {
                        Objects.equals(intent.getAction(), "cancelDNSService");
                    }
                }
                return;
        }
    }
}
