/*
 * Routes keystorage events to one AstKeystorageListener that is kept in a static field and set by
 * the constructor, so constructing another dispatcher replaces the listener used by every nested
 * dispatcher. Each nested class has one static method. It logs the call, invokes the matching
 * listener callback and, if that callback throws, logs the throwable and raises an alert through
 * SdkInterface.doAlert instead of letting it propagate. getDispatchers collects the method
 * signatures of the nested classes through JniSupport. A dispatcher must be constructed before any
 * dispatch method runs, because each of them reads the static listener.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstKeystorageListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;
import java.util.List;

public class KeystorageCallbackDispatcher {

	/**
	 * Static so the nested static classes can reach it. It is written only by the constructor and
	 * is null until then; a dispatch made earlier throws NullPointerException inside the try,
	 * which becomes an alert.
	 */
	static AstKeystorageListener listener;

	/*
	 * stores the listener shared by all dispatchers
	 */
	public KeystorageCallbackDispatcher(final AstKeystorageListener listener) {
		KeystorageCallbackDispatcher.listener = listener;
	}

	/*
	 * passes the values provided by the native side to every listener callback
	 */
	public static void dispatchAll() {
		SdkInterface si = new SdkInterface();
		// Returns without calling any listener unless nb_15() yields -1.
		if (si.nb_15() != -1) {
			return;
		}
		// One array from nb_12 feeds all five calls: slot 0 goes to every status parameter, and
		// slots 1 and 2 go to the try counters.
		String[] values = si.nb_12(0l);
		// The dispatchers are called in this fixed order, the same order used by getDispatchers.
		PasswordIsNotSetDispatcher.dispatchPasswordIsNotSet();
		OpenKeystorageEndDispatcher.dispatchOpenKeystorageEnd((Integer) (Object) values[0],
				(Integer) (Object) values[1], (Integer) (Object) values[2]);
		SetPasswordEndDispatcher.dispatchSetPasswordEnd((Integer) (Object) values[0]);
		ChangePasswordEndDispatcher.dispatchChangePasswordEnd((Integer) (Object) values[0],
				(Integer) (Object) values[1], (Integer) (Object) values[2]);
		ResetPasswordEndDispatcher.dispatchResetPasswordEnd((Integer) (Object) values[0]);
	}

	public static class PasswordIsNotSetDispatcher {

		public static void dispatchPasswordIsNotSet() {
			Logger.LOG.beginEntry(tag).append(10290).appendNewline();
			try {

				listener.onPasswordIsNotSet();
			} catch (
					// throw nothing on the native side
					Throwable t) {
				// On failure, logs the throwable and then alerts with the virtual device key, the
				// keystorage-listener source and this callback's own code, so the alert identifies
				// which callback failed.
				Logger.LOG.beginEntry(tag).append(10291).append(t).append(10292).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_KEYSTORAGE_LISTENER.getCode(),
						PasswordCallbackError.UNCHECKED_EXCEPTION_ON_PASSWORD_IS_NOT_SET.code);
			}
		}
	}

	public static class OpenKeystorageEndDispatcher {

		public static void dispatchOpenKeystorageEnd(final int status, final int currentTry,
				final int maxTries) {
			// The raw status int is mapped with AstStatus.find both for the log entry and again
			// for the listener call; the try counters are logged as plain ints.
			Logger.LOG.beginEntry(tag).append(10293)
					.append(AstStatus.find(status)).append(10294).appendInt(currentTry).append(10295)
					.appendInt(maxTries).append(10296).appendNewline();
			try {

				listener.onOpenKeystorageEnd(AstStatus.find(status), currentTry, maxTries);
			} catch (
					// throw nothing on the native side
					Throwable t) {
				// The alert carries OPEN_KEYSTORAGE_END's code, distinct from the other callbacks'
				// codes.
				Logger.LOG.beginEntry(tag).append(10297).append(t).append(10298).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_KEYSTORAGE_LISTENER.getCode(),
						PasswordCallbackError.UNCHECKED_EXCEPTION_ON_OPEN_KEYSTORAGE_END.code);
			}
		}
	}

	public static class SetPasswordEndDispatcher {

		public static void dispatchSetPasswordEnd(final int status) {
			Logger.LOG.beginEntry(tag).append(10299)
					.append(AstStatus.find(status)).append(10300).appendNewline();
			try {

				// Only the mapped status is passed; this callback has no try counters.
				listener.onSetPasswordEnd(AstStatus.find(status));
			} catch (
					// throw nothing on the native side
					Throwable t) {
				Logger.LOG.beginEntry(tag).append(10301).append(t).append(10302).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_KEYSTORAGE_LISTENER.getCode(),
						PasswordCallbackError.UNCHECKED_EXCEPTION_ON_SET_PASSWORD_END.code);
			}
		}
	}

	public static class ChangePasswordEndDispatcher {

		public static void dispatchChangePasswordEnd(final int status, final int currentTry,
				final int maxTries) {
			Logger.LOG.beginEntry(tag).append(10303)
					.append(AstStatus.find(status)).append(10304).appendInt(currentTry).append(10305)
					.appendInt(maxTries).append(10306).appendNewline();
			try {

				// currentTry and maxTries are forwarded unchanged, exactly as they were logged.
				listener.onChangePasswordEnd(AstStatus.find(status), currentTry, maxTries);
			} catch (
					// throw nothing on the native side
					Throwable t) {
				Logger.LOG.beginEntry(tag).append(10307).append(t).append(10308).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_KEYSTORAGE_LISTENER.getCode(),
						PasswordCallbackError.UNCHECKED_EXCEPTION_ON_CHANGE_PASSWORD_END.code);
			}
		}
	}

	public static class ResetPasswordEndDispatcher {

		public static void dispatchResetPasswordEnd(final int status) {
			Logger.LOG.beginEntry(tag).append(10309)
					.append(AstStatus.find(status)).append(10310).appendNewline();
			try {

				// As with set-password, only the mapped status reaches the listener.
				listener.onResetPasswordEnd(AstStatus.find(status));
			} catch (
					// throw nothing on the native side
					Throwable t) {
				Logger.LOG.beginEntry(tag).append(10311).append(t).append(10312).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_KEYSTORAGE_LISTENER.getCode(),
						PasswordCallbackError.UNCHECKED_EXCEPTION_ON_RESET_PASSWORD_END.code);
			}
		}
	}

	/**
	 * Returns one entry per dispatcher class, in a fixed order, for registration through
	 * JniSupport.
	 */
	public static Object[][] getDispatchers() {
		// This order matches the PasswordCallbackError codes 1 to 5, so row index plus one equals
		// the alert code of that dispatcher's failure.
		List<Object[]> methods = new ArrayList<Object[]>();

		methods.add(JniSupport.getMethodSignatures(PasswordIsNotSetDispatcher.class));
		methods.add(JniSupport.getMethodSignatures(OpenKeystorageEndDispatcher.class));
		methods.add(JniSupport.getMethodSignatures(SetPasswordEndDispatcher.class));
		methods.add(JniSupport.getMethodSignatures(ChangePasswordEndDispatcher.class));
		methods.add(JniSupport.getMethodSignatures(ResetPasswordEndDispatcher.class));

		// The array is sized exactly to the list, so toArray fills this array in place rather than
		// allocating a new one.
		Object[][] methods_result = new Object[methods.size()][];
		methods.toArray(methods_result);
		return methods_result;
	}

	/**
	 * Static initializers run in textual order, but any dispatch call triggers class
	 * initialization first, so tag is set before it is read.
	 */
	private static final String	tag	= Logger.tagOf(KeystorageCallbackDispatcher.class);

}
