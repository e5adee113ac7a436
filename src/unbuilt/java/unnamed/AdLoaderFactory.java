/*
 * Factory contract: one method turns a Context and two further arguments into an untyped Object.
 */
package unnamed;

import android.content.Context;

public interface AdLoaderFactory {
    Object create(Context context, dramerex.be params, dramerex.a3 callback);
}
