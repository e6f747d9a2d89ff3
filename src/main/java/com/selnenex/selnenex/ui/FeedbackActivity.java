/*
 * Shows a feedback form and posts the typed text to the feedback endpoint. onCreate builds one
 * shared click listener before init attaches it to the submit and back buttons. A submit click
 * sends the text as the form field "data" through a new OkHttp client with ten-second connect and
 * read timeouts. The reply is handled on OkHttp's background thread, so every toast and log step
 * is posted back with runOnUiThread. A retcode of 1 shows a success toast; a failed connection
 * shows a network-failure toast.
 */
package com.selnenex.selnenex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class FeedbackActivity extends BaseActivity {

    private String TAG = FeedbackActivity.class.getSimpleName();
    private EditText feedback_et;
    /**
     * One listener serves both the submit and back buttons, branching on the view id.
     */
    private View.OnClickListener clickListener;
    private LinearLayout btnBack;
    private LinearLayout btnRegister;
    private TextView tvContent;
    private TextView tvOperating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, which hands clickListener to the buttons; reversed, both buttons
        // would get null and ignore clicks.
        getClickListener();
        setContentView(R.layout.feedback_layout);
        init();
        initData();
    }

    private void init() {
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnRegister = (LinearLayout) findViewById(R.id.btn_right);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvOperating = (TextView) findViewById(R.id.tv_operating);
        // Kept as a local variable, since only its listener is needed after setup.
        ImageButton feedback_btn = (ImageButton) findViewById(R.id.feedback_btn);
        feedback_btn.setOnClickListener(clickListener);
        btnBack.setOnClickListener(clickListener);
        feedback_et = (EditText) findViewById(R.id.feedback_et);
    }

    private void initData() {
        tvContent.setText("意见反馈");

    }

    private void getClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.feedback_btn) {
                    AndroidLog.getHelper().DailyLog(TAG, "dev feedback_btn");
                    sendFeedbackRequest();
                } else if (v.getId() == R.id.btn_back) {
                    finish();
                }
            }
        };
    }

    private void sendFeedbackRequest() {
        // The text is read at the moment of clicking; an empty field is still sent as an empty
        // "data" value.
        String feedback = feedback_et.getText().toString();

        // A new client is built for each submission, and each connection or read step gives up
        // after 10 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .build();

        RequestBody requestBodyPost = new FormBody.Builder()
                .add("data",feedback)
                .build();
        final Request requestPost = new Request.Builder()
                .url(ContentString.feedback)
                .post(requestBodyPost)
                .build();
        AndroidLog.getHelper().DailyLog(TAG, "dev Request = " + requestPost.toString());
        // enqueue returns at once; the callbacks below run on a background thread, not on the main
        // thread.
        client.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AndroidLog.getHelper().DailyLog(TAG, "dev onFailure");
                // Toasts must be shown from the main thread, so the failure message is posted
                // there.
                FeedbackActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidLog.ToastCenter(FeedbackActivity.this,"网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so its text is kept in responseText for both
                // parsing and the log below.
                final String responseText = response.body().string();

                try {
                    JSONObject json = new JSONObject(responseText);
                    // optString returns an empty string when the key is missing, and parseInt
                    // rejects that.
                    String recode = json.optString("retcode");
                    AndroidLog.getHelper().DailyLog(TAG, "recode = " + recode);
                    // For example, a retcode of "0" returns here, which skips both the success
                    // toast and the response log further down.
                    if (Integer.parseInt(recode) != 1){
                        return;
                    }
                    FeedbackActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AndroidLog.ToastCenter(FeedbackActivity.this,"提交已经发送成功，感谢您的反馈");
                        }
                    });
                } catch (JSONException | NumberFormatException e) {
                    // Non-JSON text or a retcode that is not a number skips the toast but still
                    // reaches the response log below.
                    e.printStackTrace();
                }
                // Reached when retcode is 1 or when parsing threw, and the reply text is logged
                // from the main thread.
                FeedbackActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidLog.getHelper().DailyLog(TAG, "response = " + responseText);
                    }
                });
            }
        });
    }

}
