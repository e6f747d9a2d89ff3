/*
 * Checks the IOUtils helpers under Robolectric: the SD-card path by storage state, the emoji
 * asset, media duration, downloads from the test API server, directory trees, stream copying and
 * URL detection. Files go into a TemporaryFolder rule, so each test starts with an empty
 * directory. The duration test makes the shadow MediaPlayer identify a source by its first bytes
 * through head. This lets media info registered for one descriptor, or for the asset's bytes,
 * match whatever descriptor IOUtils opens later.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;
import android.os.Environment;

import com.selnenex.selnenex.ApiTestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import apiserver.ApiServer;

import static com.selnenex.selnenex.ApiTestServer.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IOUtilsTest {

    /**
     * Only its baseUrl is used, to build download addresses.
     */
    private static final ApiServer SERVER = ApiTestServer.server();
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Names a media source by its first bytes, as a device's player tells clips apart by their content. */
    private static String head(FileDescriptor fd, long offset) {
        ByteBuffer b = ByteBuffer.allocate(24);
        try {
            new FileInputStream(fd).getChannel().read(b, offset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new String(b.array(), 0, b.position(), StandardCharsets.ISO_8859_1);
    }

    private File write(String name, byte[] data) throws IOException {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void sdPathOnlyWhenMounted() {
        // When mounted, the path is the external storage directory with a trailing slash.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(IOUtils.hasSDCard());
        assertEquals(Environment.getExternalStorageDirectory() + "/", IOUtils.getSDPath());
        // Read-only storage counts as no SD card, and the path becomes an empty string.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(IOUtils.hasSDCard());
        assertEquals("", IOUtils.getSDPath());
    }

    @Test
    public void emojiFileGivesOneEntryPerLine() {
        // The asset's six lines come back in order, one list entry per line.
        assertEquals(Arrays.asList("\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D", "\uD83C\uDF89", "\u2764\uFE0F"), IOUtils.getEmojiFile(context));
    }

    @Test
    public void durationRoundsUpToSecondsFallsBackToDefaultAmrAndFailsToZero() throws Exception {
        DataSource.setFileDescriptorTransform(IOUtilsTest::head);
        // The clip is registered at 2300 ms and read back as 3, so durations round up to whole
        // seconds.
        File clip = write("clip.amr", "#!AMR\n 2.3 s of speech, frame by frame".getBytes());
        try (FileInputStream in = new FileInputStream(clip)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getFD(), 0, 0), new ShadowMediaPlayer.MediaInfo(2300, 0));
        }
        byte[] amr = new byte[24];
        try (InputStream in = context.getAssets().open("default.amr")) {
            // The asset must yield a full 24 bytes in one read, because its key has to equal what
            // head reads from the asset's descriptor.
            assertEquals(24, in.read(amr));
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new String(amr, StandardCharsets.ISO_8859_1)),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        assertEquals(3, IOUtils.getDuration(clip.getPath(), false, context));
        // The missing path with true falls back to default.amr, registered at 4000 ms, so the
        // result is 4.
        assertEquals(4, IOUtils.getDuration(clip.getPath() + ".gone", true, context));
        // Forty zero bytes match no registered source, and the failure comes back as 0 rather than
        // an exception.
        assertEquals(0, IOUtils.getDuration(write("noise.bin", new byte[40]).getPath(), false, context));
    }

    @Test
    public void downloadFileSavesWhatTheServerServesAndSwallowsFailures() throws Exception {
        String token = ApiTestServer.token("13900000901");
        byte[] data = new byte[3000];
        // A fixed seed of 9 makes the 3000 bytes the same on every run; the upload reply's
        // retdata.file_id names the stored file.
        new Random(9).nextBytes(data);
        File up = write("up.png", data);
        String id = new JSONObject(call(cb -> OkHttpRequest.upLoadFile(token, up.getPath(), cb)))
                .getJSONObject("retdata").getString("file_id");

        File saved = new File(tmp.getRoot(), "a/b/down.png");
        // The target's parent directories a/b do not exist yet, so the download must create them.
        IOUtils.downloadFile(SERVER.baseUrl() + "/file/" + id, saved.getPath());
        assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
        File none = new File(tmp.getRoot(), "c/none.png");
        // A download of a file the server does not have must not throw and must leave no file
        // behind.
        IOUtils.downloadFile(SERVER.baseUrl() + "/file/none", none.getPath());
        assertFalse(none.exists());
    }

    @Test
    public void createAndDeleteDirectoryTrees() throws Exception {
        File root = new File(tmp.getRoot(), "x");
        File deep = new File(root, "y/z");
        // A null path gives false; a nested path is created whole, and creating an existing
        // directory again still gives true.
        assertFalse(IOUtils.createDirectory(null));
        assertTrue(IOUtils.createDirectory(deep.getPath()));
        assertTrue(deep.isDirectory());
        assertTrue(IOUtils.createDirectory(deep.getPath()));
        Files.write(new File(deep, "f.txt").toPath(), new byte[1]);
        Files.write(new File(root, "g.txt").toPath(), new byte[1]);
        // Deleting removes files at every level along with the directories; a second delete of the
        // now-missing tree gives false, as does null.
        assertTrue(IOUtils.deleteDirectory(root.getPath()));
        assertFalse(root.exists());
        assertFalse(IOUtils.deleteDirectory(root.getPath()));
        assertFalse(IOUtils.deleteDirectory(null));
    }

    @Test
    public void inputStreamHoldsTheWholeFile() throws Exception {
        byte[] data = new byte[10000];
        new Random(1).nextBytes(data);
        try (FileInputStream in = new FileInputStream(write("data.bin", data))) {
            // All 10000 random bytes must come back through the returned stream, in order.
            assertArrayEquals(data, IOUtils.getInputStream(in).readAllBytes());
        }
    }

    @Test
    public void containsUrlNeedsSchemeAndDottedHost() {
        assertTrue(IOUtils.containsUrl("看这里 https://www.example.com/a?b=1 吧"));
        assertTrue(IOUtils.containsUrl("http://a.b"));
        assertFalse(IOUtils.containsUrl("www.example.com"));
        assertFalse(IOUtils.containsUrl("http://localhost"));
    }
}
