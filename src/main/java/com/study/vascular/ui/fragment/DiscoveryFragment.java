/*
 * Shows an auto-scrolling banner of articles above a tabbed pager of article lists, and swaps both
 * for an error view when loading fails. loadData asks the banner presenter for banners from the
 * network or from its cache, and the presenter answers through the BannerView callbacks.
 * onDiscoveriesLoaded builds or refreshes BannerPagerAdapter, while onBannerLoaded,
 * onLoadDiscoveriesError and onNetError hide the content. The banner repeats its articles across
 * virtualPageCount pages, each mapped back to an article by modulo. AutoScrollHandler steps on
 * from currentPosition, which the page listener keeps updated, and image URLs fetched per article
 * are kept in articleUrlCache so later pages for that article skip the request.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PresignConstrainedUrlInfoResp;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.LazyLoadFragment;
import com.study.vascular.manager.state.StateViewBuilder;
import com.study.vascular.manager.state.StateViewController;
import com.study.vascular.ui.activity.CustomWebViewActivity;
import com.study.vascular.ui.mvp.contract.DiscoveryContract;
import com.study.vascular.ui.presenter.BannerPresenter2;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.ImageLoader;
import com.study.vascular.utils.ErrorHandler;
import com.study.vascular.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryFragment extends LazyLoadFragment
        implements View.OnClickListener, DiscoveryContract.BannerView {

    /**
     * Shared by every instance and read by BannerPagerAdapter.getCount(). Each banner load
     * resets it to the article count times 5000, so the banner seems to scroll without end.
     */
    private static int virtualPageCount = 5_000;
    /**
     * Set by DiscoveryFragment_ViewBinding. bannerViewpager and viewPager are the same views that
     * initView also stores in bannerPager and contentPager.
     */
    @BindView(R.id.banner_viewpager)
    ViewPager bannerViewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.al_bar)
    AppBarLayout alBar;
    private StateViewController stateController;
    /**
     * Filled in initData and read by getTabId, which DiscoveryTabAdapter uses to pick the id for
     * each tab's ArticlesFragment.
     */
    private Map<Integer, Integer> tabIdMap;
    /**
     * Nothing in this class changes it, so every network request asks loadBanner for page 1.
     */
    private int pageNo = 1;
    private DiscoveryContract.BaseBannerPresenter presenter;

    private String[] tabTitles;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Holds the fragment only through a WeakReference. Message 1, queued by startAutoScroll, moves
     * the banner one page.
     */
    private Handler autoScrollHandler = new AutoScrollHandler(this);
    /**
     * Article index, from 0 to size - 1, of the page being scrolled. The banner page listener
     * keeps it up to date.
     */
    private int realPosition = 0;
    private List<ArticleInfo> articles;
    private ViewPager contentPager;
    private ViewPager bannerPager;
    /**
     * Virtual page index that AutoScrollHandler steps on from. Both the page listener and the
     * handler write it.
     */
    private int currentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initData(Bundle arguments) {
        presenter = new BannerPresenter2();
        addPresenter(presenter);
        presenter.init();

        // tab标签和业务id的对应表
        tabTitles = mActivity.getResources().getStringArray(R.array.discovery_tabs);
        // Tab positions 0 to 3 map to ids 1 to 4, so getTabId(2) returns 3.
        tabIdMap = new HashMap<>(tabTitles.length);
        tabIdMap.put(0, 1);
        tabIdMap.put(1, 2);
        tabIdMap.put(2, 3);
        tabIdMap.put(3, 4);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Looked up by id here as well as bound by field, so contentPager and viewPager refer to
        // one pager.
        contentPager = view.findViewById(R.id.view_pager);
        bannerPager = view.findViewById(R.id.banner_viewpager);
        // The error view is inflated from the net_error ViewStub, and its retry callback runs
        // showContent, which makes the content visible and loads again.
        stateController = StateViewBuilder.with(mActivity)
                .setViewStub((ViewStub) view.findViewById(R.id.net_error))
                .build(() -> this.showContent());
        tvTitle.setText(R.string.discovery);
    }

    /**
     * Reverses hideContent, then calls loadData so a retry fetches the banners again.
     */
    private void showContent() {
        alBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        stateController.hideErrorView();
        loadData();
    }

    @Override
    public void bindListeners(View view) {
        // The child fragment manager makes the tab fragments children of this fragment rather than
        // of the activity.
        contentPager.setAdapter(new DiscoveryTabAdapter(getChildFragmentManager()));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void loadData() {
        // When connected, page pageNo is requested. Otherwise the presenter serves cached banners,
        // and either way the result comes back through the BannerView callbacks.
        if (NetworkUtils.isNetworkConnected()) {
            LogUtils.i(TAG, "loadData->加载数据");
            presenter.loadBanner(pageNo);
        } else {
            presenter.loadCachedBanner();
        }
    }

    /**
     * Auto-unboxes the stored Integer, e.g. position 0 gives 1.
     */
    private int getTabId(int position) {
        return tabIdMap.get(position);
    }

    @Override
    public void onBannerLoaded(BannerResp bannerResp) {
        // Only the response code is checked here. When ErrorHandler reports an error the content
        // is hidden; banner articles themselves reach the screen through onDiscoveriesLoaded.
        if (ErrorHandler.handleErrorCode(getActivity(), bannerResp.getCode())) {
            hideContent();
        }
    }

    @Override
    public void onLoadDiscoveriesError(String message) {
        LogUtils.e(TAG, "onLoadDiscoveriesError" + message);
        hideContent();
    }

    @Override
    public void onDiscoveriesLoaded(List<ArticleInfo> resultData) {
        // Kept for the page listener and startAutoScroll, which both read its size.
        articles = resultData;
        // The adapter and the page listener are set up only on the first result.
        // Later results update the adapter's list and virtualPageCount, then notify the adapter.
        if (bannerAdapter == null) {
            int count = resultData.size();
            // For example, 4 articles give 20000 virtual pages.
            virtualPageCount = count * 5_000;
            bannerAdapter = new BannerPagerAdapter(resultData);
            bannerPager.setAdapter(bannerAdapter);
            // Tabs are attached to the content pager only here, so they show up after the first
            // banner result.
            tabLayout.setupWithViewPager(contentPager);
            bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    // Records the virtual page so auto-scroll continues from where the user left
                    // it.
                    DiscoveryFragment.this.setCurrentPosition(position);
                    int size = DiscoveryFragment.this.articles.size();
                    // For example, position 10002 with 4 articles gives article 2. An empty list
                    // gives 0 instead of dividing by zero.
                    int current = size > 0 ? position % size : 0;
                    if (current != realPosition) {
                        realPosition = current;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    switch (state) {
                        // Auto-scroll restarts its 4-second delay whenever the banner comes to
                        // rest, and stops while the user drags.
                        case ViewPager.SCROLL_STATE_IDLE:
                            startAutoScroll();
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopAutoScroll();
                            break;
                        default:
                    }
                }
            });
            // With one article there is no auto-scroll and no centring, so the banner stays on
            // page 0.
            if (count > 1) {
                scheduleAutoScroll(count);
            }
        } else {
            // notifyDataSetChanged makes the pager read the new virtualPageCount through getCount.
            virtualPageCount = resultData.size() * 5_000;
            bannerAdapter.articles = resultData;
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After 400 ms, jumps without animation to the middle page, count * 2500, then starts
     * auto-scroll. For 4 articles that is page 10000, and 10000 % 4 = 0, so the first article
     * shows with room to swipe both ways.
     */
    private void scheduleAutoScroll(int count) {
        bannerViewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerViewpager.setCurrentItem(count * 5_000 / 2, false);
                startAutoScroll();
            }
        }, 400);
    }

    /**
     * Clears any pending advance before queueing a new one, so at most one message 1 waits at a
     * time. Does nothing with fewer than two articles.
     */
    private void startAutoScroll() {
        if (articles != null && articles.size() > 1) {
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(1, 4000);
        }
    }

    private void stopAutoScroll() {
        // Removes every pending message and callback of the handler, including a queued advance.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts on resume only when the fragment's user-visible hint is set.
        if (getUserVisibleHint()) {
            startAutoScroll();
        }
    }

    @Override
    public void onNetError() {
        hideContent();
        NetworkUtils.showNetworkError(mActivity);
    }

    /**
     * The error view's retry callback leads back to showContent, which undoes these changes.
     */
    private void hideContent() {
        alBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        stateController.showErrorView();
    }

    /**
     * Read by AutoScrollHandler to choose the next page.
     */
    private int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * tab转换适配器
     */
    private class DiscoveryTabAdapter extends FragmentPagerAdapter {
        /**
         * One cached ArticlesFragment per tab, sized from tabTitles, so initData must have filled
         * tabTitles before this adapter is created.
         */
        private Fragment[] fragments = new Fragment[tabTitles.length];

        DiscoveryTabAdapter(@NonNull FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the selected tab's fragment and
            // keeps the others at most STARTED.
            this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        DiscoveryTabAdapter(@NonNull FragmentManager fm, int behaviorSetUserV) {
            super(fm, behaviorSetUserV);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Creates each tab's fragment on first request and returns the same instance after
            // that.
            if (fragments[position] == null) {
                fragments[position] = ArticlesFragment.newInstance(getTabId(position));
            }
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Inflates one banner page per virtual position and maps each position to an article with
     * position % articles.size(). Its articles list is replaced directly by onDiscoveriesLoaded.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private CommonProvider commonProvider;
        private List<ArticleInfo> articles;

        public BannerPagerAdapter(List<ArticleInfo> articles) {
            this.articles = articles;
            // The provider is used only for the presigned image URL requests in
            // loadPresignedImage.
            commonProvider = BridgeManager.getInstance(AppContext.context).getCommonProvider();
        }

        @Override
        public int getCount() {
            // Returns the shared static count rather than articles.size(), which is what makes the
            // banner repeat.
            return virtualPageCount;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the view that instantiateItem added, so it is simply removed
            // again.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_discovery_banner, container, false);
            ImageView iv = view.findViewById(R.id.banner_viewpager);
            // Reduces the virtual page to an article by modulo of the adapter's own article count.
            final String id = articles.get(position % articles.size()).getArticleId();
            // Picks the image source in order: a URL already cached for this article, then a
            // presigned-URL request when online, otherwise the error drawable.
            if (articleUrlCache.size() > 0 && articleUrlCache.keySet().contains(id)) {
                loadCachedImage(articleUrlCache.get(id), iv);
            } else if (NetworkUtils.isNetworkConnected()) {
                // 网络可用执行获取presigned的方法
                loadPresignedImage(id, iv);
            } else {
                // 网络不可用直接显示没网的Error图片
                iv.setImageResource(R.drawable.banner_error);
            }
            // Captures the virtual position, which onBannerClick reduces by modulo to the article.
            iv.setOnClickListener(v -> onBannerClick(position, v));
            container.addView(view);
            return view;
        }

        private void onBannerClick(int position, View v) {
            CustomWebViewActivity.start(
                    DiscoveryFragment.this.getContext(),
                    articles.get(position % articles.size()).getTitle(),
                    articles.get(position % articles.size()).getUrl(),
                    1
            );
        }

        private void loadCachedImage(String url, ImageView iv) {
            ImageLoader.load(mActivity, url, R.drawable.ic_banner, R.drawable.banner_error)
                    .into(iv);
        }

        private void loadPresignedImage(String id, ImageView iv) {
            // Asks for a presigned URL for the article id under "banner". Success goes to
            // onUrlResponse and any error to onUrlError.
            commonProvider.getPresignConstrainedObjectURL(id, "banner")
                    .subscribe(
                            resp -> onUrlResponse(iv, id, resp),
                            e -> onUrlError(iv, e)
                    );
        }

        private void onUrlResponse(ImageView iv, String id, PresignConstrainedUrlInfoResp resp) throws Exception {
            // Only a successful response with data stores the URL, so a failed article is
            // requested again the next time one of its pages is created.
            if (resp.getSuccess()) {
                PresignConstrainedUrlInfo data = resp.getData();
                if (data != null) {
                    String url = data.getUrl();
                    loadCachedImage(url, iv);
                    articleUrlCache.put(id, url);
                } else {
                    iv.setImageResource(R.drawable.banner_error);
                }
            } else {
                iv.setImageResource(R.drawable.banner_error);
            }
        }

        private void onUrlError(ImageView iv, Throwable e) throws Exception {
            // 接口获取presigned失败也显示error图片
            iv.setImageResource(R.drawable.banner_error);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }
    }

    /**
     * Maps article id to presigned image URL. Filled in onUrlResponse and kept for the life of the
     * fragment instance.
     */
    private Map<String, String> articleUrlCache = new HashMap<>();

    /**
     * A static class with a weak reference, so queued messages do not keep the fragment alive. A
     * message that arrives after the fragment is gone is dropped.
     */
    private static class AutoScrollHandler extends Handler {
        private WeakReference<DiscoveryFragment> fragmentRef;

        AutoScrollHandler(DiscoveryFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                DiscoveryFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    advanceBanner(fragment);
                }
            }
        }

        /**
         * Moves one page on with a smooth scroll, but from the last virtual page jumps back to the
         * middle without animation. With 4 articles, page 19999 (article 3) jumps to 10000
         * (article 0), so the article order keeps going.
         */
        private void advanceBanner(DiscoveryFragment fragment) {
            int position = fragment.getCurrentPosition();
            boolean scroll = true;
            if (position == virtualPageCount - 1) {
                // 如果到末尾了则滚动到中间
                LogUtils.i("AutoHandler", "to the end page" + position);
                position = virtualPageCount / 2;
                scroll = false;
            } else {
                // 否则正常滚动到下一个
                position++;
            }
            // Stored before scrolling so the next advance starts from this page even before the
            // page listener reports it.
            fragment.setCurrentPosition(position);
            // The bound field becomes null after unbind, while an advance may still be queued.
            if (fragment.bannerViewpager != null) {
                fragment.bannerViewpager.setCurrentItem(position, scroll);
            }
        }
    }
}
