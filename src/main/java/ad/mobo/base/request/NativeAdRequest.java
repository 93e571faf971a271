/*
 * Fixes the type to native. On load, it appends the returned keys to the family's list in
 * AdListCache and hands the request straight back to AdRequestPool, whereas BaseAdRequest records
 * the request by id and schedules its return an hour later.
 */
package ad.mobo.base.request;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.manager.AdListCache;
import ad.mobo.base.manager.AdRequestPool;
import ad.mobo.rxjava.observe.Emitter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 原生广告请求，加载成功的广告放到{@link AdListCache#cache}中，请求本身放回{@link AdRequestPool}。
 */
public abstract class NativeAdRequest extends BaseAdRequest {

   /**
    * 重写{@link BaseAdRequest#onAdsLoaded(ArrayList, boolean)}，将广告存入{@link AdListCache}
    *
    * @param keys
    */
   @Override
   public void onAdsLoaded(ArrayList<AdCacheKey> keys, boolean isInitPull) {

      if (keys != null && !keys.isEmpty()) {
         //加载成功的广告全部放置到AdListCache的缓存中
         AdListCache listCache = AdListCache.instance;
         synchronized (listCache) {
            if (!keys.isEmpty()) {
               if (listCache.cache == null) {
                  listCache.cache = new HashMap<>();
               }
               // Every key in a batch is filed under the first key's family. For example, a batch
               // with keys from two families lands entirely under keys.get(0).family.
               String family = keys.get(0).family;
               ArrayList<AdCacheKey> cached = listCache.cache.get(family);
               if (cached == null) {
                  cached = new ArrayList<>();
                  listCache.cache.put(family, cached);
               }
               int size = keys.size();
               for (int i = 0; i < size; i++) {
                  cached.add(keys.get(i));
               }
               // Clearing empties the caller's list, so the caller sees an empty keys list
               // afterwards, while the cached entries remain.
               keys.clear();
            }
         }
      }

      // The request returns to the pool even when keys was null or empty, and before the listener
      // hears of success.
      AdRequestPool.instance.store(this);
      if (isInitPull)
      {
         if (listener != null) {
            ((Emitter) listener).onEvent("success", null);
         }else {
            AdLog.debug("adutil", "success message missed");
         }
      }
   }

   @Override
   public String getType() {
      return "native";
   }
}
