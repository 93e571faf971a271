/*
 * Keeps a registry from family/type keys to request classes and builds a new request instance for
 * a family and action string. Loaders must be added before createLoader is called, since it throws
 * when nothing was ever registered. Both adding and lookup scan every key and compare only its
 * family and type fields.
 */
package ad.mobo.base.factory;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdTypeKey;
import ad.mobo.base.interfaces.AdRequest;

import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import java.util.HashMap;

public class PullFactory {
   public static final PullFactory instance = new PullFactory();


   public HashMap<AdTypeKey, Class<? extends AdRequest>> loaderMap;

   public void addLoader(AdTypeKey type, Class<? extends AdRequest> clz) {
      if (loaderMap == null) {
         loaderMap = new HashMap<>();
      }
      // Duplicates are found by comparing family and type with TextUtils.equals, so a second class
      // for the same pair is dropped with a warning and the first one stays.
      for (AdTypeKey key : loaderMap.keySet()) {
         if (TextUtils.equals(type.family, key.family) && TextUtils.equals(type.type, key.type)) {
            AdLog.warn("loader-factory", "add repeat ad pull!");
            return;
         }
      }
      loaderMap.put(type, clz);
   }


   public AdRequest createLoader(String family, String action) {
      if (loaderMap == null) {
         throw new AndroidRuntimeException("not init pull clz!");
      }
      // A null family or action returns null, but only after the uninitialised-map check has
      // passed.
      if (action == null || family == null) {
         return null;
      }
      AdTypeKey key = null;
      for (AdTypeKey k : loaderMap.keySet()) {
         // An exact type wins; otherwise an action such as "native_banner" selects a registered
         // type it contains, and HashMap order decides between several such matches.
         if (family.equals(k.family) && action.contains(k.type)) {
            key = k;
            if (action.equals(k.type))
               break;
         }
      }
      if (key == null) {
         AdLog.warn("PullFactory", "no ad loader! type =" + action + ", family =" + family);
         return null;
      }
      try {
         // Each call reflectively builds a fresh instance through the no-arg constructor; if that
         // cannot be done, the call logs and returns null.
         return loaderMap.get(key).newInstance();
      } catch (IllegalAccessException | InstantiationException e) {
         AdLog.warn("PullFactory", "has no pull type =" + action + ", family =" + family);
         return null;
      }
   }
}
