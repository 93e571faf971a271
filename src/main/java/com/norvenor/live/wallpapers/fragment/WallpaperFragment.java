/*
 * Hosts a tabbed ViewPager of wallpaper pages and logs an analytics event for each page shown;
 * both the set of pages and the start page depend on the app's package name. Once the activity is
 * created, initViewPager builds the pages using the arguments' VIP flag, and the fragment
 * registers itself on MyApp.instance. onDestroyView clears the pager so the next view builds it
 * again. Other screens can switch pages through setCurrentItem, and for one package they can check
 * for or leave the four-K page.
 */
package com.norvenor.live.wallpapers.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.adapter.FragmentTabPagerAdapter;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.ArrayList;

public class WallpaperFragment extends BaseFragment {
    public static final String TAG = "WallpaperFragment";

    /**
     * Null until initViewPager runs, and null again after onDestroyView; setCurrentItem and the
     * four-K helpers test it for that reason.
     */
    public ViewPager viewpager;
    public FragmentTabPagerAdapter mFragmentAdapter;
    /**
     * -1 means no page was requested before the pager existed; any other value replaces the
     * default start page.
     */
    public int pendingPage = -1;
    /**
     * The flag stored under "is_vip_user" is read back in onActivityCreated and handed to each
     * page.
     */
    public static WallpaperFragment newInstance(boolean isVipUser) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_vip_user", isVipUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViewPager(boolean isVipUser) {
        // Builds the pages once for each view; onDestroyView drops the pager of the old view.
        if (mFragmentAdapter != null && mFragmentAdapter.getCount() > 0) {
            return;
        }
        // Each flag compares the package name with one fixed name, so at most one can be true;
        // when none is, the last branch builds the default page list.
        boolean isGlobaInAppFra = "com.parallax.live3d.wallpapers.hd.game.android".equals(getContext().getPackageName());
        boolean isGlobaInAppRain = "com.funny.technology.dimensional".equals(getContext().getPackageName());
        boolean isGlobaInAppBeauty = "com.hotwallpaper3d.hd.light".equals(getContext().getPackageName());
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (isGlobaInAppFra) {
            fragments.add(ThreeDFragment.newInstance(isVipUser));
            fragments.add(LightingFragment.newInstance(isVipUser));
            fragments.add(FourKFragment.newInstance(isVipUser));
            fragments.add(SettingFragment.newInstance(isVipUser));
        } else if (isGlobaInAppBeauty) {
            // BeautyFragment and ClockFragment receive this fragment's own argument bundle instead
            // of a factory call, so they see the same "is_vip_user" entry.
            Fragment beautyFragment = new BeautyFragment();
            beautyFragment.setArguments(getArguments());
            fragments.add(beautyFragment);
            fragments.add(FourKFragment.newInstance(isVipUser));
        } else if (isGlobaInAppRain) {
            fragments.add(ThreeDFragment.newInstance(isVipUser));
            Fragment clockFragment = new ClockFragment();
            clockFragment.setArguments(getArguments());
            fragments.add(clockFragment);
            fragments.add(LightingFragment.newInstance(isVipUser));
            fragments.add(FourKFragment.newInstance(isVipUser));
        } else {
            fragments.add(new CameraFragment());
            fragments.add(ThreeDFragment.newInstance(isVipUser));
            fragments.add(LightingFragment.newInstance(isVipUser));
            fragments.add(FourKFragment.newInstance(isVipUser));
        }

        // The same title array serves every branch's page list.
        String[] wpTabTitles = getResources().getStringArray(R.array.tab_titles);
        TabLayout tabLayout = findViewById(R.id.tabLayout);

