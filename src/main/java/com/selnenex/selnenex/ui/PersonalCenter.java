/*
 * Shows the signed-in user's profile screen: nickname, gender icon, avatar, follow and fan counts,
 * video, product and share counts, and rows that open the wallet, address, settings and feedback
 * screens. On create it reads a token from shared preferences and posts it to the user-info
 * endpoint. A success reply fills the profile fields and chains a second post with the user id to
 * fetch the counts. That second reply calls freshUi on the UI thread, which draws every field with
 * "0" or a default image as fallback. The avatar comes from a file saved locally, or is downloaded
 * once from the face URL. A static headBitmap lets other screens free it through recycleBitmap,
 * and onRestart redraws and fetches again.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.config.SelnenexConfig;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.BitmapCompressor;
import com.selnenex.selnenex.utils.ContentString;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenter extends BaseActivity {
	/**
	 * Tag passed to every log call made by this screen, including those from inner callbacks.
	 */
	private String TAG = PersonalCenter.class.getSimpleName();
	private View.OnClickListener mClickListener;
	private AdapterView.OnItemClickListener mItemClickListener;
	private DrawerLayout.DrawerListener mDrawerListener;
	private View showView;
	/**
	 * Value of the "rettoken" preference, posted as "reqtoken" to the user-info endpoint and
	 * handed on to UserInfoActivity.
	 */
	private String mToken;
	/**
	 * These string fields are written by OkHttp callbacks on a worker thread and read by freshUi
	 * on the UI thread; optString stores "" for missing keys, which freshUi treats like null.
	 */
	private String mFaceUrl;
	private String mFansNum;
	private String mFollowNum;
	private String mNickname;
	private String mSex;
	private String mUserId;
	private String mComm;
	private String mShare;
	private String mVodi;
	ImageView personal_head;
	TextView personal_tab;
	TextView attention_number;
	TextView fans_number;
	ImageView personal_general;
	TextView video_nuber;
	TextView goods_nubmer;
	TextView forwarding_number;
	/**
	 * Static so recycleBitmap can reach it without an instance; holds whichever avatar bitmap was
	 * decoded last, from the local file or from a download.
	 */
	static Bitmap headBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		//从sp读token，每次进入自己的界面都去获取个人状态信息
		mToken = SharedPreferenceManager.getStringValue("rettoken",PersonalCenter.this);
		AndroidLog.getHelper().DailyLog(TAG, "robin token present = " + (mToken != null && mToken.length() > 0));
		// The request is asynchronous, so its data reaches the views only later, through
		// SendNumberInfo's runOnUiThread redraw.
		SendGetUserInfo();
		// The listeners must exist before init, which hands mClickListener to each view; if they
		// ran in the other order, null would be registered and taps would do nothing.
		getOnClickListener();
		getMenuClickListener();
		getDrawerListener();
		init();
		// This first draw runs before any reply arrives, so it shows the fallbacks: "0" counts,
		// the man icon and the guest nickname, plus any avatar file saved earlier.
		freshUi();
	}
	
	/**
	 * Binds views from the personal_center layout, so it must run after setContentView; all
	 * clickable rows share the single mClickListener.
	 */
	private void init(){
		attention_number = (TextView) findViewById(R.id.attention_number);
		fans_number = (TextView) findViewById(R.id.fans_number);
		personal_general = (ImageView) findViewById(R.id.personal_general);
		video_nuber = (TextView) findViewById(R.id.video_nuber);
		goods_nubmer = (TextView) findViewById(R.id.goods_nubmer);
		forwarding_number = (TextView) findViewById(R.id.forwarding_number);
		
		ImageButton personal_menu = (ImageButton) findViewById(R.id.personal_menu);
		personal_menu.setOnClickListener(mClickListener);
		
		personal_head = (ImageView) findViewById(R.id.personal_head);
		personal_head.setOnClickListener(mClickListener);

		personal_tab = (TextView) findViewById(R.id.personal_tab);
		
		RelativeLayout wallet_go = (RelativeLayout) findViewById(R.id.personal_wallet);
		wallet_go.setOnClickListener(mClickListener);
		RelativeLayout order_go = (RelativeLayout) findViewById(R.id.personal_order);
		order_go.setOnClickListener(mClickListener);
		RelativeLayout address_go = (RelativeLayout) findViewById(R.id.personal_address);
		address_go.setOnClickListener(mClickListener);
		RelativeLayout setting_go = (RelativeLayout) findViewById(R.id.personal_setting);
		setting_go.setOnClickListener(mClickListener);
		RelativeLayout about_go = (RelativeLayout) findViewById(R.id.feedback_rl);
		about_go.setOnClickListener(mClickListener);
		RelativeLayout video_relative = (RelativeLayout) findViewById(R.id.video_relative);
		video_relative.setOnClickListener(mClickListener);
		RelativeLayout goods_relative = (RelativeLayout) findViewById(R.id.goods_relative);
		goods_relative.setOnClickListener(mClickListener);
		RelativeLayout forwarding_relative = (RelativeLayout) findViewById(R.id.forwarding_relative);
		forwarding_relative.setOnClickListener(mClickListener);
		
	}
	
	/**
	 * Copies the profile fields into the views. Each count shows its string as-is, or "0" when it
	 * is null or empty; the avatar goes local file, then download, then bundled placeholder.
	 */
	private void freshUi(){
		//关注数
		if(mFollowNum!=null && mFollowNum.length() > 0){
			attention_number.setText(mFollowNum);
		}else{
			attention_number.setText("0");
		}
		//粉丝数
		if(mFansNum!=null && mFansNum.length() > 0){
			fans_number.setText(mFansNum);
		}else{
			fans_number.setText("0");
		}
		//性别
		if(mSex!=null && mSex.length() > 0){
			// Example: mSex "2" gives order_women; "1" or any other number gives order_man.
			if(Integer.parseInt(mSex) == 1){
				personal_general.setImageDrawable(
						getResources().getDrawable(R.mipmap.order_man));
			}else if(Integer.parseInt(mSex) == 2){
				personal_general.setImageDrawable(
						getResources().getDrawable(R.mipmap.order_women));
			}else{
				personal_general.setImageDrawable(
						getResources().getDrawable(R.mipmap.order_man));
			}
		}else{
			personal_general.setImageDrawable(
					getResources().getDrawable(R.mipmap.order_man));
		}
		//视频
		if(mVodi!=null && mVodi.length() > 0){
			video_nuber.setText(mVodi);
		}else{
			video_nuber.setText("0");
		}
		//产品
		if(mComm!=null && mComm.length() > 0){
			goods_nubmer.setText(mComm);
		}else{
			goods_nubmer.setText("0");
		}
		//转发
		if(mShare!=null && mShare.length() > 0){
			forwarding_number.setText(mShare);
		}else{
			forwarding_number.setText("0");
		}
		//显示用户头像
		String headPhotoPath = SharedPrefsUtil.getValue(PersonalCenter.this, SelnenexConfig.HEAD_URL, "");
		AndroidLog.getHelper().DailyLog(TAG, "robin PersonalCenter headPhotoPath = " + headPhotoPath);
		//头像是先从后台获取，在保存到手机里
		//如果手机里保存有头像，则显示手机里头像
		if(headPhotoPath != null && headPhotoPath.length() > 0 && new File(headPhotoPath).exists()){
			headBitmap = BitmapFactory.decodeFile(headPhotoPath);
			//图片压缩
			headBitmap = BitmapCompressor.compressBitmap(headBitmap,50);
			personal_head.setImageBitmap(headBitmap); 
		}else{
			//如果手机里没有头像，则从服务器拿头像
			if(mFaceUrl!=null && mFaceUrl.length() > 0){
				// Saves the image as userhead.jpg under external storage in the
				// "com.selnenex.selnenex" folder. On success the path is stored under HEAD_URL,
				// so later calls read the local file instead.
				OkHttpRequest.downLoadHeadPhoto(mFaceUrl, new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath()+"/com.selnenex.selnenex", "userhead.jpg" ) {

					@Override
					public void onError(Call call, Exception e, int id) {
						// A failed download only logs, so the avatar view keeps whatever it showed
						// before.
						AndroidLog.getHelper().DailyLog(TAG, "robin personalCenter SendGetUserInfo onError="+e.toString());
					}

					@Override
					public void onResponse(File response, int id) {
						AndroidLog.getHelper().DailyLog(TAG,"robin PersonalCenter SendGetUserInfo onResponse response=" + response );
						String filePath = response.getAbsolutePath();
						AndroidLog.getHelper().DailyLog(TAG,"robin PersonalCenter SendGetUserInfo filePath = " + response.getAbsolutePath() );
						SharedPrefsUtil.putValue(PersonalCenter.this, SelnenexConfig.HEAD_URL, filePath );
						headBitmap = BitmapFactory.decodeFile(filePath);
						personal_head.setImageBitmap(headBitmap); 
					}
				});
			}else{
				// Reached when no usable local file exists and the profile gave no face URL, for
				// example on the first draw from onCreate.
				personal_head.setImageResource(R.mipmap.personal_head);
			}
		}
		//昵称
		if(mNickname != null && mNickname.length()>0){
			personal_tab.setText(mNickname); 
		}else{
			// Fallback nickname text used until the user-info reply supplies a non-empty nickname.
			personal_tab.setText("游客");
		}
		
	}
	private void getOnClickListener() {
		// One listener serves every clickable view and dispatches on view id; the menu, video,
		// goods and forwarding cases only log.
		mClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.personal_menu:
					AndroidLog.getHelper().DailyLog(TAG, "personal_menu");
					break;
				case R.id.personal_head://弹出用户信息详情，头像昵称性别
					AndroidLog.getHelper().DailyLog(TAG, "personal_head");
					// Passes the current field values, which are still null if the user-info reply
					// has not arrived yet.
					Bundle data = new Bundle();
					data.putString("nickname",mNickname);
					data.putString("gender",mSex);
					data.putString("token",mToken);
					data.putString("faceurl",mFaceUrl);
					Intent infoIntent = new Intent(PersonalCenter.this,
							UserInfoActivity.class);
					infoIntent.putExtras(data);
					startActivity(infoIntent);
					break;
				case R.id.video_relative:
					AndroidLog.getHelper().DailyLog(TAG, "video_relative");
					break;
				case R.id.goods_relative:
					AndroidLog.getHelper().DailyLog(TAG, "goods_relative");
					break;
				case R.id.forwarding_relative:
					AndroidLog.getHelper().DailyLog(TAG, "forwarding_relative");
					break;

				case R.id.personal_wallet:
					AndroidLog.getHelper().DailyLog(TAG, "wallet_go");
					Intent MyWalletIntent = new Intent(PersonalCenter.this,
							MyWalletActivity.class);
					startActivity(MyWalletIntent);
					// Only the wallet branch finishes this activity, so it leaves the back stack;
					// the other destinations return here, and onRestart then redraws this screen.
					finish();
					// Called right after startActivity so the slide-in and slide-out animations
					// replace the default transition.
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				case R.id.personal_address:
					AndroidLog.getHelper().DailyLog(TAG, "address_go");
					Intent MyAddressIntent = new Intent(PersonalCenter.this,
							MyAddressActivity.class);
					startActivity(MyAddressIntent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				case R.id.personal_setting:
					AndroidLog.getHelper().DailyLog(TAG, "setting_go");
					Intent MySettingIntent = new Intent(PersonalCenter.this,
							MySettingActivity.class);
					startActivity(MySettingIntent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				case R.id.feedback_rl:
					AndroidLog.getHelper().DailyLog(TAG, "about_go");
					Intent MyAboutIntent = new Intent(PersonalCenter.this,
							FeedbackActivity.class);
					startActivity(MyAboutIntent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				}
			}
		};
	}
	private void getMenuClickListener(){
	    mItemClickListener = new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
	        	
			}
        };
	}
	private void getDrawerListener(){
		// Logs drawer events; the slide callback also keeps the sliding drawer view in showView.
		mDrawerListener = new DrawerLayout.DrawerListener(){

			@Override
			public void onDrawerStateChanged( int newState) {
				AndroidLog.getHelper().DailyLog(TAG, "onDrawerStateChanged arg0 = " + newState);
			}
			@Override
			public void onDrawerSlide( View drawerView, float slideOffset) {
				AndroidLog.getHelper().DailyLog(TAG, "onDrawerSlide aslideOffsetrg0 = " + slideOffset);
				showView = drawerView;
			}
			@Override
			public void onDrawerOpened( View drawerView) {
				AndroidLog.getHelper().DailyLog(TAG, "onDrawerSlide onDrawerOpened");
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				AndroidLog.getHelper().DailyLog(TAG, "onDrawerSlide onDrawerClosed");
			}

        };
	}

	private void SendGetUserInfo() {
		// Each call builds its own client with 10-second connect and read timeouts; enqueue runs
		// the callback on an OkHttp background thread, not the UI thread.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS).build();

		RequestBody requestBodyPost = new FormBody.Builder().add("reqtoken",
				mToken).build();

		Request requestPost = new Request.Builder()
				.url(ContentString.getUser_info).post(requestBodyPost).build();

		AndroidLog.getHelper().DailyLog(TAG, "robin Request = " + requestPost.toString());
		client.newCall(requestPost).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				AndroidLog.getHelper().DailyLog(TAG, "robin SendGetUserInfo onFailure");
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// body().string() reads the whole reply once; the result is kept in a final local
				// so the UI-thread Runnable can log it.
				final String body = response.body().string();
				AndroidLog.getHelper().DailyLog(TAG, "robin onResponse body = " + body);
				try {
					JSONObject obj = new JSONObject(body);
					// optString gives "" when retcode is absent; Integer.parseInt("") then throws
					// NumberFormatException, which the catch below handles. Example: "1" fills the
					// fields, "0" returns with nothing changed.
					String recode = obj.optString("retcode");
					AndroidLog.getHelper().DailyLog(TAG, "recode = " + recode);
					// 如果返回正确
					if (1==Integer.parseInt(recode)) {
						// getString throws JSONException when retdata is missing, leaving all
						// fields as they were.
						String data = obj.getString("retdata");
						JSONObject dataObj = new JSONObject(data);
						mFaceUrl = dataObj.optString("face_url");
						AndroidLog.getHelper().DailyLog(TAG, "robin face_url= " + mFaceUrl);
						mFansNum = dataObj.optString("fans_num");
						AndroidLog.getHelper().DailyLog(TAG, "robin mFansNum= " + mFansNum);
						mFollowNum = dataObj.optString("follow_num");
						AndroidLog.getHelper().DailyLog(TAG, "robin mFollowNum= " + mFollowNum);
						mNickname = dataObj.optString("nickname");
						AndroidLog.getHelper().DailyLog(TAG, "robin mNickname= " + mNickname);
						mSex = dataObj.optString("sex");
						AndroidLog.getHelper().DailyLog(TAG, "robin mSex= " + mSex);
						mUserId = dataObj.optString("user_id");
						AndroidLog.getHelper().DailyLog(TAG, "robin mUserId= " + mUserId);
						// The counts request is started only here, because it needs mUserId from
						// this reply; its own reply performs the redraw.
						SendNumberInfo();
					} else {
						return;
					}
				} catch (JSONException | NumberFormatException e1) {
					AndroidLog.getHelper().DailyLog(TAG, "robin SendGetUserInfo JSONException");
					e1.printStackTrace();
				}
				// Reached after success or a caught exception, but not after the non-1 return; it
				// only logs and does not redraw.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AndroidLog.getHelper().DailyLog(TAG, "response = " + body);
					}
				});

			}

		});
	}
	private void SendNumberInfo() {
		// Same client settings as SendGetUserInfo; it posts the user id to the counts endpoint.
		OkHttpClient client = new OkHttpClient.Builder()
		.connectTimeout(10, TimeUnit.SECONDS)
		.readTimeout(10, TimeUnit.SECONDS).build();
		
		RequestBody requestBodyPost = new FormBody.Builder().add("user_id",
				mUserId).build();
		
		Request requestPost = new Request.Builder()
		.url(ContentString.getPost_number).post(requestBodyPost).build();
		
		AndroidLog.getHelper().DailyLog(TAG, "robin Request = " + requestPost.toString());
		client.newCall(requestPost).enqueue(new Callback() {
			
			@Override
			public void onFailure(Call call, IOException e) {
				AndroidLog.getHelper().DailyLog(TAG, "robin onFailure");
			}
			
			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				final String body = response.body().string();
				AndroidLog.getHelper().DailyLog(TAG, "robin SendNumberInfo onResponse body = " + body);
				try {
					JSONObject obj = new JSONObject(body);
					String recode = obj.optString("retcode");
					AndroidLog.getHelper().DailyLog(TAG, "recode = " + recode);
					// 如果返回正确
					if (1==Integer.parseInt(recode)) {
						String data = obj.getString("retdata");
						JSONObject dataObj = new JSONObject(data);
						// Fills the product, share and video counts shown by freshUi.
						mComm = dataObj.optString("comm");
						AndroidLog.getHelper().DailyLog(TAG, "robin mComm= " + mComm);
						mShare = dataObj.optString("share");
						AndroidLog.getHelper().DailyLog(TAG, "robin mShare= " + mShare);
						mVodi = dataObj.optString("vodi");
						AndroidLog.getHelper().DailyLog(TAG, "robin mVodi= " + mVodi);
					} else {
						return;
					}
				} catch (JSONException | NumberFormatException e1) {
					e1.printStackTrace();
				}
				// Views must be updated on the UI thread. This is also reached after a
				// JSONException or a retcode that is not a number, so the redraw uses whatever
				// fields were set before the error.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AndroidLog.getHelper().DailyLog(TAG, "response = " + body);
						freshUi();
					}
				});
				
			}
			
		});
	}
	
	// UserInfoActivity recycles headBitmap, so the head photo is set afresh before it is drawn again
	@Override
	protected void onRestart() {
		super.onRestart();
		// Draws at once from the fields already held, then refetches so a later reply redraws with
		// fresh counts.
		freshUi();
		SendGetUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidLog.getHelper().DailyLog(TAG, "robin PersonalCenter onDestroy");
	}
	// 回收头像位图
	public static void recycleBitmap(){
		AndroidLog.getHelper().DailyLog("robin", "robin PersonalCenter recycleBitmap");
		if(headBitmap!=null)
			headBitmap.recycle();
	}
	
}
