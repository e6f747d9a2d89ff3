/*
 * Drives the settings and feedback screens under Robolectric against the shared local API server,
 * which the static block starts before any activity is built. The cache test puts files in the
 * internal and external cache dirs, then checks the size label and the confirm dialog's message.
 * It confirms, checks that the internal file is gone while the external one remains, and then
 * checks that the password row opens the find-password screen. The feedback test posts text and
 * checks both the thank-you toast and the server's stored feedback. It then makes the server
 * answer without a retcode and waits for the activity to log that response.
 */
package com.selnenex.selnenex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.selnenex.selnenex.ApiTestServer.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MySettingActivity and FeedbackActivity. */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    static {
        // Runs once when the class loads, so the server is up before the first test builds a
        // screen.
        ApiTestServer.server();
    }

    @Test
    public void cleanDialogClearsInternalCacheAndPasswordRowOpensFindPassword() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/c7.bin");
        cached.getParentFile().mkdirs();
        // 4096 zero bytes make the label read 4.0KB (4096 / 1024); the external file's 1536 bytes
        // would add another 1.5KB if they were counted.
        Files.write(cached.toPath(), new byte[4096]);
        // External storage is marked mounted before the external cache dir is asked for, because
        // the next lines write into that dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "e7.bin");
        Files.write(external.toPath(), new byte[1536]); // not cleared, so not counted
        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.cache_tv);
        assertEquals("4.0KB", size.getText().toString());

        setting.findViewById(R.id.clean_rl).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缓存大小为4.0KB，确定要清楚缓存吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the positive button posted, before the files and
        // the label are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        // After clearing, the label uses the "0K" form, not the "4.0KB" form shown before.
        assertEquals("0K", size.getText().toString());
        assertTrue(external.exists());

        setting.findViewById(R.id.password_rl).performClick();
        assertEquals(FindPasswordActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Besides starting the find-password screen, the password row also finishes the settings
        // screen.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackIsPostedAndThanked() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        String text = "13900000706 头像上传太慢";
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText(text);
        feedback.findViewById(R.id.feedback_btn).performClick();
        // The post completes on another thread, so the toast is polled for up to 5000 ms rather
        // than read at once.
        assertTrue(waitUntil(() -> "提交已经发送成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(ApiTestServer.server().feedback().contains(text));

        // While the lambda runs, feedback requests get this body with no retcode; the check is
        // only that the response still reaches the activity's log.
        ApiTestServer.answering("feedback", "{\"retmsg\":\"维护中\"}", () -> {
            feedback.findViewById(R.id.feedback_btn).performClick();
            assertTrue(waitUntil(() -> ApiTestServer.logged("FeedbackActivity", "response = "), 5000));
        });
    }
}
