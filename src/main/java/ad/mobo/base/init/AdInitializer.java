/*
 * Per-network hooks: register components, start the SDK, add test ids.
 */
package ad.mobo.base.init;

import android.content.Context;

public interface AdInitializer {
   void initAd(Context context);

   void addTestId();

   void registerComponent();
}
