/*
 * Callback with separate entries for an error and a result, both non-null.
 */
package credentials;

import androidx.annotation.NonNull;

public interface ResultCallback {
   void onError(@NonNull Object t);
   void onResult(@NonNull Object result);
}
