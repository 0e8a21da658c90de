// Stand-in for the banner library's XBanner, because the real library isn't served here.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable row of image pages, one per model given to setData; each page's ImageView is handed
 * to the XBannerAdapter to fill. Tips, when given, show under the current page.
 */
public class XBanner extends FrameLayout {

    private final ViewPager pager;
    private final TextView tip;
    private final List<ImageView> shown = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private XBannerAdapter adapter;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0x66000000);
        tip.setVisibility(GONE);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    public void setPageTransformer(Transformer transformer) {
        // Default is the pager's own slide, so no transformer is set for it.
        pager.setPageTransformer(false, null);
    }

    /** The time a page turn takes, in ms: cosmetic, the pager here turns at its own speed. */
    public void setPageChangeDuration(int duration) {
    }

    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips;
        shown.clear();
        pager.setAdapter(new Pages());
        showTip(pager.getCurrentItem());
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        for (ImageView page : shown) {
            load(page);
        }
    }

    private void load(ImageView page) {
        int position = (Integer) page.getTag();
        if (adapter != null && position < models.size()) {
            adapter.loadBanner(this, models.get(position), page, position);
        }
    }

    private void showTip(int position) {
        boolean has = tips != null && position >= 0 && position < tips.size();
        tip.setVisibility(has ? VISIBLE : GONE);
        tip.setText(has ? tips.get(position) : null);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setTag(position);
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shown.add(page);
            load(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            shown.remove(object);
        }
    }
}
