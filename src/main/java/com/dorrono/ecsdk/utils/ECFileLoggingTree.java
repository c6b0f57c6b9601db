/*
 * Appends every Timber log call as one HTML paragraph to a per-day file, while keeping the debug
 * tree's tag handling. log builds two timestamps, asks generateFile for the day's file, and
 * appends one entry; generateFile builds the folder path from the app id returned by
 * ECUtils.getAppInfo. Any exception is caught and reported through android.util.Log, so a failed
 * write never reaches the caller.
 */
package com.dorrono.ecsdk.utils;

import android.os.Environment;
import android.util.Log;

import com.dorrono.ecsdk.utils.model.ECAppInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class ECFileLoggingTree extends Timber.DebugTree {


    private static final String LOG_TAG = ECFileLoggingTree.class.getSimpleName();

    /**
     * Returns null when the folder neither exists nor can be created; log treats null as a reason
     * to skip the entry.
     */
    private static File generateFile(String dirName, String fileName) {

        ECAppInfo appInfo = ECUtils.getAppInfo();

        File folder = new File(Environment.getDataDirectory().getAbsolutePath(), "data" + File.separator + appInfo.appId + File.separator + dirName);
        boolean isDirectoryCreated = folder.exists() || folder.mkdirs();

        File file = null;
        if (isDirectoryCreated) {
            file = new File(folder, fileName);
        }
        return file;
    }

    private static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public String createStackElementTag(StackTraceElement element) {

        return super.createStackElementTag(element) + " - " + element.getLineNumber();
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {

        try {
            // The file name holds only the day (dd-MM-yyyy), so all entries written on one day go
            // to the same file.
            String fileNameTimeStamp = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            String logTimeStamp = new SimpleDateFormat("E MMM dd yyyy 'at' hh:mm:ss:SSS aaa", Locale.getDefault()).format(new Date());

            File file = generateFile("log", fileNameTimeStamp + ".html");

            if (file != null) {

                // Append mode keeps the day's earlier entries. The writer is opened and closed on
                // every call. Priority and the Throwable are not written to the file.
                Writer writer = new FileWriter(file, true);
                writer.append("<p style=\"background:lightgray;\"><strong style=\"background:lightblue;\">&nbsp&nbsp").append(logTimeStamp).append(" :&nbsp&nbsp</strong><strong>&nbsp&nbsp").append(tag).append("</strong> - ").append(message).append("</p>");
                writer.flush();
                writer.close();

            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while logging into file : " + e);
        }
    }
}
