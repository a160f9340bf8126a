/*
 * Carries a result callback across process boundaries as a Parcelable: an unparceled instance
 * holds the remote binder read from the parcel, and sendResult forwards results through it. When
 * an instance without a binder is written to a parcel, it creates a LocalCallbackStub, and calls
 * arriving on that stub are routed back to this object's onResult, either directly or posted on
 * handler. Subclasses receive results by overriding onResult.
 */
package app.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class CallbackReceiver implements Parcelable {

   /**
    * Selects in-process delivery in sendResult, but the only constructor sets it to false, so
    * results go through binder.
    */
   public final boolean local;
   public final Handler handler;

   /**
    * Either the remote callback read from the parcel or a LocalCallbackStub created lazily by
    * writeToParcel, which is why it is not final.
    */
   public ResultCallback binder;

   public CallbackReceiver(Parcel in) {
      local = false;
      handler = null;
      binder = ResultCallback.ResultCallbackStub.asInterface(in.readStrongBinder());
   }

   /**
    * Does nothing by default; subclasses override it to receive results.
    */
   public void onResult(int resultCode, Bundle resultData) {

   }

   public void sendResult(int resultCode, Bundle resultData) {
      if (local) {
         if (handler != null) {
            handler.post(new ResultTask(resultCode, resultData));
         } else {
            onResult(resultCode, resultData);
         }
      } else {
         if (binder != null) {
            try {
               // A RemoteException, such as one from a dead remote process, is swallowed, so the
               // result is dropped without an error.
               binder.onResult(resultCode, resultData);
            } catch (RemoteException ignored) {
            }
         }
      }
   }

   public static final Parcelable.Creator<CallbackReceiver> CREATOR
      = new Parcelable.Creator<CallbackReceiver>() {
      @Override
      public CallbackReceiver createFromParcel(Parcel in) {
         return new CallbackReceiver(in);
      }

      @Override
      public CallbackReceiver[] newArray(int size) {
         return new CallbackReceiver[size];
      }
   };

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The lock stops two concurrent writes from creating two different stubs, so every parcel
      // carries the same binder.
      synchronized (this) {
         if (binder == null) {
            binder = new LocalCallbackStub();
         }
         dest.writeStrongBinder(binder.asBinder());
      }
   }

   public class ResultTask implements Runnable {

      public final int resultCode;
      public final Bundle resultData;

      public ResultTask(int resultCode, Bundle resultData) {
         this.resultCode = resultCode;
         this.resultData = resultData;
      }

      @Override
      public void run() {
         onResult(resultCode, resultData);
      }
   }

   public class LocalCallbackStub extends ResultCallback.ResultCallbackStub {

      @Override
      public void onResult(int resultCode, Bundle resultData) {
         if (handler != null) {
            handler.post(new ResultTask(resultCode, resultData));
         } else {
            CallbackReceiver.this.onResult(resultCode, resultData);
         }
      }
   }
}
