/*
 * Subscriber that runs when the Observable is subscribed. It records the emitter on the session,
 * then builds an AdChain from the session's config and platform and starts it.
 */
package ad.mobo.base.request;

import ad.mobo.base.chain.AdChain;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.interfaces.Subscriber;

import java.lang.ref.WeakReference;

/**
 * 订阅时启动{@link AdChain}链式调用类拉取广告
 */
public class PullStartListener implements Subscriber {

   public final PullSession session;
   public final WeakReference activityRef;
   public final boolean useCache;

   public PullStartListener(PullSession session, WeakReference activityRef, boolean useCache) {
      this.session = session;
      this.activityRef = activityRef;
      this.useCache = useCache;
   }


   @Override
   public void subscribe(Event e) {
      session.observer = e;
      AdChain chain = new AdChain(activityRef, session.config, session.platform, useCache, e);

      chain.start();
   }
}
