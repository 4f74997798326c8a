package com.dradera.bloodpressure.main.store;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseFragment;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.main.store.bean.FinishChatEvent;
import com.dradera.bloodpressure.main.store.bean.GoodsType;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsTypesViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.PopupWindowUtil;
import com.dradera.bloodpressure.widget.SimpleEMMessageListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseFragment implements IGetGoodsTypesViewer {


    @BindView(R.id.search_xiala)
    ImageView searchXiala;
    @BindView(R.id.seize_a_seat)
    RelativeLayout seize_a_seat;
    @BindView(R.id.search_det)
    EditText search_det;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tl_goods_type)
    TabLayout tlGoodsType;
    @BindView(R.id.vp_goods)
    ViewPager vpGoods;
    @BindView(R.id.v_unread)
    ImageView vUnread;

    private List<GoodsType> goodsTypes = new ArrayList<>();
    private int positions = 0;
    private SimpleEMMessageListener messageListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView() {
        // setupWithViewPager builds the tabs from the adapter's page titles, so they only appear
        // once onGetGoodsTypes has set an adapter.
        tlGoodsType.setupWithViewPager(vpGoods);
        // Keeps one page on each side of the current one alive, so their GoodsFragments are not
        // destroyed on each swipe.
        vpGoods.setOffscreenPageLimit(1);
        //代码控制tab字体大小
        tlGoodsType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the selected page so the dropdown popup can mark the current type.
                positions = tab.getPosition();
                BpApplication.logInfo("当前下标：" + positions);
                // Reaches into TabLayout's own views: child 0 is the tab strip, each tab is a
                // LinearLayout, and its child 1 is taken as the title TextView. If that layout
                // differs, these casts throw at selection time.
                TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tlGoodsType.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                // setTextSize takes sp here: 18 when selected, 15 when not (see onTabUnselected).
                tv.setTextSize(18);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tlGoodsType.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tv.setTextSize(15);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The answer arrives in onGetGoodsTypes, which installs the pager adapter.
        new StorePresenter().getGoodsTypes(this);
        //初始化右上角客服按钮
        ivRight.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                PopupWindowUtil.hindPopupWindow2();
                new RxPermissions(getActivity())
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // The chat target is the fixed id "im1". The user's own id is
                                    // built the same way ("im" + getLoginUserId()), so a user whose
                                    // id gives "im1" gets a toast instead of a chat with
                                    // themselves.
                                    String toChatUsername = "im1";
                                    if (("im" + BpApplication.getInstance().getLoginUserId()).equals(toChatUsername)) {
                                        showToast("震惊,此人居然想与自己说话");
                                    } else {
                                        ChatUtils.gotoChatActivity(getActivity(), toChatUsername);
                                    }
                                } else {
                                    // Oups permission denied
                                    showToast("拒绝授权!");
                                }
                            }
                        });

            }
        });
        searchXiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the goods types have loaded there is nothing to list, so the click does
                // nothing.
                if (goodsTypes == null || goodsTypes.size() == 0){
                    return;
                }
                hindInput();
                Handler handler = new Handler();

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        PopupWindowUtil.showTab(getActivity(), seize_a_seat, goodsTypes, positions, new PopupWindowUtil.onYxCallback() {
                            @Override
                            public void onSuccess(String con) {
                                try {
                                    // The popup hands back the chosen page as a string. A value
                                    // that does not parse is swallowed and the current page stays.
                                    int position = Integer.parseInt(con);
                                    vpGoods.setCurrentItem(position);
                                } catch (Exception e) {
                                }

                            }
                        });
                    }
                };
                // The popup is shown 300 ms after hindInput() has cleared focus and asked the
                // keyboard to close.
                handler.postDelayed(runnable, 300);
            }
        });

        search_det.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PopupWindowUtil.hindPopupWindow2();
                }
            }
        });
        //软键盘搜索监听
        search_det.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String swarchStr = search_det.getText().toString().trim();
                    hindInput();
                    // An empty query only hides the keyboard. The search action is still consumed,
                    // because true is returned.
                    if (TextUtils.isEmpty(swarchStr)) {
                    } else {
                        startActivity(new Intent(getActivity(),SearchGoodsActivity.class).putExtra("swarchStr",swarchStr));
                    }
                    return true;
                }
                return false;
            }
        });


        messageListener = new SimpleEMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Routes the unread check through the handler below, so the badge is updated on
                // the thread that created this fragment rather than in the chat callback. Every
                // message type triggers the same check.
                StoreFragment.this.handler.sendEmptyMessageDelayed(1,300);
            }
        };
        // Added with each view and removed in onDestroyView.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        checkUnreadMsg();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            checkUnreadMsg();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatFinish(FinishChatEvent event) {
        // Refreshes the badge once a chat screen has closed, since messages read there change the
        // unread count.
        checkUnreadMsg();
    }

    private void hindInput() {
        // Clearing focus first lets the field lose its cursor as well as the keyboard. Any
        // failure, such as having no activity, is only logged.
        try {
            search_det.clearFocus();
            ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search_det.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGetGoodsTypes(ArrayList<GoodsType> goodsTypes) {
        this.goodsTypes = goodsTypes;
        // A new adapter is set rather than notifying the old one, so count, titles and pages are
        // all rebuilt from the new list.
        vpGoods.setAdapter(new GoodsAdapter(getChildFragmentManager()));
    }

    public void checkUnreadMsg() {
        // vUnread is null before views are bound and after unbind. Delayed messages and events can
        // arrive in either state.
        if (vUnread == null) {
            return;
        }
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (count > 0) {
            vUnread.setVisibility(View.VISIBLE);
        } else {
            vUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending delayed unread checks so none runs after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class GoodsAdapter extends FragmentPagerAdapter {

        public GoodsAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses an existing fragment for a position and calls getItem
            // only the first time. initData is therefore called here, so a reused fragment also
            // gets the type id for its position.
            GoodsFragment fragment = (GoodsFragment) super.instantiateItem(container, position);
            fragment.initData(goodsTypes.get(position).id);
            return fragment;
        }


        @Override
        public Fragment getItem(int position) {
            return new GoodsFragment();
        }

        @Override
        public int getCount() {
            // Pages, titles and ids are all indexed by position into goodsTypes, so the list must
            // match the adapter it was set with.
            return goodsTypes.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return goodsTypes.get(position).name;
        }
    }
}
