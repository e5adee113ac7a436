/*
 * Cellular signal listener that SignalStatusDialog registers through the telephony service. On
 * each strength change it writes the raw GSM strength to the dialog's RSSI text. It also derives a
 * bar count, turns it into a four-step quality label and colors that label green, yellow, orange
 * or red in the dialog's status text.
 */
package app.signal;

import android.graphics.Color;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public final class PhoneSignalListener extends PhoneStateListener {
    /**
     * The dialog whose rssiText and statusValueText are written; both are set in its onCreateView,
     * so callbacks need its view to exist.
     */
    public final SignalStatusDialog owner;

    public PhoneSignalListener(SignalStatusDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        SignalStatusDialog dialog = this.owner;
        // The raw GSM value is shown even when the connection is not GSM, so the RSSI text and the
        // label can come from different measures.
        dialog.rssiText.setText(String.valueOf(signalStrength.getGsmSignalStrength()));

        int bars;
        // GSM strength runs 0 to 31 and is split into tens: for example 25 passes the 20 test but
        // not 30, giving 3 bars, "Good" and yellow, while 30 and 31 give 4 bars.
        if (signalStrength.isGsm()) {
            int gsmStrength = signalStrength.getGsmSignalStrength();
            if (gsmStrength == 99) {
                // 99 is unknown, as on LTE and 5G, where isGsm() also holds: the overall level is used.
                bars = signalStrength.getLevel();
            } else if (gsmStrength >= 30) {
                bars = 4;
            } else if (gsmStrength >= 20) {
                bars = 3;
            } else if (gsmStrength >= 10) {
                bars = 2;
            } else {
                bars = 1;
            }
        } else {
            bars = signalStrength.getLevel();
        }

        String label;
        // getLevel can return 0, which falls to "Poor" just like 1.
        if (bars >= 4) {
            label = "Excellent";
        } else if (bars == 3) {
            label = "Good";
        } else if (bars == 2) {
            label = "Fair";
        } else {
            label = "Poor";
        }

        int color;
        dialog.statusValueText.setText(label);
        // The default branch is never taken because label always holds one of the four strings.
        switch (label) {
            case "Excellent":
                color = Color.GREEN;
                break;
            case "Good":
                color = Color.YELLOW;
                break;
            case "Fair":
                color = 0xFFFFA500; // Orange
                break;
            case "Poor":
                color = Color.RED;
                break;
            default:
                color = Color.BLACK;
                break;
        }
        
        dialog.statusValueText.setTextColor(color);
    }
}
