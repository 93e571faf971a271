/*
 * Any event clears session.loading. A list payload is passed to the ResultListener unchanged and
 * nothing else happens. An AdRequest payload becomes session.currentAd, and the listener receives
 * an Integer payload as-is and any other payload as null.
 */
package ad.mobo.base.request;

import ad.mobo.base.AdLog;
import ad.mobo.base.interfaces.AdRequest;
import ad.mobo.base.manager.AdRequestPool;
import ad.mobo.rxjava.interfaces.EventListener;

import java.util.ArrayList;

/**
 * 处理广告拉取的回调消息并转发给session的listener，
 * 收到"close"消息时将广告放回{@link AdRequestPool}。
 */
public class PullCallback implements EventListener {

   public final PullSession session;

   public PullCallback(PullSession session) {
      this.session = session;
   }

   @Override
   public void onEvent(String type, Object object) {
      session.loading = false;
      AdLog.debug("adpull", "pull " + session.config.type + ",code " + type);
      if (object instanceof ArrayList) {
         // session.listener must be a PullSession.ResultListener, or the cast throws
         // ClassCastException.
         if (session.listener != null) {
            ((PullSession.ResultListener) session.listener).dispatch(type, object);
         }
         return;
      }
      boolean isAd = object instanceof AdRequest;
      if (isAd) {
         session.currentAd = (AdRequest) object;
      }
      if (session.listener != null) {
         if(object instanceof Integer){
            ((PullSession.ResultListener) session.listener).dispatch(type, object);
         }else {
            ((PullSession.ResultListener) session.listener).dispatch(type, null);
         }
      }

      // A request is returned to the pool only by a close event that carries it;
      // BaseAdRequest.notifyClose sends itself with that event.
      if ("close".equals(type) && isAd) {
         AdRequestPool.instance.store((AdRequest)object);
      }
   }
}
