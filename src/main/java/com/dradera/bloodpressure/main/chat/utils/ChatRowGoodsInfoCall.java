/*
 * Draws a goods card in the chat list from the message's attributes. onInflateView inflates
 * row_send_goods_info, and onFindViewById binds that layout's views to the public fields.
 * onSetUpView then fills those fields from the order object inside the msgtype JSON attribute, so
 * it needs the binding step to have run first. ChatRowGoodsInfoPresenter creates these rows and
 * handles taps on them.
 */
package com.dradera.bloodpressure.main.chat.utils;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.utils.GlideUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRowGoodsInfoCall extends EaseChatRow {

    public ImageView ivCover;
    public TextView tvTitle;
    public TextView tvMoney;
    public TextView tvSale;
    public LinearLayout bubble;
    public EaseImageView ivUserhead;
    public ChatRowGoodsInfoCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.row_send_goods_info, this);

    }

    @Override
    protected void onFindViewById() {
        ivCover= findViewById(R.id.iv_cover);
        tvTitle= findViewById(R.id.tv_title);
        tvMoney= findViewById(R.id.tv_money);
        tvSale= findViewById(R.id.tv_sale);
        bubble= findViewById(R.id.bubble);
        ivUserhead = findViewById(R.id.iv_userhead);
    }

    @Override
    protected void onSetUpView() {
        try {
            // Every value is read before any view is set. A missing msgtype attribute or any
            // missing order key throws, the catch only prints the stack trace, and the row keeps
            // what the layout showed.
            JSONObject ext=message.getJSONObjectAttribute("msgtype");
            JSONObject order=ext.getJSONObject("order");
            String price=order.getString("price");
            String desc=order.getString("desc");
            String cover=order.getString("img_url");
            String itemUrl=order.getString("item_url");
            String saleCount=order.getString("sale_count");

            GlideUtils.setImageTwo(cover,ivCover);
            tvTitle.setText(desc);
            tvMoney.setText(price);
            // For example, a sale_count of "12" is shown as "12人付款".
            tvSale.setText(saleCount+"人付款");
        } catch (HyphenateException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onViewUpdate(EMMessage msg) {

    }




}
