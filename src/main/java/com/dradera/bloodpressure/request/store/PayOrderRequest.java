/*
 * Sends out_trade_no, couponsid, jifen and money, and picks one of three payment paths from
 * payType.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class PayOrderRequest extends BaseRequest {
    @FieldName("out_trade_no")
    private String out_trade_no;
    @FieldName("couponsid")
    private String couponsid;
    @FieldName("jifen")
    private String jifen;
    @FieldName("money")
    private String money;

     private int payType ;

    public PayOrderRequest(String out_trade_no, String couponsid, String jifen, String money,int payType) {
        this.out_trade_no = out_trade_no;
        this.couponsid = couponsid;
        this.jifen = jifen;
        this.money = money;
        this.payType = payType;
    }

    @Override
    public String getUrl() {
        if (payType ==1){
            return "/api/Shop/zeronotify";
        }else if (payType ==2){
            return "/api/Shop/alipay";
        }else
        {
            return "/api/Shop/apporder";
        }

    }
}
