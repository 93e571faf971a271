/*
 * Holds process-wide registries that map string keys to binder classes and to arbitrary classes.
 * The view and object maps are created lazily on their first registration.
 */
package ad.mobo.base.factory;

import ad.mobo.base.interfaces.AdLayoutBinder;

import android.text.TextUtils;

import java.util.HashMap;

public class ComponentFactory {
   public static final ComponentFactory instance = new ComponentFactory();

   public HashMap<String, Class<? extends AdLayoutBinder>> viewClasses;

   public HashMap<String, Class<? extends Object>> objectClasses;

   public HashMap<String, AdLayoutBinder> instances;

   public void registerViewClass(String adType, Class<? extends AdLayoutBinder> layoutClass) {
      // A null or empty key is ignored, and a repeated key replaces the class registered earlier.
      if (TextUtils.isEmpty(adType)) {
         return;
      }
      if (viewClasses == null) {
         viewClasses = new HashMap<>();
      }
      viewClasses.put(adType, layoutClass);
   }

   public void registerObjectClass(String portalId, Class<? extends Object> layoutClass) {
      if (TextUtils.isEmpty(portalId)) {
         return;
      }
      if (objectClasses == null) {
         objectClasses = new HashMap<>();
      }
      objectClasses.put(portalId, layoutClass);
   }

}
