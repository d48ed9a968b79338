/*
 * Routes offline-function events to one AstOfflineFunctionsListener that is kept in a static field
 * and set by the constructor, so constructing another dispatcher replaces the listener used by
 * every nested dispatcher. Each nested class has one static method. It logs the call, invokes the
 * matching listener callback and, if that callback throws, logs the throwable and raises an alert
 * with an OfflineCallbackError code instead of letting it escape. getDispatchers gathers the
 * signatures of the nested classes through JniSupport. Construct a dispatcher before any dispatch
 * runs, because every dispatch reads the static listener.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;
import java.util.List;

public class OfflineCallbackDispatcher {

	/**
	 * Static so the nested static classes can reach it. It stays null until a dispatcher is
	 * constructed; a dispatch before then throws NullPointerException inside the try, and that
	 * exception becomes an alert.
	 */
	static AstOfflineFunctionsListener listener;

	/*
	 * stores the listener shared by all dispatchers
	 */
	public OfflineCallbackDispatcher(final AstOfflineFunctionsListener listener) {
		OfflineCallbackDispatcher.listener = listener;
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
		// A single array feeds all five calls, so the same slot is passed to different parameter
		// types: slot 1 goes to a try counter, the OTP string, the secure-sequence bytes and the
		// resync data.
		String[] values = si.nb_12(0l);
		// The dispatchers are called in the same fixed order that getDispatchers uses.
		ProvidePinBeginDispatcher.dispatchProvidePinBegin();
		ProvidePinEndDispatcher.dispatchProvidePinEnd((Integer) (Object) values[0],
				(Integer) (Object) values[1], (Integer) (Object) values[2]);
		GenerateOtpEndDispatcher.dispatchGenerateOtpEnd((Integer) (Object) values[0],
				(String) values[1]);
		GenerateSecureSequenceEndDispatcher.dispatchGenerateSecureSequenceEnd(
				(Integer) (Object) values[0], (byte[]) (Object) values[1]);
		GetReSynchronizationDataEndDispatcher.dispatchGetReSynchronizationDataEnd(
				(Integer) (Object) values[0], (String) values[1], (Integer) (Object) values[2]);
	}

	public static class ProvidePinBeginDispatcher {

		public static void dispatchProvidePinBegin() {
			Logger.LOG.beginEntry(tag).append(10257).appendNewline();
			try {

				listener.onProvidePinBegin();
			} catch (
					// throw nothing on the native side
					Throwable t) {
				// On failure, logs the throwable and then alerts with the virtual device key, the
				// offline-listener source and PROVIDE_PIN_BEGIN's code.
				Logger.LOG.beginEntry(tag).append(10258).append(t).append(10259).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_OFFLINE_FUNCTIONS_LISTENER.getCode(),
						OfflineCallbackError.UNCHECKED_EXCEPTION_ON_PROVIDE_PIN_BEGIN.code);
			}
		}
	}

	public static class ProvidePinEndDispatcher {

		public static void dispatchProvidePinEnd(final int status, final int currentTry,
				final int maxTries) {
			// Logs the mapped status and both try counters before forwarding them unchanged.
			Logger.LOG.beginEntry(tag).append(10260)
					.append(AstStatus.find(status)).append(10261).appendInt(currentTry).append(10262)
					.appendInt(maxTries).append(10263).appendNewline();
			try {

				listener.onProvidePinEnd(AstStatus.find(status), currentTry, maxTries);
			} catch (
					// throw nothing on the native side
					Throwable t) {
				Logger.LOG.beginEntry(tag).append(10264).append(t).append(10265).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_OFFLINE_FUNCTIONS_LISTENER.getCode(),
						OfflineCallbackError.UNCHECKED_EXCEPTION_ON_PROVIDE_PIN_END.code);
			}
		}
	}

	public static class GenerateOtpEndDispatcher {

		public static void dispatchGenerateOtpEnd(final int status, final java.lang.String otp) {
			// Only the status is logged; the OTP itself goes to the listener but never into the
			// log.
			Logger.LOG.beginEntry(tag).append(10266)
					.append(AstStatus.find(status)).append(10267).appendNewline();
			try {

				listener.onGenerateOtpEnd(AstStatus.find(status), otp);
			} catch (
					// throw nothing on the native side
					Throwable t) {
				Logger.LOG.beginEntry(tag).append(10268).append(t).append(10269).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_OFFLINE_FUNCTIONS_LISTENER.getCode(),
						OfflineCallbackError.UNCHECKED_EXCEPTION_ON_GENERATE_OTP_END.code);
			}
		}
	}

	public static class GenerateSecureSequenceEndDispatcher {

		public static void dispatchGenerateSecureSequenceEnd(final int status, final byte[] secureSequence) {
			// The log entry records the status but not the secure-sequence bytes.
			Logger.LOG.beginEntry(tag).append(10270)
					.append(AstStatus.find(status)).append(10271).appendNewline();
			try {

				// The array is handed over as received, without copying.
				listener.onGenerateSecureSequenceEnd(AstStatus.find(status), secureSequence);
			} catch (
					// throw nothing on the native side
					Throwable t) {
				Logger.LOG.beginEntry(tag).append(10272).append(t).append(10273).appendNewline();
				(new SdkInterface()).doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_OFFLINE_FUNCTIONS_LISTENER.getCode(),
						OfflineCallbackError.UNCHECKED_EXCEPTION_ON_GENERATE_SECURE_SEQUENCE_END.code);
			}
		}
	}

	public static class GetReSynchronizationDataEndDispatcher {

		public static void dispatchGetReSynchronizationDataEnd(final int status, final java.lang.String cResyncData,
				final int standardUserEventCounter) {
			// Neither the resync data nor the event counter is logged, only the status.
			Logger.LOG.beginEntry(tag).append(10274)
					.append(AstStatus.find(status)).append(10275).appendNewline();
			try {

				listener.onGetReSynchronizationDataEnd(AstStatus.find(status), cResyncData,
						standardUserEventCounter);
			} catch (
					// throw nothing on the native side
					Throwable t) {
				// Alerts with GET_RE_SYNCHRONIZATION_DATA_END's code, the last of the five offline
				// callback codes.
				Logger.LOG.beginEntry(tag).append(10276).append(t).append(10277).appendNewline();
				(new SdkInterface()).doAlert(
						AstDeviceType.VIRTUALDEVICE.getKey(),
						ErrorSource.JNI_OFFLINE_FUNCTIONS_LISTENER.getCode(),
						OfflineCallbackError.UNCHECKED_EXCEPTION_ON_GET_RE_SYNCHRONIZATION_DATA_END.code);
			}
		}
	}

	/**
	 * Returns one entry per dispatcher class, in a fixed order, for registration through
	 * JniSupport.
	 */
	public static Object[][] getDispatchers() {
		// Rows follow OfflineCallbackError order, so row index plus one equals the alert code used
		// by that dispatcher.
		List<Object[]> methods = new ArrayList<Object[]>();

		methods.add(JniSupport.getMethodSignatures(ProvidePinBeginDispatcher.class));
		methods.add(JniSupport.getMethodSignatures(ProvidePinEndDispatcher.class));
		methods.add(JniSupport.getMethodSignatures(GenerateOtpEndDispatcher.class));
		methods.add(JniSupport.getMethodSignatures(GenerateSecureSequenceEndDispatcher.class));
		methods.add(JniSupport.getMethodSignatures(GetReSynchronizationDataEndDispatcher.class));

		// The array is sized exactly to the list, so toArray fills this same array.
		Object[][] methods_result = new Object[methods.size()][];
		methods.toArray(methods_result);
		return methods_result;
	}

	/**
	 * Any dispatch call first triggers class initialization, so tag is assigned before a log entry
	 * reads it.
	 */
	private static final String	tag	= Logger.tagOf(OfflineCallbackDispatcher.class);

}
