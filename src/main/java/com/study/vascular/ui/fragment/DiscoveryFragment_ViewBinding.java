/*
 * Connects DiscoveryFragment's five bound view fields to views in the inflated layout, and later
 * disconnects them. The constructor finds each id in source and casts it to the field's type;
 * Butter Knife's required lookup throws if a view is missing. unbind nulls the fields and can run
 * only once. Code that still holds the fragment afterwards sees null views, which
 * AutoScrollHandler checks for.
 */
package com.study.vascular.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.study.vascular.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    private DiscoveryFragment target;

    @UiThread
    public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
        this.target = target;

        target.bannerViewpager = Utils.findRequiredViewAsType(
                source,
                R.id.banner_viewpager,
                "field 'bannerViewpager'",
                ViewPager.class
        );
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
                TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'",
                ViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.alBar = Utils.findRequiredViewAsType(source, R.id.al_bar, "field 'alBar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind finds null and throws.
        this.target = null;

        target.bannerViewpager = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.tvTitle = null;
        target.alBar = null;
    }
}
