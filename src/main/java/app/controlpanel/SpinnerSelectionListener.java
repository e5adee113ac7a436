/*
 * Applies a spinner choice on one of three screens and saves the chosen position. Mode 0 sets the
 * crosshair colour adapter's view type, mode 1 switches which show/hide layout is visible on the
 * panel settings screen, and any other mode passes the position to
 * MeterInfoActivity.applyOrientation. The position is saved even when it is neither 0 nor 1; in
 * that case modes 0 and 1 change nothing on screen.
 */
package app.controlpanel;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import listener.AbstractSelectionListener;
import z.fragment.game_mode.panel.CrosshairActivity;
import z.fragment.game_mode.panel.PanelSettingsActivity;
import z.fragment.game_mode.panel.meterinfo.MeterInfoActivity;

public final class SpinnerSelectionListener extends AbstractSelectionListener
{

    public final int mode;

    public final AppCompatActivity activity;

    public SpinnerSelectionListener ( AppCompatActivity activity, int mode )
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected ( AdapterView parent, View view, int position, long id )
    {
        switch ( this.mode )
        {
        case 0:
            CrosshairActivity crosshairActivity = ( CrosshairActivity ) this.activity;
            if ( 0 == position )
            {
                // Position 0 selects view type 21 and restores the activity's saved colorSelection
                // into the adapter; position 1 selects 22 and leaves the selection unchanged.
                crosshairActivity.colorAdapter.viewType = 21;
                crosshairActivity.colorAdapter.notifyDataSetChanged();
                crosshairActivity.colorAdapter.selection = crosshairActivity.colorSelection;
                crosshairActivity.colorAdapter.notifyDataSetChanged();
            }
            else if ( 1 == position )
            {
                crosshairActivity.colorAdapter.viewType = 22;
                crosshairActivity.colorAdapter.notifyDataSetChanged();
            }

            // SwitchCheckListener later reads this key back to choose the view type again: 0 gives
            // 21, and any other value gives 22.
            crosshairActivity.settings.editor.putInt( "crosshairColorType", position ).apply();
            break;
        case 1:
            PanelSettingsActivity panelSettingsActivity = ( PanelSettingsActivity ) this.activity;
            if ( 0 == position )
            {
                panelSettingsActivity.defaultTypeLayout.setVisibility( View.VISIBLE );
                panelSettingsActivity.alternateTypeLayout.setVisibility( View.GONE );
            }
            else if ( 1 == position )
            {
                panelSettingsActivity.defaultTypeLayout.setVisibility( View.GONE );
                panelSettingsActivity.alternateTypeLayout.setVisibility( View.VISIBLE );
            }

            // Stored in a static field as well, so the value is shared by every
            // PanelSettingsActivity instance, not only this one.
            PanelSettingsActivity.showHideType = position;
            panelSettingsActivity.settings.editor.putInt( "gamePanelShowHideType", position ).apply();
            break;
        default:
            MeterInfoActivity meterInfoActivity = ( MeterInfoActivity ) this.activity;
            meterInfoActivity.applyOrientation( position );
            meterInfoActivity.settings.editor.putInt( "panelMeterInfoOrientation", position ).apply();
        }

    }
}
