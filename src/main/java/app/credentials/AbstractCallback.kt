/*
 * Gives the credentials client's callbacks a default for all fifteen result methods overridden
 * here from IdentityCredentialCallbacks.CallbackStub, and each default throws
 * UnsupportedOperationException. A subclass overrides only the method that carries the result of
 * the one request it was made for. A result that arrives through any other method then raises an
 * exception instead of being ignored.
 */
package app.credentials

import com.google.android.gms.common.api.Status

import identity.AccountInfo
import identity.Capabilities
import identity.ConsentResult
import identity.CreateResult
import identity.CredentialResult
import identity.DeletionResult
import identity.IntentResult
import identity.PendingIntentResult
import identity.PrepareResult
import identity.RetrieveResult
import identity.SelectionResult
import identity.StatusResult
import identity.StoreResult
import identity.TokenResult
import identity.UpdateResult

/**
 * Abstract, so only subclasses are ever passed to the service. Each method receives the call's
 * Status and a payload that may be null, and an override decides how that pair completes the
 * caller's work.
 */
abstract class AbstractCallback : IdentityCredentialCallbacks.CallbackStub() {

    /**
     * Parameter names switch between result and response without meaning anything; only the
     * payload type differs from method to method.
     */
    override fun onCredentialStored(status: Status, result: StoreResult?) {
        // Thrown with no message, so only the stack trace shows which unexpected method was
        // reached.
        throw UnsupportedOperationException()
    }

    override fun onCredentialCreated(status: Status, response: CreateResult?) {
        throw UnsupportedOperationException()
    }

    override fun onCredentialDeleted(status: Status, result: DeletionResult?) {
        throw UnsupportedOperationException()
    }

    override fun onCredentialPrepared(status: Status, response: PrepareResult?) {
        throw UnsupportedOperationException()
    }

    override fun onCredentialRetrieved(status: Status, response: RetrieveResult?) {
        throw UnsupportedOperationException()
    }

    override fun onCredentialsListed(status: Status, response: CredentialResult?) {
        throw UnsupportedOperationException()
    }

    override fun onCredentialSelected(status: Status, result: SelectionResult?) {
        throw UnsupportedOperationException()
    }

    override fun onIntentResult(status: Status, result: IntentResult?) {
        throw UnsupportedOperationException()
    }

    override fun onPendingIntent(status: Status, pendingIntent: PendingIntentResult?) {
        throw UnsupportedOperationException()
    }

    override fun onAccountInfo(status: Status, accountInfo: AccountInfo?) {
        throw UnsupportedOperationException()
    }

    override fun onUpdate(status: Status, result: UpdateResult?) {
        throw UnsupportedOperationException()
    }

    override fun onCapabilities(status: Status, capabilities: Capabilities?) {
        throw UnsupportedOperationException()
    }

    override fun onStatusResult(status: Status, result: StatusResult?) {
        throw UnsupportedOperationException()
    }

    override fun onTokenReceived(status: Status, token: TokenResult?) {
        throw UnsupportedOperationException()
    }

    override fun onConsentResult(status: Status, result: ConsentResult?) {
        throw UnsupportedOperationException()
    }
}
