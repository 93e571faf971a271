package ad.mobo.base.request;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.interfaces.AdRequest;
import ad.mobo.base.manager.AdRequestPool;
import ad.mobo.base.manager.RemoveAdTask;
import ad.mobo.base.manager.ValidCheckHandler;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.observe.Emitter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.CallSuper;

import java.util.ArrayList;

/**
 * Base class of ad request loaders
 */
public abstract class BaseAdRequest implements AdRequest {
   public String adId;

   public int count;


   public Event listener;

   /**
    * 0 means init, 1 loading, 2 success and -1 failed. isSuccess checks for 2.
    */
   public int state;//0-init,1-loading,2-success,-1-failed

   @Override
   public void prepare(String adId, Event listener) {
      this.adId = adId;
      this.listener = listener;
      onPrepare();
   }

   @Override
   public void load(Activity context, String adId, int count, String family, String action, Event listener) {
      this.adId = adId;

      this.count = count;
      this.listener = listener;

      AdLog.debug("AbsRequest", "start load id =" + adId + "\tad-platform:" + family + "\t" + action);

      // A missing id or a count below one fails at once without reaching the SDK.
      if (TextUtils.isEmpty(adId) || count < 1) {
         onLoadFailed("request params not valid", -1);
      } else {
         // state is set to 1 before startLoad, so a callback that runs synchronously inside
         // startLoad keeps the state it sets.
         state = 1;
         startLoad(context);
      }
   }

   @Override
   @CallSuper
   public void destroy() {
      // Subclasses must call super so the state is reset.
      state = 0;
   }

   /**
    * called by {@link #load(Activity, String, int, String, String, Event)}
    * to start loading with a certain ad sdk
    *
    * @param context
    */
   public abstract void startLoad(Activity context);


   /**
    * invoke this method when {@link #startLoad(Activity)} success
    *
    * @param keys some ads will return
    */

   public void onAdsLoaded(ArrayList<AdCacheKey> keys, boolean isInitPull) {

      ValidCheckHandler checkHandler = ValidCheckHandler.instance;
      AdRequestPool requestPool = AdRequestPool.instance;
      synchronized (requestPool) {
         // A request with no id is still scheduled for return but never becomes findable by id.
         if (!TextUtils.isEmpty(getId())) {
            requestPool.activeAds.put(getId(), this);
         }
      }
      // return the ad to the pool after one hour
      checkHandler.handler.postDelayed(new RemoveAdTask(checkHandler, this), DateUtils.HOUR_IN_MILLIS);
      if (isInitPull) //初始化拉去广告
      {
         if (listener != null) {
            ((Emitter) listener).onEvent("success", null);
         }else {
            AdLog.debug("adutil", "success message missed");
         }
      }
   }

   public void notifyClick() {
      AdLog.debug("AbsRequest", "click id =" + adId);
      if (listener != null) {
         ((Emitter) listener).onEvent("click", null);
      } else {
         AdLog.debug("adutil", "click message missed");
      }
   }

   public void notifyClose() {
      AdLog.debug("AbsRequest", "closed id =" + adId);
      if (listener != null) {
         ((Emitter) listener).onEvent("close", this);
      } else {
         AdLog.debug("adutil", "close message missed");
      }
   }

   public String getId() {
      return adId;
   }

   /**
    * called when the ad failed to load
    *
    * @param msg
    */
   public void onLoadFailed(String msg, int code) {
      AdLog.debug("AbsRequest", "failed load id =" + adId + ",code " + code + ",msg " + msg);
      // Storing on failure returns the request for reuse before the listener is notified.
      state = -1;
      AdRequestPool.instance.store(this);
      AdLog.notifyFailed(listener, code);
   }


   @Override
   @CallSuper
   public boolean isSuccess() {
      return state == 2;
   }



   public void onPrepare() {

   }

   /**
    * Sets state to success and reports the load as an initial pull.
    */
   public void onLoadSuccess(ArrayList<AdCacheKey> keys) {
      AdLog.debug("AbsRequest", "sucess load id =" + adId);
      state = 2;
      onAdsLoaded(keys, true);
   }


}
