/*
 * Wraps a request bundle in a platform request to clear stored credential state.
 */
package credentials;

import android.credentials.ClearCredentialStateRequest;
import android.os.Bundle;

public abstract class ClearCredentialStateFactory {
   public static ClearCredentialStateRequest create(Bundle requestData) {
      return new ClearCredentialStateRequest(requestData);
   }
}
