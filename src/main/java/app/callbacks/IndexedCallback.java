package app.callbacks;

import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import app.gallery.screens.ScreencastSettingsFragment;

/**
 * Receives a pick from the recorder's audio option sheet for the settings page (screen). kind is
 * the sheet's tag (26 for the audio sheet).
 */
public final class IndexedCallback {
    public final ScreencastSettingsFragment screen;
    public final int kind;

    public IndexedCallback(ScreencastSettingsFragment screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    /**
     * type selects the setting (3 is audio source, 4 is audio channel; any other type is already
     * stored by the sheet). position must lie inside the matching array, 0 to 2 or 0 to 1.
     */
    public void update(int type, int position) {
        ScreencastSettingsFragment fragment = this.screen;
        SharedPreferences.Editor editor = fragment.getPreferences().b;
        if (type == 3) {
            int newValue = (new int[]{-1, 1, 2})[position];
            fragment.setAudioSource(newValue);
            // Mute needs no microphone permission, so it is saved at once.
            if (newValue == -1) {
                editor.putInt("screencastAudioSource", newValue).apply();
                return;
            }
            // Without the permission the save waits for handleCaptureResult, after the host
            // activity's request 1005 (record audio for the screencast).
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0) {
                editor.putInt("screencastAudioSource", newValue).apply();
                return;
            }
            fragment.ctx.requestPermission(1005);
            return;
        }
        if (type == 4) {
            int audioChannel = (new int[]{16, 12})[position];
            editor.putInt("screencastAudioChannel", audioChannel).apply();
        }
    }
}
