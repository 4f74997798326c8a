/*
 * Connects the screens of the personal area to the server. Each public method wraps its arguments
 * in a request object and hands it to the inherited requestManager, together with the class the
 * response content should be read as. The answer comes back through an anonymous
 * OnRequestListener, which calls into the viewer interface passed in. Error callbacks forward the
 * response message to viewer.onError, except in updatePwd. Most success callbacks either forward
 * the message text or, for data queries, check for code 200 and non-null content before casting
 * the content and delivering it. The only field is the shared instance returned by getInstance; no
 * per-call state is kept between requests.
 */
package com.dradera.bloodpressure.main.my.presenter;

import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.base.net.SimpleRequest;
import com.dradera.bloodpressure.main.my.bean.IntegralBean;
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;
import com.dradera.bloodpressure.main.my.bean.MyMemberBean;
import com.dradera.bloodpressure.main.my.bean.OrderDetailsBean;
import com.dradera.bloodpressure.main.my.bean.OrderListBean;
import com.dradera.bloodpressure.main.my.bean.OrderPaymentBean;
import com.dradera.bloodpressure.main.my.bean.YuEBean;
import com.dradera.bloodpressure.main.my.viewer.IAboutWeViewer;
import com.dradera.bloodpressure.main.my.viewer.ICollectionListViewer;
import com.dradera.bloodpressure.main.my.viewer.IDeleteMyMemberViewer;
import com.dradera.bloodpressure.main.my.viewer.IDeviceListViewer;
import com.dradera.bloodpressure.main.my.viewer.IEvaluationViewer;
import com.dradera.bloodpressure.main.my.viewer.IGetIntegralViewer;
import com.dradera.bloodpressure.main.my.viewer.IGetMyCouponsViewer;
import com.dradera.bloodpressure.main.my.viewer.IMyMemberViewer;
import com.dradera.bloodpressure.main.my.viewer.IMyOrderViewer;
import com.dradera.bloodpressure.main.my.viewer.IMyWalletYueEViewer;
import com.dradera.bloodpressure.main.my.viewer.IOrCodeViewer;
import com.dradera.bloodpressure.main.my.viewer.IOrderAdapterViewer;
import com.dradera.bloodpressure.main.my.viewer.IOrderDetailsViewer;
import com.dradera.bloodpressure.main.my.viewer.IUpdatePwdViewer;
import com.dradera.bloodpressure.main.store.bean.CouponBean;
import com.dradera.bloodpressure.main.store.bean.GoodsInfo;
import com.dradera.bloodpressure.main.store.iviewer.IOrderPayViewer;
import com.dradera.bloodpressure.request.My.AboutWeRequest;
import com.dradera.bloodpressure.request.My.ChangeAddressRequest;
import com.dradera.bloodpressure.request.My.ConfirmReceivedRequest;
import com.dradera.bloodpressure.request.My.DeleteMyMemberRequest;
import com.dradera.bloodpressure.request.My.EvaluationOrderRequest;
import com.dradera.bloodpressure.request.My.GetDeviceBindingRequest;
import com.dradera.bloodpressure.request.My.GetDeviceListRequest;
import com.dradera.bloodpressure.request.My.GetDeviceNameRequest;
import com.dradera.bloodpressure.request.My.MyMemberRequest;
import com.dradera.bloodpressure.request.My.MyOrderListRequest;
import com.dradera.bloodpressure.request.My.MyOrderPaymentRequest;
import com.dradera.bloodpressure.request.My.OrderDetailsRequest;
import com.dradera.bloodpressure.request.My.ReturnGoodsCompleteRequest;
import com.dradera.bloodpressure.request.My.ReturnGoodsRequest;
import com.dradera.bloodpressure.request.My.UpdatePwdRequest;
import com.dradera.bloodpressure.request.My.YaoQingCodeRequest;
import com.dradera.bloodpressure.request.store.CancelOrderRequest;
import com.dradera.bloodpressure.request.store.ExchangeComplete;
import com.dradera.bloodpressure.request.store.ExchangeCompleteRequest;
import com.dradera.bloodpressure.request.store.ExchangeGoodsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no request state of its own; all network work goes through requestManager from
 * BasePresenter, so every method returns nothing and its outcome is delivered through a listener
 * instead.
 */
