/*
 * Shows at most six game thumbnails from a GameBean in a RecyclerView. reset swaps in the bean's
 * items and keeps the bean for clicks. Each row binds a name, a thumbnail, an ad badge for the
 * special ids, and a "more" label on the last cell once the cap is reached. A tap on the image
 * reads the row's position back from a view tag and opens GameListActivity with the stored bean,
 * that position and a flag that is false only for the "more" cell.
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

public class GameItemAdapter extends BaseListAdapter<GameListBean, GameItemAdapter.ItemViewHolder> {

    public boolean isVipUser;
    public boolean isCategory;
    public Fragment mFragment;
    public GameBean mGameBean;

    public GameItemAdapter(boolean isVipUser, Fragment fragment, boolean isCategory) {
        this.isVipUser = isVipUser;
        this.mFragment = fragment;
        this.isCategory = isCategory;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // The list is capped at six cells while items still holds every entry, so a bean with 10
        // items shows positions 0 to 5.
        if (count > 6) {
            count = 6;
        }
        return count;
    }

    public void reset(GameBean gameBean) {
        items.clear();
        items.addAll(gameBean.getItems());
        notifyDataSetChanged();
        // The bean is kept only for onClick, which hands the whole bean to GameListActivity.
        mGameBean = gameBean;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_image, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindViewData(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivImage;
        public TextView tvName;
        public TextView tvMore;
        public ImageView ivAds;
        public ImageView ivH5;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivH5 = itemView.findViewById(R.id.iv_h5);
            ivAds = itemView.findViewById(R.id.iv_ads);
            tvMore = itemView.findViewById(R.id.tv_more);
            tvName = itemView.findViewById(R.id.tv_name);
            ivImage = itemView.findViewById(R.id.iv_image);
            // One listener serves every cell, so the click position must come from the tag set in
            // bindViewData.
            ivImage.setOnClickListener(this);
        }


        private void bindViewData(int position) {
            // The tag is keyed by the image's id and rewritten on every bind, so a recycled holder
            // always reports its current position.
            ivImage.setTag(R.id.iv_image, position);
            // Because the count is capped, this holds only on the sixth cell: 10 items puts "more"
            // at position 5, while 4 items shows it nowhere.
            if (getItemCount() >= 6 && position == getItemCount() - 1) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
            }

            GameListBean bean = items.get(position);


            if (bean == null) {
                return;
            }

            // The badge is hidden first because a recycled holder may still show it from an
            // earlier bind.
            ivAds.setVisibility(View.GONE);

            // The special entries (ids -100, -101 and -102) carry the ad badge
            if (bean.getId() == -100) {
                ivAds.setVisibility(View.VISIBLE);
            } else if (bean.getId() == -101) {
                ivAds.setVisibility(View.VISIBLE);
            } else if (bean.getId() == -102) {


                ivAds.setVisibility(View.VISIBLE);

            }

            tvName.setText(bean.getName());
            Glide.with(itemView.getContext()).load(bean.getThumbnail()).placeholder(R.drawable.default_thumb).into(ivImage);
        }

        @Override
        public void onClick(View v) {

            // The unboxing cast needs the tag, which is set only after bindViewData has run for
            // this holder.
            int position = (int) v.getTag(R.id.iv_image);

            GameListBean bean = items.get(position);

            if (bean == null) {
                return;
            }

            if (bean.getId() == -100) {
            } else if (bean.getId() == -101) {

            } else if (bean.getId() == -102) {
            }


            // This repeats the "more" test from bindViewData, so the cell labelled "more" opens
            // the list with the flag set to false.
            if (getItemCount() >= 6 && position == getItemCount() - 1) {

                GameListActivity.start(mFragment, 8, mGameBean, false, position, isVipUser);
            } else {

                GameListActivity.start(mFragment, 8, mGameBean, true, position, isVipUser);
            }
        }
    }

}
