/*
 * Shows game categories as rows, each holding a horizontal list of that category's games in a
 * nested GameImageAdapter. It extends the native-ad feed base but always passes adEnabled false.
 * So no ad loader or refresh timer is created, every row is a content row and adapter positions
 * equal data positions. Tapping a row's more view opens GameListActivity for that category.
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
import com.norvenor.live.wallpapers.network.entity.GameListBean;
import com.norvenor.live.wallpapers.ui.CategoryItemDecoration;
import com.norvenor.live.wallpapers.utils.DeviceUtils;

import java.util.List;

public class GameCategoryAdapter extends NativeAdFeedAdapter<GameBean> {
    public Fragment fragment;

    public GameCategoryAdapter(Fragment fragment) {
        // With adEnabled false, the constructor creates no loader for the nativeSetting slot, so
        // the "game" feed never requests ads.
        super(fragment.getContext(), false, AdSlots.nativeSetting, "game");
        this.fragment = fragment;
    }

    @Override
    public FeedViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_wallpaper, parent, false);
        return new GameCategoryViewHolder(view);
    }

    @Override
    public FeedViewHolder createAdViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    @Override
    public int getAdInterval() {
        // The value only matters when ads are enabled, which this adapter never does.
        return 4;
    }

    public class GameCategoryViewHolder extends FeedViewHolder {
        public TextView nameView;
        public TextView typeView;
        public TextView moreView;
        public ImageView labelView;
        public LinearLayoutManager layoutManager;
        public GameImageAdapter gameAdapter;
        public RecyclerView recyclerView;


        public GameCategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            typeView = view.findViewById(R.id.tv_type);
            moreView = view.findViewById(R.id.tv_more);
            labelView = view.findViewById(R.id.iv_label);
            recyclerView = view.findViewById(R.id.recycler_view);
            moreView.setOnClickListener(this::onClick);
            // Each row holder builds its layout manager, decoration and inner adapter once, so
            // bind only swaps the inner data.
            layoutManager = new LinearLayoutManager(fragment.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gameAdapter = new GameImageAdapter(false, fragment, false);
            // The item spacing is 16dp converted to pixels for the fragment's display.
            recyclerView.addItemDecoration(new CategoryItemDecoration(DeviceUtils.dpToPx(fragment, 16.0F)));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(gameAdapter);
        }

        @Override
        public void bind(int position) {
            // The tag carries the row position that onClick reads back.
            moreView.setTag(position);
            GameBean bean = items.get(getDataPosition(position));
            if (bean == null) {
                return;
            }
            List<GameListBean> gameItems = bean.getItems();
            // A category without games leaves the inner list empty, so a recycled row does not keep
            // the previous category's games.
            gameAdapter.items.clear();
            if (gameItems != null) {
                gameAdapter.items.addAll(gameItems);
            }
            // A full refresh is used because the whole inner list is replaced on every bind.
            gameAdapter.notifyDataSetChanged();
            // The inner adapter also receives the category bean itself along with its games.
            gameAdapter.gameBean = bean;
            nameView.setText(bean.getCate_name());
            bean.getCate_name().equals("Recommend");
        }

        public void onClick(View view) {
            // Reads the row position set in bind; since ads are off, it is also the data position.
            int position = (int) view.getTag();
            GameBean item = getItemAt(position);
            if (item == null) {
                return;
            }
            // Opens the game list for this category, passing the row position along with the other
            // fixed arguments.
            GameListActivity.start(fragment, 8, item, false, position, false);
        }

    }
}
