package ad.mobo.log;

import android.util.Log;

/**
 * Verbosity of the ad SDK's log: AdLog writes messages whose priority is at least this level.
 */
public class AdLogBroadcast {
    /**
     * Compared with android.util.Log priorities. It is volatile so that a level set on one thread
     * is seen by loggers on other threads.
     */
    public static volatile int debugLevel = Log.WARN;

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }
}
