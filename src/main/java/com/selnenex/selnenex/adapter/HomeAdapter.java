/*
 * Feeds a list of ListmodityBean items to an AdapterView and draws each one as a post with avatar,
 * name, location, a cover as tall as the screen is wide, a message, counts and a like icon.
 * getView recycles rows through a ViewHolder kept in the view's tag. It also wires a like toggle
 * that sends an add or remove request depending on the item's current is_like. A successful reply
 * reaches proLike, which edits the item in the shared list in place and calls notifyDataSetChanged
 * so getView redraws it.
 */
package com.selnenex.selnenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.application.Myapplication;
import com.selnenex.selnenex.bean.ListmodityBean;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.NetUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.StringUtils;
import com.selnenex.selnenex.view.XCRoundImageViewByXfermode;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class HomeAdapter extends BaseAdapter {
    private List<ListmodityBean> modityBeanList;
    private Context mContext;
    /**
     * Height in pixels given to every row's cover image; it is fixed at construction.
     */
    private int screenWidth;

    public HomeAdapter(Context context, List<ListmodityBean> modityBeanList, int screenWidth) {
        this.mContext = context;
        // The list is kept by reference, not copied, so proLike's edits also change the caller's
        // list. A caller that changes the list must call notifyDataSetChanged.
        this.modityBeanList = modityBeanList;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return modityBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return modityBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so item_home is inflated once and
        // its holder is stored in the tag. Otherwise the stored holder is reused, so view lookups
        // happen only on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ListmodityBean bean = modityBeanList.get(position);

        //ivUserHead
        holder.ivUserHead.setType(1);
        ImageLoader.getInstance().displayImage(bean.getUser_face(), holder.ivUserHead, Myapplication.getInstance().getDisplayOptions(R.mipmap.ic_logo, R.mipmap.ic_loading_head, R.mipmap.ic_launcher));
        holder.tvUsername.setText(bean.getUser_name());
        holder.tvLocation.setText(bean.getProv_city());
        //ivVideo
        ViewGroup.LayoutParams params = holder.ivVideo.getLayoutParams();
        // Only the height is set, to screenWidth: for example, 1080 gives a cover 1080 px tall
        // whatever the row width. params is the view's own LayoutParams object, and
        // setLayoutParams below reapplies it so a recycled row is measured again.
        params.height = screenWidth;
        Glide.with(mContext)
                .load(bean.getVodie_img())
                .placeholder(R.mipmap.ic_loading_video)
                .error(R.mipmap.ic_launcher)
                .into(holder.ivVideo);
        holder.ivVideo.setLayoutParams(params);
        holder.tvMessage.setText(bean.getName());
        // like_num is a String, as proLike's parseInt shows, so the CharSequence overload of
        // setText is used rather than the resource-id one.
        holder.tvLikeCount.setText(bean.getLike_num());
        holder.tvLookCount.setText(bean.getLook_num());
        // An is_like of "0" means not liked, and any other value shows the liked icon. A null
        // is_like throws here, so every item must carry it.
        if (bean.getIs_like().equals("0")) {
            holder.ivLike.setImageResource(R.mipmap.ic_un_like);
        } else {
            holder.ivLike.setImageResource(R.mipmap.ic_like);
        }
        // A new listener is set on every bind so that a recycled row acts on its current bean.
        // is_like is read at click time, so after proLike flips it the next click sends the
        // opposite request.
        holder.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIs_like().equals("0")) {
                    // The token stored under "rettoken" is read again on each click, so logging in
                    // after the list is shown takes effect without rebinding.
                    addLike(SharedPreferenceManager.getStringValue("rettoken", mContext), bean.getId(), bean);
                } else {
                    removeLike(SharedPreferenceManager.getStringValue("rettoken", mContext), bean.getId(), bean);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_user_head)
        XCRoundImageViewByXfermode ivUserHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.head_layout)
        RelativeLayout headLayout;
        @BindView(R.id.layout_video)
        RelativeLayout layoutVideo;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.layout_like)
        LinearLayout layoutLike;
        @BindView(R.id.tv_look_count)
        TextView tvLookCount;
        @BindView(R.id.layout_look)
        LinearLayout layoutLook;
        @BindView(R.id.btn_more)
        ImageButton btnMore;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.iv_like)
        ImageView ivLike;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 添加点赞
     *
     * @param reqtoken      token
     * @param comment_id    视频id
     * @param listmodityBen 实体
     */
    private void addLike(String reqtoken, String comment_id, final ListmodityBean listmodityBen) {
        // Without a token no request is sent, and the user only sees a login prompt.
        if (StringUtils.isEmpty(reqtoken)) {
            AndroidLog.ToastCenter(mContext, "请登录后,在赞");
            return;
        }
        if (NetUtil.isNetWorkConnected(mContext)) {
            // The callback only passes onBefore and onError through to MyStringCallback, so a
            // failed request leaves the item unchanged.
            OkHttpRequest.addCommodityLike(reqtoken, comment_id, new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // The body is decoded before parsing, and proLike is told this was an add.
                    String result = StringUtils.decode(response);
                    proLike(true, result, listmodityBen);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                }
            });
        } else {
            AndroidLog.ToastCenter(mContext, "网络连接失败");
        }
    }

    /**
     * 取消点赞
     *
     * @param reqtoken      token
     * @param comment_id    视频id
     * @param listmodityBen 实体
     */
    private void removeLike(String reqtoken, String comment_id, final ListmodityBean listmodityBen) {
        if (StringUtils.isEmpty(reqtoken)) {
            AndroidLog.ToastCenter(mContext, "请登录后,在赞");
            return;
        }
        if (NetUtil.isNetWorkConnected(mContext)) {
            OkHttpRequest.removeCommodityLike(reqtoken, comment_id, new MyStringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    String result = StringUtils.decode(response);
                    // false makes proLike decrement the count and mark the item as not liked.
                    proLike(false, result, listmodityBen);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                }
            });
        } else {
            AndroidLog.ToastCenter(mContext, "网络连接失败");
        }
    }

    /**
     * @param iszan         是否点赞
     * @param result        网络请求结果
     * @param listmodityBen 实体
     */
    private void proLike(boolean iszan, String result, ListmodityBean listmodityBen) {
        // An empty decoded result is dropped without a toast. A retcode other than 1 leaves the
        // item unchanged but still shows retmsg.
        if (!StringUtils.isEmpty(result)) {
            int retcode = GsonUtil.getInstance().getIntValue(result, "retcode");
            String retmsg = GsonUtil.getInstance().getValue(result, "retmsg");
            if (retcode == 1) {
                if (iszan) {
                    // Counts are kept as strings, so they are parsed, adjusted and stored back: a
                    // like_num of "12" becomes "13" on a like and "11" on an unlike. A non-numeric
                    // like_num throws NumberFormatException here.
                    listmodityBen.setLike_num((Integer.parseInt(listmodityBen.getLike_num()) + 1) + "");
                    listmodityBen.setIs_like("1");
                } else {
                    listmodityBen.setLike_num((Integer.parseInt(listmodityBen.getLike_num()) - 1) + "");
                    listmodityBen.setIs_like("0");
                }
                // Redraws the rows so the new count and icon appear; the bean was already edited
                // in place in modityBeanList.
                notifyDataSetChanged();
            }
            AndroidLog.ToastCenter(mContext, retmsg);
        }

    }
}
