/*
 * Shows a swipeable onboarding pager of three pages, with a row of dot indicators and a start
 * button that appears only on the last page. The guides list built in initData drives three
 * things: the adapter's page count, each page's title, description and image, and the number of
 * dots. So initData must run before initView. currentPage links the initial dot selection to the
 * page-change listener, which moves the selected state from dot to dot. The back key is swallowed,
 * so tapping the start button, which sets RESULT_OK and finishes, is the way out this class gives.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.study.common.utils.DensityUtils2;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 新用户引导页面
 */
public class UserGuideActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_guide_indicators)
    LinearLayout llGuideIndicators;
    @BindView(R.id.tv_guide_begin)
    TextView tvGuideBegin;

    /**
     * Built once in initData; its size sets both the pager count and the dot count, so page index
     * and dot index always line up.
     */
    private List<GuideItem> guides;
    /**
     * Index of the dot currently marked selected; starts at 0 to match the pager's first page.
     */
    private int currentPage = 0;

    @Override
    public void initData(Intent intent) {
        guides = createGuides();
    }

    /**
     * List order is page order: the first entry becomes page 0 and dot 0.
     */
    private static List<GuideItem> createGuides() {
        List<GuideItem> list = new ArrayList<>(3);
        list.add(new GuideItem(R.string.guide_title_1, R.string.guide_description_1, R.drawable.img_user_guide_1));
        list.add(new GuideItem(R.string.guide_title_2, R.string.guide_description_2, R.drawable.img_user_guide_2));
        list.add(new GuideItem(R.string.guide_title_3, R.string.guide_description_3, R.drawable.img_user_guide_3));
        return list;
    }

    @Override
    public void initView() {
        // 初始化小圆点
        initIndicators();

        // 初始化viewPager
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guides.size();
            }

            @Override
            public @NonNull
            Object instantiateItem(@NonNull ViewGroup container, int position) {

                // Inflates without attaching because the view is added to the container explicitly
                // below; the view itself is returned as the page key.
                View guideItem = LayoutInflater.from(context).inflate(R.layout.item_guide, container, false);

                TextView tvTitle = guideItem.findViewById(R.id.tv_guide_title);
                TextView tvDescription = guideItem.findViewById(R.id.tv_guide_description);
                ImageView iv = guideItem.findViewById(R.id.iv_guide);

                tvTitle.setText(guides.get(position).getTitle());
                tvDescription.setText(guides.get(position).getDescription());
                iv.setImageResource(guides.get(position).getImageRes());

                container.addView(guideItem);
                return guideItem;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // object is the view returned by instantiateItem, so the cast holds and removing
                // it undoes the addView there.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Identity comparison works because instantiateItem uses the page view itself as
                // its key object.
                return view == object;
            }
        });

        // 选中初始页面的点
        llGuideIndicators.getChildAt(currentPage).setSelected(true);
    }

    // 初始化ViewPager上面的小圆点
    private void initIndicators() {
        // Each dot is an 8dp square; one LayoutParams instance is shared by every dot, and no
        // margins are set here.
        int px = DensityUtils2.dpToPx(8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);

        // One dot per guide, added in order, so child i of the indicator row belongs to page i;
        // onPageSelected relies on this with getChildAt.
        for (int i = 0; i < guides.size(); i++) {
            View dot = new View(this);

            dot.setBackgroundResource(R.drawable.bg_guide_point);
            llGuideIndicators.addView(dot, params);
        }
    }

    @Override
    public void initListeners() {
        // 点击开始按钮
        tvGuideBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK lets a caller that started this screen for a result know the guide was
                // completed.
                setResult(RESULT_OK); // 告诉调用者
                finish();
            }
        });

        // 滑动事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the selected flag from the old dot to the new one; e.g. swiping from page
                // 0 to 1 deselects dot 0, selects dot 1 and sets currentPage to 1, while
                // reselecting the same page changes nothing.
                if (currentPage != position) {
                    llGuideIndicators.getChildAt(currentPage).setSelected(false);
                    llGuideIndicators.getChildAt(position).setSelected(true);
                    currentPage = position;
                }

                // With three guides only position 2 shows the button; INVISIBLE rather than GONE
                // keeps its layout space so the rest of the screen does not shift.
                if (position == guides.size() - 1) {
                    // 最后一页显示开始按钮
                    tvGuideBegin.setVisibility(View.VISIBLE);
                } else {
                    // 直接设定为不可见
                    tvGuideBegin.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    /**
     * Holds three resource ids: two string resources for the page texts and one drawable for its
     * image.
     */
    private static class GuideItem {
        private int title, description, imageRes;

        GuideItem(int title, int description, int imageRes) {
            this.title = title;
            this.description = description;
            this.imageRes = imageRes;
        }

        public int getTitle() {
            return title;
        }

        public int getDescription() {
            return description;
        }

        public int getImageRes() {
            return imageRes;
        }
    }

    /**
     * No call to super, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
        // 拦截按键返回
    }
}
