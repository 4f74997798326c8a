/*
 * Turns store-screen actions into HTTP requests and routes each reply to a viewer callback. The
 * actions cover goods types, lists, search, detail, favourites, checkout, addresses, coupons,
 * points, cart, cancel, top-up and payment. Each method builds either a SimpleRequest from a fixed
 * path plus a query string, or a dedicated request object carrying its parameters. It hands that
 * request to the inherited requestManager with the class the response content should be parsed
 * into and an anonymous OnRequestListener. The listener casts getContent() to that class or
 * forwards getMsg() to the viewer. The class keeps no per-call state; the only shared state is the
 * static singleton, and no method here depends on another method's result.
 */
package com.dradera.bloodpressure.main.store.presenter;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.base.net.SimpleRequest;
import com.dradera.bloodpressure.main.store.bean.AddressBean;
import com.dradera.bloodpressure.main.store.bean.ConfirmOrderBean;
import com.dradera.bloodpressure.main.store.bean.CouponBean;
import com.dradera.bloodpressure.main.store.bean.GoodsDetailInfo;
import com.dradera.bloodpressure.main.store.bean.GoodsInfo;
import com.dradera.bloodpressure.main.store.bean.GoodsListBean;
import com.dradera.bloodpressure.main.store.bean.GoodsType;
import com.dradera.bloodpressure.main.store.bean.OrderPayBean;
import com.dradera.bloodpressure.main.store.bean.PayResuestBean;
import com.dradera.bloodpressure.main.store.bean.ShopCarInfo;
import com.dradera.bloodpressure.main.store.bean.SubmitBean;
import com.dradera.bloodpressure.main.store.bean.WXPay;
import com.dradera.bloodpressure.main.store.iviewer.IAddAddressViewer;
import com.dradera.bloodpressure.main.store.iviewer.IAddShopCartViewer;
import com.dradera.bloodpressure.main.store.iviewer.IChangeAddressViewer;
import com.dradera.bloodpressure.main.store.iviewer.IChongZhiViewer;
import com.dradera.bloodpressure.main.store.iviewer.IConfirmOrderViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetAddressListViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetCouponsViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsDeatilViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsListViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsNumViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsTypesViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetShopCartListViewer;
import com.dradera.bloodpressure.main.store.iviewer.IOrderPayViewer;
import com.dradera.bloodpressure.main.store.iviewer.IPayResuestViewer;
import com.dradera.bloodpressure.request.store.AddAddressRequest;
import com.dradera.bloodpressure.request.store.AddShopCartRequest;
import com.dradera.bloodpressure.request.store.CancelOrderRequest;
import com.dradera.bloodpressure.request.store.ChangeAddressRequest;
import com.dradera.bloodpressure.request.store.ChongZhiRequest;
import com.dradera.bloodpressure.request.store.DeleteAddressRequest;
import com.dradera.bloodpressure.request.store.DeleteShopCartOneRequest;
import com.dradera.bloodpressure.request.store.DeleteShopCartRequest;
import com.dradera.bloodpressure.request.store.GetAddressListRequest;
import com.dradera.bloodpressure.request.store.GetGoodsDefAddressRequest;
import com.dradera.bloodpressure.request.store.GetShopCartInfoRequest;
import com.dradera.bloodpressure.request.store.JiFenRequest;
import com.dradera.bloodpressure.request.store.OrderPayRequest;
import com.dradera.bloodpressure.request.store.PayOrderRequest;
import com.dradera.bloodpressure.request.store.SetToDefaultRequest;
import com.dradera.bloodpressure.request.store.SubmitOrderRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The requestManager used by every method is not declared here, so it comes from BasePresenter;
 * all requests of the store share that one manager through the singleton.
 */
public class StorePresenter extends BasePresenter {


    /**
     * Holds the single shared presenter; it stays null until the first getInstance call creates
     * it.
     */
    private static StorePresenter mInstance;

    /**
     * The first call constructs the instance and every later call returns that same object, so
     * callers should not keep per-screen state in this class.
     */
    public static StorePresenter getInstance() {
        if (mInstance == null) {
            mInstance = new StorePresenter();
        }
        return mInstance;
    }

