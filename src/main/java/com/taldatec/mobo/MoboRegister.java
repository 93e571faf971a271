/*
 * Registers the "moboapps" family with the ad framework. The renderer and adapter are mapped by
 * family name, and MoboNativeRequest becomes the loader for native ads of that family. initAd and
 * addTestId do nothing.
 */
package com.taldatec.mobo;

import ad.mobo.base.bean.AdTypeKey;
import ad.mobo.base.factory.ComponentFactory;
import ad.mobo.base.factory.PullFactory;
import ad.mobo.base.init.AdInitializer;

import android.content.Context;

public class MoboRegister implements AdInitializer {
    @Override
    public void initAd(Context context) {

    }

    @Override
    public void registerComponent() {
        ComponentFactory.instance.registerViewClass("moboapps", MoboAdRenderer.class);
        ComponentFactory.instance.registerObjectClass("moboapps", MoboAdapter.class);
        PullFactory.instance.addLoader(new AdTypeKey("moboapps", "native"), MoboNativeRequest.class);
    }

    @Override
    public void addTestId() {
    }
}
