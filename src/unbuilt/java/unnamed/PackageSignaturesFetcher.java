/*
 * Fetches a package's signatures using flag 64, PackageManager.GET_SIGNATURES. An unknown package
 * raises NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignaturesFetcher extends ConsentState {
    @Override
    public final Signature[] fetchSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo pi = pm.getPackageInfo(packageName, 64);
        return pi.signatures;
    }

    public PackageSignaturesFetcher(byte kind) {
        super(kind);
    }
}
