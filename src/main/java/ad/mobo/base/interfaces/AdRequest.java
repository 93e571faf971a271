/*
 * Contract for a network ad loader: load or prepare it with an event listener, query its identity
 * and success, then destroy it.
 */
package ad.mobo.base.interfaces;

import ad.mobo.rxjava.interfaces.Event;

import android.app.Activity;

public interface AdRequest {

   String getFamily();

   void load(Activity activity, String adId, int count, String family, String type, Event listener);

   void prepare(String adId, Event listener);

   void destroy();

   String getId();

   boolean isSuccess();

   String getType();
}
