/*
 * Wraps a BillingConnection so that BillingConnection.runCallback can be submitted as a Callable,
 * which always returns null.
 */
package billing;

import java.util.concurrent.Callable;

public final class ConnectionCallable implements Callable {
    public final BillingConnection owner;

    public ConnectionCallable(BillingConnection owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        BillingConnection.runCallback(this.owner);
        return null;
    }
}
