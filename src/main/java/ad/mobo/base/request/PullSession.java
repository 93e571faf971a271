/*
 * Per-pull state. startPull builds an Observable, and subscribing to it runs PullStartListener,
 * which stores the emitter in observer and starts an AdChain; the resulting events reach
 * PullCallback. config must be set before startPull, because the chain and the callback's logging
 * read it. ResultListener turns raw events into onSuccess and onFailed calls.
 */
package ad.mobo.base.request;

import ad.mobo.base.bean.AdBatch;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.interfaces.AdRequest;
import ad.mobo.rxjava.handler.CurrentThreadHandlerScheduler;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.observe.Observable;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PullSession {


   public AdBatch config;
   public String platform = "native";


   public Event observer;

   public AdRequest currentAd;
   public PullListener listener;

   public volatile boolean loading;



   public void startPull(Activity activity) {
      // The activity is held weakly, so a pending pull does not keep it alive.
      WeakReference activityRef = new WeakReference(activity);
      final boolean useCache=true;
      //订阅拉取广告
      Observable obs = new Observable(new PullStartListener(this, activityRef, useCache));
      obs.withThreadMode(0);
      obs.scheduler = new CurrentThreadHandlerScheduler();
      obs.subscribe(new PullCallback(this));
   }

   public static abstract class ResultListener implements PullListener {

      public void dispatch(String event, Object data) {
         // Events other than success and failed, such as click or close, are ignored.
         switch (event) {
            case "success":
               if (data instanceof ArrayList) {
                  onSuccess((ArrayList<AdCacheKey>) data);
               }else {
                  onSuccess(null);
               }
               break;
            case "failed":
               if (data instanceof Integer) {
                  onFailed((int) data);
               }else {
                  // A failed event without an Integer code reports -4.
                  onFailed(-4);
               }

               break;
         }
      }

      public abstract void onSuccess(ArrayList<AdCacheKey> keys);

      public abstract void onFailed(int code);

   }
}
