/*
 * Builder whose timestamp setter calls d$3, ORs bit 1 into the int read from the wrapped message,
 * then stores the timestamp on it.
 */
package unnamed;

import dramerex.vz0$a;

public final class ConfigBuilder extends vz0$a {
    public final void setTimestamp(long timestamp) {
        d$3();
        dramerex.o6 message = (dramerex.o6) this.b;
        dramerex.o6.z(message, dramerex.o6.k(message) | 1);
        dramerex.o6.q(message, timestamp);
    }

    public ConfigBuilder(dramerex.vz0 defaultInstance) {
        super(defaultInstance);
    }
}
