/*
 * Screen for publishing a product listing with a title, description, price, category tag,
 * location, platform, purchase link, up to nine images and a recorded video. Each picked image is
 * uploaded by uploadPhoto, and proPhoto joins the returned file ids into img with commas; the
 * video's thumbnail takes the same path into vodi_img_id. On send, sendCommodity checks the form
 * and copies it into the shared string fields. startUpload then sends the video through the upload
 * service, and its completion callback passes those fields to addCommodity. The fields are
 * therefore shared state, filled by clicks, validation and upload callbacks before the final
 * request reads them.
 */
package com.selnenex.selnenex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.adapter.ImagePickerAdapter;
import com.selnenex.selnenex.application.Myapplication;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.ListLabelBean;
import com.selnenex.selnenex.bean.MImage;
import com.selnenex.selnenex.bean.PhotoBean;
import com.selnenex.selnenex.qupai.common.Contant;
import com.selnenex.selnenex.qupai.common.RequestCode;
import com.selnenex.selnenex.qupai.result.RecordResult;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.NetUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.StringUtils;
import com.selnenex.selnenex.view.FlowlayoutTags;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Implements the adapter's click listener so that taps on the image grid reach onItemClick; the
 * View.OnClickListener method is left empty.
 */
public class SendCommodity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {
    @BindView(R.id.recylerView)
    RecyclerView recylerView;
    private ImgSelConfig config;
    /**
     * Separates the image selector's result from RequestCode.RECORDE_SHOW in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Every image path chosen in any selection, kept in order; each new selection uploads the
     * whole list again.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Passed to ImagePickerAdapter as the grid's capacity.
     */
    private int maxImgCount = 9;
    /**
     * Counts image uploads that came back with retcode 1 in the current round; proPhoto trims
     * img's trailing comma when it reaches imgList.size().
     */
    private int imgIndex = 0;
    /**
     * Values sent by addCommodity: sendCommodity fills the form ones, a tag click sets label_id,
     * proPhoto sets img and vodi_img_id, and upload completion sets vodi_addr.
     */
    private String reqtoken = "", name = "", other_c = "", price = "",
            label_id = "", prov_city = "", shop = "", com_url = "",
            img = "", vodi_addr = "", vodi_img_id = "";
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.edit_nb_title)
    EditText editNbTitle;
    @BindView(R.id.tv_nb_count)
    TextView tvNbCount;
    @BindView(R.id.edit_video_desc)
    EditText editVideoDesc;
    @BindView(R.id.tv_desc_count)
    TextView tvDescCount;
    @BindView(R.id.tv_my_location)
    TextView myLocation;
    @BindView(R.id.btn_link_platform)
    TextView btnLinkPlatform;
    @BindView(R.id.btn_location)
    LinearLayout btnLocation;
    @BindView(R.id.btn_Pingtai)
    LinearLayout btnPingtai;
    @BindView(R.id.edit_price)
    EditText editPrice;
    @BindView(R.id.edit_com_url)
    EditText editComUrl;
    @BindView(R.id.flow_tags_fenlei)
    FlowlayoutTags flowTagsFenlei;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    private ImagePickerAdapter adapter;
    private ArrayList<MImage> selImageList;
    private LinearLayout btnBack;
    private TextView tvContent;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    @BindView(R.id.icon_thum)
    ImageView iconThum;
    /**
     * Read in initData; the record button opens the recorder only when it is non-empty.
     */
    private String accessToken;
    private String videoUrl;
    private String imageUrl;
    private List<String> typeTags;
    private List<ListLabelBean> listLabelBeen;
    private GsonUtil gsonUtil;
    /**
     * Recorded video path from RecordResult; sendCommodity refuses to publish while it is empty.
     */
    private String videoFile;
    /**
     * Thumbnail paths of the recording; only the first entry is shown, uploaded as the cover and
     * attached to the video task.
     */
    private String[] thum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendcommodity);
        // Must run before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initView();
        initWidget();
        // Builds the selector config before the user can tap the add placeholder.
        Single();
        // Runs after initView because it writes to tvContent, which initView looks up; getTags
        // also sets gsonUtil, which the city picker needs.
        initData();
    }

    private void initView() {
        final RelativeLayout btnVideo = (RelativeLayout) findViewById(R.id.btn_video);
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPicker();
            }
        });
        btnPingtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPingtai();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(accessToken)) {
                    Myapplication.getQupaiService().showRecordPage(SendCommodity.this, RequestCode.RECORDE_SHOW, false);
                } else {
                    Toast.makeText(SendCommodity.this, "录制出错不能录制视频", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommodity();
            }
        });

        editNbTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AndroidLog.getHelper().DailyLog("Sendcommodity", "beforeTextChanged charSequence = " + s + "start = " + start + "befor= " + count + "count = " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AndroidLog.getHelper().DailyLog("Sendcommodity", "onTextChanged charSequence = " + s + "start = " + start + "count = " + before + "after = " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                AndroidLog.getHelper().DailyLog("Sendcommodity", "afterTextChanged editable " + s.length());

                // The counter never shows more than 30/30, even while a longer text is being cut.
                if (s.length() > 30) {
                    tvNbCount.setText("30/30");
                } else {
                    tvNbCount.setText(s.length() + "/30");
                }
                // Deletes the character just before the cursor. The deletion fires
                // afterTextChanged again, so a 35-character paste at the end is trimmed one
                // character per call: 34, 33, and so on down to 30.
                if (s.length() > 30) {
                    int selectionStart = editNbTitle.getSelectionStart();
                    editNbTitle.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        });


        editVideoDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AndroidLog.getHelper().DailyLog("Sendcommodity", "beforeTextChanged charSequence = " + s + "start = " + start + "befor= " + count + "count = " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AndroidLog.getHelper().DailyLog("Sendcommodity", "onTextChanged charSequence = " + s + "start = " + start + "count = " + before + "after = " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                AndroidLog.getHelper().DailyLog("Sendcommodity", "afterTextChanged editable " + s.length());

                if (s.length() > 100) {
                    tvDescCount.setText("100/100");
                } else {
                    tvDescCount.setText(s.length() + "/100");
                }
                // Same trimming as the title, with a limit of 100 characters.
                if (s.length() > 100) {
                    int selectionStart = editVideoDesc.getSelectionStart();
                    editVideoDesc.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        });

        flowTagsFenlei.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Maps the tapped tag name back to its ListLabelBean and keeps that bean's id;
                // listLabelBeen must already be loaded by proLabel.
                label_id = listLabelBeen.get(StringUtils.getTypeIndex(tag, listLabelBeen)).getId();
            }
        });
    }

    private void initWidget() {
        // Repeats the lookup of the view that ButterKnife already bound.
        recylerView = (RecyclerView) findViewById(R.id.recylerView);
        selImageList = new ArrayList<>();
        // The "default_add" entry is the add-image cell; onActivityResult inserts new images in
        // front of it so that it stays last.
        selImageList.add(MImage.of("default_add"));
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        // Four images per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recylerView.setLayoutManager(manager);
        recylerView.setHasFixedSize(true);
        recylerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 选择自己所在的城市
     */
    private void showCityPicker() {
        //省份数组
        ArrayList<AddressPicker.Province> data = new ArrayList<>();
        // Reads and parses city.json from assets on every open, using the gsonUtil set in getTags.
        String json = StringUtils.getFromAssets(this, "city.json");
        Type lt = new TypeToken<List<AddressPicker.Province>>() {
        }.getType();
        List<AddressPicker.Province> list = gsonUtil.json2List(json, lt);
        data.addAll(list);
        AddressPicker picker = new AddressPicker(this, data);
        picker.setHideProvince(false);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // Only city and county are joined, so the province is dropped; sendCommodity later
                // reads this text as prov_city.
                myLocation.setText(city + county);
            }
        });
        picker.show();
    }

    /**
     * 选着平台
     */
    private void showPingtai() {
        // The chosen option's text is shown on btnLinkPlatform, and sendCommodity sends that text
        // as shop.
        OptionPicker picker = new OptionPicker(this, new String[]{
                "微店", "京东", "淘宝", "天猫", "唯品会"
        });
        picker.setOffset(2);
        // Starts on the first option.
        picker.setSelectedIndex(0);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                btnLinkPlatform.setText(option);
            }
        });
        picker.show();
    }

    private void initData() {
        // Token that gates video recording; publishing checks rettoken instead.
        accessToken = SharedPreferenceManager.getStringValue("accessToken", this);
        tvContent.setText("发布商品");
        typeTags = new ArrayList<>();
        getTags();
    }

    private void getTags() {
        gsonUtil = GsonUtil.getInstance();
        // Category labels come from a bundled assets file, not from a request.
        String labels = StringUtils.getFromAssets(this, "peripherylabel.json");
        proLabel(labels);
    }

    private void proLabel(String result) {
        if (!StringUtils.isEmpty(result)) {
            Type lt = new TypeToken<ActionResoult<List<ListLabelBean>>>() {
            }.getType();
            ActionResoult<List<ListLabelBean>> bean = gsonUtil.json2List(result, lt);
            // Tags are shown only when retcode is 1. Their names are added in the same order as
            // listLabelBeen, so a tapped name can be looked up there again.
            if (bean.getRetcode() == 1) {
                listLabelBeen = bean.getRetdata();
                for (int i = 0; i < listLabelBeen.size(); i++) {
                    ListLabelBean labelBean = listLabelBeen.get(i);
                    typeTags.add(labelBean.getName());
                }
                flowTagsFenlei.setTags(typeTags);
            }
        }
    }

    /**
     * Builds the image selector config that onItemClick uses, with Glide loading the previews and
     * at most nine picks.
     */
    public void Single() {
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };

        config = new ImgSelConfig.Builder(loader)
                .multiSelect(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#242A34"))
                .backResId(R.drawable.abc_ic_ab_back_mtrl_am_alpha)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#242A34"))
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                .needCamera(true)
                .maxNum(9)
                .multiSelect(true)
                .build();
    }

    @Override
    public void onItemClick(View view, String data) {
        // Only the placeholder cell opens the selector; taps on images already chosen do nothing
        // here.
        if (data.equals("default_add")) {
            ImgSelActivity.startActivity(this, config, REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                // Each returned path is appended to imgList and inserted before the placeholder.
                // Once the list holds nine entries, the placeholder slot itself is overwritten.
                // Example: seven images plus the placeholder (size 8) and two new picks; the first
                // is inserted at index 7 (size 9), and the second replaces index 8, the
                // placeholder.
                if (selImageList.size() <= 9) {
                    for (String path : pathList) {
                        imgList.add(path);
                        if (selImageList.size() != 9) {
                            selImageList.add(selImageList.size() - 1, MImage.of(path));
                        } else {
                            selImageList.set(selImageList.size() - 1, MImage.of(path));
                        }
                    }
                    // Resets the joined ids and the counter, then uploads every path in imgList
                    // again, so img is rebuilt from all images once every response has arrived.
                    img = "";
                    imgIndex = 0;
                    for (String imgPath : imgList) {
                        uploadPhoto(false, imgPath);
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == RequestCode.RECORDE_SHOW) {
                RecordResult result = new RecordResult(data);
                videoFile = result.getPath();
                thum = result.getThumbnail();
                result.getDuration();
                Glide.with(this).load(thum[0]).into(iconThum);
                uploadPhoto(true, thum[0]);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any cancelled result, from the selector or the recorder, shows this toast.
            Toast.makeText(this, "RESULT_CANCELED", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建视频上传到任务
     *
     * @param context        上下文
     * @param uuid           备用ID
     * @param video          上传到视频文件
     * @param thumbnail      上传到视频封面文件
     * @param accessToken    上传到token
     * @param space          上传倒空间
     * @param share          是否私有
     * @param tags           视频标签
     * @param description    视频描述
     */
    private QupaiUploadTask createUploadTask(Context context, @NonNull String uuid, @NonNull File video, @Nullable File thumbnail, @NonNull String accessToken, @NonNull String space, int share, String tags, String description) {
        UploadService uploadService = UploadService.getInstance();
        return uploadService.createTask(context, uuid, video, thumbnail, accessToken, space, share, tags, description);
    }

    /**
     * 开始上传
     */
    private void startUpload() {
        // Shown until the error callback or addCommodity's response hides it.
        loadingView.setVisibility(View.VISIBLE);
        //获取需要上传到任务管理器
        final UploadService uploadService = UploadService.getInstance();
        uploadService.setQupaiUploadListener(new QupaiUploadListener() {
            @Override
            public void onUploadProgress(String uuid, long uploadedBytes, long totalBytes) {
            }

            @Override
            public void onUploadError(String uuid, final int errorCode, final String message) {
                // Upload callbacks may come off the main thread, so the toast is posted to the UI
                // thread, where the loading view shown by startUpload is hidden too.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        Toast.makeText(SendCommodity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @SuppressLint("NewApi")
            @Override
            public void onUploadComplte(String uuid, int responseCode, String responseMessage) {
                // Both addresses are built from the response message and the stored access token;
                // only the video address is sent, as vodi_addr.
                videoUrl = "http://video-space.example/v/" + responseMessage + ".mp4?token=" + SharedPreferenceManager.getStringValue("accessToken", SendCommodity.this);
                imageUrl = "http://video-space.example/v/" + responseMessage + ".jpg?token=" + SharedPreferenceManager.getStringValue("accessToken", SendCommodity.this);
                vodi_addr=videoUrl;
                // Sends the fields captured by sendCommodity together with img and vodi_img_id as
                // they stand now, holding whichever photo ids have already returned.
                addCommodity(reqtoken, name, other_c, price, label_id,
                        prov_city, shop, com_url, img, vodi_addr, vodi_img_id);
            }
        });
        // Each publish creates a task with a new random id.
        String uuid = UUID.randomUUID().toString();

        // Needs videoFile and thum, which are set together by the recorder result; sendCommodity
        // checks videoFile before calling this.
        startUpload(createUploadTask(this, uuid, new File(videoFile), new File(thum[0]), SharedPreferenceManager.getStringValue("accessToken", this), Contant.space, Contant.shareType, Contant.tags, Contant.description));
    }


    /**
     * An IllegalArgumentException from the service is only logged; no upload callback follows it.
     */
    private void startUpload(QupaiUploadTask data) {
        try {
            UploadService uploadService = UploadService.getInstance();
            uploadService.startUpload(data);
        } catch (IllegalArgumentException exc) {
            Log.d("upload", "Missing some arguments. " + exc.getMessage());
        }
    }

    private void uploadPhoto(final boolean isVideo, final String imgPath) {
        // Uploads with the login token, decodes the response and passes it to proPhoto along with
        // the isVideo flag; both success and error hide the loading view.
        OkHttpRequest.upLoadFile(SharedPreferenceManager.getStringValue("rettoken", this), imgPath, new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                loadingView.setVisibility(View.GONE);
                String result = StringUtils.decode(response);
                proPhoto(isVideo, result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("TAG", id + "");
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 判断信息合不合法
     */
    private void sendCommodity() {
        // Without a login token, publishing stops here and no form values are read.
        reqtoken = SharedPreferenceManager.getStringValue("rettoken", this);
        if (StringUtils.isEmpty(reqtoken)) {
            Toast.makeText(SendCommodity.this, "请登录后,在发布商品", Toast.LENGTH_SHORT).show();
            return;
        } else {
            name = editNbTitle.getText().toString().trim();
            other_c = editVideoDesc.getText().toString().trim();
            price = editPrice.getText().toString().trim();
            prov_city = myLocation.getText().toString().trim();
            shop = btnLinkPlatform.getText().toString().trim();
            com_url = editComUrl.getText().toString().trim();
        }
        // Checks run in order and only the first failure is shown; description, price, location
        // and platform may be empty.
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(videoFile)) {
            Toast.makeText(this, "视频不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(label_id)) {
            Toast.makeText(this, "类别不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(com_url)) {
            Toast.makeText(this, "购买链接不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // A non-numeric price is sent as "0", so "abc" becomes "0".
            if (!StringUtils.isNumber(price)) {
                price = "0";
            }
            if (!StringUtils.isWebUrl(com_url)) {
                Toast.makeText(this, "购买链接不是合法的链接地址", Toast.LENGTH_SHORT).show();

            } else {
                // The video upload starts only when a network connection is reported.
                if (NetUtil.isNetWorkConnected(this)) {
                    startUpload();
                }else {
                    Toast.makeText(this,"网络连接失败",Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    /**
     * 上传商品
     */
    private void addCommodity(String reqtoken, String name, String other_c,
                              String price, String label_id, String prov_city,
                              String shop, String com_url, String img, String vodi_addr,
                              String vodi_img_id) {
        // The screen closes only on retcode 1. Any other result leaves the form open with the
        // loading view hidden and the server's message shown.
        OkHttpRequest.addCommondity(reqtoken, name, other_c, price, label_id, prov_city,
                shop, com_url, img, vodi_addr, vodi_img_id, new MyStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // Hidden before parsing, so the form is usable again whatever the retcode.
                        loadingView.setVisibility(View.GONE);
                        String result = StringUtils.decode(response);
                        Type lt = new TypeToken<ActionResoult<Object>>() {
                        }.getType();
                        ActionResoult<Object> bean = gsonUtil.json2List(result, lt);
                        if (bean.getRetcode() == 1) {
                            SendCommodity.this.finish();
                        }
                        // The server's message is shown in both outcomes.
                        Toast.makeText(SendCommodity.this, bean.getRetmsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.i("TAG", "" + e.getMessage());
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    private void proPhoto(boolean isVideo, String result) {
        // Skips empty results and results that contain the marker string searched for here; in
        // either case no id is recorded.
        if (!StringUtils.isEmpty(result) && result.indexOf("\"[\\\\[\\\\]]\"")==-1) {
            Type lt = new TypeToken<ActionResoult<PhotoBean>>() {
            }.getType();
            ActionResoult<PhotoBean> bean = gsonUtil.jsonBean(result, lt);
            if (bean.getRetcode() == 1) {
                PhotoBean photoBean = bean.getRetdata();
                if (isVideo) {
                    // The cover id replaces any earlier one, so a new recording overwrites it.
                    vodi_img_id = photoBean.getFile_id();
                } else {
                    imgIndex++;
                    // Ids are appended in the order responses arrive. With three images, ids a, b
                    // and c give "a,b,c,", and the third response trims this to "a,b,c".
                    img += photoBean.getFile_id() + ",";
                    if (imgIndex == imgList.size()) {
                        img = img.substring(0, img.length() - 1) ;
                    }
                }
            }
        }
    }
}
