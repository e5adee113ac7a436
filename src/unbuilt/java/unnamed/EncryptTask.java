/*
 * A Callable whose work is chosen by mode, using fields of the request. Mode 0 builds a message
 * from dramerex.fh.D() with KeyBytes.create(24) and passes its c() value and request.d to
 * request.b's a method. It returns that result Base64-encoded with flags 11, the URL-safe alphabet
 * without padding or line wraps. Any other mode calls request.b with the key from request.e inside
 * stageLatencyTracker calls. On IllegalArgumentException it falls back to the mode-0 path with
 * KeyBytes.create(22).
 */
package unnamed;

import android.util.Base64;

import java.util.concurrent.Callable;

public final class EncryptTask implements Callable {
    public final byte mode;
    public final dramerex.lh3 request;

    public EncryptTask(dramerex.lh3 request, byte mode) {
        this.mode = mode;
        this.request = request;
    }

    @Override
    public final Object call() {
        byte mode = this.mode;
        dramerex.lh3 request = this.request;
        switch (mode) {
            case 0: {
                dramerex.a cipher = request.b;
                String str = request.d;
                // Throws NullPointerException right away when request.b is null.
                cipher.getClass();
                MessageBuilder builder = dramerex.fh.D();
                builder.setValue(KeyBytes.create(24));
                dramerex.fh keyMessage = (dramerex.fh) builder.build();
                return Base64.encodeToString(cipher.a(keyMessage.c(), str, true), 11);
            }
            default: {
                dramerex.ts3 metadata = request.g;
                dramerex.qr3 stageLatencyTracker = new dramerex.qr3(
                        dramerex.lq0.EVENT_ID_ENCRYPTION, metadata.b, metadata.a);
                String result;
                try {
                    // b() runs before the work starts. On failure a(e) runs and then a() in the
                    // finally block, so a failing call triggers both.
                    stageLatencyTracker.b();
                    dramerex.a cipher = request.b;
                    dramerex.f key = (dramerex.fh) request.e.b();
                    String str = request.d;
                    cipher.getClass();
                    try {
                        dramerex.bi encrypted = (dramerex.bi) cipher.a(str, key.c()).b();
                        result = Base64.encodeToString(encrypted.c(), 11);
                    } catch (IllegalArgumentException e) {
                        // Fallback when the first attempt throws IllegalArgumentException.
                        MessageBuilder builder = dramerex.fh.D();
                        builder.setValue(KeyBytes.create(22));
                        dramerex.fh keyMessage = (dramerex.fh) builder.build();
                        result = Base64.encodeToString(cipher.a(keyMessage.c(), str, true), 11);
                    }
                } catch (Throwable e) {
                    stageLatencyTracker.a(e);
                    throw e;
                } finally {
                    stageLatencyTracker.a();
                }
                return result;
            }
        }

    }
}
