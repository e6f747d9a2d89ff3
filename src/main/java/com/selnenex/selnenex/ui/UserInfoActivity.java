/*
 * Shows the user's profile screen (head photo, nickname and gender) from intent extras and a
 * locally saved photo file, and lets the user replace the photo. Tapping the photo row opens a
 * popup whose buttons start an image picker configured in Single. The picked path returns in
 * onActivityResult, is shown at once and uploaded. A successful upload yields a file_id that a
 * second request submits, after which SendGetUserInfo fetches the new face_url and downloads it to
 * userhead.jpg on external storage, saving that path under HEAD_URL for init to prefer next time.
 * onNotify sets the nickname text for key 修改昵称 while the activity sits in Myapplication.evenList.
 */
package com.selnenex.selnenex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.application.Myapplication;
import com.selnenex.selnenex.config.SelnenexConfig;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.ContentString;
import com.selnenex.selnenex.utils.EventHandler;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPrefsUtil;
import com.selnenex.selnenex.view.SelectPicPopupWindow;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EventHandler through onNotify; membership in Myapplication.evenList lasts from
 * onCreate to onDestroy.
 */
public class UserInfoActivity extends BaseActivity implements EventHandler{

    private LinearLayout btnBack;
    private LinearLayout btnRegister;
    private TextView tvContent;
    private TextView tvOperating;

    private View.OnClickListener mListener;
    private String TAG = UserInfoActivity.class.getSimpleName();

    private TextView nick_name_tv;

    /**
     * Filled from intent extras in init and left null when the intent carries none; mToken
     * authenticates the upload, the photo update and the profile fetch.
     */
    String nickName;
    String gender;
    String mToken;


    /**
     * Rebuilt on every photo-row click; itemsOnClick dismisses it, so those buttons can only be
     * pressed after such a click has created it.
     */
    SelectPicPopupWindow menuWindow;

    private final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;  //拍照
    private final int CAPTURE_ALBUM_ACTIVITY_REQUEST_CODE = 200; //从相册中选取
    /**
     * Links the picker launch in itemsOnClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x00;
    /**
     * Built by Single during onCreate, before any click can launch the picker.
     */
    private ImgSelConfig config;

