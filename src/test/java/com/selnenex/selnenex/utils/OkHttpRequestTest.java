/*
 * Calls each OkHttpRequest method, as the app does, against the test API server through
 * ApiTestServer.call, whose result is read here as the response body. Replies are parsed with
 * GsonUtil, either into ActionResoult beans through TypeTokens or by reading single fields;
 * retcode 1 means success. register gets a verification code and reads it back from the server
 * with lastCode, and page fetches one labelled page of items and checks its total. The tests cover
 * the account lifecycle, items with likes and comments, and the failure codes, each with its own
 * phone number.
 */
package com.selnenex.selnenex.utils;

import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.bean.ActionResoult;
import com.selnenex.selnenex.bean.AllModityBean;
import com.selnenex.selnenex.bean.FindModityBean;
import com.selnenex.selnenex.bean.ListmodityBean;
import com.selnenex.selnenex.bean.LoginBean;
import com.selnenex.selnenex.bean.PhotoBean;
import com.zhy.http.okhttp.callback.FileCallBack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.List;

import apiserver.ApiServer;
import okhttp3.Call;

import static com.selnenex.selnenex.ApiTestServer.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Every OkHttpRequest call, as the app makes it, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestTest {

    private static final ApiServer SERVER = ApiTestServer.server();
    /**
     * The generic item-page reply needs a TypeToken so Gson keeps the AllModityBean type argument.
     */
    private static final Type LIST = new TypeToken<ActionResoult<AllModityBean>>() {
    }.getType();
    private final GsonUtil gson = GsonUtil.getInstance();

    private int retcode(String body) {
        return gson.getIntValue(body, "retcode");
    }

    private String register(String phone, String password) {
        // The code is not returned to the client, so the test reads it from the server with
        // lastCode.
        assertEquals(1, retcode(call(cb -> OkHttpRequest.getCode(phone, cb))));
        String body = call(cb -> OkHttpRequest.register(SERVER.lastCode(phone), password, phone, cb));
        assertEquals(body, 1, retcode(body));
        // A successful registration returns the login token under "rettoken".
        return gson.getValue(body, "rettoken");
    }

    private List<ListmodityBean> page(String token, String label, int page, int total) {
        // The second argument is always the empty string here; the label and page number select
        // the slice, and getTatal carries the count over all pages.
        ActionResoult<AllModityBean> r = gson.json2List(call(cb -> OkHttpRequest.getListmodity(token, "", label, page, cb)), LIST);
        assertEquals(1, r.getRetcode());
        assertEquals(total, r.getRetdata().getTatal());
        return r.getRetdata().getList();
    }

    @Test
    public void accountProfileHeadPhotoAndLogout() throws Exception {
        String phone = "13900000101";
        register(phone, "abc123");
        ActionResoult<LoginBean> login = gson.json2List(call(cb -> OkHttpRequest.loginUser(phone, "abc123", cb)),
                new TypeToken<ActionResoult<LoginBean>>() {
                }.getType());
        assertEquals(1, login.getRetcode());
        String token = login.getRettoken();
        // A newly registered account has an empty face_url.
        assertEquals("", login.getRetdata().getUser_info().getFace_url());

        assertEquals(1, retcode(call(cb -> OkHttpRequest.modityNickName(token, "小明", cb))));
        assertEquals(1, retcode(call(cb -> OkHttpRequest.modityGender(token, "2", cb))));
        File dir = Files.createTempDirectory("okhttp").toFile();
        // Eight small bytes starting with the PNG signature are enough to check the file round
        // trip byte for byte.
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
        File file = new File(dir, "face.png");
        Files.write(file.toPath(), photo);
        ActionResoult<PhotoBean> upload = gson.jsonBean(call(cb -> OkHttpRequest.upLoadFile(token, file.getPath(), cb)),
                new TypeToken<ActionResoult<PhotoBean>>() {
                }.getType());
        assertEquals(1, upload.getRetcode());
        String fileId = upload.getRetdata().getFile_id();
        // The uploaded file's id becomes the head photo, so the profile's face_url points at it.
        assertEquals(1, retcode(call(cb -> OkHttpRequest.modityUserHeadPhoto(token, fileId, cb))));

        JSONObject info = new JSONObject(call(cb -> OkHttpRequest.getLoginUserInfo(token, cb))).getJSONObject("retdata");
        assertEquals("小明", info.getString("nickname"));
        // The gender set through modityGender comes back in the profile as "sex".
        assertEquals("2", info.getString("sex"));
        final File[] saved = new File[1];
        // The download is asynchronous; onError fails the test, and the wait below holds until
        // onResponse hands over the saved file.
        OkHttpRequest.downLoadHeadPhoto(info.getString("face_url"), new FileCallBack(dir + "/head", "userhead.jpg") {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail(e.toString());
            }

            @Override
            public void onResponse(File f, int id) {
                saved[0] = f;
            }
        });
        assertTrue(ApiTestServer.waitUntil(() -> saved[0] != null, 5000));
        assertArrayEquals(photo, Files.readAllBytes(saved[0].toPath()));

        assertEquals(1, retcode(call(cb -> OkHttpRequest.userLoginOut(token, cb))));
        // After logout the old token is refused with -3.
        assertEquals(-3, retcode(call(cb -> OkHttpRequest.getLoginUserInfo(token, cb))));

        call(cb -> OkHttpRequest.getCode(phone, cb));
        // Resetting with a fresh code changes the password, and logging in with the new one
        // succeeds.
        assertEquals(1, retcode(call(cb -> OkHttpRequest.resetPassword(phone, SERVER.lastCode(phone), "new123", cb))));
        assertEquals(1, retcode(call(cb -> OkHttpRequest.loginUser(phone, "new123", cb))));
    }

    @Test
    public void itemsByLabelAndPageLikesFindAndComments() throws Exception {
        String token = register("13900000102", "abc123");
        // Three items are added, two under label 9102 and one under 9103, so the label filter has
        // something to exclude.
        for (String[] item : new String[][]{{"第一件", "9102"}, {"第二件", "9102"}, {"别的", "9103"}}) {
            assertEquals(1, retcode(call(cb -> OkHttpRequest.addCommondity(token, item[0], "介绍", "12", item[1],
                    "北京", "", "", "", "", "", cb))));
        }
        List<ListmodityBean> list = page(token, "9102", 1, 2);
        assertEquals(2, list.size());
        // Newest items come first, so the second one added leads the page.
        assertEquals("第二件", list.get(0).getName());
        // Page 2 is empty but still reports a total of 2, and an empty token is accepted for
        // listing.
        assertEquals(0, page("", "9102", 2, 2).size());
        // Index 1 is the first item added, which the like, find and comment steps use.
        String id = list.get(1).getId();

        assertEquals(1, retcode(call(cb -> OkHttpRequest.addCommodityLike(token, id, cb))));
        // Liking the same item twice is refused.
        assertNotEquals(1, retcode(call(cb -> OkHttpRequest.addCommodityLike(token, id, cb))));
        ListmodityBean liked = page(token, "9102", 1, 2).get(1);
        assertEquals("1", liked.getIs_like());
        assertEquals("1", liked.getLike_num());
        // is_like depends on who asks: "1" for the liker's token, "0" with no token.
        assertEquals("0", page("", "9102", 1, 2).get(1).getIs_like());
        assertEquals(1, retcode(call(cb -> OkHttpRequest.removeCommodityLike(token, id, cb))));

        ActionResoult<FindModityBean> found = gson.json2List(call(cb -> OkHttpRequest.findModity(token, id, cb)),
                new TypeToken<ActionResoult<FindModityBean>>() {
                }.getType());
        assertEquals("第一件", found.getRetdata().getName());
        assertEquals("介绍", found.getRetdata().getIntroduce());
        // After the unlike, like_num is back to "0", and this single find shows look_num "1".
        assertEquals("0", found.getRetdata().getLike_num());
        assertEquals("1", found.getRetdata().getLook_num());

        assertEquals(1, retcode(call(cb -> OkHttpRequest.addCommodityComment(token, id, "好看", cb))));
        // Comments are listed by item id alone, without a token.
        JSONArray comments = new JSONObject(call(cb -> OkHttpRequest.getListComment(id, cb))).getJSONArray("retdata");
        assertEquals(1, comments.length());
        assertEquals("好看", comments.getJSONObject(0).getString("comment"));
    }

    @Test
    public void wrongCodeUnknownUserWrongPasswordAndStaleToken() {
        String phone = "13900000103";
        call(cb -> OkHttpRequest.getCode(phone, cb));
        // Picks whichever of two codes differs from the one actually sent, so the registration
        // below is sure to fail.
        String wrong = "000000".equals(SERVER.lastCode(phone)) ? "111111" : "000000";
        assertNotEquals(1, retcode(call(cb -> OkHttpRequest.register(wrong, "abc123", phone, cb))));
        // Logging in before registering gives 1004.
        assertEquals(1004, retcode(call(cb -> OkHttpRequest.loginUser(phone, "abc123", cb))));
        register(phone, "abc123");
        // A wrong password or a wrong reset code is refused.
        assertNotEquals(1, retcode(call(cb -> OkHttpRequest.loginUser(phone, "abc124", cb))));
        assertNotEquals(1, retcode(call(cb -> OkHttpRequest.resetPassword(phone, wrong, "new123", cb))));
        // A stale or empty token gives -3 on reads, likes and logout alike.
        assertEquals(-3, retcode(call(cb -> OkHttpRequest.getLoginUserInfo("stale", cb))));
        assertEquals(-3, retcode(call(cb -> OkHttpRequest.addCommodityLike("", "1", cb))));
        assertEquals(-3, retcode(call(cb -> OkHttpRequest.userLoginOut("stale", cb))));
    }
}
