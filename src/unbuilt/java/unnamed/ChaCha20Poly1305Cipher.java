/*
 * Cipher setup that checks a compatibility condition before building primitives for indices 1 and
 * 0 from one key.
 */
package unnamed;

public final class ChaCha20Poly1305Cipher extends ArgumentChecks {
    public final byte variant;

    public ChaCha20Poly1305Cipher(byte[] key, byte variant) {
        super();
        this.variant = variant;
        // When the check for 1 fails, the message is logged and construction is aborted.
        if (!BuilderAppender.isCompatible(1)) {
            Logger3.fail("Can not use ChaCha20Poly1305 in FIPS-mode.");
            throw null;
        }
        this.newPrimitive(1, key);
        this.newPrimitive(0, key);
    }
    
    /**
     * Every variant and every index yields a new HashUtils over subKey.
     */
    @Override
    public final HashUtils newPrimitive(int i, byte[] subKey) {
        switch (this.variant) {
            case 0:
                return new HashUtils(subKey);
            default:
                return new HashUtils(subKey);
        }
    }
}