    /**
     * 获取商品的类型
     *
     * @param viewer
     */
    public void getGoodsTypes(final IGetGoodsTypesViewer viewer) {
        // The path is relative, so the request layer must prefix the server address; no query
        // parameters are needed for the type list.
        String url = "/api/Shop/indextype";
        SimpleRequest simpleRequest = new SimpleRequest(url);
        // GoodsType.class tells the response layer what to parse, but the success branch treats
        // the content as a whole list of them rather than a single object.
        requestManager.sendRequest(simpleRequest, GoodsType.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                // Both failure kinds reported by the manager end here, and only the server message
                // text reaches the viewer.
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // Unchecked cast: if the parsed content is not an ArrayList a ClassCastException
                // is thrown inside the listener, and a null content is passed to the viewer as
                // null.
                ArrayList<GoodsType> lists = (ArrayList<GoodsType>) response.getContent();
                viewer.onGetGoodsTypes(lists);
            }
        });
    }

    /**
     * 获取某一类的商品，首页商品
     *
     * @param type
     * @param viewer
     */
    public void getGoodsAsType(String type, final IGetGoodsListViewer viewer) {
        // The type value is appended unchanged, for example type "3" gives "/api/Shop/index?id=3";
        // unlike getGoodsTypes the reply is parsed as one GoodsListBean, not a list.
        String URL = "/api/Shop/index" + "?id=" + type;
        SimpleRequest simpleRequest = new SimpleRequest(URL);
        requestManager.sendRequest(simpleRequest, GoodsListBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The cast result goes straight to the viewer with no null check, so an empty
                // content reaches getGoodsList as null.
                viewer.getGoodsList((GoodsListBean) response.getContent());
            }
        });
    }

    /**
     * 搜索商品
     *
     * @param goodsName
     * @param viewer
     */
    public void searchGoods(String goodsName, final IGetGoodsViewer viewer) {
        // The search text is joined into the query as given, for example goodsName "cuff" yields
        // "/api/Shop/selectshop?name=cuff"; an empty name still sends the request with "name=".
        String url = "/api/Shop/selectshop" + "?name=" + goodsName;
        requestManager.sendRequest(new SimpleRequest(url), GoodsInfo.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // Search results use the same list-cast pattern as getGoodsTypes, so the same
                // ClassCastException and null cases apply.
                ArrayList<GoodsInfo> goodsLists = (ArrayList<GoodsInfo>) response.getContent();
                viewer.onGetGoods(goodsLists);
            }
        });
    }

    /**
     * 获取商品详情
     *
     * @param goodsId
     * @param userId
     * @param viewer
     */
    public void getGoodsDetail(String goodsId, String userId, final IGetGoodsDeatilViewer viewer) {
        // Parameter order here is goods id then user id, giving for goodsId "12" and userId "7"
        // the path "/api/Shop/details?id=12&uid=7"; the user id is sent along with the goods id on
        // this call.
        String url = "/api/Shop/details" + "?id=" + goodsId + "&uid=" + userId;
        requestManager.sendRequest(new SimpleRequest(url), GoodsDetailInfo.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                GoodsDetailInfo goodsDetailInfo = (GoodsDetailInfo) response.getContent();
                viewer.onGetGoodsDetail(goodsDetailInfo);
            }
        });
    }

    /**
     * 收藏商品
     *
     * @param userId
     * @param goodsId
     * @param viewer
     */
    public void goodsCollect(String userId, String goodsId, final IGetGoodsDeatilViewer viewer) {
        // Note the argument order is reversed compared with getGoodsDetail: userId comes first, so
        // userId "7" and goodsId "12" give "/api/User/collection?uid=7&goodsid=12".
        String url = "/api/User/collection" + "?uid=" + userId + "&goodsid=" + goodsId;
        requestManager.sendRequest(new SimpleRequest(url), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // Although the content is parsed as String, only the response message is
                // forwarded, so the viewer receives the server's status text rather than any
                // payload.
                viewer.goodsCollect(response.getMsg());
            }
        });
    }

    /**
     * 取消收藏商品
     *
     * @param userId
     * @param goodsId
     * @param viewer
     */
    public void goodsDeleteCollect(String userId, String goodsId, final IGetGoodsDeatilViewer viewer) {
        // Mirrors goodsCollect with the same argument order and reports to the same detail viewer,
        // which lets one screen handle both adding and removing a favourite.
        String url = "/api/User/delcollection" + "?uid=" + userId + "&goodsid=" + goodsId;
        requestManager.sendRequest(new SimpleRequest(url), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.goodsDeleteCollect(response.getMsg());
            }
        });
    }

    /**
     * 商品结算，获取默认的地址信息
     *
     * @param goodsId
     * @param userId
     * @param viewer
     */
    public void getGoodsDefAddress(String goodsId, String userId, final IConfirmOrderViewer viewer) {
        // Unlike the SimpleRequest calls, the goods id and user id travel inside
        // GetGoodsDefAddressRequest, so how they are sent is decided by that class.
        requestManager.sendRequest(new GetGoodsDefAddressRequest(goodsId, userId), ConfirmOrderBean.class, new OnRequestListener() {


            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                ConfirmOrderBean item = (ConfirmOrderBean) response.getContent();
                // The whole ConfirmOrderBean goes to the checkout screen; the reply is cast
                // without a null check.
                viewer.getGoodsDefAddress(item);
            }
        });
    }

    /**
     * 提交订单
     *
     * @param goodsIds
     * @param counts
     * @param addressId
     * @param userId
     * @param viewer
     */
    public void submitOrder(String goodsIds, String counts, String addressId, String userId, final IConfirmOrderViewer viewer) {
        // All four values are passed as strings in the constructor's order goodsIds, counts,
        // addressId, userId; swapping them would compile but send wrong fields.
        requestManager.sendRequest(new SubmitOrderRequest(goodsIds, counts, addressId, userId), SubmitBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                SubmitBean item = (SubmitBean) response.getContent();
                // The parsed SubmitBean is handed to the same IConfirmOrderViewer that received
                // the default address, so one confirm screen drives both steps.
                viewer.submitOrder(item);
            }
        });
    }

    /**
     * 地址列表
     *
     * @param userId
     * @param viewer
     */
    public void getAddressList(String userId, final IGetAddressListViewer viewer) {
        requestManager.sendRequest(new GetAddressListRequest(userId), AddressBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // Here the content is cast to List rather than ArrayList, so any List
                // implementation produced by the response layer is accepted.
                List<AddressBean> mlist = (List<AddressBean>) response.getContent();
                viewer.getAddressList(mlist);
            }
        });
    }

    /**
     * 设置为默认地址
     *
     * @param addressId
     * @param userId
     * @param viewer
     */
    public void setToDefault(String addressId, String userId, final IGetAddressListViewer viewer) {
        // setToDefault, deleteAddress and getAddressList all report to IGetAddressListViewer, so
        // the list screen receives both the list and the results of its own edits.
        requestManager.sendRequest(new SetToDefaultRequest(addressId, userId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.setToDefault(response.getMsg());
            }
        });
    }

    /**
     * 删除地址
     *
     * @param addressId
     * @param userId
     * @param viewer
     */
    public void deleteAddress(String addressId, String userId, final IGetAddressListViewer viewer) {
        // Only the status message is returned; the viewer has to request the list again to see the
        // change.
        requestManager.sendRequest(new DeleteAddressRequest(addressId, userId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.deleteAddress(response.getMsg());
            }
        });
    }

    /**
     * 地址修改
     *
     * @param addressId
     * @param userId
     * @param userName
     * @param phone
     * @param pCode
     * @param sCode
     * @param qCode
     * @param address
     * @param viewer
     */
    public void changeAddress(String addressId, String userId, String userName, String phone, String pCode, String sCode, String qCode, String address, final IChangeAddressViewer viewer) {
        // Takes the same fields as addAddress plus the address id first; the eight strings must
        // keep this order because ChangeAddressRequest receives them positionally.
        requestManager.sendRequest(new ChangeAddressRequest(addressId, userId, userName, phone, pCode, sCode, qCode, address), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.changeAddress(response.getMsg());
            }
        });
    }

    /**
     * 新增地址
     *
     * @param userId
     * @param userName
     * @param phone
     * @param pCode
     * @param sCode
     * @param qCode
     * @param address
     * @param viewer
     */
    public void addAddress(String userId, String userName, String phone, String pCode, String sCode, String qCode, String address, final IAddAddressViewer viewer) {
        // The user id comes first and there is no address id, since the server assigns one for a
        // new entry.
        requestManager.sendRequest(new AddAddressRequest(userId, userName, phone, pCode, sCode, qCode, address), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.addAddress(response.getMsg());
            }
        });
    }

    /**
     * 获取订单信息
     *
     * @param orderId
     * @param couponsId
     * @param addressId
     * @param userId
     * @param viewer
     */
    public void getOrderPayInfo(String orderId, String couponsId, String addressId, String userId, final IOrderPayViewer viewer) {
        // Coupon id and address id are sent with the order id, so the returned OrderPayBean
        // reflects those choices.
        requestManager.sendRequest(new OrderPayRequest(orderId, couponsId, addressId, userId), OrderPayBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                OrderPayBean info = (OrderPayBean) response.getContent();
                viewer.orderPay(info);
            }
        });
    }

    /**
     * 获取所有的可用优惠券
     *
     * @param userId
     * @param money
     * @param viewer
     */
    public void getCoupon(String userId, String money, final IGetCouponsViewer viewer) {
        // Money is sent as a string exactly as passed, for example uid "7" and money "99.00" give
        // "/api/Shop/coupon?uid=7&money=99.00".
        String url = "/api/Shop/coupon" + "?uid=" + userId + "&money=" + money;
        requestManager.sendRequest(new SimpleRequest(url), CouponBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                List<CouponBean> mlist = (List<CouponBean>) response.getContent();
                // The list goes to getCounpon, spelled that way on the viewer interface.
                viewer.getCounpon(mlist);
            }
        });
    }

    /**
     * 查询积分
     *
     * @param userId
     * @param viewer
     */
    public void integralQuery(String userId, final IOrderPayViewer viewer) {
        requestManager.sendRequest(new JiFenRequest(userId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {

                // The points value is passed on only when the code is 200 and content is present.
                // Any other successful reply becomes "0", so the viewer always gets a string on
                // this path; transport errors still go to onError.
                if (200 == response.getCode() && response.getContent() != null) {
                    viewer.integralQuery((String) response.getContent());
                } else {
                    viewer.integralQuery("0");
                }

            }
        });
    }

    /**
     * 获取购物车列表信息
     *
     * @param userId
     * @param viewer
     */
    public void getShopCartListInfo(String userId, final IGetShopCartListViewer viewer) {
        // The cart is parsed as one ShopCarInfo object rather than a list of items.
        requestManager.sendRequest(new GetShopCartInfoRequest(userId), ShopCarInfo.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                ShopCarInfo info = (ShopCarInfo) response.getContent();
                viewer.getShopCartList(info);

            }
        });
    }

    /**
     * 加入购物车
     *
     * @param userId
     * @param goodsId
     * @param viewer
     */
    public void addShopCartOne(String userId, String goodsId, final IAddShopCartViewer viewer) {
        // Adding goes to IAddShopCartViewer, while decrementing and removing report to
        // IGetShopCartListViewer, so the detail screen and the cart screen each get their own
        // callbacks.
        requestManager.sendRequest(new AddShopCartRequest(userId, goodsId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.addShopCartOne(response.getMsg());
            }
        });
    }

    /**
     * 减少购物车数量
     *
     * @param userId
     * @param goodsId
     * @param viewer
     */
    public void deleteShopCartOne(String userId, String goodsId, final IGetShopCartListViewer viewer) {
        // Uses the same user-then-goods argument order as addShopCartOne, with its own request
        // class DeleteShopCartOneRequest.
        requestManager.sendRequest(new DeleteShopCartOneRequest(userId, goodsId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.deleteShopCartOne(response.getMsg());
            }
        });
    }

    /**
     * 删除购物车的一项
     *
     * @param userId
     * @param goodsId
     * @param viewer
     */
    public void deleteShopCart(String userId, String goodsId, final IGetShopCartListViewer viewer) {
        // Differs from deleteShopCartOne only in the request class it sends and the viewer method
        // it calls.
        requestManager.sendRequest(new DeleteShopCartRequest(userId, goodsId), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.deleteShopCart(response.getMsg());
            }
        });
    }

    /**
     * 取消订单
     *
     * @param order_id
     * @param viewer
     */
    public void cancelOrder(String order_id, final IOrderPayViewer viewer) {
        // The order id is the only input; the result message goes to the payment viewer's
        // cancelOrder.
        requestManager.sendRequest(new CancelOrderRequest(order_id), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                viewer.cancelOrder(response.getMsg());
            }
        });
    }

    /**
     * 支付宝充值
     *
     * @param userId
     * @param money
     * @param type
     * @param viewer
     */
    public void aliPay_ChongZhi(String userId, String money, int type, final IChongZhiViewer viewer) {
        // The same ChongZhiRequest is used by wxPay_ChongZhi; here the content is parsed as a
        // plain String, and both error paths use onChongZhiFail rather than onError.
        requestManager.sendRequest(new ChongZhiRequest(userId, money, type), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onChongZhiFail(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The order string is handed on only when the code is 200 and content is present;
                // otherwise the server message goes to onChongZhiFail, so every success response
                // yields exactly one callback.
                if (200 == response.getCode() && response.getContent() != null) {
                    // Writes the received order string to the debug log before it is handed on.
                    BpApplication.logDebugMessage("----orderinfo--" + response.getContent());
                    viewer.aliChongZhiSuccess((String) response.getContent());
                } else {
                    viewer.onChongZhiFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 微信充值
     *
     * @param userId
     * @param money
     * @param type
     * @param viewer
     */
    public void wxPay_ChongZhi(String userId, String money, int type, final IChongZhiViewer viewer) {
        // Same request and arguments as the Alipay top-up, but the content is parsed into WXPay,
        // so only the expected content class differs.
        requestManager.sendRequest(new ChongZhiRequest(userId, money, type), WXPay.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onChongZhiFail(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // Only the content is checked here, not the response code; a success response with
                // null content goes to onChongZhiFail.
                if (response.getContent() != null) {
                    viewer.wxChongZhiSuccess((WXPay) response.getContent());
                } else {
                    viewer.onChongZhiFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 余额支付
     *
     * @param orderId
     * @param couponsId
     * @param jifen
     * @param money
     * @param type
     * @param viewer
     */

    public void yuE_Pay(String orderId, String couponsId, String jifen, String money, int type, final IOrderPayViewer viewer) {
        // The content is parsed as WXPay but never read; only the code and message decide which
        // callback runs.
        requestManager.sendRequest(new PayOrderRequest(orderId, couponsId, jifen, money, type), WXPay.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // A 200 code calls onSuccessYuE with the server message; any other code on the
                // success path calls onFailPay with that message.
                if (200 == response.getCode()) {
                    viewer.onSuccessYuE(response.getMsg());
                } else {
                    viewer.onFailPay(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                // The error path sends the fixed text "操作失败" rather than the server message, as do
                // the two other payment methods below.
                viewer.onFailPay("操作失败");
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param orderId
     * @param couponsId
     * @param jifen
     * @param money
     * @param type
     * @param viewer
     */
    public void getAliPay_code(String orderId, String couponsId, String jifen, String money, int type, final IOrderPayViewer viewer) {
        // Same PayOrderRequest as yuE_Pay; the reply is parsed as a String for the Alipay path.
        requestManager.sendRequest(new PayOrderRequest(orderId, couponsId, jifen, money, type), String.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // Both a 200 code and non-null content are required before the string is handed to
                // onSuccessPay; otherwise the server message goes to onFailPay.
                if (((200 == response.getCode() && response.getContent() != null))) {
                    viewer.onSuccessPay((String) response.getContent());
                } else {
                    viewer.onFailPay(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFailPay("操作失败");
            }
        });
    }

    /**
     * 微信支付
     *
     * @param orderId
     * @param couponsId
     * @param jifen
     * @param money
     * @param type
     * @param viewer
     */
    public void getWxPay_code(String orderId, String couponsId, String jifen, String money, int type, final IOrderPayViewer viewer) {
        // Parses the same request into WXPay; the caller's type argument is the only input
        // difference from the other two payment methods.
        requestManager.sendRequest(new PayOrderRequest(orderId, couponsId, jifen, money, type), WXPay.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // As in wxPay_ChongZhi only non-null content is checked, so a non-200 reply that
                // still carries parsed content goes to onSuccessWx.
                if (((response.getContent() != null))) {
                    viewer.onSuccessWx((WXPay) response.getContent());
                } else {
                    viewer.onFailPay(response.getMsg());
                }
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFailPay("操作失败");
            }
        });
    }

    /**
     * 查询支付是否成功
     *
     * @param orderId
     * @param userId
     * @param viewer
     */
    public void payResult(String orderId, String userId, final IPayResuestViewer viewer) {
        // For orderId "A1" and userId "7" the path is "/api/Shop/selectpay?orderid=A1&uid=7",
        // which is sent as given.
        String url = "/api/Shop/selectpay" + "?orderid=" + orderId + "&uid=" + userId;
        requestManager.sendRequest(new SimpleRequest(url), PayResuestBean.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The cast result is passed without a null check, so the viewer must handle a null
                // PayResuestBean.
                viewer.queryPayResuest((PayResuestBean) response.getContent());
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
        });


    }

    /**
     * 查询购物车中的商品总数
     *
     * @param viewer
     */
    public void getCarGoodsCount(final IGetGoodsNumViewer viewer) {
        // The user id is not a parameter; it is read from the application's current login at call
        // time and appended to the query.
        String url = "/api/xuenew/lookshopcar" + "?uid=" + BpApplication.getInstance().getLoginUserId();
        SimpleRequest simpleRequest = new SimpleRequest(url);
        requestManager.sendRequest(simpleRequest, Integer.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The count arrives as a boxed Integer; a null content reaches onGetCarsGoodsCount
                // as null.
                viewer.onGetCarsGoodsCount((Integer) response.getContent());
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
        });
    }


}
