/*
 * Keeps a most-recent-first list of up to 20 strings in an app-private file, as one comma-joined
 * line per file name. save reads the file through load, puts the value at the front, trims the
 * list and rewrites the file. load returns the raw text, or "" if the file cannot be read, and
 * clearData deletes the file.
 */
package com.valdavia.users.db;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件数据
 */
public class FileDbUtils {

    private static FileDbUtils fileDbUtils;

    public static FileDbUtils getInstance() {
        if (fileDbUtils == null) {
            fileDbUtils = new FileDbUtils();
        }
        return fileDbUtils;
    }

    public void save(Context context, String data, String fileDBName) {
        FileOutputStream out = null;
        BufferedWriter writer = null;
        try {
            String dataStr = load(context, fileDBName);
            List<String> dataist = null;
            // Empty text, from a missing or cleared file, starts a fresh list. Otherwise the
            // trailing comma written by save yields no empty entry, since split drops trailing
            // empty strings: "b,a," gives [b, a].
            if (!TextUtils.isEmpty(dataStr)) {
                String[] dataStrs = dataStr.split(",");
                Arrays.asList(dataStrs);
                dataist = new ArrayList<>(Arrays.asList(dataStrs));
                // A value already present is moved to the front rather than stored twice, so
                // saving "a" into [b, a] gives [a, b].
                if (dataist.contains(data)) {
                    dataist.remove(data);
                    dataist.add(0, data);
                } else {
                    dataist.add(0, data);
                }
            } else {
                dataist = new ArrayList<>();
                dataist.add(0, data);
            }
            int size;
            // Caps the list at 20 entries. With 20 stored and a new value added in front, the 21st
            // and oldest entry is not written.
            if (dataist.size() > 20) {
                size = 20;
            } else {
                size = dataist.size();
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i=0;i<size;i++){
                stringBuffer.append(dataist.get(i)+",");
            }
            // MODE_PRIVATE replaces the file's contents, so the buffer built above must already
            // hold every entry that should survive.
            out = context.openFileOutput(fileDBName, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(stringBuffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public String load(Context context, String fileDBName) {
        FileInputStream in = null;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            in = context.openFileInput(fileDBName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = new String();
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }


    public void clearData(Context context,String fileDBName) {
        context.deleteFile(fileDBName);
    }

}
