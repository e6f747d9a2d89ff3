/*
 * Profile completion screen: it takes a token from the launching intent and collects a nickname
 * and a gender choice. On Complete it posts them as a form to ContentString.modify_userinfo with
 * its own OkHttpClient. A reply that parses as JSON leads to StartActivity, carrying the reply's
 * rettoken under "token", and this screen closes; a network failure shows a centered toast.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.ContentString;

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

public class PerfectData extends BaseActivity {

    private String TAG = PerfectData.class.getSimpleName();

    private String mToken;
    private String nickName;
    private String gender;
    EditText name_et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_data);

        init();
    }

    private void init() {
        // Requires the launching intent to carry extras; getExtras() returns null otherwise and
        // this line throws.
        mToken = getIntent().getExtras().getString("token");
        AndroidLog.getHelper().DailyLog(TAG, "dev PerfectData mToken received");

        //默认为男1，女2
        gender = "1";
        //用户昵称
        name_et = (EditText) findViewById(R.id.name_et);

        RadioGroup group = (RadioGroup) findViewById(R.id.perfect_radioGrop);
        // Only radio_men and radio_women change gender; any other checked id keeps the last value,
        // so with no interaction "1" is sent.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int id = radioGroup.getCheckedRadioButtonId();
                if (id == R.id.radio_men) {
                    gender = "1";
                } else if (id == R.id.radio_women) {
                    gender = "2";
                }
            }
        });
        Button complete = (Button) findViewById(R.id.complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is compared untrimmed with the empty string, so an empty field sends
                // nothing while a field of spaces is sent.
                if (!name_et.getText().toString().equals("")) {
                    nickName = name_et.getText().toString();
                    sendModifyDataRequest();
                }
            }
        });
    }


    private void sendModifyDataRequest() {
        // A new client with 10-second connect and read timeouts is built for every request.
        AndroidLog.getHelper().DailyLog(TAG, "dev nickName = " + nickName);
        //超时设置
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        //请求表单
        RequestBody requestBodyPost = new FormBody.Builder()
                .add("nickname", nickName) //用户昵称
                .add("sex", gender)        //性别 1（男）2（女）
                .add("reqtoken", mToken)//token
                .build();
        //发送请求
        Request requestPost = new Request.Builder()
                .url(ContentString.modify_userinfo)
                .post(requestBodyPost)
                .build();
        AndroidLog.getHelper().DailyLog(TAG, "dev Request = " + requestPost.toString());
        // enqueue runs the call on an OkHttp worker thread, so both callbacks run off the UI
        // thread; onFailure posts its toast through runOnUiThread.
        client.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PerfectData.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidLog.ToastCenter(PerfectData.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in body for parsing and for the
                // later log.
                final String body = response.body().string();
                AndroidLog.getHelper().DailyLog(TAG, "dev PerfectData body = " + body);
                try {
                    JSONObject json = new JSONObject(body);
                    // optString gives an empty string when rettoken is absent, and any reply that
                    // parses as a JSON object moves on to StartActivity.
                    String token = json.optString("rettoken");
                    AndroidLog.getHelper().DailyLog(TAG,"dev PerfectData token received");
                    Bundle data = new Bundle();
                    Intent intent = new Intent(PerfectData.this, StartActivity.class);
                    data.putString("token", token);
                    intent.putExtras(data);
                    PerfectData.this.startActivity(intent);
                    PerfectData.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logs the body again on the UI thread, whether or not parsing succeeded.
                PerfectData.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidLog.getHelper().DailyLog(TAG, "response = " + body);
                    }
                });
            }
        });
    }

}