        viewpager = findViewById(R.id.viewpager);
        mFragmentAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(), fragments, wpTabTitles);
        viewpager.setAdapter(mFragmentAdapter);
        // A limit equal to the page count keeps every page alive instead of recreating pages as
        // the user swipes away.
        viewpager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewpager);
        String packageName = getContext().getPackageName();
        // The start page is 1 by default, 0 for two of the packages, and pendingPage when it is
        // set. For example, the default list with no pending request opens on ThreeDFragment at
        // index 1.
        int index = 1;
        if (packageName.equals("com.parallax.live3d.wallpapers.hd.game.android") || packageName.equals("com.funny.technology.dimensional")) {
            index = 0;
        }
        if(pendingPage!=-1){
            index=pendingPage;
        }
        viewpager.setCurrentItem(index);
        // The listener is added after setCurrentItem, so it misses the start page, which is logged
        // here by hand.
        trackPageShow(index);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                trackPageShow(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Event names depend only on the position, not on which page list was built, and positions
     * above 3 log nothing.
     */
    private void trackPageShow(int position) {
        if (position == 0) {
            EventTracker2.getInstance().logEvent("camera_tab_click");
        } else if (position == 1) {
            EventTracker2.getInstance().logEvent("d3_click");
        } else if (position == 2) {
            EventTracker2.getInstance().logEvent("k4_click");
        } else if (position == 3) {
            EventTracker2.getInstance().logEvent("live_click");
        }
    }

    /**
     * Before initViewPager has run there is no pager; the request is kept in pendingPage and
     * applied as the start page instead.
     */
    public void setCurrentItem(int i){
        if(viewpager!=null){
            // Passing false switches pages without the scroll animation.
            viewpager.setCurrentItem(i,false);
        }else{
            pendingPage = i;
        }
    }

    /**
     * Replaces each tab's view with the layout from getTabView and restyles tabs as they gain or
     * lose selection. The tabs must already exist from setupWithViewPager, and any title with no
     * matching tab is skipped by the null check.
     */
    private void addCustomForTabLayout(TabLayout tabLayout, final String[] titles) {
        for (int i = 0, size = titles.length; i < size; i++) {
            TabLayout.Tab tabView = tabLayout.getTabAt(i);
            if (tabView != null) {
                View tabViewItem = getTabView(i, titles);
                tabView.setCustomView(tabViewItem);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with the tab. If the custom view is a TextView, a
                // selected tab is styled at 18 bold and an unselected one goes back to 16 regular.
                viewpager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(18);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.background_color));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(16);
                    textView.setTypeface(Typeface.DEFAULT);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_table_tv));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public View getTabView(int position, String[] wpTabTitles) {
        // With a null parent the tab supplies no layout params; position must be below the array
        // length or the lookup below throws.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_wp_tab, null);
        TextView text = v.findViewById(R.id.tab_item_textview);
        text.setText(wpTabTitles[position]);
        return v;
    }

    public boolean isFourKPageShowing() {
        // Only the package whose list is BeautyFragment then FourKFragment has the four-K page at
        // index 1; any other package, or no pager yet, gives false. A null context after detach
        // throws inside the try and also ends in false.
        try {
            if (getContext().getPackageName().equals("com.hotwallpaper3d.hd.light")) {
                if (viewpager == null) {
                    return false;
                }
                return viewpager.getCurrentItem() == 1;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    public void leaveFourKPage() {
        // Goes back to index 0, which is BeautyFragment in that package's list; exceptions are
        // printed and swallowed as in isFourKPageShowing.
        try {
            if (getContext().getPackageName().equals("com.hotwallpaper3d.hd.light")) {
                if (viewpager!=null && viewpager.getCurrentItem() == 1) {
                    viewpager.setCurrentItem(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the view lookups in initViewPager find their views;
        // missing arguments mean a non-VIP user.
        Bundle bundle = getArguments();
        boolean isVip = false;
        if (bundle != null) {
            isVip = bundle.getBoolean("is_vip_user");
        }
        initViewPager(isVip);
        // Registers this fragment on the app-wide MyApp.instance, which must already be set here.
        MyApp.instance.wallpaperTabs = this;
    }

    @Override
    public void onDestroyView() {
        if (MyApp.instance == null) {
            // throw null raises a NullPointerException, so destroying the view fails if
            // MyApp.instance was never set.
            throw null;
        }
        // Clearing both lets initViewPager rebuild on the next view, and in the meantime
        // setCurrentItem calls go to pendingPage.
        viewpager = null;
        mFragmentAdapter = null;
        super.onDestroyView();
    }
}
