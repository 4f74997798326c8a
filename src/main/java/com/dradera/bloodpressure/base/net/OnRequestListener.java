/*
 * Callbacks for RequestManager. Network, address and parse failures all arrive at onRequestError.
 */
package com.dradera.bloodpressure.base.net;

/**
 * 请求回调，都在主线程
 */
public interface OnRequestListener {

    void onRequestSuccessful(BaseRequest request, BaseResponse response);

    void onRequestError(BaseRequest request, BaseResponse response);
}
