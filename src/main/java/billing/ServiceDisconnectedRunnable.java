/*
 * Runnable that tells the listener held by a BillingServiceConnection that the billing service
 * disconnected. Any Throwable from the listener is logged under the BillingClient tag and
 * swallowed, so it never escapes run().
 */
package billing;

import com.google.android.gms.internal.play_billing.zzc;

public final class ServiceDisconnectedRunnable implements Runnable {
    public final BillingServiceConnection client;

    public ServiceDisconnectedRunnable(BillingServiceConnection client) {
        this.client = client;
    }

    @Override
    public final void run() {
        BillingServiceConnection client = this.client;
        try {
            BillingClientCore.listenerOf(client.listener).onBillingServiceDisconnected();
        } catch (Throwable t) {
            zzc.zzo("BillingClient", "Exception calling onBillingServiceDisconnected.", t);
        }
    }
}
