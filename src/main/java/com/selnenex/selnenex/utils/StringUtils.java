package com.selnenex.selnenex.utils;

import android.content.Context;

import com.selnenex.selnenex.bean.ListLabelBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Description: 字符串工具
 */

public class StringUtils {
    /**
     * Exactly 11 digits, the first being 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * One or more ASCII digits only, so signs, decimal points and "" fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    //以字母开头, 6-18位字母、数字或下划线
    private static final Pattern PASSWORD = Pattern.compile("^[a-zA-Z]\\w{5,17}$");
    /**
     * http or https, dot-separated host labels, an optional port, then optional path, query or
     * fragment without spaces.
     */
    private static final Pattern WEB_URL = Pattern.compile("^https?://[\\w-]+(\\.[\\w-]+)*(:\\d+)?([/?#]\\S*)?$");

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 读取 assets 里的整个文件, 读不到时返回 ""
     */
    public static String getFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole asset is buffered in memory before being decoded as UTF-8.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把 \\uXXXX 转成中文等字符. 引号、反斜杠和控制字符的转义保持原样, 结果仍是合法的 json
     */
    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            // A lone backslash at the very end has no partner and is copied as an ordinary
            // character below.
            if (c == '\\' && i + 1 < str.length()) {
                char next = str.charAt(i + 1);
                if (next == 'u' && i + 6 <= str.length()) {
                    try {
                        char ch = (char) Integer.parseInt(str.substring(i + 2, i + 6), 16);
                        // Escapes for control characters, the double quote and the backslash stay
                        // escaped, since writing them raw would break the JSON string.
                        if (ch >= 0x20 && ch != '"' && ch != '\\') {
                            sb.append(ch);
                            i += 6;
                            continue;
                        }
                    } catch (NumberFormatException e) {
                        // 不是 \\uXXXX, 原样保留
                    }
                }
                // 其他转义 (包括 \\\\) 两个字符一起原样保留
                sb.append(c).append(next);
                i += 2;
                continue;
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean isPassWord(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    public static boolean isWebUrl(String str) {
        return str != null && WEB_URL.matcher(str).matches();
    }

    /**
     * 标签名在列表中的位置, 找不到时返回 0
     */
    public static int getTypeIndex(String tag, List<ListLabelBean> list) {
        // Names are compared exactly, case-sensitive; a null tag matches nothing.
        for (int i = 0; i < list.size(); i++) {
            if (tag != null && tag.equals(list.get(i).getName())) {
                return i;
            }
        }
        // 0 is returned both when the first item matches and when nothing matches.
        return 0;
    }
}
