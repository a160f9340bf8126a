/*
 * Receives asynchronous credential results over Binder: each callback method takes the call's
 * Status plus one result object. The nested CallbackStub is the receiving end. It maps an incoming
 * transaction code to one of these methods and reads the arguments from the parcel before making
 * the call. Codes 1 to 9 and 11 to 15 go to the TransactionNResult method with the same number,
 * and code 10 goes to onIntentResult. Subclasses supply the handler bodies; the stub itself only
 * unmarshals and dispatches.
 */
package app.credentials;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.identity_credentials.zzb;
import com.google.android.gms.internal.identity_credentials.zzc;

import credentialmodel.IntentResult;
import credentialmodel.Transaction11Result;
import credentialmodel.Transaction12Result;
import credentialmodel.Transaction13Result;
import credentialmodel.Transaction14Result;
import credentialmodel.Transaction15Result;
import credentialmodel.Transaction1Result;
import credentialmodel.Transaction2Result;
import credentialmodel.Transaction3Result;
import credentialmodel.Transaction4Result;
import credentialmodel.Transaction5Result;
import credentialmodel.Transaction6Result;
import credentialmodel.Transaction7Result;
import credentialmodel.Transaction8Result;
import credentialmodel.Transaction9Result;

// com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks
public interface IdentityCredentialCallbacks extends IInterface {
    /**
     * Reached through transaction code 10, the only code whose result is an IntentResult rather
     * than a numbered TransactionNResult.
     */
    void onIntentResult(
        Status status,
        IntentResult result
    );

    /**
     * The methods are declared in no particular code order; the number each one answers to is
     * fixed by the switch in CallbackStub, not by its position here.
     */
    void onTransaction15Result(Status status, Transaction15Result result);

    void onTransaction2Result(Status status, Transaction2Result result);

    void onTransaction11Result(Status status, Transaction11Result result);

    void onTransaction6Result(Status status, Transaction6Result result);

    void onTransaction8Result(Status status, Transaction8Result result);

    void onTransaction12Result(Status status, Transaction12Result result);

    void onTransaction4Result(Status status, Transaction4Result result);

    void onTransaction14Result(Status status, Transaction14Result result);

    void onTransaction7Result(Status status, Transaction7Result result);

    void onTransaction9Result(Status status, Transaction9Result result);

    void onTransaction13Result(Status status, Transaction13Result result);

    void onTransaction5Result(Status status, Transaction5Result result);

    void onTransaction3Result(Status status, Transaction3Result result);

    void onTransaction1Result(Status status, Transaction1Result result);

    /**
     * Abstract because it implements none of the handler methods; a concrete subclass overrides
     * the callbacks it expects and can then be passed as the cb argument of
     * IdentityCredentialService calls.
     */
    abstract class CallbackStub extends zzb implements IdentityCredentialCallbacks {

        public CallbackStub() {
            // The sending side must use this same descriptor string as its interface token for the
            // two ends to agree on which interface the transactions belong to.
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        // Each transaction code carries a Status followed by one result parcel.
        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Every handled case has the same shape: read the Status, read the code-specific
            // result, check the parcel, then invoke the handler, so adding a code means copying
            // that four-step block with the new result type.
            switch (code) {
                case 1:
                    {
                        // Parcels are read strictly in sequence, so the Status must be read first
                        // and the result second, matching the order in which the sender wrote
                        // them; swapping the two reads would unmarshal the wrong bytes into each
                        // object.
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction1Result result = (Transaction1Result) zzc.zza(data, Transaction1Result.CREATOR);
                        // The remaining data is checked only after both values are read and before
                        // the handler runs, so a handler is only ever called with arguments that
                        // have already been fully unmarshalled.
                        enforceNoDataAvail(data);
                        onTransaction1Result(status, result);
                        break;
                    }
                case 2:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction2Result result = (Transaction2Result) zzc.zza(data, Transaction2Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction2Result(status, result);
                        break;
                    }
                case 3:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction3Result result = (Transaction3Result) zzc.zza(data, Transaction3Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction3Result(status, result);
                        break;
                    }
                case 4:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction4Result result = (Transaction4Result) zzc.zza(data, Transaction4Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction4Result(status, result);
                        break;
                    }
                case 5:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction5Result result = (Transaction5Result) zzc.zza(data, Transaction5Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction5Result(status, result);
                        break;
                    }
                case 6:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction6Result result = (Transaction6Result) zzc.zza(data, Transaction6Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction6Result(status, result);
                        break;
                    }
                case 7:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction7Result result = (Transaction7Result) zzc.zza(data, Transaction7Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction7Result(status, result);
                        break;
                    }
                case 8:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction8Result result = (Transaction8Result) zzc.zza(data, Transaction8Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction8Result(status, result);
                        break;
                    }
                case 9:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction9Result result = (Transaction9Result) zzc.zza(data, Transaction9Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction9Result(status, result);
                        break;
                    }
                case 10:
                    {
                        // The one case that differs: code 10 unmarshals an IntentResult with its
                        // own CREATOR and routes it to onIntentResult.
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        IntentResult result = (IntentResult) zzc.zza(data, IntentResult.CREATOR);
                        enforceNoDataAvail(data);
                        onIntentResult(status, result);
                        break;
                    }
                case 11:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction11Result result = (Transaction11Result) zzc.zza(data, Transaction11Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction11Result(status, result);
                        break;
                    }
                case 12:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction12Result result = (Transaction12Result) zzc.zza(data, Transaction12Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction12Result(status, result);
                        break;
                    }
                case 13:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction13Result result = (Transaction13Result) zzc.zza(data, Transaction13Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction13Result(status, result);
                        break;
                    }
                case 14:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction14Result result = (Transaction14Result) zzc.zza(data, Transaction14Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction14Result(status, result);
                        break;
                    }
                case 15:
                    {
                        Status status = (Status) zzc.zza(data, Status.CREATOR);
                        Transaction15Result result = (Transaction15Result) zzc.zza(data, Transaction15Result.CREATOR);
                        enforceNoDataAvail(data);
                        onTransaction15Result(status, result);
                        break;
                    }
                default:
                    // Unrecognised codes are not handled here; returning false tells the caller of
                    // dispatchTransaction that this stub did not consume the transaction, and no
                    // handler is invoked.
                    return false;
            }
            // Nothing is ever written to reply, so these callbacks carry data only one way; true
            // signals that the code was recognised and dispatched.
            return true;
        }
    }
}
