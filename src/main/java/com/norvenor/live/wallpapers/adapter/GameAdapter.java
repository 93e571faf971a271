/*
 * Lists game categories with one row per GameBean, each row holding a horizontal RecyclerView of
 * that category and a more button that opens GameListActivity. The constructor passes false to the
 * base class whatever adVisibility says. As a result no ATNative is created, item and data
 * positions are identical, and the ad holder and interval stay unused while ads are off.
 */
package com.norvenor.live.wallpapers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdSlots;
import com.norvenor.live.wallpapers.fourdwallpaper.GameListActivity;
import com.norvenor.live.wallpapers.network.entity.GameBean;
import com.norvenor.live.wallpapers.ui.CategoryItemDecoration;
import com.norvenor.live.wallpapers.utils.DeviceUtils;

public class GameAdapter extends BaseNativeAdAdapter<GameBean> {

    public Fragment mFragment;

    public GameAdapter(@NonNull Fragment fragment, boolean adVisibility) {
        // The game type matches none of the tracked names, so it would log no load, impression or
        // click events.
        super(fragment.getContext(), false, AdSlots.nativeSetting, "game");
        mFragment = fragment;
    }

    @Override
    public BaseNativeAdAdapter.ItemViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_wallpaper, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public BaseNativeAdAdapter.ItemViewHolder onCreateNativeAdViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    @Override
    public int getNativeAdInterval() {
        // Read only while isAdVisible is true, and the constructor leaves it false.
        return 4;
    }

    public class WallpaperViewHolder extends BaseNativeAdAdapter.ItemViewHolder {

        public TextView tvType;
        public TextView tvName;
        public TextView tvMore;
        public ImageView ivLabel;
        public RecyclerView mRecyclerView;
        public GameItemAdapter mImageAdapter;
        public LinearLayoutManager mLayoutManager;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMore = itemView.findViewById(R.id.tv_more);
            ivLabel = itemView.findViewById(R.id.iv_label);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);

            // The more button uses the holder's own handler below, not the adapter's onClick, so
            // OnItemClickListener is never called for these rows.
            tvMore.setOnClickListener(this::onClick);
            mLayoutManager = new LinearLayoutManager(mFragment.getContext());
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // Each row holder owns one nested adapter, created once here and refilled on every
            // bind.
            mImageAdapter = new GameItemAdapter(false, mFragment, false);
            // The spacing is 16dp converted to pixels for the item decoration.
            mRecyclerView.addItemDecoration(new CategoryItemDecoration(DeviceUtils.dpToPx(mFragment, 16.0f)));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mImageAdapter);
        }

        @Override
        public void bindViewHolder(int position) {
            // The tag is set before the null check, so the more button always has a position to
            // read.
            tvMore.setTag(position);
            GameBean item = getDataByItemPosition(position);
            if (item == null) {
                return;
            }
            // Refilling on each bind replaces the previous category's content in this recycled
            // row.
            mImageAdapter.reset(item);
            tvName.setText(item.getCate_name());
            boolean showHot = item.getCate_name().equals("Recommend");
        }

        public void onClick(@NonNull View itemView) {
            // With ads off, the stored item position is also the data index, so it indexes the
            // list directly.
            int position = (int) itemView.getTag();
            GameBean item = getDataByItemPosition(position);
            if (item == null) {
                return;
            }
            GameListActivity.start(mFragment, 8, item, false, position, false);
        }
    }
}
