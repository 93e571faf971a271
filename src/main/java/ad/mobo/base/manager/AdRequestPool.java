/*
 * Tracks requests in two places: activeAds maps the ids of loaded requests to their requests, and
 * a keyed pool holds idle requests by family and type. store moves a request out of activeAds into
 * the pool, and evict takes one out of the pool and destroys it. These methods synchronize on the
 * instance.
 */
package ad.mobo.base.manager;

import ad.mobo.base.bean.AdTypeKey;
import ad.mobo.base.interfaces.AdRequest;
import ad.mobo.pool.KeyedPool;

import android.text.TextUtils;

import java.util.HashMap;

public class AdRequestPool {
   public static final AdRequestPool instance = new AdRequestPool();

   public KeyedPool<AdTypeKey, AdRequest> pool;

   //已加载的广告按id缓存，1小时后由{@link RemoveAdTask}移回池中
   public HashMap<String, AdRequest> activeAds;

   public AdRequestPool() {
      pool = new KeyedPool<>(3);
      activeAds = new HashMap<>();
   }

   public synchronized AdRequest evict(AdTypeKey key) {
      // Returns null when nothing is pooled for the key; otherwise the acquired request is
      // destroyed before it is returned.
      AdRequest rt = pool.acquire(key);
      if (rt != null) {
         rt.destroy();
      }
      return rt;
   }


   /**
    * find loaded ad by id
    *
    * @param id
    *
    * @return the ad with this id, or null
    */
   public synchronized AdRequest findById(String id, boolean checkSharedPool) {
      if (TextUtils.isEmpty(id)) {
         return null;
      }
      return activeAds.get(id);
   }

   public synchronized void store(AdRequest request) {
      if (request == null || TextUtils.isEmpty(request.getId())) {
         return;
      }
      // A request that is not in activeAds is still released to the pool.
      if (activeAds.containsKey(request.getId())) {
         activeAds.remove(request.getId());
      }
      pool.release(new AdTypeKey(request.getFamily(), request.getType()), request);
   }

}
