/*
 * Builder whose setters each call d$3, OR a distinct bit into the int read via d and written via e
 * on the wrapped message, and store a value: timestamp sets 32, kind 4, enabled 1 and count 8.
 */
package unnamed;

import dramerex.vz0$a;

public final class SettingsBuilder extends vz0$a {
    public final void setTimestamp(long timestamp) {
        d$3();
        dramerex.nm2 message = (dramerex.nm2) this.b;
        dramerex.nm2.e(message, dramerex.nm2.d(message) | 32);
        dramerex.nm2.l(message, timestamp);
    }

    public final void setKind(dramerex.mm2 kind) {
        d$3();
        dramerex.nm2 message = (dramerex.nm2) this.b;
        // A null message fails here before anything is written; the enum's number is stored first
        // and its bit is set afterwards.
        message.getClass();
        dramerex.nm2.g(message, kind.getNumber());
        dramerex.nm2.e(message, dramerex.nm2.d(message) | 4);
    }

    public final void setEnabled(boolean enabled) {
        d$3();
        dramerex.nm2 message = (dramerex.nm2) this.b;
        dramerex.nm2.e(message, dramerex.nm2.d(message) | 1);
        dramerex.nm2.f(message, enabled);
    }

    public final void setCount(int count) {
        d$3();
        dramerex.nm2 message = (dramerex.nm2) this.b;
        dramerex.nm2.e(message, dramerex.nm2.d(message) | 8);
        dramerex.nm2.k(message, count);
    }

    public SettingsBuilder(dramerex.vz0 defaultInstance) {
        super(defaultInstance);
    }
}
