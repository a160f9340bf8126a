/*
 * Exposes four credential operations over the "IdentityCredentials.API" GoogleApi, and each one
 * returns a Task. Each operation wraps its request in a TaskApiCall and sends it through doWrite
 * or doRead. When the call runs, it gets the connected ClientImpl and a TaskCompletionSource, and
 * a companion helper passes the request to client.service together with a fresh callback bound to
 * that source. The service answers on one callback method, and TaskUtil.setResultOrApiException
 * turns its Status and payload into task success or an ApiException. The companion's key, builder
 * and API descriptor connect this GoogleApi to ClientImpl construction.
 */
package app.credentials

import android.content.Context
import android.os.Looper

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.internal.identity_credentials.zze
import com.google.android.gms.internal.identity_credentials.zzh
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import identity.Capabilities
import identity.ConstraintSetFactory
import identity.CredentialResult
import identity.DeleteCredentialRequest
import identity.IntentResult
import identity.ListCredentialsRequest
import identity.PrepareCredentialRequest
import identity.SelectionResult

/**
 * Takes no options, so every instance built from a context uses the same API descriptor and
 * default settings. The overrides below implement ConstraintSetFactory.
 */
class CredentialsClient(context: Context) :
    GoogleApi<Api.ApiOptions.NoOptions>(
        context,
        API,
        Api.ApiOptions.NO_OPTIONS,
        GoogleApi.Settings.DEFAULT_SETTINGS,
    ),
    ConstraintSetFactory {

    /**
     * Completes only when the service calls onCredentialSelected on the KeyCallback. The task is
     * typed Any, so callers cast the SelectionResult themselves.
     */
    override fun listCredentials(request: ListCredentialsRequest): Task<Any> = doWrite(
        TaskApiCall
            .builder<ClientImpl, Any>()
            .setFeatures(zze.zzf)
            .run { client, callback -> requestWithKeyCallback(request, client, callback) }
            .setMethodKey(32704)
            .build()
    )

    /**
     * The only operation sent through doRead. Its task completes from onCredentialsListed and
     * carries a CredentialResult.
     */
    override fun getCredential(request: GetCredentialRequest): Task<Any> = doRead(
        TaskApiCall
            .builder<ClientImpl, Any>()
            .setFeatures(zze.zza)
            .run { client, callback -> requestCredential(request, client, callback) }
            .setMethodKey(32701)
            .build()
    )

    /**
     * Completes from onCapabilities with a Capabilities payload, and a Status that is not a
     * success becomes an ApiException on the task.
     */
    override fun prepareCredential(request: PrepareCredentialRequest): Task<Any> = doWrite(
        TaskApiCall
            .builder<ClientImpl, Any>()
            .setFeatures(zze.zze)
            .run { client: ClientImpl, callback -> requestWithEventCallback(request, client, callback) }
            .setMethodKey(32708)
            .build()
    )

    /**
     * Completes from onIntentResult with an IntentResult payload.
     */
    override fun deleteCredential(request: DeleteCredentialRequest): Task<Any> = doWrite(
        TaskApiCall
            .builder<ClientImpl, Any>()
            .setFeatures(zze.zzj)
            .run { client: ClientImpl, callback -> requestWithResultCallback(request, client, callback) }
            .setMethodKey(32709)
            .build()
    )

    /**
     * Each nested callback holds the completion source of exactly one call and overrides a single
     * method. All its other result methods still throw from AbstractCallback.
     */
    class EventCallback(private val source: TaskCompletionSource<Any>) :
        AbstractCallback() {
        override fun onCapabilities(status: Status, response: Capabilities?) =
            TaskUtil.setResultOrApiException(status, response, source)
    }

    class KeyCallback(private val source: TaskCompletionSource<Any>) : AbstractCallback() {
        override fun onCredentialSelected(status: Status, response: SelectionResult?) {
            TaskUtil.setResultOrApiException(status, response, source)
        }
    }

    class CredentialCallback(private val source: TaskCompletionSource<Any>) :
        AbstractCallback() {
        override fun onCredentialsListed(status: Status, response: CredentialResult?) {
            TaskUtil.setResultOrApiException(status, response, source)
        }
    }

    class ResultCallback(private val source: TaskCompletionSource<Any>) : AbstractCallback() {
        override fun onIntentResult(status: Status, response: IntentResult?) {
            TaskUtil.setResultOrApiException(status, response, source)
        }
    }

    companion object {
        /**
         * Identifies ClientImpl instances to the GoogleApi connection machinery, and this same key
         * object is the one passed to Api below.
         */
        val CLIENT_KEY: Api.ClientKey<ClientImpl> = Api.ClientKey()
        val CLIENT_BUILDER: Api.AbstractClientBuilder<ClientImpl, Api.ApiOptions.NoOptions> =
            object : Api.AbstractClientBuilder<ClientImpl, Api.ApiOptions.NoOptions>() {
                // Ignores options because the API has none, and forwards everything else unchanged
                // to ClientImpl.
                override fun buildClient(
                    context: Context,
                    looper: Looper,
                    clientSettings: ClientSettings,
                    options: Api.ApiOptions.NoOptions,
                    connectedListener: ConnectionCallbacks,
                    failedListener: OnConnectionFailedListener,
                ): ClientImpl = ClientImpl(
                    context,
                    looper,
                    clientSettings,
                    connectedListener,
                    failedListener
                )
            }
        /**
         * Declared after CLIENT_BUILDER and CLIENT_KEY because companion properties initialize in
         * textual order. Moving it above them would pass null into the Api constructor.
         */
        val API: Api<Api.ApiOptions.NoOptions> =
            Api("IdentityCredentials.API", CLIENT_BUILDER, CLIENT_KEY)

        /**
         * Each helper builds a new callback around the call's source and passes zzh.zza of the
         * client context as the third argument. It returns whatever the service method returns.
         */
        private fun requestWithEventCallback(
            request: PrepareCredentialRequest,
            client: ClientImpl,
            source: TaskCompletionSource<Any>,
        ) = client.service.prepareCredential(EventCallback(source), request, zzh.zza(client.context))

        private fun requestWithKeyCallback(
            request: ListCredentialsRequest,
            client: ClientImpl,
            source: TaskCompletionSource<Any>,
        ) = client.service.listCredentials(KeyCallback(source), request, zzh.zza(client.context))

        private fun requestCredential(
            request: GetCredentialRequest,
            client: ClientImpl,
            source: TaskCompletionSource<Any>,
        ) = client.service.getCredential(CredentialCallback(source), request, zzh.zza(client.context))

        private fun requestWithResultCallback(
            request: DeleteCredentialRequest,
            client: ClientImpl,
            source: TaskCompletionSource<Any>,
        ) = client.service.deleteCredential(ResultCallback(source), request, zzh.zza(client.context))
    }
}
