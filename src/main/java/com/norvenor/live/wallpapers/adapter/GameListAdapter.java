/*
 * Shows a full list of games inside NativeAdFeedAdapter, built with the AdSlots.nativeSetting slot
 * and the game tag. Content rows use item_game_list and ad rows use item_wallpaper_ad. Each
 * content holder turns the adapter position into an index into items, then binds the name, the
 * thumbnail and an extra icon for ids -100, -101 and -102. A tap on the thumbnail frame launches
 * GameActivity with the item and a flag that is true for those same ids.
 */
package com.norvenor.live.wallpapers.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdSlots;
import com.norvenor.live.wallpapers.fourdwallpaper.GameActivity;
import com.norvenor.live.wallpapers.network.entity.GameListBean;
import com.norvenor.live.wallpapers.ui.RoundedImageView;

public class GameListAdapter extends NativeAdFeedAdapter<GameListBean> {
    public Activity activity;
    public GameListAdapter(Activity activity) {
        super(activity, false, AdSlots.nativeSetting,"game");
        this.activity = activity;
    }


    @Override
    public int getAdInterval() {
        // Computed on each call from the current list, so it grows with items; with 12 items it
        // returns 12.
        return items.size();
    }

    @Override
    public FeedViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_list, parent, false);
        return new GameListViewHolder(view);
    }

    @Override
    public FeedViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    public class GameListViewHolder extends FeedViewHolder {
        public RoundedImageView imageView;
        public ImageView adsIcon;
        public TextView nameText;
        public GameListViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            adsIcon = itemView.findViewById(R.id.iv_ads);
            nameText = itemView.findViewById(R.id.tv_name);
            thumbLayout = itemView.findViewById(R.id.ll_thumb);
        }
        /**
         * Final, so it must be assigned exactly once, which the constructor does; clicks attach to
         * this frame rather than the whole row.
         */
        public final FrameLayout thumbLayout;
        @Override
        public void bind(int position) {
            // The adapter position counts feed rows; getDataPosition gives the index used to read
            // items.
            int dataPos = getDataPosition(position);
            GameListBean itemData = items.get(dataPos);
            if (itemData == null) {
                return;
            }
            // Cleared before the id checks so a recycled row does not keep the icon from an
            // earlier item.
            adsIcon.setVisibility(View.GONE);

            // 特殊 id 的条目显示 iv_ads 图标
            if (itemData.getId() == -100){
                adsIcon.setVisibility(View.VISIBLE);
            }else if (itemData.getId() == -101){
                adsIcon.setVisibility(View.VISIBLE);
            }else if (itemData.getId() == -102){
                adsIcon.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind and captures this itemData, so a recycled row
            // opens the item it now shows, not an earlier one.
            thumbLayout.setOnClickListener(v -> {
                if (itemData.getId() == -100){
                }else if (itemData.getId() == -101){
                }else if (itemData.getId() == -102){

                }
                // True exactly for the ids that made the icon visible above, so the icon and the
                // launch flag stay in step.
                boolean showH5 = itemData.getId() == -100 ||
                        itemData.getId() == -101 ||
                        itemData.getId() == -102;


                GameActivity.launch(activity, 8, itemData, showH5);
            });
            nameText.setText(itemData.getName());
            Glide.with(itemView.getContext())
                    .load(itemData.getThumbnail())
                    .placeholder(R.drawable.default_thumb)
                    .into(imageView);
        }
    }
}
