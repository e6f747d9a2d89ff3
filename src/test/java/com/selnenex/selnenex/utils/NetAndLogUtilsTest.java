/*
 * Tests NetWorkUtils, MediaUtils and AndroidLog against Robolectric's shadows of
 * ConnectivityManager, AudioManager, Log and Toast. The link helper sets the shadow's network info
 * for one connection type, and the network test changes mobile and wifi states step by step to
 * show which state wins. The audio test steers each focus request through the shadow's next
 * response. The log test turns ContentString.isDebug on only around one call.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.selnenex.selnenex.ApiTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NetWorkUtils, MediaUtils and AndroidLog. */
@RunWith(RobolectricTestRunner.class)
public class NetAndLogUtilsTest {

    static {
        // The server is obtained once, when the class loads, before any test here runs.
        ApiTestServer.server();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds NetworkInfo for the given type as available, subtype 0; the DetailedState is looked
     * up by the State's name, which works for the three states used here.
     */
    private void link(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    @Test
    public void networkStateIsMobileFirstThenWifiElseNone() {
        // Mobile is checked first: while it is still connecting it already counts, even though
        // wifi is fully connected.
        link(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING);
        link(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertEquals(NetWorkUtils.MOBILE, NetWorkUtils.getNetworkState(context));
        assertTrue(NetWorkUtils.isMobileNetwork(context));
        // Each is* check looks at its own network, so both report true at once.
        assertTrue(NetWorkUtils.isWifiNetwork(context));

        link(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        // With mobile down, a wifi link that is only connecting is enough for WIFI.
        link(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
        assertEquals(NetWorkUtils.WIFI, NetWorkUtils.getNetworkState(context));
        assertFalse(NetWorkUtils.isMobileNetwork(context));

        link(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        // When both links are disconnected, the state is NONE.
        assertEquals(NetWorkUtils.NONE, NetWorkUtils.getNetworkState(context));
        assertFalse(NetWorkUtils.isWifiNetwork(context));

        // a wifi-only device: no mobile info at all
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        link(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertEquals(NetWorkUtils.WIFI, NetWorkUtils.getNetworkState(context));
        assertFalse(NetWorkUtils.isMobileNetwork(context));
    }

    @Test
    public void muteTakesTransientMusicFocusAndUnmuteAbandonsIt() {
        ShadowAudioManager audio = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // Muting requests transient focus on the music stream and returns true when the request is
        // granted.
        assertTrue(MediaUtils.muteAudioFocus(context, true));
        assertEquals(AudioManager.STREAM_MUSIC, audio.getLastAudioFocusRequest().streamType);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audio.getLastAudioFocusRequest().durationHint);
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // A failed focus request makes muting return false.
        assertFalse(MediaUtils.muteAudioFocus(context, true));
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        // Unmuting returns true once the shadow's response is set back to granted.
        assertTrue(MediaUtils.muteAudioFocus(context, false));
    }

    @Test
    public void dailyLogWritesOnlyWhileDebug() {
        // isDebug is false here, so this message must not appear in the log.
        AndroidLog.getHelper().DailyLog("wt9", "quiet");
        ContentString.isDebug = true;
        try {
            AndroidLog.getHelper().DailyLog("wt9", "loud");
        } finally {
            // The flag is static, so it is reset in finally to keep later tests from logging.
            ContentString.isDebug = false;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("wt9");
        // Only the message sent while debugging was written, at INFO level.
        assertEquals(1, logs.size());
        assertEquals("loud", logs.get(0).msg);
        assertEquals(Log.INFO, logs.get(0).type);
    }

    @Test
    public void toastCenterShowsACenteredShortToast() {
        // The toast must show the given text, centred, with the short duration.
        AndroidLog.ToastCenter(context, "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
