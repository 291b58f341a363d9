/*
 * Stores proto messages under cacheDir/folder in a file named by the hex MD5 of the type and
 * params, so the same type and params always reach the same file. Each file holds an 8-byte expiry
 * time in ms, a 4-byte length and then the message bytes. get returns null for a missing, expired
 * or unreadable file, and deletes the file once it has expired. All methods are synchronized on
 * the class, so within one process a read never meets a half-written save.
 */
package netlib.core.cache;

import android.content.Context;

import com.google.protobuf.micro.MessageMicro;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * Keeps messages as bytes in the app's cache folder, one file per type and params, each with the
 * time it expires.
 */
public class CacheStore {
    private static File cacheDir;

    public static synchronized void init(Context context) {
        // Only the first init sets the dir; later calls keep that first context's cache dir.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
    }

    /**
     * lifetime is in ms and is added to now, so 60000 stores an expiry one minute ahead. An
     * earlier file for the same key is overwritten.
     */
    public static synchronized void save(String folder, long lifetime, MessageMicro message, String type, String... params) {
        try {
            byte[] data = message.toByteArray();
            File file = file(folder, type, params);
            // Creates cacheDir/folder when missing; opening the file fails without it.
            file.getParentFile().mkdirs();
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                // The layout is long expiry, int length, then the bytes; get reads them back in
                // the same order.
                out.writeLong(System.currentTimeMillis() + lifetime);
                out.writeInt(data.length);
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized CacheEntry get(String folder, String type, String... params) {
        try {
            File file = file(folder, type, params);
            if (!file.exists()) {
                return null;
            }
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            CacheEntry entry;
            try {
                long expireTime = in.readLong();
                // The stored length sizes the buffer, and readFully throws on a short file, which
                // get turns into null.
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                entry = new CacheEntry(data, expireTime);
            } finally {
                in.close();
            }
            if (entry.isExpired()) {
                file.delete();
                return null;
            }
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File file(String folder, String type, String... params) throws Exception {
        // The key joins type and params with newlines, so type "feed" with params "1" and "2"
        // gives "feed\n1\n2".
        StringBuilder key = new StringBuilder(type);
        for (String param : params) {
            key.append('\n').append(param);
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.toString().getBytes("UTF-8"));
        StringBuilder name = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two lowercase hex digits (byte -1 gives "ff"), so every name is 32
            // characters.
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(new File(cacheDir, folder), name.toString());
    }
}
