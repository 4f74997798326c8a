package com.dradera.bloodpressure.base;

import com.dradera.bloodpressure.base.net.RequestManager;

/**
 * 所有 Presenter 的基类：请求都经 requestManager 发送
 */
public class BasePresenter {

    protected RequestManager requestManager = RequestManager.getInstance();
}
