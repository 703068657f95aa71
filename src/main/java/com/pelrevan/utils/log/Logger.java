/*
 * Wraps android.util.Log in per-class loggers that are cached in a static table and keyed by class
 * name. `d` and `e` first check the shared `enabled` flag and `level` threshold. Under the
 * instance's lock, they then fill in the format arguments, prefix the call site, thread id and a
 * millisecond timestamp, and pass the result to Log with the class name as tag. `writeToFile` is a
 * separate static path that appends timestamped lines to one text file per day under external
 * storage.
 */
package com.pelrevan.utils.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @ClassName: Logger
 * @Description: 日志类
 */
public class Logger {

    /*-------------------------- 类成员 --------------------------*/

    /** 日志目录 **/
    private static final String logDir
        = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.pelrevan/cache/log";

    /** 存放logger实例 **/
    private static Hashtable loggers = new Hashtable();

    /** 控制是否输出日志 **/
    private static boolean enabled = true;

    /** 全局设置输出日志等级 **/
    private static int level = Log.VERBOSE;

    /*------------------------ 实例成员 -------------------------*/

    /** 类名称 **/
    private String tag = "HP_LOGGER";

    /** 同步锁 **/
    private Lock lock;

    /** 私有化构造函数 **/
    private Logger(String tag) {
        // The tag is the caller's fully qualified class name, so all output from one class shares
        // a Log tag.
        this.tag = tag;
        // Each Logger has its own lock, so calls on the same instance are serialized while
        // different loggers do not block each other.
        this.lock = new ReentrantLock();
    }

    /** 静态工厂方法 **/
    public static Logger getInstance(Class c) {
        // Because the key is the class name, repeated calls with the same class return the cached
        // instance rather than a new one.
        String tag = c.getName();
        Logger logger = (Logger)loggers.get(tag);

        if (logger == null) {
            logger = new Logger(tag);
            loggers.put(tag, logger);
        }
        return logger;
    }

    /**
     * 获取调用处的文件名和行号
     */
    private String callerInfo() {
        String info = null;
        // The stack includes the getStackTrace frame in Thread and this class's own frames
        // (callerInfo, formatMessage, d or e); skipping those leaves the code that called d or e
        // as the first match.
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();

        if (traceElements != null) {
            for (StackTraceElement trace : traceElements) {
                if (trace.isNativeMethod()) {
                    continue;
                }

                if (trace.getClassName().equals(Thread.class.getName())) {
                    continue;
                }

                if (trace.getClassName().equals(getClass().getName())) {
                    continue;
                }

                // Produces something like "[Foo.java:42]"; stays null if every frame was skipped.
                info = "[" + trace.getFileName() + ":" + trace.getLineNumber() + "]";
                break;
            }
        }
        return info;
    }

    /**
     * 将日志写入本地文件中
     */
    public static void writeToFile(String msg) {
        File dir = new File(logDir);

        // If mkdirs fails, the following exists check is false and the message is dropped without
        // any report.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (dir.exists()) {
            SimpleDateFormat nowTime = new SimpleDateFormat("yyyyMMdd");
            String today = nowTime.format(new Date());
            // The date pattern gives one file per calendar day, so entries from one day accumulate
            // in the same file.
            File log = new File(String.format("%s/%s.txt", logDir, today));

            try {
                if (!log.exists()) {
                    log.createNewFile();
                }

                if (log.exists()) {
                    // FileWriter is opened in append mode; newLine comes before each entry, so the
                    // file begins with a blank line and every entry sits on its own line.
                    try (BufferedWriter out = new BufferedWriter(new FileWriter(log, true))) {
                        out.newLine();
                        String str = new SimpleDateFormat("[yyyyMMdd HH:mm:ss] - ").format(new Date());
                        out.write(str + msg);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // I/O failures are only printed; the caller is not told the write failed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置日志是否可用（通知所有的Logger）
     */
    public static void setEnabled(boolean bEnabled) {
        // The flag is static, so it silences or re-enables every Logger at once.
        Logger.enabled = bEnabled;
    }

    /**
     * 组装message字符串：时间，文件名及行号，线程ID，message
     */
    private String formatMessage(String msg) {
        String info = callerInfo();
        long threadId = Thread.currentThread().getId();
        String data =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());

        // When no caller frame is found, the thread id is dropped along with it and only the
        // timestamp and text remain.
        if (info != null) {
            msg = info + " - " + String.valueOf(threadId) + " - " + msg;
        }
        // Example result: "<yyyy-MM-dd HH:mm:ss:SSS> - [Foo.java:42] - 7 - text".
        return data + " - " + msg;
    }

    /**
     * 格式化message
     */
    private String formatArgs(String message, Object... args) {
        // A null format yields a placeholder text. A bad format specifier makes String.format
        // throw, and that exception reaches the caller of d or e.
        return message == null ? "null log format" : String.format(message, args);
    }

    /**
     * 记录调试信息
     */
    public void d(String message, Object... args) {
        // Log.DEBUG is 3 and the level is VERBOSE (2), so debug output passes unless the level is
        // raised above 3.
        if (!enabled || level > Log.DEBUG) {
            return;
        }

        // The lock covers both formatting and output, and the finally block releases it even when
        // formatting throws.
        lock.lock();
        try {
            message = formatMessage(formatArgs(message, args));
            Log.d(tag, message);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 记录错误信息
     */
    public void e(String message, Object... args) {
        // ERROR is 6, so error output is suppressed only when the level is above 6 or logging is
        // disabled.
        if (!enabled || level > Log.ERROR) {
            return;
        }

        lock.lock();
        try {
            message = formatMessage(formatArgs(message, args));
            Log.e(tag, message);
        } finally {
            lock.unlock();
        }
    }
}
