/*
 * Singleton that starts a background HandlerThread named valid-check; runnables posted to its
 * handler run on that thread.
 */
package ad.mobo.base.manager;

import android.os.Handler;
import android.os.HandlerThread;

public class ValidCheckHandler {
   public static final ValidCheckHandler instance = new ValidCheckHandler();
   public Handler handler;

   public ValidCheckHandler() {
      HandlerThread thread = new HandlerThread("valid-check");
      thread.start();
      handler = new Handler(thread.getLooper());
   }

}
