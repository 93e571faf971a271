package ad.mobo.base.manager;

import ad.mobo.base.bean.AdCacheKey;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores loaded ads by family, you can direct pick ads from it
 */
public class AdListCache {
   public static final AdListCache instance = new AdListCache();

   public HashMap<String, ArrayList<AdCacheKey>> cache;


   /**
    * Returns null when there is no cache, the family is empty, currentCount is below one, or the
    * family was never cached.
    */
   public synchronized ArrayList<AdCacheKey> takeAds(String family, int currentCount, boolean removeFromCache) {
      if (cache == null || TextUtils.isEmpty(family) || currentCount < 1) {
         return null;
      }


      ArrayList<AdCacheKey> homogeneousAds = cache.get(family);
      if (homogeneousAds == null) {
         //not been cached
         return null;
      }


      if (homogeneousAds.size() <= currentCount) {
         //not enough to meet needs,extract all stored ads
         if (removeFromCache) {
            // The whole list is returned, so when it is removed the caller owns the live list.
            // When it is not removed, the caller shares the cached list.
            cache.remove(family);
         }
         return homogeneousAds;
      } else {
         //enough to meet needs, only select part
         int startIndex = homogeneousAds.size() - 1;
         ArrayList<AdCacheKey> requireKeys = new ArrayList<>(currentCount);

         AdCacheKey k;
         for (int i = 0; i < currentCount; i++) {
            k = homogeneousAds.get(startIndex--);
            if (removeFromCache) {
               // Index startIndex + 1 is the element just read. Removing from the tail keeps the
               // lower indices valid.
               homogeneousAds.remove(startIndex + 1);
            }
            requireKeys.add(k);
         }
         return requireKeys;
      }
   }


}
