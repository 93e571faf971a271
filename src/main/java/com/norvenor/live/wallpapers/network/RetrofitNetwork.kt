package com.norvenor.live.wallpapers.network

import com.mimeren.ads.network.LaunRequest

/**
 * The app's name for the backend client built by com.mimeren.ads.network.RetrofitNetwork.
 */
object RetrofitNetwork {
    /**
     * Read on every access; nothing is cached here.
     */
    val request: LaunRequest get() = com.mimeren.ads.network.RetrofitNetwork.INSTANCE.request
}
