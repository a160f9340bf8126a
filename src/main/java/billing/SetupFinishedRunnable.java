/*
 * Runnable that delivers a stored BillingResult to the listener of a BillingServiceConnection
 * through onBillingSetupFinished. Both values are fixed at construction, so run() delivers the
 * result that was passed in. A Throwable from the listener is logged under the BillingClient tag
 * and swallowed.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzc;

public final class SetupFinishedRunnable implements Runnable {
    public final BillingServiceConnection client;
    public final BillingResult result;

    public SetupFinishedRunnable(BillingServiceConnection client, BillingResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public final void run() {
        BillingServiceConnection client = this.client;
        BillingResult result = this.result;
        try {
            BillingClientCore.listenerOf(client.listener).onBillingSetupFinished(result);
        } catch (Throwable t) {
            zzc.zzo("BillingClient", "Exception calling onBillingSetupFinished.", t);
        }
    }
}
