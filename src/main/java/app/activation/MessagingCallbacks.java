/*
 * Routes the results of identity commands from native code to one application listener stored in a
 * static field. The constructor overwrites that field, so the most recently constructed instance
 * decides which listener every callback class uses. Each nested class has one static method that
 * logs, converts the integer status, and calls the matching listener method. Any Throwable from
 * the listener is logged and reported as an alert instead of propagating to the caller.
 * getCallbackTable gathers the callbacks' method signatures, and dispatchEvents pulls event
 * arguments and calls the callbacks.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;
import java.util.List;

public class MessagingCallbacks {
	private static final String LOG_TAG = Logger.tagOf(MessagingCallbacks.class);
	/**
	 * Shared by all callback classes; it stays null until a MessagingCallbacks has been
	 * constructed.
	 */
	static AstMessagingListener listener;

	public MessagingCallbacks(final AstMessagingListener listener) {
		super();
		MessagingCallbacks.listener = listener;
	}

	/**
	 * Reads event arguments from native code and hands them to every
	 * callback.
	 */
	public static void dispatchEvents() {
		SdkInterface sdk = new SdkInterface();
		// Events are read only when nb_15 returns -1; any other value returns immediately.
		if (sdk.nb_15() != -1) {
			return;
		}
		// The same argument array is passed to each of the five callbacks in turn, with args[0]
		// used as the status for all of them.
		String[] args = sdk.nb_12(0L);
		CreateIdentityEndCallback.createIdentityEnd((Integer) (Object) args[0], (byte[]) (Object) args[1],
				(byte[]) (Object) args[2]);
		ExportIdentityEndCallback.exportIdentityEnd((Integer) (Object) args[0], (byte[]) (Object) args[1]);
		GetCertificatesEndCallback.getCertificatesEnd((Integer) (Object) args[0], (byte[]) (Object) args[1],
				(byte[]) (Object) args[2], (byte[]) (Object) args[3]);
		ImportEndCallback.importEnd((Integer) (Object) args[0]);
		DeleteIdentityEndCallback.deleteIdentityEnd((Integer) (Object) args[0]);
	}

	/**
	 * Collects the method signatures of all callback classes into one table.
	 *
	 * @return one row of method signatures per callback class
	 */
	public static Object[][] getCallbackTable() {
		// Rows are added in a fixed order (create, export, certificates, import, delete), so row i
		// always corresponds to the same callback class.
		List<Object[]> callbackMethods = new ArrayList<Object[]>();
		callbackMethods.add(JniSupport.getMethodSignatures(CreateIdentityEndCallback.class));
		callbackMethods.add(JniSupport.getMethodSignatures(ExportIdentityEndCallback.class));
		callbackMethods.add(JniSupport.getMethodSignatures(GetCertificatesEndCallback.class));
		callbackMethods.add(JniSupport.getMethodSignatures(ImportEndCallback.class));
		callbackMethods.add(JniSupport.getMethodSignatures(DeleteIdentityEndCallback.class));
		// convert the list to an array
		Object[][] callbackTable = new Object[callbackMethods.size()][];
		callbackMethods.toArray(callbackTable);
		return callbackTable;
	}

	public static class CreateIdentityEndCallback {

		public static void createIdentityEnd(final int statusArg, final byte[] idArg, final byte[] pubKeyArg) {
			Logger.LOG.beginEntry(LOG_TAG).append(10598).appendNewline();
			try {
				// findOrMiss converts the raw code before it reaches the listener, so listeners
				// receive a status value, not the integer.
				listener.onCreateIdentityEnd(AstStatus.findOrMiss(statusArg), idArg, pubKeyArg);
			} catch (Throwable t) {
				Logger.LOG.beginEntry(LOG_TAG).append(10599).append(t).append(10600).appendNewline();
				// The alert goes through a fresh SdkInterface with the virtual device key, the
				// listener error source and a code specific to this callback.
				new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(), ErrorSource.JNI_MESSAGING_LISTENER.getCode(), UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_CREATE_IDENTITY_END.code);
			}
		}
	}

	public static class ExportIdentityEndCallback {

		public static void exportIdentityEnd(final int statusArg, final byte[] dataArg) {
			// This callback also logs the status resolved with AstStatus.find, which the other
			// callbacks do not.
			Logger.LOG.beginEntry(LOG_TAG).append(10601).append(AstStatus.find(statusArg)).append(10602).appendNewline();
			try {
				listener.onExportIdentityEnd(AstStatus.findOrMiss(statusArg), dataArg);
			} catch (Throwable t) {
				Logger.LOG.beginEntry(LOG_TAG).append(10603).append(t).append(10604).appendNewline();
				new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(), ErrorSource.JNI_MESSAGING_LISTENER.getCode(), UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_EXPORT_IDENTITY_END.code);
			}
		}
	}

	public static class GetCertificatesEndCallback {

		public static void getCertificatesEnd(final int statusArg, final byte[] pseCertArg, final byte[] encCertArg,
				final byte[] idCertArg) {
			Logger.LOG.beginEntry(LOG_TAG).append(10605).appendNewline();
			try {
				listener.onGetCertificatesEnd(AstStatus.findOrMiss(statusArg), pseCertArg, encCertArg, idCertArg);
			} catch (Throwable t) {
				Logger.LOG.beginEntry(LOG_TAG).append(10606).append(t).append(10607).appendNewline();
				new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(), ErrorSource.JNI_MESSAGING_LISTENER.getCode(), UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_GET_CERTIFICATES_END.code);
			}
		}
	}

	public static class ImportEndCallback {

		public static void importEnd(final int statusArg) {
			Logger.LOG.beginEntry(LOG_TAG).append(10608).appendNewline();
			try {
				listener.onImportEnd(AstStatus.findOrMiss(statusArg));
			} catch (Throwable t) {
				Logger.LOG.beginEntry(LOG_TAG).append(10609).append(t).append(10610).appendNewline();
				new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(), ErrorSource.JNI_MESSAGING_LISTENER.getCode(), UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_IMPORT_END.code);
			}
		}
	}

	public static class DeleteIdentityEndCallback {

		public static void deleteIdentityEnd(final int statusArg) {
			Logger.LOG.beginEntry(LOG_TAG).append(10611).appendNewline();
			try {
				listener.onDeleteIdentityEnd(AstStatus.findOrMiss(statusArg));
			} catch (Throwable t) {
				Logger.LOG.beginEntry(LOG_TAG).append(10612).append(t).append(10613).appendNewline();
				new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(), ErrorSource.JNI_MESSAGING_LISTENER.getCode(), UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DELETE_IDENTITY_END.code);
			}
		}
	}
}
