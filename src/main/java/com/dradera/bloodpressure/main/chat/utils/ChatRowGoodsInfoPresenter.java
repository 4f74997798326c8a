/*
 * Adds goods-card rows to the EaseUI chat list. onCreateChatRow builds a ChatRowGoodsInfoCall for
 * a message, and onBubbleClick opens GoodsDetailActivity for that message's goods_id attribute.
 */
package com.dradera.bloodpressure.main.chat.utils;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.exceptions.HyphenateException;
import com.dradera.bloodpressure.main.store.GoodsDetailActivity;

public class ChatRowGoodsInfoPresenter extends EaseChatRowPresenter {
    /**
     * Set on each onCreateChatRow call, so it holds the context of the last row created, and
     * onBubbleClick relies on at least one row having been created.
     */
    private Context context;
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        this.context=cxt;
        return new ChatRowGoodsInfoCall(cxt, message, position, adapter);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);

        try {
            // A missing goods_id attribute throws HyphenateException; the catch prints it and no
            // screen opens.
            String goodsId=message.getStringAttribute("goods_id");
            context.startActivity( GoodsDetailActivity.getIntentToMe(getContext(),goodsId));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

    }
}
