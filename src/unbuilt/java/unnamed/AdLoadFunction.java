/*
 * Holds everything needed for one deferred request and runs it once an asynchronous chain calls
 * apply with its empty input. apply then forwards the stored context, ad unit id, view and
 * activity to the ViewRequestHandler returned by sdkHolder.b.f at that moment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

public final class AdLoadFunction implements AsyncTransform {
    /**
     * 0 calls requestPrimary; any other value falls to the default branch and calls
     * requestSecondary.
     */
    public final byte kind;
    public final dramerex.ia sdkHolder;
    public final Context context;
    public final String adUnitId;
    public final View view;
    public final Activity activity;

    public AdLoadFunction(dramerex.ia sdkHolder, Context context, String adUnitId, View view, Activity activity, byte kind) {
        this.kind = kind;
        this.sdkHolder = sdkHolder;
        this.context = context;
        this.adUnitId = adUnitId;
        this.view = view;
        this.activity = activity;
    }

    @Override // unnamed.AsyncTransform
    public final ListenableFuture apply(Object obj) {
        byte kind = this.kind;
        Activity activity = this.activity;
        View view = this.view;
        String adUnitId = this.adUnitId;
        Context context = this.context;
        dramerex.ia sdkHolder = this.sdkHolder;
        // The input carries no data, so it must be null or a Void or the cast throws.
        Void unused = (Void) obj;
        switch (kind) {
            case 0:
                return ((ViewRequestHandler) sdkHolder.b.f.get()).requestPrimary(context, adUnitId, view, activity);
            default:
                return ((ViewRequestHandler) sdkHolder.b.f.get()).requestSecondary(context, adUnitId, view, activity);
        }
    }
}
