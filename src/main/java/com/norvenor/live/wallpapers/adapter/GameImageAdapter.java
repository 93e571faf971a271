/*
 * Shows up to six game thumbnails from the inherited items list, each with a name, a placeholder
 * image while Glide loads, and an extra icon for ids -100, -101 and -102. onBindViewHolder stores
 * each cell's position as a tag on its image, and the holder's click handler reads that tag back
 * to find the item and open GameListActivity with the fragment, the gameBean field and showAds.
 * When the list is capped at six, the last cell also shows the more label, and its click passes
 * false where other cells pass true.
 */
package com.norvenor.live.wallpapers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.fourdwallpaper.GameListActivity;
import com.norvenor.live.wallpapers.network.entity.GameBean;
import com.norvenor.live.wallpapers.network.entity.GameListBean;

public class GameImageAdapter extends BaseListAdapter {
    public GameBean gameBean;
    public boolean showAds;
    public Fragment fragment;

    public GameImageAdapter(boolean showAds, Fragment fragment, boolean ad) {
        this.showAds = showAds;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Caps the count, so a list of 10 items shows positions 0 to 5 and a list of 4 shows all
        // 4; the more-label checks depend on this cap.
        return itemCount > 6 ? 6 : itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GameImageViewHolder imageViewHolder = (GameImageViewHolder) holder;

        // onClick reads this tag, keyed by R.id.iv_image, to find the item. It is set before the
        // null check so a recycled cell always carries its current position.
        imageViewHolder.imageView.setTag(R.id.iv_image, position);
        // 处理更多按钮显示逻辑
        if (getItemCount() >= 6 && position == getItemCount() - 1) {
            // Because getItemCount never exceeds 6, this branch means the list held six or more
            // items and this is the sixth cell.
            imageViewHolder.moreText.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.moreText.setVisibility(View.GONE);
        }

        // Assumes every element of items is a GameListBean; any other type fails this cast.
        GameListBean gameListBean = (GameListBean) items.get(position);
        if (gameListBean == null) {
            return;
        }
        // Reset first so a recycled holder does not keep the icon from an earlier item.
        imageViewHolder.adsIcon.setVisibility(View.GONE);
        // 特殊 id 的条目显示 iv_ads 图标
        if (gameListBean.getId() == -100){
            imageViewHolder.adsIcon.setVisibility(View.VISIBLE);
        }else if (gameListBean.getId() == -101){
            imageViewHolder.adsIcon.setVisibility(View.VISIBLE);
        }else if (gameListBean.getId() == -102){
            imageViewHolder.adsIcon.setVisibility(View.VISIBLE);
        }
        imageViewHolder.nameText.setText(gameListBean.getName());
        Glide.with(imageViewHolder.itemView.getContext())
                .load(gameListBean.getThumbnail())
                .placeholder(R.drawable.default_thumb)
                .into(imageViewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_image, parent, false);
        return new GameImageViewHolder(view);
    }

    /**
     * Non-static so the click handler can reach items, getItemCount, gameBean, fragment and
     * showAds of the enclosing adapter.
     */
    public class GameImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView adsIcon;
        public ImageView h5Icon;
        public TextView moreText;
        public TextView nameText;

        public GameImageViewHolder(View itemView) {
            super(itemView);
            h5Icon = itemView.findViewById(R.id.iv_h5);
            adsIcon = itemView.findViewById(R.id.iv_ads);
            moreText = itemView.findViewById(R.id.tv_more);
            nameText = itemView.findViewById(R.id.tv_name);
            imageView = itemView.findViewById(R.id.iv_image);
            // Only the image is clickable, not the whole row.
            imageView.setOnClickListener(this::onClick);
        }

        public void onClick(View view) {
            // The tag is set in onBindViewHolder before the view is shown, so unboxing it here
            // yields the bound position.
            int position = (int) view.getTag(R.id.iv_image);
            GameListBean itemData = (GameListBean) items.get(position);
            if (itemData == null) {
                return;
            }
            if (itemData.getId() == -100){
            }else if (itemData.getId() == -101){
            }else if (itemData.getId() == -102){
            }
            // 处理更多按钮点击事件
            if (getItemCount() >= 6 && position == getItemCount() - 1) {
                // For the sixth cell of a capped list the flag is false and position is 5; every
                // other cell passes true with its own position.
                GameListActivity.start(fragment, 8, gameBean, false, position,showAds);
            } else {
                GameListActivity.start(fragment, 8, gameBean, true, position,showAds);
            }
        }
    }
}
