/*
 * Carries the batch and the listener that the result step reads to deliver an ad.
 */
package ad.mobo.base.bean;

import ad.mobo.rxjava.interfaces.Event;

/**
 * 广告加载数据的处理input
 */
public class AdResultRequest {
    public AdBatch input;
    public Event listener;

    public AdResultRequest(AdBatch input, Event listener) {
        this.input = input;
        this.listener = listener;
    }
}
