/*
 * Starts a platform get-credential request builder from one bundle, and leaves the caller to
 * finish it.
 */
package credentials;

import android.credentials.GetCredentialRequest;
import android.os.Bundle;

public abstract class GetCredentialRequestFactory {
   public static GetCredentialRequest.Builder create(Bundle requestData) {
      return new GetCredentialRequest.Builder(requestData);
   }
}
