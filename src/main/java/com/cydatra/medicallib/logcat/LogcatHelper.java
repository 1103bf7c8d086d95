/*
 * Captures this process's logcat output into a timestamped text file, under a LeHotel directory on
 * external storage or in app-private storage. A lazily created singleton holds the context and
 * process id. start() resolves the directory through init(), prunes old files, signals any
 * previous dumper to stop and launches a new LogDumper thread. That thread runs logcat and keeps
 * the non-empty lines that contain the pid, writing each with a timestamp prefix. It stops when
 * stopLogs() clears its flag or the output ends, then releases the process, reader and file.
 * PATH_LOGCAT is static state set by getDir(), and it must be set before a LogDumper is built.
 */
package com.cydatra.medicallib.logcat;

import android.content.Context;

import com.cydatra.medicallib.update.utils.ApplicationUtil;
import com.cydatra.medicallib.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatHelper {

    public static final String DIRECTORY_NAME = "LeHotel";
    /**
     * Null until getDir() runs. createDirs() and the LogDumper constructor both read it, so init()
     * must come first.
     */
    private static String PATH_LOGCAT;
    private static LogcatHelper INSTANCE = null;
    private LogDumper mLogDumper = null;
    /**
     * Captured once at construction. Its decimal text is the substring each logcat line must
     * contain to be saved.
     */
    private int mPId;
    private static final String TAG = "LogcatHelper";
    private Context mContext;

    /**
     * 初始化目录
     */
    public void init(Context context) {
        // This must run before createDirs(), which builds its File from PATH_LOGCAT.
        getDir(context);
        LogUtil.d(TAG, "init()-PATH_LOGCAT[" + PATH_LOGCAT + "]");
        File file = createDirs();
        // If the directory could not be created, isDirectory() is false and pruning is skipped.
        if (file.isDirectory()) {
            FileTool.deleteOldFiles(file.listFiles());
        }
    }

    private File createDirs() {
        File dir = new File(PATH_LOGCAT);
        // mkdirs() runs only when the path is missing. A failure is only logged, and the caller
        // still gets the File.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, "createDirs()-Could not create dir to " + PATH_LOGCAT);
        }
        return dir;
    }

    public String getDir(Context context) {
        // The path is the SD card base plus "/LeHotel" when mounted, otherwise the app files dir
        // plus "/LeHotel".
        if (FileTool.isSDCardMounted()) {
            PATH_LOGCAT = FileTool.getSDCardBaseDir() + File.separator + DIRECTORY_NAME;
        } else {
            PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_NAME;
        }
        return PATH_LOGCAT;
    }

    private LogcatHelper(Context context) {
        mContext = context;
        mPId = android.os.Process.myPid();
    }

    public static LogcatHelper getInstance(Context context) {
        // Only the first caller's context is kept; later calls ignore their argument.
        if (INSTANCE == null) {
            INSTANCE = new LogcatHelper(context);
        }
        return INSTANCE;
    }

    /**
     * 获取日志信息 start
     */
    public void start() {
        LogUtil.d(TAG, "start()-Start to collection app logs,the logs only use for debug issues.");
        init(mContext);
        try {
            // This only clears the old thread's flag. That thread exits after its next read
            // returns, so it may briefly overlap the new one.
            if (mLogDumper != null) {
                mLogDumper.stopLogs();
            }
            mLogDumper = new LogDumper(String.valueOf(mPId), PATH_LOGCAT);
            mLogDumper.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止获取日志信息
     */
    public void stop() {
        LogUtil.d(TAG, "stop()-Stop to collection app logs.");
        try {
            if (mLogDumper != null) {
                mLogDumper.stopLogs();
                // Clearing the reference makes a second stop() a no-op and makes start() build a
                // fresh thread.
                mLogDumper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LogDumper extends Thread {
        private BufferedReader mReader = null;
        private Process logcatProc;
        private volatile boolean mRunning = true;
        String cmds = null;
        private String mPID;
        private FileOutputStream out = null;

        public LogDumper(String pid, String dir) {
            mPID = pid;
            setStream(PATH_LOGCAT);
            /**
             * 显示当前mPID程序的日志 adb logcat | grep "(mPID)"
             */
            cmds = "logcat  | grep \"(" + mPID + ")\"";
        }

        public void setStream(String dir) {
            // The name is the package name, "_", the time as yyyyMMddHHmmss.SSS, then ".txt".
            String logName = ApplicationUtil.getPackageName(mContext) + "_" + getFileNameTime() + ".txt";
            LogUtil.d(TAG, "setStream()-Save log to " + dir + "/" + logName);
            File file = new File(dir, logName);
            try {
                // On failure, out stays null. run() still reads lines but writes none.
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        public void stopLogs() {
            // mRunning is volatile so run() sees the change, but it is checked only between reads,
            // so a blocked readLine() delays exit until another line arrives.
            mRunning = false;
        }

        @Override
        public void run() {
            // 开始抓取log日志并存放到制定目录
            LogUtil.e("TAG", "Start to save smarthotel log");
            try {
                logcatProc = Runtime.getRuntime().exec(cmds);
                mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
                String line = null;
                // The loop ends when the flag is cleared or readLine() returns null at end of
                // output.
                while (mRunning && (line = mReader.readLine()) != null) {
                    if (!mRunning) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Each saved line becomes "MM-dd HH:mm:ss.SSS", two spaces, the raw line and a
                    // newline.
                    if (out != null && line.contains(mPID)) {
                        out.write((getDateEN() + "  " + line + "\n").getBytes());
                    }
                }
                LogUtil.e(TAG, "run()-LogcatHelper has been stoped.");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                LogUtil.w(TAG, "run()-LogcatHelper is out of work.");
                // The finally block runs however the loop ended. It destroys the process, then
                // closes the reader and the file, and it nulls the fields.
                if (logcatProc != null) {
                    try {
                        logcatProc.destroy();
                    } catch (Exception e) {
                    }
                    logcatProc = null;
                }
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
            }
        }
    }

    // 存日志文件，的日志时间
    public static String getDateEN() {
        String str = "";
        // A new formatter is built on each call, using the default locale and time zone. The
        // result is empty only if formatting throws.
        SimpleDateFormat format1 = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        try {
            String date = format1.format(new Date(System.currentTimeMillis()));
            str = date;
        } catch (Exception e) {
        }
        return str;
    }

    public static String getFileNameTime() {
        String str = "";
        // This is the compact form used in log file names, down to milliseconds.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
        try {
            String date = format1.format(new Date(System.currentTimeMillis()));
            str = date;
        } catch (Exception e) {
        }
        return str;
    }

}
