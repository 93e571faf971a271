// Stand-in for TopOn's ad status (checkAdStatus()).
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading, ready;

    public ATAdStatusInfo(boolean loading, boolean ready) {
        this.loading = loading;
        this.ready = ready;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }
}
