/*
 * Runnable that hands a BillingResult and the purchase list from a QueryCallback to the BaseTask
 * stored in holder.method. The kind byte picks one of two reporting rules, and they differ only in
 * how a successful result with an empty list is handled.
 */
package unnamed;

import java.util.List;

public final class ActionRunnable implements Runnable {
    public final byte kind;
    public final BillingResult source;
    public final RequestBuilder2 holder;
    public final QueryCallback payload;

    public ActionRunnable(BillingResult source, RequestBuilder2 holder, QueryCallback payload, byte kind) {
        this.kind = kind;
        this.source = source;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BillingResult billingResult = source;
                BaseTask pending = (BaseTask) holder.method;
                QueryCallback record = payload;
                // With no task in holder.method the result is dropped and nothing is reported.
                if (pending != null) {
                    // Kind 0 sends notifyPurchases only for response code 0 with at least one
                    // purchase; a zero code with an empty list falls through to notifyError, the
                    // same as a nonzero code.
                    if (billingResult.responseCode == 0) {
                        List purchases = record.purchases;
                        if (!purchases.isEmpty()) {
                            BaseTask target = (BaseTask) holder.method;
                            target.getClass();
                            target.notifyPurchases(billingResult, purchases);
                            break;
                        }
                    }
                    ((BaseTask) holder.method).notifyError(billingResult);
                }
                break;
            }
            default: {
                BillingResult packageStatus = source;
                BaseTask initiator = (BaseTask) holder.method;
                QueryCallback statusInfo = payload;
                if (initiator != null) {
                    // Unlike kind 0, a zero code with no purchases reports nothing at all; only a
                    // nonzero code goes to notifyError.
                    if (packageStatus.responseCode == 0) {
                        List action = statusInfo.purchases;
                        if (!action.isEmpty()) {
                            BaseTask caller = (BaseTask) holder.method;
                            caller.getClass();
                            caller.notifyPurchases(packageStatus, action);
                        }
                    } else {
                        ((BaseTask) holder.method).notifyError(packageStatus);
                    }
                }
            }
        }
    }
}
