/*
 * Holds initializers keyed by network name, filled by AdManager.initAd.
 */
package ad.mobo.base.init;

import java.util.HashMap;

public class InitializerRegistry {
   public HashMap<String, AdInitializer> initializers = new HashMap<>();
}
