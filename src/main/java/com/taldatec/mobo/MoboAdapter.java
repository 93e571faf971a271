/*
 * Binds the framework's generic adapter to MoboAdItem with no added behaviour.
 */
package com.taldatec.mobo;

import ad.mobo.base.adapter.GenericAdapter;
import com.mimeren.ads.bean.MoboAdItem;

public class MoboAdapter extends GenericAdapter<MoboAdItem> {

}
