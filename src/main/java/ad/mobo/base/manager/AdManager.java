/*
 * Singleton holding SDK-wide state: the application, the default and decorated ad configs, the
 * initializer registry and the test-mode flag. initAd must run first, because it creates adConfig
 * and initializers. Before that, addConfigValue does nothing and setTestMode only records the
 * flag. After initAd, setTestMode(true) reaches the addTestId of each registered initializer.
 */
package ad.mobo.base.manager;

import ad.mobo.base.adconfig.AdConfigDecorator;
import ad.mobo.base.adconfig.AdConfigFilter;
import ad.mobo.base.init.AdInitializer;
import ad.mobo.base.init.InitializerRegistry;

import android.app.Application;
import android.content.Context;
import com.taldatec.admob.AdmobRegister;
import com.taldatec.facebook.FacebookRegister;
import com.taldatec.mobo.MoboRegister;

import java.util.HashMap;

/**
 * 存储sdk内全局变量，如广告配置、广告SDK初始化信息等
 */
public class AdManager {


   public static final AdManager instance = new AdManager();

   public static AdManager getInstance() {
      return instance;
   }

   /**
    * Registers the networks' initializers, then has each register its loaders and view binders and
    * start its SDK.
    */
   public void initAd(Context context) {
      // Stores the application context rather than the context passed in, so this singleton does
      // not hold an Activity; the cast requires getApplicationContext to return an Application.
      application = (Application) context.getApplicationContext();
      adConfig = new AdConfigDecorator(defaultConfig);
      // Calling initAd again replaces both the registry and the decorated config, which discards
      // every value added through addConfigValue.
      initializers = new InitializerRegistry();
      initializers.initializers.put("admob", new AdmobRegister());
      initializers.initializers.put("facebook", new FacebookRegister());
      initializers.initializers.put("moboapps", new MoboRegister());
      // Networks are set up in HashMap order, not insertion order, and each registers its
      // components before its SDK is started.
      for (AdInitializer adInitializer : initializers.initializers.values()) {
         adInitializer.registerComponent();
         adInitializer.initAd(context);
      }
   }

   public InitializerRegistry initializers;
   /**
    * 默认全局广告配置
    */
   public AdConfigFilter defaultConfig = new AdConfigFilter();

   public AdConfigDecorator adConfig;

   public boolean testMode;

   public Application application;

   /**
    * Adds an adId-to-origin entry to the family's map and returns this so calls can be chained.
    * The value is dropped when mapFor returns null.
    */
   public AdManager addConfigValue(String family, String adId, String origin) {
      if (adConfig != null) {
         HashMap<String, String> familyCfg = adConfig.mapFor(family, true);
         if (familyCfg != null) {
            familyCfg.put(adId, origin);
         }
      }
      return this;
   }

   /**
    * Enables test mode and registers test ids on all known initializers.
    */
   public void setTestMode(boolean testMode) {
      this.testMode = testMode;
      if (this.testMode && initializers != null) {
         for (AdInitializer adInitializer : initializers.initializers.values()) {
            adInitializer.addTestId();
         }
      }
   }

}
