/*
 * Abstract ResultCallback2 base whose constructor passes null to its zzb superclass.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzb;

public abstract class AbstractStatusBase extends zzb
    implements ResultCallback2
{

    public static final int DEFAULT_STATE = 0;

    protected AbstractStatusBase()
    {
        super(null);
    }
}
