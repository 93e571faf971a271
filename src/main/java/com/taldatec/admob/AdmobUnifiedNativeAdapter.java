/*
 * Binds the generic adapter to the UnifiedNativeAd type with no extra code; AdmobRegister
 * registers it as the admob object class.
 */
package com.taldatec.admob;

import ad.mobo.base.adapter.GenericAdapter;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdmobUnifiedNativeAdapter extends GenericAdapter<UnifiedNativeAd> {
}
