/*
 * Adds nothing to BaseFragment; its onDestroyView only calls the superclass.
 */
package com.norvenor.live.wallpapers.fragment;

public abstract class CommonFragment extends BaseFragment {
    public CommonFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
