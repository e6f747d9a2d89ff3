/*
 * Shows the comments for one video. The video id arrives through setArguments under "videoId".
 * setUpView binds an adapter over commentList and requests that video's comments. The callback
 * decodes and parses the reply, appends the comments, then refreshes the adapter. gsonUtil is set
 * in initView and must be set by the time the response arrives.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.TopCommentAdapter;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.CommentBean;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.StringUtils;
import com.selnenex.selnenex.view.ListViewForScrollView;
import com.selnenex.selnenex.view.RefreshLayout;

public class TopCommentFragment extends EaseBaseFragment {

    @BindView(R.id.listview)
    ListViewForScrollView listview;
    @BindView(R.id.srlayout)
    RefreshLayout srlayout;
    private GsonUtil gsonUtil;
    private String id;
    private TopCommentAdapter adapter;
    private List<CommentBean> commentList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topcomment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        srlayout.setRefreshing(false);
        gsonUtil = GsonUtil.getInstance();

    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setUpView() {
        adapter = new TopCommentAdapter(getActivity(), commentList);
        listview.setAdapter(adapter);
        // The callback's id parameter shadows the field; the request itself uses the field taken
        // from "videoId".
        OkHttpRequest.getListComment(id, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The raw response goes through StringUtils.decode before Gson parses it into the
                // generic result wrapper.
                ActionResoult<List<CommentBean>> bean = gsonUtil.json2List(StringUtils.decode(response),
                        new TypeToken<ActionResoult<List<CommentBean>>>() {}.getType());
                if (bean.getRetcode() == 1) {
                    // Comments are added after whatever the list already holds instead of
                    // replacing it; any retcode other than 1 changes nothing.
                    commentList.addAll(bean.getRetdata());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null; if the "videoId" key is missing, id stays null.
        id = args.getString("videoId");
    }
}
