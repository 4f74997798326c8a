/*
 * Hosts a three-page wallet screen: YuEFragment, IntegralFragment and CouponsFragment sit in a
 * ViewPager, with one radio button per page. Tab clicks, swipes and the initial setup all go
 * through changeTab. changeTab resets every button to black with no drawable, then highlights only
 * the button for the given position. Positions are fixed by the order in which initView adds the
 * fragments: 0 is YuEFragment, 1 is IntegralFragment and 2 is CouponsFragment.
 */
package com.dradera.bloodpressure.main.my.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rb_tab_coupons)
    RadioButton rbTabCoupons;
    @BindView(R.id.rb_tab_integral)
    RadioButton rbTabIntegral;
    @BindView(R.id.rb_tab_yue)
    RadioButton rbTabYue;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Page list handed to the adapter. Its index order is the position numbering used by onClick,
     * changeTab and onPageSelected.
     */
    private List<Fragment> fragmentList;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the bound views, so it runs only after super.onCreate has
        // returned.
        initView();
    }

    public void initView() {
        tvTitle.setText("我的钱包");
        fragmentList = new ArrayList<>();
        fragmentList.add(new YuEFragment());
        fragmentList.add(new IntegralFragment());
        fragmentList.add(new CouponsFragment());

        vpContent.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragmentList));
        // This listener keeps the tab highlight in step when the user swipes between pages.
        vpContent.setOnPageChangeListener(this);
        vpContent.setCurrentItem(0);
        // Marks the first tab explicitly for the starting page.
        changeTab(0);

    }

    /**
     * Handles the back arrow and the three tabs. Each tab switches pages without animation, then
     * updates the highlight.
     */
    @OnClick({R.id.tv_left,  R.id.rb_tab_coupons,  R.id.rb_tab_integral, R.id.rb_tab_yue})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;

            case R.id.rb_tab_coupons:
                // The coupons button maps to position 2, matching the third fragment added in
                // initView.
                vpContent.setCurrentItem(2, false);
                changeTab(2);
                break;

            case R.id.rb_tab_integral:
                vpContent.setCurrentItem(1, false);
                changeTab(1);
                break;

            case R.id.rb_tab_yue:
                vpContent.setCurrentItem(0, false);
                changeTab(0);
                break;
        }
    }

    /**
     * A position outside 0 to 2 leaves all three tabs reset and none checked. The closing
     * setCurrentItem means a call to changeTab both highlights the tab and moves the pager.
     */
    public void changeTab(int position) {
        // Zero resource ids clear all compound drawables, which removes the bottom drawable from
        // whichever tab held it before.
        rbTabYue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rbTabYue.setTextColor(this.getResources().getColor(R.color.black));
        rbTabIntegral.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rbTabIntegral.setTextColor(this.getResources().getColor(R.color.black));
        rbTabCoupons.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rbTabCoupons.setTextColor(this.getResources().getColor(R.color.black));
        switch (position) {
            case 0:
                rbTabYue.setTextColor(this.getResources().getColor(R.color.colorConfirmText));
                // The selected tab gets colorConfirmText and shape_circle_tab_tag in the bottom
                // drawable slot.
                rbTabYue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_circle_tab_tag);
                rbTabYue.setChecked(true);
                break;

            case 1:
                rbTabIntegral.setTextColor(this.getResources().getColor(R.color.colorConfirmText));
                rbTabIntegral.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_circle_tab_tag);
                rbTabIntegral.setChecked(true);
                break;

            case 2:
                rbTabCoupons.setTextColor(this.getResources().getColor(R.color.colorConfirmText));
                rbTabCoupons.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_circle_tab_tag);
                rbTabCoupons.setChecked(true);
                break;
            default:
                break;
        }
        // Selecting the page the pager already shows does not change its page, so calls that
        // arrive from onPageSelected do not trigger another page change.
        vpContent.setCurrentItem(position);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 2 are passed to changeTab; any other position is ignored.
        switch (position) {
            case 0:
                changeTab(0);
                break;
            case 1:
                changeTab(1);
                break;
            case 2:
                changeTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * Serves pages from the list reference given at construction, reading that list on every call.
     */
    public class WalletPagerAdapter extends FragmentPagerAdapter {
        private List<? extends Fragment> fragments;

        public WalletPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // A null or empty list yields a null page; otherwise position indexes the list
            // directly.
            return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        /**
         * The empty body replaces FragmentPagerAdapter's own destroyItem, so this adapter does not
         * detach fragments for pages the pager drops.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }


}
