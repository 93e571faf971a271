/*
 * Wraps a native library loaded at class initialization. Native code turns a map into digest
 * bytes, which are rendered as lowercase hex, and other native calls read or check the app's
 * package name and signing info. A helper builds a key-sorted string from a map.
 */
package security.mobo.security;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public class SecurityMgr {
    static {
        // Runs once when the class is first used, and every native method below depends on it.
        System.loadLibrary("security-mobo");
    }

    public static String toHexString(byte[] digest) {//主要是为了对md5加密32位16进制转换成字符串
        StringBuilder md5StrBuff = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF maps negative bytes to 0–255, so -1 becomes "ff", and single
            // digits are padded, so 0x0A becomes "0a".
            if (Integer.toHexString(0xFF & digest[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & digest[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & digest[i]));
        }
        return md5StrBuff.toString();
    }

    /********
     * 2把key都用大写，再排序
     **********/
    public static StringBuilder getSortedString(Map<String, String> valueMap) {
        StringBuilder sb = null;
        if (valueMap != null && !valueMap.isEmpty()) {
            // TreeMap orders keys, and keys differing only by case collapse into one entry, with
            // the last one iterated winning.
            Map<String, String> sortedMap = new TreeMap<>();
            // 把key转换成大写，新建添加
            for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                String key = entry.getKey().toUpperCase();
                sortedMap.put(key, entry.getValue());
            }

            sb = new StringBuilder();
            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                // Pairs are joined without separators, so {b=2, a=1} gives "A=1B=2".
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        // Null for a null or empty map.
        return sb;
    }

    /*******
     * 初始化时校验签名信息
     **********/
    public static void init(Context context) {
        checkSignInfo(context);
    }

    /************
     * 1正常加密，返回MD5字符串
     ******************/
    public static String mdEncryption(Context context, Map<String, String> map) {
        byte[] result = md5Update(context, map);
        // A null native result is passed through as null.
        if (result != null) {
            return toHexString(result);
        }
        return null;
    }

    public static native byte[] md5Update(Context context, Map<String, String> map);

    public static native String getPackageName(Context context);

    public static native String getSignInfo(Context context);

    public static native void checkPackageName(Context context);

    public static native void checkSignInfo(Context context);
}
