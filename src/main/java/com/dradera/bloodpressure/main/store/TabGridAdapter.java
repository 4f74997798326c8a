/*
 * Feeds a grid of goods-type tabs, one text cell per GoodsType. The cell at the selected position
 * gets a filled white background and accent text, and the others get a white outline and white
 * text. setData supplies the list together with the selected position, while onRefresh moves only
 * the selection. Both trigger a full redraw, and getView recycles cells through a holder kept in
 * the view's tag.
 */
package com.dradera.bloodpressure.main.store;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.main.store.bean.GoodsType;

import java.util.List;

public class TabGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GoodsType> mList;
    /**
     * Index of the highlighted tab; a value outside the list highlights nothing.
     */
    private int positions;

    public TabGridAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<GoodsType> list,int positions) {
        mList = list;
        this.positions = positions;
        notifyDataSetChanged();
    }


    public void onRefresh(int postions) {
        this.positions = postions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, the grid is empty rather than failing.
        return mList != null ? mList.size() :0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_store_tab, parent,false);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled cell skips the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_cr_name.setText(mList.get(position).getName());

        // Both branches set background and text color, because a recycled cell may still carry the
        // other state.
        if(position == positions){
            holder.item_cr_name.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_white_radius20dp));
            holder.item_cr_name.setTextColor(ContextCompat.getColor(mContext,R.color.color_5274FF));
        }else{
            holder.item_cr_name.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_stroke_white1dp));
            holder.item_cr_name.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
        }
        return convertView;
    }

    private final class ViewHolder {
        private TextView item_cr_name;
        ViewHolder(View rootView){
            item_cr_name = (TextView) rootView.findViewById(R.id.item_cr_name);
        }
    }
}
