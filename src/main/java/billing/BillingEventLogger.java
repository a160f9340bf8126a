/*
 * Declares the contract for logging billing events, with variants taking different payload types
 * plus optional response codes, flags, timings or records. Loading the interface runs its two
 * field initializers in order. The second one passes three broadcast action strings, each paired
 * with its zzil constant, to zzbw.zzc before any logging method can be reached through this type.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzij;
import com.google.android.gms.internal.play_billing.zzil;
import com.google.android.gms.internal.play_billing.zzjo;
import com.google.android.gms.internal.play_billing.zzjs;

public interface BillingEventLogger {

    /**
     * The value is computed by a method call, so it is not a compile-time constant, and reading it
     * from another class forces this interface to initialize.
     */
    int defaultSource = defaultSource();

    /**
     * The value is always true; what matters is that initialization calls registerActions.
     */
    boolean actionsRegistered = registerActions();

    static int defaultSource() {
        return 0;
    }

    /**
     * Returns true only so it can serve as a field initializer.
     */
    static boolean registerActions() {
        zzbw.zzc("com.android.vending.billing.PURCHASES_UPDATED",
                zzil.PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED",
                zzil.LOCAL_PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.ALTERNATIVE_BILLING",
                zzil.ALTERNATIVE_BILLING_ACTION);
        return true;
    }

    void logEventSimple(zzhx payload);

    void logEventCode(zzhx payload, int responseCode);

    void logEventWithCode(zzhx payload, int responseCode, long duration);

    void logEventWithFlag(zzhx payload, long flag, boolean logData);

    void logEventWithTiming(zzhx payload, int responseCode, long transactionId, boolean isReceived);

    void logEventRecord(zzjs logEventRecord);

    void logLoggerEventCode(zzib payload, int responseCode);

    void logLoggerEvent(zzib payload);

    void logLoggerEventWithFlag(zzib payload, long flag, boolean logData);

    void logEventDetail(zzij duration);

    void logSubscriptionEvent(zzjo payload);
}
