/*
 * Starts a platform credential option builder from a provider string and two bundles, and leaves
 * the caller to finish it.
 */
package credentials;

import android.credentials.CredentialOption;
import android.os.Bundle;

public abstract class CredentialOptionFactory {
   public static CredentialOption.Builder create(String credentialProvider, Bundle requestData, Bundle requestCandidateData) {
      return new CredentialOption.Builder(credentialProvider, requestData, requestCandidateData);
   }
}
