/*
 * Binds the generic adapter to the SDK NativeAd type with no extra code; FacebookRegister
 * registers it as the facebook object class.
 */
package com.taldatec.facebook;

import ad.mobo.base.adapter.GenericAdapter;

import com.facebook.ads.NativeAd;

public class FacebookNativeAdAdapter extends GenericAdapter<NativeAd> {
}
