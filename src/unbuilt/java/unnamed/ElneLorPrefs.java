/*
 * Preference store named elneLorPrefs; saveSelectedDns turns a Server into a string through
 * com.google.gson.a's f and stores it under selectedDNSServer.
 */
package unnamed;

import android.content.SharedPreferences;

import com.melbeto.gamemode.service.elnelor.model.Server;

public final class ElneLorPrefs extends PreferenceStore {


    public ElneLorPrefs() {
        super("elneLorPrefs");
    }

    /**
     * apply() writes asynchronously, so a read straight after this call goes through the in-memory
     * editor state, not disk.
     */
    public final void saveSelectedDns(Server server) {

        String json = new com.google.gson.a().f(server);

        ((SharedPreferences.Editor) this.editor)
                .putString("selectedDNSServer", json)
                .apply();
    }

}