    ImageView user_photo;
    String mFaceUrl;
    /**
     * Both popup buttons start the same picker with the same config; a camera entry inside the
     * picker comes from needCamera(true).
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){
        public void onClick(View v){
            menuWindow.dismiss();
            switch(v.getId()){
                case R.id.btn_take_photo:
                    ImgSelActivity.startActivity(UserInfoActivity.this, config, REQUEST_CODE);
                    break;
                case R.id.btn_pick_photo:
                   ImgSelActivity.startActivity(UserInfoActivity.this, config, REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Written in onActivityResult and read by sendModifyHeadPhoto, which uploads whatever path was
     * stored last.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);

        // Paired with the removal in onDestroy.
        Myapplication.evenList.add(this);
        PersonalCenter.recycleBitmap();
        // Must run before init, which attaches mListener to the back button and the three rows;
        // run later, those views would get a null listener and ignore clicks.
        getClickListener();
        // Prepares config before any picker can start.
        Single();
        init();
        initData();

    }

    private void init() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnRegister = (LinearLayout) findViewById(R.id.btn_right);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOperating = (TextView) findViewById(R.id.tv_operating);

        btnBack.setOnClickListener(mListener);

        // With no extras every field stays null, and the fallbacks below decide the photo,
        // nickname and gender.
        Bundle data = this.getIntent().getExtras();
        if(data != null){
            nickName = data.getString("nickname");
            gender = data.getString("gender");
            mToken = data.getString("token");
            mFaceUrl = data.getString("faceurl");
        }

        AndroidLog.getHelper().DailyLog(TAG,"alex UserInfoActivity mToken set = " + (mToken != null));

        user_photo = (ImageView)findViewById(R.id.user_photo);
        String headPhotoPath = SharedPrefsUtil.getValue(this, SelnenexConfig.HEAD_URL, "");
        // A stored path wins over faceurl, so faceurl is not fetched while a saved file exists.
        if ((headPhotoPath != null) && (headPhotoPath.length()  > 0) && new File(headPhotoPath).exists()) {
            AndroidLog.getHelper().DailyLog(TAG,"alex headPhotoPath UserInfoActivity init headPhotoPath" + headPhotoPath);
            Bitmap headBitmap = BitmapFactory.decodeFile(headPhotoPath);
            user_photo.setImageBitmap(headBitmap);
        } else {
            if ((mFaceUrl != null) &&(mFaceUrl.length() > 0)){
                // Saves to the app folder on external storage as userhead.jpg. On success the path
                // is stored under HEAD_URL so the next init takes the branch above. Errors are
                // only logged, leaving the image view as the layout set it.
                OkHttpRequest.downLoadHeadPhoto(mFaceUrl, new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.selnenex.selnenex", "userhead.jpg") {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AndroidLog.getHelper().DailyLog(TAG,"alex personalCenter SendGetUserInfo onError=" + e.toString());
                    }

                    @Override
                    public void onResponse(File file, int i) {
                        AndroidLog.getHelper().DailyLog(TAG,"alex PersonalCenter SendGetUserInfo onResponse response=" + file);
                        String filePath = file.getAbsolutePath();
                        AndroidLog.getHelper().DailyLog(TAG,"alex PersonalCenter SendGetUserInfo filePath = " + file.getAbsolutePath());
                        SharedPrefsUtil.putValue(UserInfoActivity.this,SelnenexConfig.HEAD_URL, filePath);
                        Bitmap headBitmap = BitmapFactory.decodeFile(filePath);
                        user_photo.setImageBitmap(headBitmap);
                    }
                });

            } else {
                // No saved file and no faceurl: the bundled personal_head image is shown.
                user_photo.setImageDrawable(getResources().getDrawable(R.mipmap.personal_head));
            }
        }

        nick_name_tv = (TextView)findViewById(R.id.nick_name_tv);
        // A null or empty nickname shows 游客 instead.
        if (nickName != null) {
            if ((nickName.length() > 0) && !(nickName.equals(""))) {
                nick_name_tv.setText(nickName);
            } else {
                nick_name_tv.setText("游客");
            }
        } else {
            nick_name_tv.setText("游客");
        }

        TextView gender_tv = (TextView)findViewById(R.id.gender_tv);
        // "1" shows 男 and "2" shows 女; null or "" also shows 男, while any other value such as "0"
        // leaves the text the layout gave it.
        if (gender != null && gender.length() > 0) {
            if (gender.equals("1")) {
                gender_tv.setText("男");
            } else if (gender.equals("2")) {
                gender_tv.setText("女");
            }
        } else {
            gender_tv.setText("男");
        }

        // All three rows share mListener, which branches on the clicked view's id.
        RelativeLayout modify_photo = (RelativeLayout)findViewById(R.id.modify_photo);
        modify_photo.setOnClickListener(mListener);

        RelativeLayout modify_nickname = (RelativeLayout)findViewById(R.id.modify_nickname);
        modify_nickname.setOnClickListener(mListener);

        RelativeLayout modify_gender = (RelativeLayout)findViewById(R.id.modify_gender);
        modify_gender.setOnClickListener(mListener);
    }

    private void initData() {
        tvContent.setText("个人中心");
    }

    private void getClickListener(){
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new popup and anchors it to the bottom centre of user_rl.
                if (v.getId() == R.id.modify_photo) {
                    AndroidLog.getHelper().DailyLog(TAG,"SelectPicPopupWindow");
                    menuWindow = new SelectPicPopupWindow(UserInfoActivity.this, itemsOnClick);
                    menuWindow.showAtLocation((View) findViewById(R.id.user_rl), Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if (v.getId() == R.id.modify_nickname){
                    AndroidLog.getHelper().DailyLog(TAG,"look");
                    // The current nickname is passed under the key "nickname".
                    Bundle nickData = new Bundle();
                    nickData.putString("nickname", nickName);

                    Intent ModifyNameIntent = new Intent(UserInfoActivity.this, ModifyNickNameActivity.class);
                    ModifyNameIntent.putExtras(nickData);
                    UserInfoActivity.this.startActivity(ModifyNameIntent);

                } else if (v.getId() == R.id.modify_gender) {

                } else if (v.getId() == R.id.btn_back) {
                    UserInfoActivity.this.finish();
                }
            }
        };
    }

    /**
     * Builds config: a Glide-backed loader for thumbnails, single selection, required cropping and
     * a camera entry, plus title and colour settings for the picker screen.
     */
    public void Single() {

        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };

