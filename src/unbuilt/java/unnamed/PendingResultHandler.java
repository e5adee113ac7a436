/*
 * Handler callback that handles only message 0, whose obj is a callback record, dismissing it with
 * code 2 while it is still the source's current or next record; other messages return false so the
 * Handler processes them itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class PendingResultHandler implements Handler.Callback {
    public final ContactsSource source;

    public PendingResultHandler(ContactsSource contactsSource) {
        this.source = contactsSource;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        ContactsSource settingsService = this.source;
        CallbackRecord locationItemGroup = (CallbackRecord) message.obj;
        synchronized (settingsService.lock) {
            Object obj = settingsService.current;
            // Records are compared by identity, so a stale record is ignored yet the message still
            // counts as handled.
            if (((CallbackRecord) obj) == locationItemGroup || ((CallbackRecord) settingsService.next) == locationItemGroup) {
                settingsService.dismiss(locationItemGroup, 2);
            }
        }
        return true;
    }
}
