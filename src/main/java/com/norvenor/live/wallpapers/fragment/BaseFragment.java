/*
 * Gives the app's fragments a view lookup that returns null instead of throwing, and a
 * RecyclerView listener that logs and tracks fast vertical scrolls. findViewById and
 * setAddOnScrollListener only forward to findViewSafely and addScrollTracker.
 */
package com.norvenor.live.wallpapers.fragment;

import android.util.Log;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

public abstract class BaseFragment extends Fragment {

    /**
     * Pixels per onScrolled callback; it is read on each callback, so a change also reaches
     * listeners already attached.
     */
    public int scrollThreshold=100;

    public BaseFragment() {

    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends View> T findViewSafely(@IdRes int id) {
        // getView() is null before onCreateView returns and after the view is destroyed; that
        // exception, like any other from the lookup, is printed and null is returned, so callers
        // must check the result.
        try {
            return getView().findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return findViewSafely(id);
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void setAddOnScrollListener(RecyclerView rv, String flag) {
        addScrollTracker(rv, flag);
    }

    public void addScrollTracker(RecyclerView rv,String flag){
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both directions count: with the default 100, dy of 150 or -150 fires, while 80
                // does not.
                if (dy > scrollThreshold || dy < -scrollThreshold) {
                    Log.e("BaseFragment", "" + dy);
                    // flag must not be null because equals is called on it; any other flag value
                    // still logs but tracks nothing.
                    if(flag.equals("3d")){
                        EventTracker2.getInstance().track("d3slide_num_");
                    }else if(flag.equals("4k")){
                        EventTracker2.getInstance().track("d3slide_num_");
                    }else if(flag.equals("lighting")){
                        EventTracker2.getInstance().track("d3slide_num_");
                    }
                }
            }
        });
    }
}
