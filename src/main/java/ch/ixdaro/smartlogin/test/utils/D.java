package ch.ixdaro.smartlogin.test.utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Debug and log manager.
 */
public final class D {

	/**
	 * If active, logging is enabled.
	 */
	public static final boolean DEBUG = true;

	/**
	 * Exception level. In Android used to indicate detailed log information before a major event.
	 */
	public static final int EX_V = 0;

	/**
	 * Exception level. In Android used to indicate debug information for the debug menu, to be turned off in stable
	 * releases.
	 */
	public static final int EX_D = 1;

	/**
	 * Exception level. In Android used to indicate log information for major application events.
	 */
	public static final int EX_I = 2;

	/**
	 * Exception level. In Android used to indicate resetting information to the current state.
	 */
	public static final int EX_W = 3;

	/**
	 * Exception level. In Android used to indicate an {@link Exception} or {@link Throwable}. Used in case of any
	 * unexpected or uncommon behavior detected in the current state of the application.
	 */
	public static final int EX_E = 4;

	/**
	 * This public tag is separate from the private TAG used by the debug methods.
	 */
	public static final String TAG_LOG = "MidAppLog";

	private static final String TAG = "MidApp";

	private static TextView debugView;
	private static Context appContext;

	/**
	 * The class only has static members, so it is never instantiated.
	 */
	private D() {
	}


	/**
	 * Initialize D instance with the application context.
	 *
	 * @param context context to initialize.
	 */
	public static void init(Context context) {
		// Calling this again replaces the context and creates a new debugView, dropping earlier
		// debug text.
		appContext = context;
		debugView = new TextView(appContext);
	}

	public static String getTag(Object obj) {
		// Pads the simple class name to at least seven characters. For example Foo becomes "Foo
		// - ".
		return String.format("%-7s - ", obj.getClass().getSimpleName());
	}

	/**
	 * Debug logging message.
	 *
	 * @param level exception level.
	 * @param msg   message to display.
	 */
	public static void debug(int level, String msg) {
		// Level values above EX_W, and any unknown value, fall through to error logging.
		if (DEBUG) {
			switch (level) {
				case EX_V:
					Log.v(TAG, msg);
					break;
				case EX_D:
					Log.d(TAG, msg);
					break;
				case EX_I:
					Log.i(TAG, msg);
					break;
				case EX_W:
					Log.w(TAG, msg);
					break;
				default:
					Log.e(TAG, msg);
					break;
			}
		}
	}

	/**
	 * Debug logging message.
	 *
	 * @param tag   log tag.
	 * @param level exception level.
	 * @param msg   message to display.
	 */
	public static void debug(String tag, int level, String msg) {
		if (DEBUG) {
			switch (level) {
				case EX_V:
					Log.v(tag, msg);
					break;
				case EX_D:
					Log.d(tag, msg);
					break;
				case EX_I:
					Log.i(tag, msg);
					break;
				case EX_W:
					Log.w(tag, msg);
					break;
				default:
					Log.e(tag, msg);
					break;
			}
		}
	}

	/**
	 * Debug logging message.
	 *
	 * @param level exception level.
	 * @param msg   message to display.
	 * @param th    exception to log.
	 */
	public static void debug(int level, String msg, Throwable th) {
		if (DEBUG) {
			switch (level) {
				case EX_V:
					if (th != null) {
						Log.v(TAG, msg, th);
					} else {
						Log.v(TAG, msg);
					}
					break;
				case EX_D:
					// Only debug level messages are also added to debugView, and only after init
					// has run.
					if (debugView != null) {
						try {
							debugView.append("- " + msg + "\n");
						} catch (Exception e) {
							Log.e(TAG, "exception on debugView! - ", e);
						}
					}
					if (th != null) {
						Log.d(TAG, msg, th);
					} else {
						Log.d(TAG, msg);
					}
					break;
				case EX_I:
					if (th != null) {
						Log.i(TAG, msg, th);
					} else {
						Log.i(TAG, msg);
					}
					break;
				case EX_W:
					if (th != null) {
						Log.w(TAG, msg, th);
					} else {
						Log.w(TAG, msg);
					}
					break;
				default:
					if (th != null) {
						StackTraceElement[] stack = th.getStackTrace();
						// Reading stack[0] throws if the throwable has an empty stack trace.
						String toastMsg = msg + "\n-" + th + "\n-" + stack[0];
						if (stack.length > 1) {
							toastMsg += "\n-" + stack[1];
						}
						// Toast needs a context, so before init the error is only logged.
						if (appContext != null) {
							try {
								// Showing a Toast off the main thread can throw, which is caught
								// here so logging still continues.
								Toast.makeText(appContext, toastMsg, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
								Log.e(TAG, "exception on toast! - ", e);
							}
						} else {
							Log.e(TAG, "no context! - ", th);
						}
						if (debugView != null) {
							try {
								debugView.append("!!ERROR!! " + toastMsg + "\n");
							} catch (Exception e) {
								Log.e(TAG, "exception on debugView! - ", e);
							}
						} else {
							Log.e(TAG, "no debugView! - ", th);
						}
					}
					// The error is always written to the log, even after a toast or debugView
					// update has already been attempted.
					if (th != null) {
						Log.e(TAG, msg, th);
					} else {
						Log.e(TAG, msg);
					}
					break;
			}
		}
	}

}
