/*
 * Calls OrderDispatcher.downloadVoice on a background thread with the order's voice URL and order
 * number; ResponseFactory starts it only after checking that getOrder() is non-null.
 */
package cn.garvanor.express.user.http.api;

import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.core.http.api.response.OrderDetailExtResponse;

class ResponseRunnable implements Runnable {
    private final OrderDetailExtResponse response;

    ResponseRunnable(OrderDetailExtResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        OrderDispatcher.downloadVoice(response.getOrder().getVoiceUrl(),response.getOrder().getOrderNo());
    }
}
