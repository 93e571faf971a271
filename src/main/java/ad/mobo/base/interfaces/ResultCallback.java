/*
 * Single-method callback that receives an AdBatch result.
 */
package ad.mobo.base.interfaces;

import ad.mobo.base.bean.AdBatch;

public interface ResultCallback {
   void onResult(AdBatch result);

}
