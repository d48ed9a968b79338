/*
 * Turns values, exceptions and entry headers into text and sends each piece as null-terminated
 * bytes to native code. It does this through one SdkInterface held by the single enum constant.
 * Most appends are synchronized on that instance and return it, so calls chain: beginEntry(tag),
 * some appends, then appendNewline. It can also ask the media scanner to index log files on
 * external storage.
 */
package app.activation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;

import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.File;

/**
 * Singleton Logger class, to write logging information to the ast sdk
 * logging file.
 * 
 *
 */
public enum Logger {

	LOG;

	private SdkInterface sdk;

	private Logger() {
		this.sdk = new SdkInterface();
	}

	public static String tagOf(Class<?> cls) {
		return cls.getSimpleName();
	}

	public static String tagOf(Object obj) {
		return obj.getClass().getSimpleName();
	}

	/**
	 * Only files that exist are broadcast, and any error thrown along the way is swallowed.
	 */
	public static void scanLogFiles(Context context) {
		try {
			scanMediaFile(context, "astSdkLogging.dat");
			scanMediaFile(context, "astSdkLogging.dat.1");
			scanMediaFile(context, "astSdkLogging.dat.2");
			scanMediaFile(context, "astSdkLogging.dat.3");
			scanMediaFile(context, "astSdkLogging.dat.4");
		} catch (Throwable e) {
		}
	}

	private static void scanMediaFile(Context context, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory().getPath(), fileName);
		if (file.exists()) {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			context.sendBroadcast(mediaScanIntent);
		}
	}

	/**
	 * Prints each cause the way Throwable.printStackTrace does, collapsing trailing frames shared
	 * with the enclosing trace. Example: a 10-frame cause whose last 3 frames match its parent's
	 * ends with m = 6, so it prints frames 0 to 6 and then "... 3 more".
	 */
	private static void appendCauses(StringBuilder sb, Throwable t, StackTraceElement[] parentStack) {
		for (;;) {
			StackTraceElement[] trace = t.getStackTrace();
			int m = trace.length - 1, n = parentStack.length - 1;
			while (m >= 0 && n >= 0 && trace[m].equals(parentStack[n])) {
				m--;
				n--;
			}
			int framesInCommon = trace.length - 1 - m;
			sb.append("\nCaused by: ").append(t);
			for (int i = 0; i <= m; i++)
				sb.append("\n\tat ").append(trace[i]);
			if (framesInCommon != 0)
				sb.append("\n\t... ").append(framesInCommon).append(" more");

			t = t.getCause();
			if (t == null)
				break;
			// The next cause is compared against this cause's trace, not the top-level one.
			parentStack = trace;
		}
	}

	private void write(String output) {
		sdk.nb_16(CodecUtil.toNullTerminatedBytes(output));
	}

	public synchronized final Logger append(double d) {
		write(Double.toString(d));
		return this;
	}

	/**
	 * The "$" prefix makes numbers such as the ids in beginEntry arrive as "$10380". appendInt
	 * writes plain digits instead.
	 */
	public synchronized final Logger append(int i) {
		write("$" + i);
		return this;
	}

	public synchronized final Logger append(long l) {
		write(Long.toString(l));
		return this;
	}

	public synchronized final Logger append(SslError e) {
		write(e.getPrimaryError() + ": " + e.toString());
		return this;
	}

	public synchronized final <E extends Enum<E>> Logger append(E e) {
		write(e == null ? "null" : e.toString());
		return this;
	}

	public synchronized final Logger append(String s) {
		write(s);
		return this;
	}

	public synchronized final Logger append(Throwable t) {
		if (t == null) {
			write(null);
			return this;
		}
		StringBuilder sb = new StringBuilder();
		// Locks the throwable so its trace and cause are read together.
		synchronized (t) {
			sb.append(t.toString());
			StackTraceElement[] trace = t.getStackTrace();
			for (StackTraceElement e : trace)
				sb.append("\n\tat ").append(e);
			Throwable cause = t.getCause();
			if (cause != null)
				appendCauses(sb, cause, trace);
		}
		write(sb.toString());
		return this;
	}

	public synchronized final Logger append(boolean b) {
		write(Boolean.toString(b));
		return this;
	}

	public synchronized final void appendNewline() {
		write("\n");
	}

	public synchronized final Logger appendInt(int i) {
		write(Integer.toString(i));
		return this;
	}

	public synchronized final Logger appendText(String s) {
		write(s);
		return this;
	}

	/**
	Includes the Name of the Thread in the LogEntry

	@param logTag 
	@return this
	 */
	public synchronized final Logger beginEntry(String logTag) {
		// Header layout is "$$", the tag, "$10380", the thread name, then "$10381", each sent as a
		// separate native write.
		write("$$");
		write(logTag);
		append(10380);
		write(Thread.currentThread().getName());
		append(10381);
		return this;
	}

	/**
	 * Not synchronized. The text passes through CodecUtil.stripQuery before it is written.
	 */
	public final Logger appendSanitized(final String text) {
		write(CodecUtil.stripQuery(text));
		return this;
	}

}
