/*
 * Declares the client side of a remote credential service that offers four operations: get,
 * delete, list and prepare. Each operation takes an IdentityCredentialCallbacks, a request and a
 * c_2 value. The methods return nothing, and any results come back through the callbacks object.
 * ServiceStub.asInterface turns an IBinder into an implementation, preferring a same-process
 * object and otherwise wrapping the binder in ServiceProxy. ServiceProxy writes the interface
 * token and the three arguments into a parcel and sends it with the transaction code for that
 * operation.
 */
package app.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.c_2;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.internal.identity_credentials.zza;
import com.google.android.gms.internal.identity_credentials.zzb;

import credentialmodel.DeleteCredentialRequest;
import credentialmodel.ListCredentialsRequest;
import credentialmodel.PrepareCredentialRequest;

import lombok.SneakyThrows;

public interface IdentityCredentialService extends IInterface {
    void getCredential(
        IdentityCredentialCallbacks cb,
        GetCredentialRequest request,
        c_2 apiParams
    );

    void deleteCredential(
        IdentityCredentialCallbacks cb,
        DeleteCredentialRequest    request,
        c_2 apiParams
    );

    void listCredentials(
        IdentityCredentialCallbacks cb,
        ListCredentialsRequest     request,
        c_2 apiParams
    );

    void prepareCredential(
        IdentityCredentialCallbacks cb,
        PrepareCredentialRequest request,
        c_2 apiParams
    );

    abstract class ServiceStub extends zzb implements IdentityCredentialService {

        /**
         * A null binder yields null rather than a proxy, so callers must check the result before
         * use.
         */
        public static IdentityCredentialService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A non-null local interface means the service object lives in this process, and
            // returning it directly skips parcel marshalling entirely.
            IInterface qLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            if(qLocalInterface instanceof IdentityCredentialService) {
                return (IdentityCredentialService) qLocalInterface;
            }
            // Otherwise every call goes across Binder through a fresh ServiceProxy wrapping this
            // binder.
            return new  ServiceProxy(iBinder);
        }

        public static class ServiceProxy extends zza implements IdentityCredentialService {
            public ServiceProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            /**
             * SneakyThrows lets checked exceptions from the transaction helpers propagate even
             * though the interface method declares none.
             */
            @Override
            @SneakyThrows
            public void getCredential(
                IdentityCredentialCallbacks cb,
                GetCredentialRequest request,
                c_2 apiParams
            ) {

                Parcel aData = obtainAndWriteInterfaceToken();
                    // The callbacks object uses a different write helper from the two request-side
                    // arguments; the receiving service must read callbacks, request and apiParams
                    // in exactly this order.
                    com.google.android.gms.internal.identity_credentials.zzc.zzc(aData, cb);
                    com.google.android.gms.internal.identity_credentials.zzc.zzb(aData, request);
                    com.google.android.gms.internal.identity_credentials.zzc.zzb(aData, apiParams);
                // Transaction codes are not sequential: get uses 1, delete 10, list 6 and prepare
                // 9, and each must match the number the service expects for that operation.
                transactAndReadExceptionReturnVoid(1, aData);
            }

            @Override
            @SneakyThrows
            public void deleteCredential(
                IdentityCredentialCallbacks cb,
                DeleteCredentialRequest    request,
                c_2 apiParams
            ) {

                Parcel aData = obtainAndWriteInterfaceToken();
                com.google.android.gms.internal.identity_credentials.zzc.zzc(aData, cb);
                com.google.android.gms.internal.identity_credentials.zzc.zzb(aData, request);
                com.google.android.gms.internal.identity_credentials.zzc.zzb(aData, apiParams);
                // Code 10 selects delete on the service side.
                transactAndReadExceptionReturnVoid(10, aData);
            }

            @Override
            @SneakyThrows
            public void listCredentials(
                IdentityCredentialCallbacks cb,
                ListCredentialsRequest     request,
                c_2 apiParams
            ) {
                Parcel aData = obtainAndWriteInterfaceToken();
                com.google.android.gms.internal.identity_credentials.zzc.zzc(aData, cb);
                com.google.android.gms.internal.identity_credentials.zzc.zzb(aData, request);
                com.google.android.gms.internal.identity_credentials.zzc.zzb(aData, apiParams);
                // Code 6 selects list.
                transactAndReadExceptionReturnVoid(6, aData);
            }

            @Override
            @SneakyThrows
            public void prepareCredential(
                IdentityCredentialCallbacks cb,
                PrepareCredentialRequest request,
                c_2 apiParams
            ) {
                Parcel aData = obtainAndWriteInterfaceToken();
                com.google.android.gms.internal.identity_credentials.zzc.zzc(aData, cb);
                com.google.android.gms.internal.identity_credentials.zzc.zzb(aData, request);
                com.google.android.gms.internal.identity_credentials.zzc.zzb(aData, apiParams);
                // Code 9 selects prepare; like the others it returns after the call, with the
                // outcome delivered later through cb.
                transactAndReadExceptionReturnVoid(9, aData);
            }
        }

        protected ServiceStub() {
            // The superclass receives null where CallbackStub passes a descriptor; the descriptor
            // string used for lookups appears only in asInterface and ServiceProxy.
            super(null);
        }
    }
}