         config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(false)
                // “确定”按钮背景色
                .btnBgColor(Color.GRAY)
                // “确定”按钮文字颜色
                .btnTextColor(Color.BLUE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#242A34"))
                // 返回图标ResId
                .backResId(R.drawable.abc_ic_ab_back_mtrl_am_alpha)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#242A34"))
                .cropSize(1, 1, 28, 28)
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a picker result with RESULT_OK and data is handled; a cancelled pick changes
        // nothing.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            // Each returned path replaces imagePath, is shown and starts its own upload, so after
            // the loop the view shows the last path.
            for (String path : pathList) {

                AndroidLog.getHelper().DailyLog(TAG,"alex path = " + path);
                imagePath = path;
                Bitmap headPhoto = BitmapFactory.decodeFile(path);
                user_photo.setImageBitmap(headPhoto);

                sendModifyHeadPhoto();

            }
        }
    }

    /**
     * Runs three requests in a chain: upload the file, submit the returned file_id as the new head
     * photo, then refetch the profile. Example: a response with retcode "1" and retdata holding
     * {"file_id":"abc"} sends "abc" to modityUserHeadPhoto.
     */
    private void sendModifyHeadPhoto() {

        AndroidLog.getHelper().DailyLog(TAG,"alex UserInfoActivity sendModifyHeadPhoto mtoken set = " + (mToken != null));
        OkHttpRequest.upLoadFile(mToken, imagePath, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                AndroidLog.getHelper().DailyLog(TAG,"alex response =" + response.toString());
                try {
                    JSONObject obj = new JSONObject(response);
                    String recode = obj.optString("retcode");
                    AndroidLog.getHelper().DailyLog(TAG,"recode = " + recode);
                    // retcode is parsed as an integer and only 1 counts as success. Any other
                    // value, or one that is not a number, ends the chain without a message. retdata arrives as a JSON string and
                    // is parsed a second time.
                    if (Integer.parseInt(recode) == 1) {
                        String retdataStr = obj.optString("retdata");
                        JSONObject retData = new JSONObject(retdataStr);
                        String file_id = retData.optString("file_id");
                        // An empty file_id stops the chain after the upload.
                        if ((file_id != null) && (file_id.length() > 0)) {
                            OkHttpRequest.modityUserHeadPhoto(mToken, file_id, new MyStringCallback() {
                                @Override
                                public void onBefore(Request request, int id) {
                                    super.onBefore(request, id);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // The response body is only logged; any response to this
                                    // second call starts the profile refresh.
                                    super.onResponse(response, id);
                                    AndroidLog.getHelper().DailyLog(TAG,"alex UserInfoActivity sendModifyHeadPhoto response=" + response);
                                    SendGetUserInfo();
                                }

                                @Override
                                public void onAfter(int id) {
                                    super.onAfter(id);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                }
                            });
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Upload errors are passed to the base callback and logged; the preview stays as
            // picked.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                AndroidLog.getHelper().DailyLog(TAG,"alex onError");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                AndroidLog.getHelper().DailyLog(TAG,"alex onAfter");
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                AndroidLog.getHelper().DailyLog(TAG,"alex onBefore");
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds its own client for each call with 10-second connect and read timeouts and posts the
     * token as form field reqtoken to ContentString.getUser_info.
     */
    private void SendGetUserInfo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        RequestBody requestBodyPost = new FormBody.Builder()
                .add("reqtoken",mToken)
                .build();
        Request requestPost = new Request.Builder()
                .url(ContentString.getUser_info)
                .post(requestBodyPost)
                .build();
        AndroidLog.getHelper().DailyLog(TAG,"alex UserInfoAcitivity SendGetUserInfo Request = " + requestPost.toString());
        // enqueue delivers these callbacks on OkHttp's background thread, not the UI thread.
        client.newCall(requestPost).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed fetch leaves the preview and the saved HEAD_URL path as they were.
                AndroidLog.getHelper().DailyLog(TAG,"alex UserInfoAcitivity SendGetUserInfo onFailure");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can be read once only, so it is kept in body for the log at the end.
                final String body = response.body().string();
                AndroidLog.getHelper().DailyLog(TAG,"alex UserInfoAcitivity SendGetUserInfo onResponse body = " + body);
                try {
                    JSONObject obj = new JSONObject(body);
                    String recode = obj.optString("retcode");
                    AndroidLog.getHelper().DailyLog(TAG,"recode = " + recode);
                    // retcode "0" returns here and skips the final log too; an empty or
                    // non-numeric retcode throws NumberFormatException, goes to the catch, and the
                    // final log still runs.
                    if (Integer.parseInt(recode) != 1) {
                        return;
                    }
                    // getString throws when retdata is missing, unlike optString, and that case
                    // also ends in the catch below.
                    String data = obj.getString("retdata");
                    JSONObject head_object = new JSONObject(data);
                    String headUrl = head_object.optString("face_url");

                    AndroidLog.getHelper().DailyLog(TAG,"alex headUrl= " + headUrl);

                    // Writes to the same userhead.jpg as init, so the stored HEAD_URL path stays
                    // the same while the file's content is replaced.
                    OkHttpRequest.downLoadHeadPhoto(headUrl, new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.selnenex.selnenex", "userhead.jpg") {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            AndroidLog.getHelper().DailyLog(TAG,"alex personalCenter SendGetUserInfo onError=" + e.toString());
                        }

                        @Override
                        public void onResponse(File file, int i) {
                            AndroidLog.getHelper().DailyLog(TAG,"alex UserInfoActivity SendGetUserInfo onResponse response=" + file);
                            String filePath = file.getAbsolutePath();
                            AndroidLog.getHelper().DailyLog(TAG,"alex UserInfoActivity SendGetUserInfo filePath = " + file.getAbsolutePath());
                            SharedPrefsUtil.putValue(UserInfoActivity.this,SelnenexConfig.HEAD_URL, filePath);
                            Bitmap photoBitmap = BitmapFactory.decodeFile(filePath);
                            user_photo.setImageBitmap(photoBitmap);
                        }
                    });
                } catch (JSONException | NumberFormatException e) {
                    AndroidLog.getHelper().DailyLog(TAG,"alex SendGetUserInfo JSONException");
                    e.printStackTrace();
                }
                // Only logs the body from the UI thread; no view changes here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidLog.getHelper().DailyLog(TAG, "response = "+body);
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from evenList.
        Myapplication.evenList.remove(this);
    }

    @Override
    public void onNotify(String key, String value) {

        // Only this exact key is handled; any other key is ignored.
        if (key.equals("修改昵称")) {
            nick_name_tv.setText(value);
        }
    }
}
