/*
 * Screen for publishing a recorded video with a title, description, category and city. Category
 * names are read from a bundled JSON asset into a tag row. The record button opens the recording
 * page, and its result supplies the video path and thumbnail, which is shown and uploaded at once
 * to get a file id. Send checks login, title, video and category, then uploads the video through
 * UploadService. The upload's completion callback builds the video address and posts all fields
 * with addCommodity, whose reply closes the screen on retcode 1. The members between these steps
 * carry the form values from send to that callback.
 */
package com.selnenex.selnenex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import cn.qqtheme.framework.picker.AddressPicker;

import com.bumptech.glide.Glide;
import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.application.Myapplication;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.ListLabelBean;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Handles its own clicks through onClick, which initView registers on the back, video, location
 * and send views.
 */
public class SendVideoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout btnBack;
    private TextView tvContent;
    private EditText editTitle;
    private TextView tvnbCount;
    private EditText editVideo;
    private RelativeLayout btnVideo;
    private ImageView ivVideo,icVideoPlayer;
    private TextView tvVideoCount;
    private FlowlayoutTags tags;
    private LinearLayout layoutPrice;
    private LinearLayout btnLocation;
    private TextView tvLocation;
    private Button btnSend;
    private LinearLayout loadingView;

    /**
     * 标签
     */
    private List<ListLabelBean> listLabelBeen;
    /**
     * Set in getTags and reused by proPhoto and the addCommodity reply, so getTags must run first;
     * initData does that inside onCreate.
     */
    private GsonUtil gsonUtil;
    /**
     * Label names added in listLabelBeen order and handed to the tag row.
     */
    private List<String> typeTags;

    /**
     * 视频录制
     */
    private String videoFile;
    /**
     * Thumbnail paths from the recording result; only the first entry is displayed, uploaded and
     * passed to the video upload task.
     */
    private String[] thum;
    /**
     * Read once in initData; the record button opens the recorder only when it is non-empty.
     */
    private String accessToken;
    private String videoUrl,imageUrl;
    /**
     * 参数
     */

    private String reqtoken = "";
    private String name = "";
    private String other_c = "";
    private String price = "";
    private String label_id = "";
    private String prov_city = "";
    private String shop = "";
    private String com_url = "";
    private String img = "";
    /**
     * Built from the upload service's response message in onUploadComplte.
     */
    private String vodi_addr = "";
    /**
     * File id of the uploaded thumbnail, set by proPhoto on retcode 1 and sent as it stands with
     * the commodity.
     */
    private String vodi_img_id = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendvideo);
        initView();
        initData();
    }

    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        tvContent = (TextView) findViewById(R.id.tv_content);
        editTitle = (EditText) findViewById(R.id.edit_nb_title);
        tvnbCount = (TextView) findViewById(R.id.tv_nb_count);
        btnVideo = (RelativeLayout) findViewById(R.id.btn_video);
        ivVideo = (ImageView) findViewById(R.id.icon_thum);
        editVideo = (EditText) findViewById(R.id.edit_video_desc);
        tvVideoCount = (TextView) findViewById(R.id.edit_video_desc);
        layoutPrice = (LinearLayout) findViewById(R.id.layout_price);
        // The price row is hidden for videos, and sendCommodity sets the price itself.
        layoutPrice.setVisibility(View.GONE);
        tags = (FlowlayoutTags) findViewById(R.id.flow_tags_fenlei);
        btnLocation = (LinearLayout) findViewById(R.id.btn_location);
        tvLocation = (TextView) findViewById(R.id.tv_my_location);
        btnSend = (Button) findViewById(R.id.btn_send);
        loadingView= (LinearLayout) findViewById(R.id.loadingView);
        icVideoPlayer= (ImageView) findViewById(R.id.ic_video_player);


        btnBack.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnLocation.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        tags.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Maps the clicked tag text back to its bean through StringUtils.getTypeIndex and
                // keeps that bean's id as the selected category; the last tag clicked wins.
                label_id= listLabelBeen.get(StringUtils.getTypeIndex(tag, listLabelBeen)).getId();
            }
        });

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int befor, int count) {
                AndroidLog.getHelper().DailyLog("Sendcommodity", "beforeTextChanged charSequence = " + charSequence + "start = " + start + "befor= " + befor + "count = " + count);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
                AndroidLog.getHelper().DailyLog("Sendcommodity", "onTextChanged charSequence = " + charSequence + "start = " + start + "count = " + count + "after = " + after);

            }

            @Override
            public void afterTextChanged(Editable editable) {

                AndroidLog.getHelper().DailyLog("Sendcommodity", "afterTextChanged editable " + editable.length());
                // The counter never shows more than 30, so a 31-character text still reads 30/30.
                if (editable.length() > 30) {
                    tvnbCount.setText("30/30");
                } else {
                    tvnbCount.setText(editable.length() + "/30");
                }
                // Deleting the character before the cursor edits the Editable and fires this
                // watcher again. A paste that makes the text 33 long is therefore trimmed one
                // character per call, 33 to 32 to 31 to 30, each time removing the character just
                // before the moving cursor.
                if (editable.length() > 30) {
                    int index = editTitle.getSelectionStart();
                    editTitle.getText().delete(index - 1, index);
                }
            }
        });
    }


    private void initData() {
        // Stored login key for the recorder. It is read only here, so a login made after the
        // screen opens does not enable recording until the activity is created again.
        accessToken= SharedPreferenceManager.getStringValue("accessToken",this);
        tvContent.setText("发布视频");
        typeTags = new ArrayList<>();
        getTags();
    }

    /**
     * 标签
     */

    private void getTags() {
        gsonUtil = GsonUtil.getInstance();
        // Labels come from a bundled asset rather than a request, so they load synchronously
        // within onCreate.
        String labels = StringUtils.getFromAssets(this, "dynamiclabel.json");
        proLabel(labels);
    }

    private void proLabel(String result) {
        if (!StringUtils.isEmpty(result)) {
            Type lt = new TypeToken<ActionResoult<List<ListLabelBean>>>() {
            }.getType();
            ActionResoult<List<ListLabelBean>> bean = gsonUtil.json2List(result, lt);
            // On any retcode but 1, or on empty asset text, listLabelBeen stays unset and the tag
            // row gets no tags.
            if (bean.getRetcode() == 1) {
                listLabelBeen = bean.getRetdata();
                for (int i = 0; i < listLabelBeen.size(); i++) {
                    ListLabelBean labelBean = listLabelBeen.get(i);
                    typeTags.add(labelBean.getName());
                }
                tags.setTags(typeTags);
            }
        }
    }

    private void showCityPicker() {
        ArrayList<AddressPicker.Province> data = new ArrayList<>();
        // The province list is parsed from a bundled asset on every tap, and a new picker is built
        // each time.
        String json = StringUtils.getFromAssets(this, "city.json");
        Type lt = new TypeToken<List<AddressPicker.Province>>() {
        }.getType();
        List<AddressPicker.Province> list = GsonUtil.getInstance().json2List(json, lt);
        data.addAll(list);
        AddressPicker picker = new AddressPicker(this, data);
        picker.setHideProvince(false);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // Only city and county are joined, with no separator: a pick of X, Y, Z shows YZ,
                // and this text becomes prov_city on send.
                tvLocation.setText(city + county);
            }
        });
        picker.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.btn_location) {
            showCityPicker();
        } else if (view.getId() == R.id.btn_video) {
           // Recording needs the access token read at create time; the result comes back through
           // onActivityResult with RECORDE_SHOW.
           if(!StringUtils.isEmpty(accessToken)){
               Myapplication.getQupaiService().showRecordPage(this, RequestCode.RECORDE_SHOW, false);
           }else {
               AndroidLog.ToastCenter(this,"录制出错不能录制视频");
           }
        } else if (view.getId() == R.id.btn_send) {
           //提交参数到
            sendCommodity();
        }
    }

    private void sendCommodity() {
        // The request token is reread on each send, so a login made while this screen is open is
        // seen here.
        reqtoken=SharedPreferenceManager.getStringValue("rettoken",this);
        if(StringUtils.isEmpty(reqtoken)){
            Toast.makeText(this,"请登录后,在发布商品",Toast.LENGTH_SHORT).show();
        }else {
            name=editTitle.getText().toString().trim();
            other_c=editVideo.getText().toString().trim();
            // Price, shop and link get fixed values here because this form has no fields for them.
            price = "0";
            prov_city=tvLocation.getText().toString().trim();
            shop="微信";
            com_url="http://www.baidu.com";
           // Checks run in the order title, video, category, and only the first failure is
           // reported; a video exists only after an OK recording result.
           if(StringUtils.isEmpty(name)){
               AndroidLog.ToastCenter(this,"标题不能为空");
           }else if(StringUtils.isEmpty(videoFile)){
               AndroidLog.ToastCenter(this,"视频不能为空");
           } else if(StringUtils.isEmpty(label_id)){
               AndroidLog.ToastCenter(this,"类别不能为空");
           }else {
               if (!StringUtils.isNumber(price)) {
                   price = "0";
               }

               // Nothing is posted directly: the commodity request is sent from the upload
               // completion callback once the video is uploaded.
               if (NetUtil.isNetWorkConnected(this)) {
                   startUpload();
               } else {
                   AndroidLog.ToastCenter(this, "网络连接失败");
               }
           }
        }
    }

    private void addCommodity(String reqtoken, String name, String other_c, String price, String label_id, String prov_city, String shop, String com_url, String img, String vodi_addr, String vodi_img_id) {
        // Posts all form fields. The caller passes the member values, and the parameters shadow
        // the members of the same names.
        OkHttpRequest.addCommondity(reqtoken, name, other_c, price, label_id, prov_city, shop, com_url, img, vodi_addr, vodi_img_id, new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The loading view is hidden on both reply and error, so the spinner shown by
                // startUpload goes away.
                loadingView.setVisibility(View.GONE);
                // Replies are decoded with StringUtils.decode before Gson parses them.
                String result = StringUtils.decode(response);
                Type lt = new TypeToken<ActionResoult<Object>>() {
                }.getType();
                ActionResoult<Object> bean = gsonUtil.json2List(result, lt);
                // Only retcode 1 closes the screen. The server message is shown on success and
                // failure alike.
                if (bean.getRetcode() == 1) {
                    finish();
                }
                Toast.makeText(SendVideoActivity.this,bean.getRetmsg(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("TAG", "" + e.getMessage());
                loadingView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the recorder is used; a cancel just shows a toast and leaves any
        // earlier video in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.RECORDE_SHOW) {
                icVideoPlayer.setVisibility(View.VISIBLE);

                RecordResult result = new RecordResult(data);
                // The recorded path and thumbnails replace any earlier recording, so after a
                // second recording, send uses the new files.
                videoFile = result.getPath();
                thum = result.getThumbnail();
                result.getDuration();
                Glide.with(this)
                        .load(thum[0])
                        .into(ivVideo);
                // The thumbnail upload starts right after recording, ahead of send, so its file id
                // can be ready for the commodity post.
                uploadPhoto(thum[0]);
            }
        }else if(resultCode==RESULT_CANCELED){
            AndroidLog.ToastCenter(this,"RESULT_CANCELED");
        }
    }
    /**
     * 上传图片
     */
    private void uploadPhoto(String imgPath) {
        // Sends the thumbnail with the stored request token; replies go through proPhoto, and
        // errors are only logged.
        OkHttpRequest.upLoadFile(SharedPreferenceManager.getStringValue("rettoken",this), imgPath, new MyStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                String result = StringUtils.decode(response);
                proPhoto(result);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("TAG", "" + id);
            }
        });

    }

    private void proPhoto(String result) {
        if (!StringUtils.isEmpty(result)) {
            // retcode and retmsg are read as single values first, so a failure message is shown
            // without parsing the full bean.
            int retcode = gsonUtil.getIntValue(result, "retcode");
            String retmsg = gsonUtil.getValue(result, "retmsg");
            if (retcode == 1) {
                Type lt = new TypeToken<ActionResoult<PhotoBean>>() {
                }.getType();
                ActionResoult<PhotoBean> bean = gsonUtil.jsonBean(result, lt);
                PhotoBean photoBean = bean.getRetdata();
                vodi_img_id=photoBean.getFile_id();
            } else {
                AndroidLog.ToastCenter(this, retmsg);
            }

        }
    }

    /**
     * Thin wrapper over UploadService.createTask that passes each argument straight through.
     */
    private QupaiUploadTask createUploadTask(Context ctx, String uuid, File videoFileToUpload, File thumbnail, String accessToken, String space, int type, String tags, String description) {
        UploadService uploadService = UploadService.getInstance();
        return uploadService.createTask(ctx, uuid, videoFileToUpload, thumbnail,
                accessToken, space, type, tags, description);
    }

    private void startUpload() {
            // The loading view stays up until the commodity reply, an upload error or a commodity
            // request error hides it.
            loadingView.setVisibility(View.VISIBLE);
            //获取UploadService单例并设置上传回调
            UploadService uploadService = UploadService.getInstance();
            // The listener is set on the shared UploadService instance before the task starts, so
            // this activity receives that task's callbacks.
            uploadService.setQupaiUploadListener(new QupaiUploadListener() {
                @Override
                public void onUploadProgress(String uuid, long uploadedBytes, long totalBytes) {

                }

                @Override
                public void onUploadError(final String uuid, int errorCode, final String message) {
                    // The error toast is posted to the UI thread, and the loading view shown at
                    // send is hidden there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                            AndroidLog.ToastCenter(SendVideoActivity.this,message);
                        }
                    });
                }

                @Override
                public void onUploadComplte(String uuid, int responseCode, final String responseMessage) {
                    // The response message is used as the media id: both addresses share it and
                    // differ only in the .mp4 or .jpg ending, with the access token appended as a
                    // query value.
                    videoUrl="http://media-host.example/v/"+responseMessage+".mp4"+"?token="+SharedPreferenceManager.getStringValue("accessToken",SendVideoActivity.this);
                    imageUrl="http://media-host.example/v/"+responseMessage+".jpg"+"?token="+SharedPreferenceManager.getStringValue("accessToken",SendVideoActivity.this);
                    vodi_addr=videoUrl;
                    AndroidLog.ToastCenter(SendVideoActivity.this,"视频上传成功");
                    // Posts the commodity with the members saved by sendCommodity and the
                    // thumbnail id from proPhoto.
                    addCommodity(reqtoken,name,other_c,price,label_id,prov_city,shop,com_url,img,vodi_addr,vodi_img_id);
                }
            });

            // A fresh random id marks each upload task.
            String uuid = UUID.randomUUID().toString();
            // Video and thumbnail files come from the last recording; thum[0] is the same
            // thumbnail that uploadPhoto sent.
            final QupaiUploadTask data = createUploadTask(this,
                    uuid, new File(videoFile), new File(thum[0]),
                    SharedPreferenceManager.getStringValue("accessToken",this), Contant.space, Contant.shareType,
                    Contant.tags, Contant.description);

            //开始执行任务
            startUpload(data);
    }
    private void startUpload(final QupaiUploadTask data) {
        // An IllegalArgumentException from startUpload is only logged.
        try {
            UploadService uploadService = UploadService.getInstance();
            uploadService.startUpload(data);

        } catch (IllegalArgumentException exc) {
            /** 错误处理 */
            Log.d("upload", "Missing some arguments. " + exc.getMessage());
        }
    }


}
