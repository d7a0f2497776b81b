/*
 * Mirrors each log call to Android's logcat and, while saving is enabled, appends a timestamped
 * line to a per-package file in the app's files directory. init opens that file in append mode and
 * first rotates it to a single .old backup if it is over the size limit. writeFile formats each
 * line, holds lines in a buffer while no writer is open, reopens the writer when needed and
 * rechecks the file size every 10002 writes. release writes an end marker and closes the writer.
 * All state is static and shared by every caller.
 */
package com.dream.call;

import android.content.Context;
import android.text.TextUtils;

import io.sentry.instrumentation.file.SentryFileWriter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;


public class Log {
    /**
     * Each file line starts with month-day, then the time with milliseconds and a numeric zone
     * offset.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSSZ");

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; a file longer than this is rotated.
     */
    private static long FILE_MAX_LENGTH = 50 * 1024 * 1024;
    private static boolean mIsSaveFile = true;
    private static SentryFileWriter sWriter;
    private static String FILE_NAME;
    /**
     * Holds formatted lines while no writer is open; it is replaced by an empty buffer once they
     * are written.
     */
    private static StringBuffer sb;
    private static int BUFFER_SIZE = 4096;
    /**
     * Counts writeFile calls since the last size check.
     */
    private static int sHasWriteNum = 0;
    /**
     * Kept from init so that writeFile can reopen the file later.
     */
    private static Context mContext;

    static {
        sb = new StringBuffer(BUFFER_SIZE);
    }
	
