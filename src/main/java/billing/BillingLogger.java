/*
 * Static helpers that build logging payloads from billing results or bare response codes, and
 * shorten exception descriptions. Each helper catches its own failures, logs them under TAG and
 * returns null, so callers must handle a null result. The static block runs before any helper and
 * forces BillingEventLogger to initialize.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzbj;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzhv;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzhz;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzig;
import com.google.android.gms.internal.play_billing.zzil;

public abstract class BillingLogger {
    public static final int RESPONSE_CODE_OK;
    static final String TAG = "BillingLogger";

    static {
        RESPONSE_CODE_OK = 0;
        // Reading this field initializes BillingEventLogger, which registers the broadcast actions.
        int source = BillingEventLogger.defaultSource;
    }

    /**
     * Builds the simple class name, a colon and the message passed through zzbj.zzb, then keeps
     * only the first 40 characters. For example, a 55-character text is cut to characters 0 to 39.
     * A null exception gives null.
     */
    public static String truncateExceptionInfo(Exception exception) {
        try {
            if (exception == null) {
                return null;
            }
            String message = exception.getClass().getSimpleName() + ":" + zzbj.zzb(exception.getMessage());
            int ignored = zzc.zza_2;
            return message.length() > 40 ? message.substring(0, 40) : message;
        } catch (Throwable e) {
            zzc.zzo(TAG, "Unable to get truncated exception info", e);
            return null;
        }
    }

    /**
     * Copies c(), a() and, when it is nonzero, b() from the result into a zzic details builder. It
     * skips a null eventType or additionalInfo, then wraps the details with the response code. A
     * null result or broadcastAction throws inside the try block, so the method returns null.
     */
    public static zzhx buildLogPayload(zzie eventType, int responseCode, BillingResult result, String additionalInfo, zzil broadcastAction) {
        zzhx payload;
        try {
            zzic details = zzig.zzc();
            details.zzo(result.c());
            details.zzl(result.a());
            if (result.b() != 0) {
                details.zzm(result.b());
            }
            if (eventType != null) {
                details.zzn(eventType);
            }
            if (additionalInfo != null) {
                details.zza(additionalInfo);
            }
            zzhv builder = zzhx.zzc();
            builder.zzl(details);
            builder.zzp(responseCode);
            // The unspecified action is left out of the payload instead of being written.
            if (!broadcastAction.equals(zzil.BROADCAST_ACTION_UNSPECIFIED)) {
                builder.zza(broadcastAction);
            }
            payload = (zzhx) builder.zze();
            return payload;
        } catch (Throwable e) {
            zzc.zzo(TAG, "Unable to create logging payload", e);
            payload = null;
        }
        return payload;
    }

    /**
     * Has the same shape as buildLogPayload but carries only the response code and an optional
     * action. It catches Exception rather than Throwable, so an Error still propagates.
     */
    public static zzib buildResponseCodePayload(int responseCode, zzil broadcastAction) {
        try {
            zzhz builder = zzib.zzc();
            builder.zzo(responseCode);
            if (!broadcastAction.equals(zzil.BROADCAST_ACTION_UNSPECIFIED)) {
                builder.zza(broadcastAction);
            }
            return (zzib) builder.zze();
        } catch (Exception e) {
            zzc.zzo(TAG, "Unable to create logging payload", e);
            return null;
        }
    }
}
