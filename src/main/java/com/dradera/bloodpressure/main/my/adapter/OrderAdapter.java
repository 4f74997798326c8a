/*
 * Shows a list of shop orders, one card per OrderListBean, each with a nested list of its goods,
 * and turns each order's status code into a label and up to two action buttons. Cancelling or
 * confirming receipt goes through a confirm dialog, shows a loading dialog and calls MyPresenter
 * with the adapter itself as the viewer. The result callbacks hide the dialog and post "refresh"
 * on EventBus rather than editing listDatas. Other actions open OrderDetailsActivity or
 * EvaluationActivity with the order id under "order_id", and bound holders are remembered so
 * notifyData can rewrite their countdown text without a rebind.
 */
package com.dradera.bloodpressure.main.my.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.common.CustomDialog;
import com.dradera.bloodpressure.common.LoadingDialog;
import com.dradera.bloodpressure.main.my.EvaluationActivity;
import com.dradera.bloodpressure.main.my.OrderDetailsActivity;
import com.dradera.bloodpressure.main.my.bean.OrderListBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IOrderAdapterViewer;
import com.dradera.bloodpressure.widget.ClickRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> implements IOrderAdapterViewer{
    private Context context;
    /**
     * Backing list, kept by reference. getItemCount and every bind read it directly, and a null
     * list shows as empty.
     */
    private List<OrderListBean> listDatas;
    private MyPresenter presenter;
    /**
     * Every holder bound at least once, kept without duplicates. notifyData walks it, and
     * deleOrder empties it.
     */
    public List<OrderViewHolder> myViewHolderList=new ArrayList<>();
    /**
     * One dialog reused for every cancel or confirm request. It is shown before each presenter
     * call and hidden in each result callback.
     */
    private LoadingDialog loadingDialog;

    public OrderAdapter(Context context, List<OrderListBean> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
        loadingDialog = new LoadingDialog(context);
        // Presenter from getInstance. The adapter passes itself to its calls so results can be
        // reported back here.
        presenter = MyPresenter.getInstance();
    }
    /**
     * Refreshes only the countdown text of remembered holders, using the data index each recorded
     * in its last bind: a holder last bound at position 2 gets listDatas.get(2).getTime(). No
     * rebind happens, so labels, buttons and listeners stay as they were. The text is written even
     * where the status is not 1 and the view is hidden.
     */
    public void notifyData(){
        for (int i=0;i<myViewHolderList.size();i++){
             // Any failure, for example an index past the end after the list shrank, is logged and
             // skips only that holder, and the loop goes on.
             try {
                 myViewHolderList.get(i).shengYuTime.setText(listDatas.get(myViewHolderList.get(i).position).getTime());
             }catch (Exception e){
                 BpApplication.logInfo("取消订单的后立马更新时间导致异常"+e.toString());
             }
        }
    }
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
         // lets the layout's own params apply.
         View view= LayoutInflater.from(context).inflate(R.layout.item_fragment_order,parent,false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {


        // Store the data index first so notifyData reads the entry this holder now shows. A
        // recycled holder has its old index replaced here.
        holder.setDataPosition(position);
        // Holders are recycled, so the same one arrives many times. The contains check keeps one
        // entry per holder.
        if (!myViewHolderList.contains(holder)){
            myViewHolderList.add(holder);
        }
        final OrderListBean orderListBean = listDatas.get(position);
        holder.orderCreateTime.setText(orderListBean.getCreate_time());
        holder.orderTotalPrice.setText("合计￥"+orderListBean.getMoney());
        final String status=orderListBean.getStatus();
        // status is a numeric string, and a non-numeric value makes parseInt throw
        // NumberFormatException. A number with no case below changes no visibility, text or button
        // listener, so the views stay as the holder's previous bind left them.
        switch (Integer.parseInt(status)){
            // Only this state shows the countdown and both buttons: the pay button is filled red
            // and the cancel button gray outlined. Each case sets the visibility of both buttons
            // and the countdown, since a recycled holder may carry any earlier state.
            case 1://等待付款中的
                holder.shengYuTime.setVisibility(View.VISIBLE);
                holder.orderType.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.VISIBLE);
                holder.orderPayment.setBackground(context.getResources().getDrawable(R.drawable.red_fill_bg));
                holder.orderPayment.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.orderPayment.setText("立即付款");
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.cancelOrder.setBackground(context.getResources().getDrawable(R.drawable.gray_border_bg));
                holder.cancelOrder.setTextColor(context.getResources().getColor(R.color.colorGrayText));
                holder.cancelOrder.setText("取消订单");
                // Cancelling asks for confirmation first. Only the positive button shows the
                // loading dialog and asks the presenter to delete this order, and the outcome
                // arrives in deleOrder or onError.
                holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setMessage("确认要取消该订单吗？");
                        builder.setNegativeButton(
                                "取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setPositiveButton(
                                "确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        showLoadingView();
                                        presenter.deleOrder(orderListBean.getId(),OrderAdapter.this);
                                    }
                                });
                        builder.create().show();
                    }
                });
                break;
            // States with no user action hide both buttons and the countdown. Cases 5, 6, 8, 9,
            // 10, 11, 13, 14 and 16 follow the same pattern with other labels and colors.
            case 2:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("已支付");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            // The button is red outlined here, and its click handler below tests for status "3" to
            // open the confirm-receipt dialog.
            case 3://等待确认收货的
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("待收货");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.VISIBLE);
                holder. orderPayment.setBackground(context.getResources().getDrawable(R.drawable.red_border_bg));
                holder. orderPayment.setTextColor(context.getResources().getColor(R.color.reds));
                holder. orderPayment.setText("确认收货");
                break;
            case 4:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                // A comment flag of "0" means not yet reviewed and gives two buttons: cancelOrder
                // opens the order details and orderPayment opens EvaluationActivity. A value other
                // than "0" or "1" enters neither branch, and getComment must not return null or
                // equals throws.
                if (orderListBean.getComment().equals("0")){
                    holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                    holder.orderType.setText("待评价");
                    holder.cancelOrder.setVisibility(View.VISIBLE);
                    holder.cancelOrder.setText("退换货");
                    // This replaces any cancel listener a recycled holder still carries from
                    // status 1.
                    holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpActivity(orderListBean.getId());
                        }
                    });
                    holder.orderPayment.setVisibility(View.VISIBLE);
                    holder.orderPayment.setTextColor(context.getResources().getColor(R.color.reds));
                    holder.orderPayment.setText("去评价");
                    holder. orderPayment.setBackground(context.getResources().getDrawable(R.drawable.red_border_bg));
                }else if (orderListBean.getComment().equals("1")){
                    holder.orderType.setTextColor(context.getResources().getColor(R.color.colorGrayText));
                    holder.orderType.setText("已评价");
                    holder.cancelOrder.setVisibility(View.GONE);
                    holder.orderPayment.setVisibility(View.VISIBLE);
                    holder.orderPayment.setTextColor(context.getResources().getColor(R.color.colorGrayText));
                    holder.orderPayment.setText("退换货");
                    holder.orderPayment.setBackground(context.getResources().getDrawable(R.drawable.gray_border_bg));
                }
                break;
            case 5:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setText("待卖家同意退货");
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            case 6:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.colorGrayText));
                holder.orderType.setText("卖家拒绝退货");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            // The button only gets its text here. Its click falls to the handler's else branch and
            // opens the order details, as it does for status 12.
            case 7:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("卖家同意退货-待发货");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.VISIBLE);
                holder. orderPayment.setText("去发货");
                break;
            case 8:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("待卖家签收");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            case 9:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("退货完成");

                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            case 10:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("待卖家同意换货");

                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            case 11:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("卖家拒绝换货");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            case 12:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("卖家同意换货");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.VISIBLE);
                holder.orderPayment.setText("去发货");
                break;
            case 13:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("待卖家签收");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            case 14:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("待卖家发货");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
            // Styled like status 3, but a click goes to the else branch below and opens the order
            // details.
            case 15:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.blue));
                holder.orderType.setText("换货-待收货");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.VISIBLE);
                holder. orderPayment.setBackground(context.getResources().getDrawable(R.drawable.red_border_bg));
                holder. orderPayment.setTextColor(context.getResources().getColor(R.color.reds));
                holder. orderPayment.setText("确认收货");
                break;
            case 16:
                holder.shengYuTime.setVisibility(View.GONE);
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setTextColor(context.getResources().getColor(R.color.colorGrayText));
                holder.orderType.setText("换货完成");
                holder.cancelOrder.setVisibility(View.GONE);
                holder.orderPayment.setVisibility(View.GONE);
                break;
        }
        // One listener serves every status and chooses by the raw status string captured at bind
        // time: "3" asks to confirm receipt, "4" opens review or details by comment flag, and
        // anything else opens the order details. It is reassigned on each bind, so a recycled
        // holder never keeps an old order's action.
        holder.orderPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("3")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setTitle("");
                    builder.setMessage("确认收货吗？");
                    builder.setPositiveButton(
                            "确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The loading dialog stays up until confirmReceived or onError
                                    // hides it.
                                    showLoadingView();
                                    presenter.confirmReceived1(orderListBean.getId(),OrderAdapter.this);
                                }
                            });
                    builder.setNegativeButton(
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.create().show();
                }else if (status.equals("4")){
                    if (orderListBean.getComment().equals("0")){
                        // The review screen receives the order id under "order_id", the same key
                        // jumpActivity uses.
                        Intent intent= new Intent(context, EvaluationActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("order_id",orderListBean.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (orderListBean.getComment().equals("1")){
                        jumpActivity(orderListBean.getId());
                    }

                }else {
                    jumpActivity(orderListBean.getId());
                }
            }
        });
        // A fresh GoodsAdapter is made on each bind over this order's goods list. The layout
        // manager was already set when the holder was created.
        holder.myOrderGoodsRv.setAdapter(new GoodsAdapter(listDatas.get(position).getContent()));
        // Tapping the date and status row opens the order details whatever the status.
        holder.orderTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivity(orderListBean.getId());
            }
        });
    }
    /**
     * Opens OrderDetailsActivity for one order, passing the id as the "order_id" string extra. The
     * row tap and several buttons use it.
     */
    public void jumpActivity(String orderId){
        Intent intent=new Intent(context, OrderDetailsActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("order_id",orderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        if (listDatas!=null){
            return listDatas.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onError(String message) {
        hideLoadingView();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void deleOrder(String message) {
        hideLoadingView();
        myViewHolderList.clear();
        //取消订单成功，刷新数据
        EventBus.getDefault().post("refresh");
    }

    @Override
    public void confirmReceived(String message) {
        hideLoadingView();
        EventBus.getDefault().post("refresh");
    }

    /**
     * Creates the dialog again only if the field is null, then shows it and starts its animation.
     * hideLoadingView stops and dismisses it in the reverse order.
     */
    public void showLoadingView() {
        if (loadingDialog==null){
            loadingDialog=new LoadingDialog(context);
        }
        loadingDialog.show();
        loadingDialog.startAnimation();
    }

    public void hideLoadingView() {
        if (loadingDialog != null){
            loadingDialog.stopAnimation();
            loadingDialog.dismiss();
        }
    }

    /**
     * Non-static so it can use the adapter's context for the goods list layout manager.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_create_time)//日期
        TextView orderCreateTime;
        @BindView(R.id.sheng_yu_time)//倒计时
        TextView shengYuTime;
        @BindView(R.id.order_type)//类型
        TextView orderType;
        @BindView(R.id.my_order_goods_rv)
        ClickRecyclerView myOrderGoodsRv;
        @BindView(R.id.order_total_price)
        TextView orderTotalPrice;
        @BindView(R.id.order_payment)
        TextView orderPayment;
        @BindView(R.id.cancel_order)
        TextView cancelOrder;
        @BindView(R.id.order_time_type_rl)
        RelativeLayout orderTimeLayout;
        /**
         * Data index from the latest onBindViewHolder, read by notifyData.
         */
        private int position;

        private void setDataPosition(int position){
            this.position=position;
        }
        public OrderViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields first, so myOrderGoodsRv exists when the next
            // line sets its layout manager.
            ButterKnife.bind(this,itemView);
            myOrderGoodsRv.setLayoutManager(new LinearLayoutManager(context));

        }

    }
    /**
     * Adapter for the goods inside one order, built anew on every bind of an order row. It is an
     * inner class so it can reach the outer context for inflation and Glide.
     */
    public class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {

        List<OrderListBean.OrderGoods> goodsInfos;

        public GoodsAdapter(List<OrderListBean.OrderGoods> goodsInfos) {
            this.goodsInfos = goodsInfos;
        }

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.item_goods,parent,false);
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int pos) {
            // Each goods row shows the name, an image loaded through Glide from getGoodimage, the
            // count, and the price prefixed with a currency sign.
            holder.goodsTitle.setText(goodsInfos.get(pos).getName());
           Glide.with(context).load(goodsInfos.get(pos).getGoodimage()).into(holder.goodsIv);
            holder.goodsNumber.setText(goodsInfos.get(pos).getCount());
            holder.goodsPirce.setText("￥"+goodsInfos.get(pos).getMoney());
        }

        @Override
        public int getItemCount() {
            // An order with a null goods list shows no goods rows.
            if (goodsInfos!=null){
                return goodsInfos.size();
            }else {
                return 0;
            }

        }
    }
    /**
     * Holder for one goods row. ButterKnife.bind in the constructor fills its fields.
     */
    public  class GoodsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.goods_iv)
        ImageView goodsIv;
        @BindView(R.id.goods_title)
        TextView goodsTitle;
        @BindView(R.id.goods_pirce)
        TextView goodsPirce;
        @BindView(R.id.goods_number)
        TextView goodsNumber;

        public GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
