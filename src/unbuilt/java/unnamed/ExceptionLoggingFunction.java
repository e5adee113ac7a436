/*
 * Recovers from a failed operation as a Guava Function. It takes the Throwable, logs it through
 * the logger's a field under a numeric code chosen by kind, and returns a fallback result in place
 * of the failed value. Kind 0 logs 20308 and kind 1 logs 20307; every other kind logs 20309. Kind
 * 1 returns iv2.x(), and the other kinds return an empty byte array.
 */
package unnamed;

import com.google.common.base.Function;

public final class ExceptionLoggingFunction implements Function {
    public final byte kind;
    public final dramerex.ts3 logger;

    public ExceptionLoggingFunction(dramerex.ts3 logger, byte kind) {
        this.kind = kind;
        this.logger = logger;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        byte kind = this.kind;
        dramerex.ts3 logger = this.logger;
        switch (kind) {
            case 0: {
                // The input must be a Throwable, or the cast throws ClassCastException before
                // anything is logged; -1L and null are passed unchanged in every branch.
                Throwable error = (Throwable) obj;
                dramerex.lq0 eventId = dramerex.lq0.EVENT_ID_UNSPECIFIED;
                logger.a.a(20308, -1L, error, null);
                return new byte[0];
            }
            case 1: {
                Throwable error = (Throwable) obj;
                dramerex.lq0 eventId = dramerex.lq0.EVENT_ID_UNSPECIFIED;
                logger.a.a(20307, -1L, error, null);
                return dramerex.iv2.x();
            }
            default: {
                Throwable error = (Throwable) obj;
                dramerex.lq0 eventId = dramerex.lq0.EVENT_ID_UNSPECIFIED;
                logger.a.a(20309, -1L, error, null);
                return new byte[0];
            }
        }
    }
}
