/*
 * Event value that wraps a privacy context; equality, hash and text are built from that context
 * together with the fixed EVENT_OVERRIDE origin.
 */
package unnamed;

public final class ComplianceData extends BaseEvent {
    public final PrivacyContext privacyContext;

    public ComplianceData(final PrivacyContext privacyContext) {
        this.privacyContext = privacyContext;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Only another ComplianceData can be equal; any other BaseEvent gives false.
        if (o instanceof ComplianceData) {
            final BaseEvent complianceEvent = (BaseEvent)o;
            if (this.privacyContext.equals(((ComplianceData)complianceEvent).privacyContext) && ProductIdOrigin.EVENT_OVERRIDE.equals(ProductIdOrigin.EVENT_OVERRIDE)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the context hash with the origin's hash using the 1000003 multiplier, so equal
        // contexts always give equal hashes.
        return (this.privacyContext.hashCode() ^ 0xF4243) * 1000003 ^ ProductIdOrigin.EVENT_OVERRIDE.hashCode();
    }

    @Override
    public final String toString() {
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + ProductIdOrigin.EVENT_OVERRIDE + "}";
    }
}
