/*
 * Builds a pager over a list of image URLs. The constructor inflates one page per URL up front,
 * starts a Glide load into each page's image view, and keeps the pages in a list. After that the
 * pager only attaches and detaches those same view objects. The last page's button leaves the
 * screen for login or for the main screen, depending on whether a user id is stored.
 */
package com.dradera.bloodpressure.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<String> imgs;
    private List<View> views;
    private LayoutInflater lif;
    private Context context;

    /**
     * The page count is fixed here: an empty imgs list gives a pager with zero pages, and later
     * changes to imgs are not reflected.
     */
    public ViewPagerAdapter(Context context, List<String> imgs) {
        this.context = context;
        this.imgs = imgs;
        lif = LayoutInflater.from(this.context);
        this.views = new ArrayList<>();
        for (final String imgUrl : this.imgs) {
            // Inflated with no parent because the pager attaches the view later, in
            // instantiateItem.
            final View v = lif.inflate(R.layout.welcome_intobt, null);
            final ImageView wlBg = v.findViewById(R.id.wl_img);
            RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.mipmap.ic_launcher) // 占位符
                            .error(R.mipmap.ic_launcher) // 出错的图片
                            .dontAnimate();

            // The load lands in a SimpleTarget that applies the drawable to wlBg only when a
            // non-null resource is delivered.
            Glide.with(context)
                    .load(imgUrl) // 图片地址
                    .apply(options) // 配置options
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if(resource!=null) {
                                wlBg.setImageDrawable(resource);
                            }
                        }
                    });
            views.add(v);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the view itself as the page key, which isViewFromObject compares by identity. On the
     * last page, wl_bt is set INVISIBLE and given clickLis each time that page is attached.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        if (position == views.size() - 1) {
            Button wl_bt = views.get(position).findViewById(R.id.wl_bt);
            wl_bt.setVisibility(View.INVISIBLE);
            wl_bt.setOnClickListener(clickLis);
        }
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * context must be an Activity, since it is cast and finished after navigation; getLoginUserId
     * must not return null, because isEmpty is called on it.
     */
    private View.OnClickListener clickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(BpApplication.getInstance().getLoginUserId().isEmpty()){
                Intent i = new Intent(context, LoginActivity.class);
                context.startActivity(i);
            }else{
                ChatUtils.inItLoginIM(BpApplication.getInstance().getLoginUserId(),null);
                BpApplication.getInstance().setJpushTag(BpApplication.getInstance().getLoginUserId());
                Intent i = new Intent(context, MainActivity.class);
                context.startActivity(i);
            }
            ((Activity)context).finish();
        }
    };
}
