/*
 * Shows a horizontal carousel of member cards, each a circular avatar with a name, where cards
 * away from the centre are shrunk. setData stores the list and installs a new adapter, which
 * builds each page from that list as the pager asks for it. The last list entry is treated as an
 * "add member" card that opens AddMemberActivity; every other card opens ViewHistoryReportActivity
 * with the members reordered. Only the two-argument constructor, the one used when inflating from
 * XML, sets the page margin, an offscreen limit of three pages on each side and the scale
 * transformer.
 */
package com.dradera.bloodpressure.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.main.home.AddMemberActivity;
import com.dradera.bloodpressure.main.home.ViewHistoryReportActivity;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.utils.Utils;

import java.util.ArrayList;

public class CoverViewPager extends ViewPager {
    /**
     * Scale a page has at and beyond the edges of the transform window; the page at the centre of
     * the window reaches 1.0.
     */
    private static final float MIN_SCALE = 0.6f; // 缩放效果
    /**
     * Read directly by the adapter, both when pages are built and inside click handlers, so a
     * click uses whatever list is current at that moment.
     */
    private ArrayList<MemberInfo> memberInfos;

    public CoverViewPager(@NonNull Context context) {
        super(context);
    }

    public CoverViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPageMargin(Utils.dpToPx(10));// 页面间距
        setOffscreenPageLimit(3);// 左右各预加载几页
        // 添加缩放动画效果
        setPageTransformer(false, new ScaleInTransformer());
    }

    public void setData(ArrayList<MemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
        // A fresh adapter on each call makes the pager drop its existing pages and rebuild them
        // from the new list.
        setAdapter(new CoverAdapter());
    }

    private class CoverAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null or empty list gives zero pages instead of throwing.
            return memberInfos != null && memberInfos.size() > 0 ? memberInfos.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The page key is the inflated view itself, because instantiateItem returns the view
            // as its key object.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_cover, container, false);
            ImageView icon = view.findViewById(R.id.iv_cover);
            TextView name = view.findViewById(R.id.tv_name);
            final MemberInfo memberInfo = memberInfos.get(position);
            name.setText(memberInfo.getUsername());
            //最后一个是添加的数据
            if (position == getCount() - 1) {
                // The add-member card loads a drawable resource id rather than an image address,
                // and it has no error placeholder.
                Glide.with(getContext())
                        .load(memberInfo.getResourceId())
                        .apply(RequestOptions.circleCropTransform())
                        .into(icon);
                // 添加成员的点击事件
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(new Intent(getContext(), AddMemberActivity.class));
                    }
                });
            } else {
                Glide.with(getContext())
                        .load(memberInfo.getImg())
                        .apply(RequestOptions.circleCropTransform()
                                .error(R.drawable.icon_def_head))
                        .into(icon);
                // 成员的点击事件
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a list with the tapped member first, then the other members in
                        // order, leaving out the final add-member entry. Example: entries A, B, C,
                        // Add and a tap on B (position 1) give [B, A, C].
                        if (memberInfos != null && memberInfos.size() > 0) {
                            ArrayList<MemberInfo> list = new ArrayList<>();
                            list.add(memberInfo);
                            for (int i = 0; i < memberInfos.size() - 1; i++) {
                                // Skips the tapped member, which was already placed at the head of
                                // the list.
                                if (i != position) {
                                    list.add(memberInfos.get(i));
                                }
                            }
                            Intent intent = new Intent(getContext(), ViewHistoryReportActivity.class);
                            // The ArrayList travels as a Serializable extra, so MemberInfo must be
                            // serializable for the intent to be marshalled.
                            intent.putExtra("list", list);
                            getContext().startActivity(intent);
                            Toast.makeText(getContext(), memberInfo.getUsername(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // The pager does not attach the page itself; destroyItem removes it again when it
            // leaves the offscreen window.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 缩放动画实现
     */
    private class ScaleInTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Shifts the position by 0.3 and maps the window 0 to 2 onto a scale that rises from
            // 0.6 to 1.0 and falls back to 0.6. Example: position 0.8 gives 0.5 and scale 0.8;
            // position 1.3 gives 1.0 and full size; position 2.3 gives 2.0 and scale 0.6.
            float currentPosition = (float) (position - 0.3);
            if (currentPosition < 0 || currentPosition > 2) {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else {
                float scaleFactor = currentPosition * (1 - MIN_SCALE) + MIN_SCALE;
                // Past the middle of the window the scale uses the distance to the far edge, so
                // both sides shrink symmetrically.
                if (currentPosition > 1) {
                    scaleFactor = (2 - currentPosition) * (1 - MIN_SCALE) + MIN_SCALE;
                }
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        }
    }
}
