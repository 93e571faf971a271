package ad.mobo.base.manager;

import ad.mobo.base.interfaces.AdRequest;

/**
 * Runnable that, when run, returns its ad request to AdRequestPool through store, on whichever
 * thread runs it.
 */
public class RemoveAdTask implements Runnable {
   public final AdRequest ad;


   public RemoveAdTask(ValidCheckHandler h, AdRequest ad) {
      this.ad = ad;
   }

   @Override
   public void run() {
      AdRequestPool.instance.store(ad);
   }
}
