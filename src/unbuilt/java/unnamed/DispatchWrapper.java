/*
 * Wraps one delegate and forwards each value given to b to one of three callback types, chosen by
 * the kind byte. a hands back the delegate, and equals and hashCode are based on it. So a wrapper
 * matches any object that implements both wh2 and ya1 and whose a() returns the same delegate. For
 * kinds 0 and 1 "the same" means the same reference; other kinds use the delegate's equals.
 */
package unnamed;

public final class DispatchWrapper implements wh2, ya1 {
    public final aa1 delegate;
    public final byte kind;

    public DispatchWrapper(aa1 delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final pa1 a() {
        return (pa1) this.delegate;
    }

    @Override
    public final void b(Object obj) {
        // Kind 2 and every unlisted kind both go to GameLauncherCallback. A delegate that is not
        // of the type its kind selects fails with ClassCastException here, not at construction.
        switch (this.kind) {
            case 0:
                ((ChangeHandler) this.delegate).invoke(obj);
                return;
            case 1:
                ((DispatchFunction) this.delegate).invoke(obj);
                return;
            case 2:
                ((GameLauncherCallback) this.delegate).invoke(obj);
                return;
            default:
                ((GameLauncherCallback) this.delegate).invoke(obj);
                return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        byte kind = this.kind;
        Object target = this.delegate;
        // The other object need not be a DispatchWrapper; only its wh2 and ya1 types and its a()
        // result are checked. Kinds 0 and 1 test reference identity, kind 2 and above call equals
        // on the delegate.
        switch (kind) {
            case 0:
                return (obj instanceof wh2) && (obj instanceof ya1) && target == ((ya1) obj).a();
            case 1:
                return (obj instanceof wh2) && (obj instanceof ya1) && target == ((ya1) obj).a();
            case 2:
                if (obj instanceof wh2) {
                    return (obj instanceof ya1) && target.equals(((ya1) obj).a());
                } else {
                    return false;
                }
            default:
                if (!(obj instanceof wh2)) {
                    return false;
                }
                return (obj instanceof ya1) && target.equals(((ya1) obj).a());
        }
    }

    @Override
    public final int hashCode() {
        // Every kind returns the delegate's own hash, so equal wrappers of kinds 2 and up hash
        // alike only if the delegate's hashCode agrees with its equals.
        switch (this.kind) {
            case 0:
                return this.delegate.hashCode();
            case 1:
                return this.delegate.hashCode();
            case 2:
                return this.delegate.hashCode();
            default:
                return this.delegate.hashCode();
        }
    }
}
