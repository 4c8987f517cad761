/*
 * Shows a list of anchor listings, each row with a header, a banner pager of video and images, a
 * horizontal thumbnail strip and profile stats. Data enters through setList, and onBindViewHolder
 * passes each listing to convert, which picks the live or the offline layout by play status. Each
 * ViewHolder owns its own BannerAdapter and VAnIAdapter. The pager and the strip stay in step
 * through the page-change callback, thumbnail clicks and the left and right arrows, all of which
 * go through the strip's selected index. Taps on the banner or the enter-room button hand the
 * listing to a single OnItemClick listener.
 */
package com.fenlatec.zh.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.live.LiveListBean;
import com.fenlatec.zh.live.bean.BannerData2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class LiveRoomAdapter extends RecyclerView.Adapter<LiveRoomAdapter.ViewHolder> {

  /**
   * One listener for all rows; convert passes it to each row's BannerAdapter on every bind.
   */
  private OnItemClick onItemClickListener;

  public void setOnItemChildClick(OnItemClick onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClick {
    void onItemClick(LiveListBean.ListBean listBean);
  }

  private List<LiveListBean.ListBean> mBeanList;
  private Context context;

  /**
   * The context must be an AppCompatActivity, because initBanner casts it to get the lifecycle for
   * the banner.
   */
  public LiveRoomAdapter(Context context) {
    this.context = context;
    this.mBeanList = new ArrayList<>();
  }


  public class ViewHolder extends RecyclerView.ViewHolder {

    //头部
    private LinearLayout layout_head;
    //主播头像
    private RoundedImageView ivAnchorLogo;
    private LinearLayout rl_live_in;
    private RoundLinearLayout txtToLiveRoom;
    private TextView txtAnchorOpenTime;
    private ImageView toLeft;
    private ImageView toRight;
    private TextView txtAnchorhasNumber;
    private VoiceWaveView voiceWaveView;
    //活动图片RV
    private RecyclerView recycler_photo;
    //活动图片VP
    private BannerViewPager<BannerData2> banner_view;

    //直播间附加的消费
    private TextView txtLiveNeedMoney;

    //主播名字
    private TextView txtAnchorName;
    //主播年龄
    private TextView txtAnchorAge;

    //主播身高
    private TextView txtAnchorHeight;

    //主播体重
    private TextView txtAnchorWeight;

    //主播胸围
    private TextView txtAnchorSanwei1;
    private TextView txtAnchorSanwei2;
    private TextView txtAnchorSanwei3;

    /**
     * Each holder creates its own pair of adapters, so rows never share pages or a selected index.
     */
    private BannerAdapter vpAdapter;
    private VAnIAdapter rvAdapter;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      layout_head = itemView.findViewById(R.id.layout_head);
      ivAnchorLogo = itemView.findViewById(R.id.ivAnchorLogo);
      rl_live_in = itemView.findViewById(R.id.rl_live_in);
      txtToLiveRoom = itemView.findViewById(R.id.txtToLiveRoom);
      txtAnchorOpenTime = itemView.findViewById(R.id.txtAnchorOpenTime);
      banner_view = itemView.findViewById(R.id.banner_view);
      toLeft = itemView.findViewById(R.id.rv_to_left);
      toRight = itemView.findViewById(R.id.rv_to_right);
      txtAnchorhasNumber = itemView.findViewById(R.id.txtAnchorhasNumber);
      voiceWaveView = itemView.findViewById(R.id.voiceWaveView);
      recycler_photo = itemView.findViewById(R.id.rv_live_gallery);
      txtLiveNeedMoney = itemView.findViewById(R.id.txtLiveNeedMoney);
      txtAnchorName = itemView.findViewById(R.id.txtAnchorName);
      txtAnchorAge = itemView.findViewById(R.id.txtAnchorAge);
      txtAnchorHeight = itemView.findViewById(R.id.txtAnchorHeight);
      txtAnchorWeight = itemView.findViewById(R.id.txtAnchorWeight);
      txtAnchorSanwei1 = itemView.findViewById(R.id.txtAnchorSanwei1);
      txtAnchorSanwei2 = itemView.findViewById(R.id.txtAnchorSanwei2);
      txtAnchorSanwei3 = itemView.findViewById(R.id.txtAnchorSanwei3);

      // The wave animation is set up once per holder; openStatuesUI starts it for live rows.
      voiceWaveView.setDuration(180L);
      voiceWaveView.addBody(40);
      voiceWaveView.addBody(60);
      voiceWaveView.addBody(90);

      vpAdapter = new BannerAdapter();
      rvAdapter = new VAnIAdapter();
      recycler_photo.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
      recycler_photo.setAdapter(rvAdapter);

      // Runs once per holder, after the views and adapters above exist, because the listeners it
      // installs use them.
      initBanner();
    }

    private void initBanner() {
      banner_view.setAutoPlay(false)
              .setIndicatorVisibility(View.GONE) // [可选设置]
              .setAdapter(vpAdapter)
              .setLifecycleRegistry(((AppCompatActivity) context).getLifecycle())
              .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                  super.onPageSelected(position);
                  // A page change drives the strip: it scrolls to the matching thumbnail and marks
                  // it as selected.
                  recycler_photo.scrollToPosition(position);
                  rvAdapter.setIndex(position); //根据viewpager2的滑动改变图片集合的标记
                }
              });
      rvAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
          // Marks the thumbnail and then moves the pager; the page callback then sets the same
          // index again, which is harmless.
          rvAdapter.setIndex(position); //被点击后设置滑动位置，设置被点击的图片位置标记
          banner_view.setCurrentItem(position);
        }
      });

      toLeft.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int currentPosition = rvAdapter.getCurrentPosition(); //获取选中位置
          if (currentPosition <= 0) { // 当选中位置在第一位时什么都不做
            return;
          } else {
            // Example: with thumbnail 2 selected, the pager moves to page 1 and the strip marks
            // index 1.
            banner_view.setCurrentItem(--currentPosition);
            rvAdapter.setIndex(currentPosition);
          }
        }
      });

      toRight.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int currentPosition = rvAdapter.getCurrentPosition(); //获取选中位置
          // Example: with 4 thumbnails, index 2 moves to 3, while index 3 is the last and is left
          // as it is.
          if (currentPosition < rvAdapter.getItemCount() - 1) { //当选中位置小于最后一位
            banner_view.setCurrentItem(++currentPosition);
            rvAdapter.setIndex(currentPosition);
          } else { //如果当前选中位置大于等于元素长度，什么都不做
            return;
          }
        }
      });
    }

  }


  /**
   * Live state: the strip and arrows are hidden, the enter-room button and the wave are shown, and
   * the banner holds only the second video.
   */
  private void openStatuesUI(ViewHolder holder, LiveListBean.ListBean listBean, int position) {
    holder.layout_head.setBackground(context.getResources().getDrawable(R.drawable.live_tip_end_time));
    holder.rl_live_in.setVisibility(View.VISIBLE);
    holder.toRight.setVisibility(View.GONE);
    holder.toLeft.setVisibility(View.GONE);
    holder.txtAnchorOpenTime.setText(listBean.getTheme());
    holder.voiceWaveView.start();
    holder.recycler_photo.setVisibility(View.GONE);
    holder.txtToLiveRoom.setVisibility(View.VISIBLE);

    // With no second video, the banner is created from an empty list and shows no pages.
    List<BannerData2> entities = new ArrayList<>();
    if (!StringUtils.isEmpty(listBean.getVideo2())) {
      entities.add(new BannerData2(
              listBean.getVideo2Pic(),
                      listBean.getVideo2(),
              10000,
              1));
    }
    // The position is set before create, so startPlay picks up this row's position for its player.
    holder.vpAdapter.setPosition(position);
    holder.banner_view.create(entities);

  }


  /**
   * Offline state: shows the scheduled hours, hides the live badge and the enter-room button, and
   * shows the arrows and the strip.
   */
  private void closeStatuesUI(ViewHolder holder, LiveListBean.ListBean listBean, int position) {
    holder.layout_head.setBackgroundColor(Color.parseColor("#66000000"));
    // The start and end times, joined by a hyphen, fill the placeholder in the open-time string.
    holder.txtAnchorOpenTime.setText(String.format(context.getResources().getString(R.string.live_anchor_open_time), listBean.getPlayStartTime() + "-" + listBean.getPlayEndTime()));

    holder.rl_live_in.setVisibility(View.GONE);
    holder.txtToLiveRoom.setVisibility(View.GONE);
    holder.toLeft.setVisibility(View.VISIBLE);
    holder.toRight.setVisibility(View.VISIBLE);
    holder.recycler_photo.setVisibility(View.VISIBLE);

    List<BannerData2> entities = getBannerList(listBean);
    // The same list feeds both the strip and the pager, so thumbnail i always matches banner page
    // i, which the arrow and click handlers rely on.
    holder.rvAdapter.setList(entities);
      holder.vpAdapter.setPosition(position);
    holder.banner_view.create(entities);


  }

  // Video item (type 10000) first, then one image item (type 0) per picture
  private List<BannerData2> getBannerList(LiveListBean.ListBean listBean) {
    // StringUtils.isEmpty is true for both null and "", so a listing without a first video starts
    // straight with its pictures.
    List<BannerData2> entities = new ArrayList<>();
    if (!StringUtils.isEmpty(listBean.getVideo1())) {
      entities.add(new BannerData2(listBean.getVideo1Pic(), listBean.getVideo1(), 10000, 1));
    }

    // The list is iterated directly, so getPicList must not return null; an empty list leaves only
    // the video page, or none at all.
    List<String> picList = listBean.getPicList();
    for (String picUrl : picList) {
      entities.add(new BannerData2(picUrl, "", 0, 2));
    }
    return entities;
  }


  /**
   * Runs on every bind because holders are recycled; each bind rebinds the listener, the state
   * layout and all text for this listing.
   */
  protected void convert(ViewHolder holder, final LiveListBean.ListBean listBean, int position) {
    holder.vpAdapter.setOnItemChildClick(onItemClickListener, listBean);
    // The listener is called without a check, so setOnItemChildClick must be called before a tap
    // on the enter-room button.
    holder.txtToLiveRoom.setOnClickListener(v -> onItemClickListener.onItemClick(listBean));
    // playStatus must parse as an integer, or parseInt throws; "0" gives the offline layout and
    // any other number gives the live one.
    if (Integer.parseInt(listBean.getPlayStatus()) == 0) {//未直播
      closeStatuesUI(holder, listBean, position);
    } else {
      openStatuesUI(holder, listBean, position);
    }

    Glide.with(context)
            .load(listBean.getHeadImg())
            .placeholder(R.mipmap.default_round_logo)
            .into(holder.ivAnchorLogo);


    // The fee placeholder is always filled with a fixed 100, not with a value from the listing.
    holder.txtLiveNeedMoney.setText(String.format(context.getResources().getString(R.string.live_room_money_tips), 100));
    holder.txtAnchorName.setText(listBean.getNickName());
    holder.txtAnchorAge.setText(String.format(context.getResources().getString(R.string.live_anchor_age), listBean.getAge()));
    holder.txtAnchorHeight.setText(String.format(context.getResources().getString(R.string.live_anchor_height), listBean.getHeight()));
    holder.txtAnchorWeight.setText(String.format(context.getResources().getString(R.string.live_anchor_weight), listBean.getWeight()));
    holder.txtAnchorSanwei1.setText(String.format(context.getResources().getString(R.string.live_anchor_sanwei1), listBean.getChest()));
    // context.getString gives the same string as going through getResources, as the lines around
    // it do.
    holder.txtAnchorSanwei2.setText(String.format(context.getString(R.string.live_anchor_sanwei2), listBean.getWaistCircumference()));
    holder.txtAnchorSanwei3.setText(String.format(context.getResources().getString(R.string.live_anchor_sanwei3), listBean.getHipCircumference()));



  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_live_room_list, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // The adapter position is passed on so the row's banner player receives it as its play
    // position.
    convert(holder, mBeanList.get(position), position);
  }


  @Override
  public int getItemCount() {
    return mBeanList.size();
  }

  /**
   * Copies the given items into the adapter's own list, so later changes to the caller's list show
   * only after another setList; every row is then rebound.
   */
  public void setList(List<LiveListBean.ListBean> list) {
    mBeanList.clear();
    mBeanList.addAll(list);
    notifyDataSetChanged();
  }

  public LiveListBean.ListBean getItem(int position) {
    // An index at or past the end gives null, while a negative index still reaches get and throws.
    if (position >= mBeanList.size()) {
      return null;
    }
    return mBeanList.get(position);
  }
}