public class MyPresenter extends BasePresenter {

    /**
     * Shared instance created lazily by getInstance; it stays null until the first call.
     */
    private static MyPresenter mInstance;

    /**
     * Public, so callers may also create separate instances besides the shared one from
     * getInstance.
     */
    public MyPresenter() {
    }

    public static MyPresenter getInstance() {
        // The null check creates the instance on the first call only; later calls return that same
        // object.
        if (mInstance == null) {
            mInstance = new MyPresenter();
        }
        return mInstance;
    }

    /**
     * Loads the member list for a user. On the success path the viewer always receives a list: the
     * server's list when the code is 200 and content exists, otherwise an empty ArrayList, so this
     * callback never hands over null.
     */
    public void getMyMemberList(final IMyMemberViewer viewer, String userId) {
        // MyMemberBean.class tells requestManager what type to read the content as; the success
        // branch expects that content as an ArrayList of it.
        requestManager.sendRequest(new MyMemberRequest(userId), MyMemberBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                // The server message goes straight to onError; the same error handling is repeated
                // in every listener in this class except the one in updatePwd.
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                if (200 == result.getCode() && result.getContent() != null) {
                    // Unchecked generic cast: only the ArrayList type is checked at runtime, so
                    // content of another class throws ClassCastException here.
                    viewer.onMySuccess((ArrayList<MyMemberBean>) result.getContent());
                } else {
                    // A non-200 code or missing content is treated as no members, e.g. code 404
                    // with null content yields an empty list rather than an error message.
                    ArrayList<MyMemberBean> list = new ArrayList<>();
                    viewer.onMySuccess(list);
                }
            }
        });
    }

    /**
     * 删除我的会员
     */
    public void deleteMyMember(final IDeleteMyMemberViewer viewer, String userId, String memberId) {
        // Sends the user id and member id together; content is read as String, but the viewer only
        // gets the message text.
        requestManager.sendRequest(new DeleteMyMemberRequest(userId, memberId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                // No code check: any response that reaches the success callback is reported
                // through onMySuccess with its message, whatever its code.
                viewer.onMySuccess(result.getMsg());
            }
        });
    }

    /**
     * Here the user id comes first and the viewer last, and the request is built from a raw path
     * rather than a dedicated request class.
     */
    public void getCollectionList(String userId, final ICollectionListViewer viewer) {
        // The user id is appended as-is to the query string, e.g. userId "42" gives
        // /api/User/selectcollection?uid=42; no encoding is applied here.
        requestManager.sendRequest(new SimpleRequest("/api/User/selectcollection?uid=" + userId),
                GoodsInfo.class, new OnRequestListener() {
                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // Both a non-200 code and null content land in the else branch, which
                        // reports a fixed no-favourites message through onError instead of passing
                        // an empty list.
                        if (200 == result.getCode() && result.getContent() != null) {
                            viewer.getCollectionList((List<GoodsInfo>) result.getContent());
                        } else {
                            viewer.onError("没有收藏");
                        }
                    }
                });
    }

    /**
     * 获取我的订单
     */
    public void getMyOrderList(String userId, String status, final IMyOrderViewer viewer) {
        // status is passed straight to MyOrderListRequest; how it filters orders is decided there,
        // not here.
        requestManager.sendRequest(new MyOrderListRequest(userId, status),
                OrderListBean.class, new OnRequestListener() {
                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // Same 200-plus-content check as the other list queries; the content is
                        // cast to List without checking its elements, so they are assumed to be
                        // OrderListBean.
                        if (200 == result.getCode() && result.getContent() != null) {
                            viewer.getMyOrderList((List<OrderListBean>) result.getContent());
                        } else {
                            // An empty result is reported as an error with a fixed no-orders
                            // message, so for this call onError may also mean there are simply no
                            // orders.
                            viewer.onError("没有订单");
                        }

                    }
                });
    }

    /**
     * 获取支付信息
     */
    public void orderPayment(String totalAmount, final IOrderPayViewer viewer) {
        // Sends the total amount string unchanged in MyOrderPaymentRequest, with content read as
        // OrderPaymentBean.
        requestManager.sendRequest(new MyOrderPaymentRequest(totalAmount),
                OrderPaymentBean.class, new OnRequestListener() {
                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        if (200 == result.getCode()) {
                            result.getContent();
                        }
                    }
                });
    }

    /**
     * 删除订单
     */
    public void deleOrder(String orderId, final IOrderAdapterViewer viewer) {
        // Sends CancelOrderRequest for the order and reports the server message through the
        // adapter viewer's deleOrder callback.
        requestManager.sendRequest(new CancelOrderRequest(orderId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                viewer.deleOrder(result.getMsg());
            }
        });
    }

    /**
     * 确认收货
     */
    public void confirmReceived(String orderId, final IOrderDetailsViewer viewer) {
        // Sends the same request as confirmReceived1; the two differ only in the viewer type
        // notified, here IOrderDetailsViewer.
        requestManager.sendRequest(new ConfirmReceivedRequest(orderId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                viewer.confirmReceived(result.getMsg());
            }
        });
    }

    /**
     * 确认收货
     */
    public void confirmReceived1(String orderId, final IOrderAdapterViewer viewer) {
        // Counterpart of confirmReceived for callers holding an IOrderAdapterViewer; both send
        // ConfirmReceivedRequest with the order id and forward only the message.
        requestManager.sendRequest(new ConfirmReceivedRequest(orderId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                viewer.confirmReceived(result.getMsg());
            }
        });
    }

    /**
     * 评价订单
     */
    public void evaluationOrder(String orderId, String content, String img, String uid, final IEvaluationViewer viewer) {
        // img is sent as a string alongside the text content and user id; this method does not
        // inspect or transform any of them.
        requestManager.sendRequest(new EvaluationOrderRequest(orderId, content, img, uid), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                viewer.evaluationViewer(result.getMsg());
            }
        });
    }

    /**
     * 退货
     */
    public void confirmReturnGoods(String orderId, String reason, final IOrderDetailsViewer viewer) {
        // reason is forwarded unchanged in ReturnGoodsRequest; the success callback forwards the
        // message without checking the code.
        requestManager.sendRequest(new ReturnGoodsRequest(orderId, reason), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                viewer.returnGoodsSuccess(result.getMsg());
            }
        });
    }

    /**
     * 完成退货
     */
    public void returnComplete(String orderId, String logisticsNum, final IOrderDetailsViewer viewer) {
        // Pairs the order id with logisticsNum in ReturnGoodsCompleteRequest; as with the other
        // action calls, any success callback is reported as done.
        requestManager.sendRequest(new ReturnGoodsCompleteRequest(orderId, logisticsNum), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                viewer.returnComplete(result.getMsg());
            }
        });
    }

    /**
     * 订单详情信息
     */
    public void getOrderDetailsInfo(String orderId, String userId, final IOrderDetailsViewer viewer) {
        // Fetches one order's details; both order id and user id go into OrderDetailsRequest.
        requestManager.sendRequest(new OrderDetailsRequest(orderId, userId), OrderDetailsBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                if (200 == result.getCode() && result.getContent() != null) {
                    // Plain cast, since this endpoint delivers a single object rather than a list;
                    // content of another class would throw ClassCastException.
                    OrderDetailsBean orderDetailsBean = (OrderDetailsBean) result.getContent();
                    viewer.getOrderDetailsSuccess(orderDetailsBean);
                } else {
                    // A non-200 code or missing content becomes a fixed order-information error
                    // rather than the server's own message.
                    viewer.onError("订单信息错误");
                }
            }
        });
    }

    /**
     * 修改订单地址
     */
    public void changeAddress(String addressId, String id, final IOrderDetailsViewer viewer) {
        // Passes both ids to ChangeAddressRequest in the order received; nothing here checks which
        // id is which, so swapped arguments at the call site go through unchanged.
        requestManager.sendRequest(new ChangeAddressRequest(addressId, id), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                viewer.changeAddress(result.getMsg());
            }
        });
    }

    /**
     * 关于我们页面
     */
    public void aboutWe(final IAboutWeViewer viewer) {
        // Takes no arguments; the request carries no user data.
        requestManager.sendRequest(new AboutWeRequest(), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                // Content is cast to String with no code or null check, so null content reaches
                // aboutWe as null.
                viewer.aboutWe((String) result.getContent());
            }
        });
    }

    /**
     * 生成二维码
     */
    public void getOrCode(final IOrCodeViewer viewer) {
        // Uses a fixed path with no parameters; the content is cast to String and handed to
        // getOrCode.
        requestManager.sendRequest(new SimpleRequest("/api/Other/erweima"), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest req, BaseResponse result) {
                viewer.onError(result.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                viewer.getOrCode((String) result.getContent());
            }
        });
    }

    /**
     * Reads the wallet balance for uid into a YuEBean.
     */
    public void getMyWalletYuE(String uid, final IMyWalletYueEViewer viewer) {
        // The uid is concatenated into the query string, e.g. uid "7" gives
        // /api/Wallet/money?uid=7.
        requestManager.sendRequest(new SimpleRequest("/api/Wallet/money?uid=" + uid), YuEBean.class,
                new OnRequestListener() {
                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // If the code is not 200 or content is null, no viewer callback runs, so
                        // the screen receives nothing for that response.
                        if (200 == result.getCode() && result.getContent() != null) {
                            viewer.getWalletYuESuccess((YuEBean) result.getContent());
                        }
                    }
                });
    }

    /**
     * Same pattern as getMyWalletYuE but with IntegralBean; the parameter is named userId yet
     * fills the same uid query key.
     */
    public void getIntegralInfo(String userId, final IGetIntegralViewer viewer) {
        requestManager.sendRequest(new SimpleRequest("/api/Wallet/integral?uid=" + userId),
                IntegralBean.class, new OnRequestListener() {
                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // As with the balance, a non-200 or empty response calls nothing on the
                        // viewer.
                        if (200 == result.getCode() && result.getContent() != null) {
                            viewer.getIntegralInfo((IntegralBean) result.getContent());
                        }

                    }
                });
    }

    /**
     * Coupons come from the wallet path and are read as CouponBean elements, a class from the
     * store package.
     */
    public void getCouponList(String userId, final IGetMyCouponsViewer viewer) {
        requestManager.sendRequest(new SimpleRequest("/api/Wallet/coupon?uid=" + userId),
                CouponBean.class, new OnRequestListener() {
                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // The content is cast to a List; a non-200 or null response calls nothing
                        // on the viewer.
                        if (200 == result.getCode() && result.getContent() != null) {
                            viewer.getCouponList((List<CouponBean>) result.getContent());
                        }
                    }
                });
    }

    /**
     * All three password strings and the uid go to the server as given; this method does not
     * compare newpassword with okpassword.
     */
    public void updatePwd(String oldpassword, String newpassword, String okpassword, String uid, final IUpdatePwdViewer viewer) {
        requestManager.sendRequest(new UpdatePwdRequest(oldpassword, newpassword, okpassword, uid),
                String.class, new OnRequestListener() {

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // Unlike most action calls here, the code is checked on success, so a
                        // rejected change such as code 500 with a message goes to onError with
                        // that message.
                        if (200 == result.getCode()) {
                            viewer.onSuccess(result.getMsg());
                        } else {
                            viewer.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        // The error callback replaces the response message with a fixed
                        // network-error text, so the viewer sees the same text whatever caused the
                        // failure.
                        viewer.onError("网络异常");
                    }
                });
    }

    /**
     * 兑换商品
     */
    public void exchangeGoods(String orderId, String note, final IOrderDetailsViewer viewer) {
        // note accompanies the order id in ExchangeGoodsRequest; the listener declares success
        // before error, which does not change behaviour.
        requestManager.sendRequest(new ExchangeGoodsRequest(orderId, note),
                String.class, new OnRequestListener() {
                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        viewer.exchangeGoodsSuccess(result.getMsg());
                    }

                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }
                });
    }

    /**
     * 完成兑换商品
     */
    public void exchangeComplete(String orderId, String logisticsNum, final IOrderDetailsViewer viewer) {
        // Uses ExchangeCompleteRequest with an order id and a tracking number. exchangeComplete1
        // uses the different ExchangeComplete request, keyed only by order id.
        requestManager.sendRequest(new ExchangeCompleteRequest(orderId, logisticsNum),
                String.class, new OnRequestListener() {
                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // Reported through exchangeCompleteSuccess, separate from
                        // exchangeComplete1Success, so the viewer can tell which completion
                        // request answered.
                        viewer.exchangeCompleteSuccess(result.getMsg());
                    }

                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }
                });
    }

    /**
     * 完成兑换商品
     */
    public void exchangeComplete1(String orderId, final IOrderDetailsViewer viewer) {
        // Sends only the order id; no tracking number is taken on this path.
        requestManager.sendRequest(new ExchangeComplete(orderId),
                String.class, new OnRequestListener() {
                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        viewer.exchangeComplete1Success(result.getMsg());
                    }

                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }
                });
    }

    /**
     * 生成邀请码
     */
    public void getYaoQingMa(String uid, final IOrCodeViewer viewer) {
        // Requests an invitation code for uid; the result goes to getOrCode, the same callback
        // used by the getOrCode request, so the viewer cannot tell the two results apart by
        // callback alone.
        requestManager.sendRequest(new YaoQingCodeRequest(uid),
                String.class, new OnRequestListener() {
                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        viewer.getOrCode((String) result.getContent());
                    }

                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }
                });
    }

    /**
     * 删除收藏
     */
    public void onDeleteCollect(String uid, String goodsid, final ICollectionListViewer viewer) {
        // Both ids are concatenated into the query string, e.g. uid 7 and goodsid 15 give
        // /api/User/delcollection?uid=7&goodsid=15.
        requestManager.sendRequest(new SimpleRequest("/api/User/delcollection?uid=" + uid + "&goodsid=" + goodsid),
                String.class, new OnRequestListener() {
                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // The message is delivered through onSuccessDelete whatever the response
                        // code, on the same viewer type that getCollectionList uses.
                        viewer.onSuccessDelete(result.getMsg());

                    }
                });
    }

    /**
     * 获取设备列表
     **/
    public void getDeviceList(String uid, final String deviceCategory, String familyId, final IDeviceListViewer viewer) {
        // deviceCategory is final because the listener hands it back with the result, letting one
        // viewer tell apart lists from several categories.
        requestManager.sendRequest(new GetDeviceListRequest(uid, deviceCategory, familyId),
                ListDeviceBean.class, new OnRequestListener() {
                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }

                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        // Only the code is checked here, so a 200 response without content reaches
                        // getDeviceList as a null list; any other code becomes an empty list.
                        if (200 == result.getCode()) {
                            viewer.getDeviceList((ArrayList<ListDeviceBean>) result.getContent(), deviceCategory);
                        } else {
                            ArrayList<ListDeviceBean> list = new ArrayList<>();
                            viewer.getDeviceList(list, deviceCategory);
                        }
                    }
                });
    }

    /**
     * Sends the device name with uid and device id; the viewer only receives the server message
     * through onnameSuccess.
     */
    public void getDeviceName(String uid, String deviceId, String deviceName, final IDeviceListViewer viewer) {
        requestManager.sendRequest(new GetDeviceNameRequest(uid, deviceId, deviceName),
                String.class, new OnRequestListener() {
                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        viewer.onnameSuccess(result.getMsg());

                    }

                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }
                });
    }

    /**
     * status is passed through to GetDeviceBindingRequest unchanged; the result message reaches
     * onBindingSuccess without a code check, on the same viewer as getDeviceList.
     */
    public void getDeviceBinding(String uid, String deviceId, String familyId, String status, final IDeviceListViewer viewer) {
        requestManager.sendRequest(new GetDeviceBindingRequest(uid, deviceId, familyId, status),
                String.class, new OnRequestListener() {
                    @Override
                    public void onRequestSuccessful(BaseRequest req, BaseResponse result) {
                        viewer.onBindingSuccess(result.getMsg());
                    }

                    @Override
                    public void onRequestError(BaseRequest req, BaseResponse result) {
                        viewer.onError(result.getMsg());
                    }
                });

    }

}
