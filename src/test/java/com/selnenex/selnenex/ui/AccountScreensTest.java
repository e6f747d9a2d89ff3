/*
 * Drives the start, login, register, complete-profile and find-password screens through clicks and
 * typed text, against the API server that ApiTestServer starts before ContentString loads. The
 * user helpers click, idle the main looper and read the latest toast or started activity. The
 * server helpers post directly over HTTP to create users and read back their state. Responses
 * arrive on other threads, so outcomes are awaited through waitUntil. Tests use different phone
 * numbers, so an account made by one test does not affect another on the shared server.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.ButterKnifeClicks;

import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.utils.ContentString;
import com.selnenex.selnenex.utils.SharedPreferenceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.selnenex.selnenex.ApiTestServer.server;
import static com.selnenex.selnenex.ApiTestServer.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account screens driven as a new user would, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void enableClicks() {
        // Every test here clicks, so each one starts with clicks accepted again.
        ButterKnifeClicks.enable();
    }

    static {
        // Loading this class starts the server and sets the API property before any screen touches
        // ContentString, whose URLs are fixed on first use.
        ApiTestServer.server();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void startButtonsOpenTheirScreensAndAStoredTokenSkipsToHome() {
        Activity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), clickTo(a, R.id.btn_login));
        assertEquals(RegisterActivity.class.getName(), clickTo(a, R.id.btn_register));
        // btn_look opens HomeActivity without a login, and StartActivity stays open after each of
        // the three clicks.
        assertEquals(HomeActivity.class.getName(), clickTo(a, R.id.btn_look));
        assertFalse(a.isFinishing());

        // With any stored token, a fresh StartActivity goes straight to HomeActivity and finishes
        // itself.
        SharedPreferenceManager.saveKeyValue("rettoken", "t", app);
        a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void goodLoginStoresTheUserOpensHomeAndRemembersThePassword() throws Exception {
        String token = newUser("13900000401", "abc123");
        // The nickname is set on the server first, so the test can check that login copies it into
        // the preferences.
        post(ContentString.modify_userinfo, "reqtoken", token, "nickname", "阿一");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ticks remember-password before logging in; the second LoginActivity below reads it back.
        click(a, R.id.checkbox_password);
        login(a, "13900000401", "abc123");
        assertTrue(waitUntil(a::isFinishing, 5000));
        assertEquals(HomeActivity.class.getName(), next(a));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The stored token is live: the server's user info answers retcode 1 for it.
        assertEquals(1, info(SharedPreferenceManager.getStringValue("rettoken", app)).getInt("retcode"));
        assertEquals("阿一", SharedPreferenceManager.getStringValue("nickname", app));
        assertTrue(app.getSharedPreferences("selnenex", 0).contains("face_url"));
        // The password comes back in the field below, yet its plain text appears nowhere in the
        // selnenex preferences file.
        assertFalse(app.getSharedPreferences("selnenex", 0).getAll().toString().contains("abc123"));

        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((CheckBox) a.findViewById(R.id.checkbox_password)).isChecked());
        assertEquals("13900000401", text(a, R.id.edit_user));
        assertEquals("abc123", text(a, R.id.edit_password));
    }

    @Test
    public void loginChecksRunInTheWrittenOrderAndAnUnknownUserIsReported() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is a single space and still counts as empty, so the empty check runs before
        // the format check on the 10-digit phone.
        assertEquals("用户名或密码不能为空", login(a, "1390000040", " "));
        assertEquals("手机号码的格式不正确", login(a, "1390000040", "abc123"));
        login(a, "13900000402", "abc123");
        assertTrue(waitUntil(() -> "用户未找到".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Once the network is down, the format check still wins; only a well-formed phone reaches
        // the connectivity check.
        noNetwork(a);
        assertEquals("手机号码的格式不正确", login(a, "1390000040", "abc123"));
        assertEquals("网络连接失败", login(a, "13900000402", "abc123"));
        // None of the failed attempts closes the screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginLinksOpenRegisterAndFindPassword() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(RegisterActivity.class.getName(), clickTo(a, R.id.btn_register));
        // Both btn_register and tv_operating lead to RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), clickTo(a, R.id.tv_operating));
        assertEquals(FindPasswordActivity.class.getName(), clickTo(a, R.id.btn_forget_password));
    }

    @Test
    public void registerGetsACodeCountsDownAndOpensPerfectDataWithTheToken() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = a.findViewById(R.id.btn_get_code);
        type(a, R.id.edit_user, "13900000403");
        click(a, R.id.btn_get_code);
        // Matches 50秒 to 59秒, that is, within the first ten ticks of the countdown.
        assertTrue(waitUntil(() -> getCode.getText().toString().matches("5\\d秒"), 5000));
        assertFalse(getCode.isEnabled());
        assertTrue(waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // lastCode returns the code the server last issued for this phone.
        register(a, "13900000403", server().lastCode("13900000403"), "abc123");
        assertTrue(waitUntil(a::isFinishing, 5000));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PerfectData.class.getName(), started.getComponent().getClassName());
        // The token handed to PerfectData is live: user info returns retcode 1 for it.
        assertEquals(1, info(started.getStringExtra("token")).getInt("retcode"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        a.stopVerify();
    }

    @Test
    public void countdownEndsWithTheButtonResetAndEnabled() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = a.findViewById(R.id.btn_get_code);
        type(a, R.id.edit_user, "13900000404");
        click(a, R.id.btn_get_code);
        assertTrue(waitUntil(() -> getCode.getText().toString().matches("5\\d秒"), 5000));
        // The ticks come from a java.util.Timer on real time: skip to its last two seconds.
        Field time = RegisterActivity.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setInt(a, 2);
        assertTrue(waitUntil(getCode::isEnabled, 5000));
        assertEquals(a.getString(R.string.send_security_reset), getCode.getText().toString());
        // time is back at 60, so the next code request counts a full minute again.
        assertEquals(60, time.getInt(a));
    }

    @Test
    public void registerChecksRunInTheWrittenOrder() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String empty = "手机号、验证码、密码，不能为空", format = "手机号或验证码的格式不正确",
                rule = "密码必须以字母开头,长度为6-18位", net = "网络连接失败";
        // The code is a single space and counts as empty, ahead of the 10-digit phone.
        assertEquals(empty, register(a, "1390000040", " ", "abc123"));
        // A one-character password still gets the phone-format message, so the password rule is
        // checked after the format.
        assertEquals(format, register(a, "1390000040", "123456", "1"));
        // A valid phone with a non-digit code gets the same format message.
        assertEquals(format, register(a, "13900000405", "12a456", "abc123"));
        // The password must start with a letter; 1abcde fails only that rule.
        assertEquals(rule, register(a, "13900000405", "123456", "1abcde"));
        type(a, R.id.edit_user, "1390000040");
        // The get-code button checks the phone format itself and stays enabled when that check
        // fails.
        assertEquals("手机号码的格式不正确", toastOf(a, R.id.btn_get_code));
        assertEquals("手机号码的格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) a.findViewById(R.id.btn_get_code)).isEnabled());
        noNetwork(a);
        // Offline, the password rule is still checked first: abc-12 breaks it but abc_12 does not,
        // so only abc_12 reaches the network check.
        assertEquals(rule, register(a, "13900000405", "123456", "abc-12"));
        assertEquals(net, register(a, "13900000405", "123456", "abc_12"));
        type(a, R.id.edit_user, "");
        // With an empty phone and no network, get-code reports the network, so its connectivity
        // check runs before its format check.
        assertEquals(net, toastOf(a, R.id.btn_get_code));
    }

    @Test
    public void perfectDataPostsNicknameAndGenderWithTheTokenThenOpensStart() throws Exception {
        String token = newUser("13900000406", "abc123");
        Intent intent = new Intent(app, PerfectData.class).putExtra("token", token);
        Activity a = Robolectric.buildActivity(PerfectData.class, intent).setup().get();
        type(a, R.id.name_et, "小六");
        // radio_women is sent as sex 2, as the user info read back below shows.
        click(a, R.id.radio_women);
        click(a, R.id.complete);
        assertTrue(waitUntil(a::isFinishing, 5000));
        assertEquals(StartActivity.class.getName(), next(a));
        JSONObject user = info(token).getJSONObject("retdata");
        assertEquals("小六", user.getString("nickname"));
        assertEquals("2", user.getString("sex"));
    }

    @Test
    public void findPasswordResetsTheTogglesShowAndLoginOpens() throws Exception {
        newUser("13900000407", "abc123");
        Activity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(a, R.id.edit_user, "13900000407");
        click(a, R.id.btn_get_code);
        assertTrue(waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(a, R.id.edit_code, server().lastCode("13900000407"));
        type(a, R.id.edit_password, "xyz789");
        EditText password = a.findViewById(R.id.edit_password);
        // Each click on cb_Password switches the field between shown and hidden text.
        click(a, R.id.cb_Password);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.cb_Password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.btn_submit);
        assertTrue(waitUntil(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Logging in directly with the new password shows that the reset reached the server.
        assertEquals(1, new JSONObject(post(ContentString.user_Login, "username", "13900000407",
                "password", "xyz789", "from_type", "2")).getInt("retcode"));
        assertEquals(LoginActivity.class.getName(), clickTo(a, R.id.tv_operating));
        assertTrue(a.isFinishing());
    }

    @Test
    public void findPasswordChecksRunInTheWrittenOrder() {
        Activity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        String format = "手机号或验证码的格式不正确", net = "网络连接失败";
        // The blank password is caught before the bad phone and the bad code.
        assertEquals("手机号、验证码、密码，不能为空", reset(a, "1390000040", "12a", " "));
        assertEquals(format, reset(a, "1390000040", "123456", "p"));
        assertEquals(format, reset(a, "13900000408", "12a456", "p"));
        noNetwork(a);
        // Offline, the format check still comes first; only a well-formed phone and code get the
        // network message, from both submit and get-code.
        assertEquals(format, reset(a, "1390000040", "123456", "p"));
        assertEquals(net, reset(a, "13900000408", "123456", "p"));
        assertEquals(net, toastOf(a, R.id.btn_get_code));
    }

    // ---- a user's hands ----

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper, so any work the click posted there runs before the test reads the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clickTo(Activity a, int id) {
        click(a, id);
        return next(a);
    }

    private static String next(Activity a) {
        // Takes the next started intent off Robolectric's queue, so each call consumes one; if
        // nothing was started, the call fails with a null pointer.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static String login(Activity a, String user, String password) {
        type(a, R.id.edit_user, user);
        type(a, R.id.edit_password, password);
        return toastOf(a, R.id.btn_login);
    }

    private static String register(Activity a, String phone, String code, String password) {
        // The register screen shares the edit_user, edit_password and btn_login ids with the login
        // screen, so only the code field is typed here.
        type(a, R.id.edit_code, code);
        return login(a, phone, password);
    }

    private static String reset(Activity a, String phone, String code, String password) {
        type(a, R.id.edit_user, phone);
        type(a, R.id.edit_code, code);
        type(a, R.id.edit_password, password);
        return toastOf(a, R.id.btn_submit);
    }

    private static String toastOf(Activity a, int id) {
        // Cleared first, so a click that shows no toast returns null rather than an older message.
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    static void noNetwork(Activity a) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 0 and 1 are ConnectivityManager's mobile and Wi-Fi, and both are marked
        // disconnected.
        for (int type = 0; type < 2; type++) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    // ---- the server, reached directly ----

    private static String post(String url, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds alternating names and values: post(url, "a", "1", "b", "2") sends a=1 and b=2;
        // an odd count throws on the last name.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // A blocking call on the test thread that does not go through the app's request helpers.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static String newUser(String phone, String password) throws Exception {
        // The code request is answered first, so lastCode has a code to register with; the new
        // user's token is returned.
        post(ContentString.user_getCode, "phone", phone);
        return new JSONObject(post(ContentString.user_Register, "phone", phone, "password", password,
                "code", server().lastCode(phone), "from_type", "2")).getString("rettoken");
    }

    private static JSONObject info(String token) throws Exception {
        // Returns the server's user record for the token: retcode, plus retdata with fields such
        // as nickname and sex.
        return new JSONObject(post(ContentString.getUser_info, "reqtoken", token));
    }
}
