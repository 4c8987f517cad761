/*
 * Supplies the pages of a BannerViewPager. Pages whose item type is 10000 inflate a video layout
 * and start a muted, looping player, and all other pages inflate an image layout loaded with
 * Glide. The owning list row sets its position and its click listener with its listing before it
 * creates the banner. Taps on either kind of page hand that listing back to the listener.
 */
package com.fenlatec.zh.live.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.live.LiveListBean;
import com.fenlatec.zh.live.bean.BannerData2;
import com.fenlatec.zh.live.utils.CustomManager;
import com.fenlatec.zh.live.utils.LiveVideoControlVideo;
import com.fenlatec.zh.view.GSYVideoCallBack;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<BannerData2> {
    public static final String TAG = "BannerAdapter";
    /**
     * Row position from the owning list, passed to each video player as its play position.
     */
    private int mPosition;


    private LiveRoomAdapter.OnItemClick onItemClickListener;


    /**
     * Listing of the owning row; a tap on any page reports this same listing, not the tapped page.
     */
    private LiveListBean.ListBean listBean;

    public void setPosition(int position) {
        mPosition = position;
    }


    public void setOnItemChildClick(
            LiveRoomAdapter.OnItemClick onItemClickListener, LiveListBean.ListBean listBean) {
        this.onItemClickListener = onItemClickListener;
        this.listBean = listBean;
    }


    @Override
    public int getViewType(int position) {
        // Each page's type comes from its own item, so 10000 picks both the video layout in
        // getLayoutId and the video branch in bindData.
        return mList.get(position).getItmeType();
    }


    @Override
    protected void bindData(
            BaseViewHolder<BannerData2> holder,
            BannerData2 data,
            int position,
            int viewType) {
        // 10000 marks a video page
        if (getViewType(position) == 10000) {
            LiveVideoControlVideo video =
                    holder.findViewById(R.id.video_player); // 初始化video
            startPlay(video, data.getVideoPath(), data.getImagePath());
            // The listener is called without a check, so setOnItemChildClick must have been called
            // before any tap.
            holder.findViewById(R.id.itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(listBean);
                }
            });
        } else {
            RoundedImageView bannerImage = holder.findViewById(R.id.banner_image);
            Glide.with(bannerImage)
                    .load(data.getImagePath())
                    .placeholder(R.drawable.texsss)
                    .into(bannerImage);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(listBean);
                }
            });
        }
    }


    /**
     * Sets up a banner video page as muted, looping and without touch controls, then starts it
     * unless it is already playing.
     */
    private void startPlay(
            LiveVideoControlVideo video, String playUrl, String imgUrl) {
        // A static GSY setting, so it applies to every player, not only this page.
        GSYVideoType.setShowType(4);
        video.setPlayTag(TAG);
        video.setPlayPosition(mPosition);
        // If this player is already playing, it is neither set up nor started again, so a rebind
        // does not restart the running stream.
        boolean playing = video.getCurrentPlayer().isInPlayingState();
        if (!playing) {
            video.setUpLazy(playUrl, false, null, null, "");
        }

        video.loadCoverImage(imgUrl, 0);

        video.setLooping(true);

        //音频焦点冲突时是否释放
        video.setReleaseWhenLossAudio(false);

        video.setIsTouchWiget(false);
        video.setVideoAllCallBack(new GSYVideoCallBack() {

            @Override
            public void onPrepared(String url, Object... objects) {
                // Mute is switched on through the per-key manager once the stream is prepared, so
                // banner video plays without sound.
                CustomManager.getCustomManager(video.getKey()).setNeedMute(true);
            }
        });
        // Same check as above: a player that was already running keeps its stream instead of
        // starting over.
        if (!playing) {
            video.startPlayLogic();
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // 10000 must match the type LiveRoomAdapter gives video items; every other type gets the
        // image layout.
        if (viewType == 10000) {
            return R.layout.item_vp_video;
        }
        return R.layout.item_vp_image;
    }
}
