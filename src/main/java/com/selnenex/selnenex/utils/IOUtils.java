/*
 * Static file, media and text helpers: the storage root path, creating and recursively deleting
 * directories, reading the emoji1 asset line by line, downloading a URL to a file, measuring audio
 * length in whole seconds, copying a stream into memory and spotting URLs in text. The helpers
 * share no state; getSDPath relies on hasSDCard, and deleteDirectory calls itself for subfolders.
 * Several catch their own exceptions and return an empty result, zero, null or nothing instead of
 * throwing.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOUtils {

    /**
     * 获取sd卡的完整路径
     *
     * @return
     */
    public static String getSDPath() {
        // Stays empty unless storage is mounted, so callers get an empty string rather than null.
        // The mounted path ends with a slash so a file name can be appended directly.
        String sdDir = "";
        boolean sdCardExist = hasSDCard();
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString() + "/";// 获取根目录
        }
        return sdDir;
    }


    /**
     * 判断sd card知否加载
     *
     * @return
     */
    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only the fully mounted state counts; a read-only mount gives false.
        if (status.equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }


    /**
     * Returns one entry per line of the emoji1 asset, decoded as UTF-8 with line terminators
     * removed. If reading fails partway, the lines read so far are returned.
     */
    public static List<String> getEmojiFile(Context context) {
        List<String> list = new ArrayList<>();
        InputStream in;
        try {
            in = context.getResources().getAssets().open("emoji1");
            BufferedReader br = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            String str = null;
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }


/**
 * 下载文件
 *
 * @param downloadUrl 　文件的url路径
 * @param savePath    文件的保存路径
 */

    public static void downloadFile(String downloadUrl,
                                    String savePath) {

        // Every failure, from a malformed URL to a write error, is printed and swallowed, so the
        // caller gets no signal whether the file was written.
        try {

            URL url = new URL(downloadUrl);
            URLConnection con = url.openConnection();
            InputStream is = con.getInputStream();
            byte[] bs = new byte[1024];
            int len;

            // An existing file is deleted first. Otherwise missing parent directories are created
            // so the output stream can open the path.
            File file = new File(savePath);
            // 判断文件是否存在，若存在则删除

            if (file.exists()) {
                file.delete();

            } else {
                File path = new File(file.getParent());

                if (!path.exists()) {

                    path.mkdirs();

                }

            }


// 输入的文件流保存到本地文件
//文件的保存路径
            OutputStream os = new FileOutputStream(savePath);

            while ((len = is.read(bs)) != -1) {

                // Writes only the len bytes just read, since the final chunk is usually shorter
                // than the 1024-byte buffer.
                os.write(bs, 0, len);

            }


// 关闭输出流 / 输入流

            os.close();

            is.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建文件夹
     *
     * @param filePath
     * @return
     */
    public static boolean createDirectory(String filePath) {
        boolean result = false;
        // A null path gives false. Anything already at the path, even a plain file, counts as
        // success without calling mkdirs.
        if (filePath == null) {
            return result;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        result = file.mkdirs();
        return result;
    }

    /**
     * 文件夹以及子文件夹删除
     *
     * @param filePath 文件夹的路径
     * @return true表示删除成功，false删除失败
     */
    public static boolean deleteDirectory(String filePath) {
        boolean result = false;
        if (filePath == null) {
            return result;
        }
        File file = new File(filePath);
        if (file != null && file.exists()) {
            // Children go first, recursing into subdirectories, because File.delete cannot remove
            // a directory that still has entries.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int index = 0; index < files.length; ++index) {
                    if (files[index].isDirectory()) {
                        deleteDirectory(files[index].getAbsolutePath());
                    } else {
                        files[index].delete();
                    }
                }
            }
            file.delete();
            // True means deletion was attempted on an existing path; the results of the individual
            // delete calls are not checked.
            result = true;
        }
        return result;
    }

    /**
     * 获取音频时长
     *
     * @param VideoName
     * @return
     */
    public static int getDuration(String VideoName, boolean defaultVideo,
                                  Context context) {
        MediaPlayer media = new MediaPlayer();
        File file = new File(VideoName);
        int videotime = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                media.setDataSource(fis.getFD());
                media.prepare();
                // Rounds milliseconds up to whole seconds: 2500 ms gives 1 + 2 = 3, and 2000 ms
                // gives 0 + 2 = 2.
                videotime += (media.getDuration() % 1000 > 0 ? 1 : 0)
                        + media.getDuration() / 1000;
                fis.close();
                media.stop();
                media.reset();
                media.release();
            } else {
                // A missing file falls back to the bundled default.amr asset, played from its
                // offset and length within the packaged file.
                AssetFileDescriptor fileDescriptor = context.getAssets().openFd(
                        "default.amr");
                media.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                media.prepare();
                videotime += (media.getDuration() % 1000 > 0 ? 1 : 0)
                        + media.getDuration() / 1000;
                fileDescriptor.close();
                media.stop();
                media.reset();
                media.release();
            }
        } catch (Exception e) {
            // Any failure releases the player and returns 0, the same value a zero-length clip
            // would give.
            media.release();
            Log.e("getDurationError", e.getMessage());
            return 0;
        }
        return videotime;
    }


    public static InputStream getInputStream(FileInputStream fileInput) {

        // Copies the whole stream into memory in 4096-byte chunks and wraps the bytes in a new
        // stream; the given stream is not closed here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buffer = new byte[4096];

        InputStream isInput = null;

        try {

            int n = 0;

            while ((n = fileInput.read(buffer)) != -1) {

                baos.write(buffer, 0, n);

            }

            byte[] ByteArray = baos.toByteArray();

//ByteArray即是要求的结果

            isInput = new ByteArrayInputStream(ByteArray);

            return isInput;

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            // Closing a ByteArrayInputStream has no effect, so the stream already returned stays
            // readable after this block.
            try {

                if (isInput != null)

                    isInput.close();

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return null;

    }

    /**
     * 是否包含url
     */
    public static boolean containsUrl(String str) {

        // Requires an http or https scheme, a host with at least one dot, and an optional path of
        // word characters, hyphens, spaces, dots, slashes and ?%&=. find() matches anywhere in the
        // text, so a bare host with no scheme gives false.
        String regex = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";

        Pattern p = Pattern.compile(regex);

        Matcher matcher = p.matcher(str);

        return matcher.find();

    }



}