	/**
	 * Logcat gets every message; the file gets it only while saving is enabled, and writeFile
	 * drops empty messages.
	 */
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
		if (mIsSaveFile) {
			writeFile(tag, msg);
		}
	}
	
	/**
	 * Logcat gets the full throwable, but the file gets msg, then "exception:", then the message
	 * of the throwable's cause, or nothing after "exception:" when tr or its cause is null.
	 */
	public static void d(String tag, String msg, Throwable tr) {
		StringBuilder info = buildMessage(msg, "exception:");
		android.util.Log.d(tag, msg, tr);
		if (mIsSaveFile) {
			writeFile(tag, info.append(tr!= null && tr.getCause()!=null?tr.getCause().getMessage():"").toString());
		}
	}

    /**
     * Nothing shown turns saving back on; a writer that is already open stays open until release.
     */
    public static void disableLogFile() {
        mIsSaveFile = false;
    }

    public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
		if (mIsSaveFile) {
			writeFile(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		StringBuilder info = buildMessage(msg, "exception:");
		if (mIsSaveFile) {
			writeFile(tag, info.append(tr!= null && tr.getCause()!=null?tr.getCause().getMessage():"").toString());
		}
		android.util.Log.e(tag, msg, tr);
	}

    /**
     * Returns the absolute path of the app's internal files directory and logs it to logcat at
     * info level.
     */
    private static String getSdcardPath(Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        android.util.Log.i("Log", "getFilesDir =" + path);
        return path;
    }

	public static String getStackTraceString(Throwable tr) {
		return android.util.Log.getStackTraceString(tr);
	}

    public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
		if (mIsSaveFile) {
			writeFile(tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		StringBuilder info = buildMessage(msg, "exception:");
		if (mIsSaveFile) {
			writeFile(tag, info.append(tr!= null && tr.getCause()!=null?tr.getCause().getMessage():"").toString());
		}
		android.util.Log.i(tag, msg, tr);
	}

    /**
     * Synchronized with release and with the FILE_NAME read in writeFile. On any failure the stack
     * trace is printed and the code tries to close and clear the writer, so writeFile goes on
     * buffering.
     */
    public synchronized static void init(Context context) {
        if (!mIsSaveFile) {
            return;
        }
        try {
            mContext = context;
            String sdcard_path = getSdcardPath(context);

            // Gives <filesDir>/calllog/<package>.log, so a package com.example logs to
            // .../calllog/com.example.log.
            FILE_NAME = sdcard_path + "/calllog/" + context.getPackageName() + ".log";
            File needClose = new File(FILE_NAME);
            // rotate the log once it grows past the size limit
            if (needClose.isFile() == true && needClose.length() > FILE_MAX_LENGTH) {
                // Only one backup is kept: an earlier .old file is deleted before the rename.
                File bckFile = new File(sdcard_path + "/calllog/" + context.getPackageName() + ".log.old");
                if (bckFile.exists()) {
                    bckFile.delete();
                }
                needClose.renameTo(bckFile);
            }
            // Creates the calllog directory and an empty file on the first run or right after a
            // rotation.
            if (needClose.exists() == false) {
                needClose.getParentFile().mkdirs();
                needClose.createNewFile();
            }
            // The true flag opens the file for appending, so lines from earlier sessions stay and
            // each session begins with a start marker.
            sWriter = new SentryFileWriter(needClose, true);
            sWriter.write("---------start log " + context.getPackageName() + "--------\r\n");
            sWriter.flush();
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                sWriter.close();
                sWriter = null;
            } catch (Throwable t1) {
                t1.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no writer is open; after a release, the next writeFile call reopens the
     * file through init.
     */
    public synchronized static void release() {
        try {
            if (sWriter != null) {
                sWriter.write("---------end log--------\r\n");
                sWriter.flush();
                sWriter.close();
                sWriter = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
		if (mIsSaveFile) {
			writeFile(tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		StringBuilder info = buildMessage(msg, "exception:");
		if (mIsSaveFile) {
			writeFile(tag, info.append(tr!= null && tr.getCause()!=null?tr.getCause().getMessage():"").toString());
		}
		android.util.Log.v(tag, msg, tr);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
		if (mIsSaveFile) {
			writeFile(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		StringBuilder info = buildMessage(msg, "exception:");
		if (mIsSaveFile) {
			writeFile(tag, info.append(tr!= null && tr.getCause()!=null?tr.getCause().getMessage():"").toString());
		}
		android.util.Log.v(tag, msg, tr);
	}

    private static void writeFile(String tag, String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        final Date now = new Date(System.currentTimeMillis());
        // A line reads: timestamp, "(1234)" for process id 1234, the tag, the message, then CRLF.
        msg = sdf.format(now) + "(" + android.os.Process.myPid() + ") " + tag + " " + msg + "\r\n";
        // buffer the line until the writer is available
        if (sWriter == null) {
            sb.append(msg);
            init(mContext);
        }
        try {
            // The post-increment compares the old count, so the check first runs on the 10002nd
            // call, when it reads 10001; the count then restarts at 0.
            if (sHasWriteNum++ > 10000) {
                sHasWriteNum = 0;
                File needClose = null;
                synchronized (Log.class) {
                    needClose = new File(FILE_NAME);
                }
                // Same size test as in init; release followed by init rotates the oversized file
                // and opens a fresh one.
                if (needClose.isFile() == true && needClose.length() > FILE_MAX_LENGTH) {
                    release();
                    init(mContext);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            release();
            init(mContext);
        }
        if (null != sWriter) {
            try {
                // When lines were buffered, the current line is already in sb, so writing sb
                // writes it exactly once; otherwise only msg is written.
                if (sb.length() > 0) {
                    sWriter.write(sb.toString());
                    sb = new StringBuffer(BUFFER_SIZE);
                } else {
                    sWriter.write(msg);
                }
                sWriter.flush();
            } catch (Throwable t) {
                t.printStackTrace();
                init(mContext);
            }
        }
    }
	
	/**
	 * Returns msg followed directly by value1 with no separator; "failed" and "exception:" give
	 * "failedexception:".
	 */
	private static StringBuilder buildMessage(String msg, String value1) {
		StringBuilder info = new StringBuilder();
		info.append(msg);
		info.append(value1);
		return info;
	}
}
