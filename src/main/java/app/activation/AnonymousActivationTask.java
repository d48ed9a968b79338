/*
 * Runs one anonymous activation on the calling thread and blocks that thread until the outcome is
 * known. activate fetches a user id and an activation code over the channel, installs a Forwarder
 * as the active SDK and update listener, starts the activation and waits on the latch. The
 * Forwarder's callbacks start the login and, through finish, store the Result and release the
 * latch. run then detaches the Forwarder, hands the Result to the caller's listener and closes the
 * channel; any exception thrown by activate becomes an internal-error Result.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.astchannel.AstChannel;
import com.selrira.midapp.ast.api.astchannel.AstHttpMethod;
import com.selrira.midapp.ast.api.astchannel.AstRequest;
import com.selrira.midapp.ast.api.astchannel.AstResponse;
import com.selrira.midapp.ast.api.astchannel.AstTransferStatus;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.macro.AstMacroError;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationConfig;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationResult;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationStatus;
import com.selrira.midapp.ast.sdk.sdkapi.DelegatingSdkListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Anonymous activation: asks the anonymous activation service (config's new-user URL, HTTP basic
 * authentication, through the SDK's AstChannel) for a user id and an activation code, activates
 * a virtual device with them, logs in, and reports the outcome to the result listener. While it
 * runs, the SDK and update callbacks go to a forwarder that drives the activation and the login.
 * The PIN is derived from the user id (HashedSecret), so the task can log in without the user.
 */
final class AnonymousActivationTask implements Runnable {
	private static final String USER_ID = "userId";
	private static final String ACTIVATION_CODE = "activationCode";
	private static final List<String> JSON_HEADER = Collections.singletonList("Accept: application/json");

	private final AstMacroSdk.OnResultListener<AnonymousActivationResult> listener;
	private final AnonymousActivationConfig config;
	private final AstSdk astSdk;
	private final DelegatingSdkListener sdkListener;
	private final LoggingUpdateListener updateListener;

	/**
	 * Counted down only once, by finish. activate waits on it without a timeout, so the worker
	 * thread stays blocked until an activation or login callback finishes the task.
	 */
	private final CountDownLatch finished = new CountDownLatch(1);
	/**
	 * Written on the callback thread before the countdown and read after await, so the latch
	 * orders the write before the read.
	 */
	private Result result;
	/**
	 * Kept in a field because run closes it and Result.revertActivation reuses it after activate
	 * has returned.
	 */
	private AstChannel channel;
	/**
	 * Set only after the service answered. Its hash serves as the PIN for both activation and
	 * login, and its text is the user name reported on success.
	 */
	private HashedSecret secret;

	AnonymousActivationTask(AstMacroSdk.OnResultListener<AnonymousActivationResult> listener, AnonymousActivationConfig config,
			AstSdk astSdk, DelegatingSdkListener sdkListener, LoggingUpdateListener updateListener) {
		this.listener = listener;
		this.config = config;
		this.astSdk = astSdk;
		this.sdkListener = sdkListener;
		this.updateListener = updateListener;
	}

	@Override
	public void run() {
		Result outcome;
		try {
			outcome = activate();
		} catch (Throwable t) {
			// Any throwable, including an interruption of the wait, becomes an internal error
			// instead of escaping run.
			outcome = internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_RUN_FAILED);
		} finally {
			// Runs in every case, also when activate returned before a Forwarder was ever
			// installed.
			sdkListener.setActiveListener(null);
			if (updateListener != null) {
				updateListener.setDelegateListener(null);
			}
		}
		// The listener is called before the channel is closed, so revertActivation can still use
		// the channel from within this callback.
		listener.isFinished(outcome);
		if (channel != null) {
			channel.closeConnection();
		}
	}

	private Result activate() throws InterruptedException {
		if (config == null) {
			return internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_CONFIG_NULL);
		}
		channel = astSdk.getAstChannel();
		if (channel == null) {
			return internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_CHANNEL_NULL);
		}
		// The credentials request is a POST with an Accept JSON header, basic authentication and
		// no body.
		AstResponse response = channel.transfer(new AstRequest.Builder(config.getNewUserUrl().toString())
				.httpMethod(AstHttpMethod.POST).header(JSON_HEADER).basicAuth(config.getUsername(), config.getPassword()).build());
		Result transferError = checkTransfer(response);
		if (transferError != null) {
			return transferError;
		}
		String userId;
		String activationCode;
		try {
			// The body is expected to be a JSON object such as
			// {"userId":"u1","activationCode":"c1"}; a missing key yields null, which the checks
			// below turn into distinct error codes.
			JSONObject json = new JSONObject(new String(response.getReceivedData(), StandardCharsets.UTF_8));
			userId = json.optString(USER_ID, null);
			activationCode = json.optString(ACTIVATION_CODE, null);
		} catch (JSONException e) {
			return internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_JSON_EXCEPTION);
		}
		if (userId == null) {
			return internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_JSON_EXCEPTION_USER_ID_NOT_FOUND);
		}
		if (activationCode == null) {
			return internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_JSON_EXCEPTION_ACTIVATION_CODE_NOT_FOUND);
		}
		secret = new HashedSecret(activationCode.toCharArray(), userId);

		// The Forwarder is installed before doActivation, so the activation-end callback cannot
		// arrive while the app's own listener is still active.
		Forwarder forwarder = new Forwarder();
		sdkListener.setActiveListener(forwarder);
		if (updateListener != null) {
			updateListener.setDelegateListener(forwarder);
		}
		// the PIN (the hash) first and the activation code last, in the order the app passes them
		astSdk.doActivation(AstDeviceType.VIRTUALDEVICE, secret.getHash(), secret.getText(), secret.getKey());
		// Returns only after finish is called from onActivationEnd or onLoginEnd.
		finished.await();
		return result;
	}

	/**
	 * Returns null on OK, otherwise a failure Result. The order of the checks matters: an SSL
	 * error comes first, then HTTP 401 as failed basic authentication, then any other HTTP status
	 * or connection problem as not reachable. Any status left over is an internal error. Example:
	 * HTTP_STATUS with code 500 gives ANONYMOUS_ACTIVATION_NOT_REACHABLE.
	 */
	private Result checkTransfer(AstResponse response) {
		AstTransferStatus status = response.getStatus();
		if (status == AstTransferStatus.OK) {
			return null;
		}
		if (status == AstTransferStatus.SSL_ERROR) {
			return withStatus(AnonymousActivationStatus.SSL_ERROR);
		}
		if (status == AstTransferStatus.HTTP_STATUS && response.getHttpCode() == 401) {
			return withStatus(AnonymousActivationStatus.BASIC_AUTHENTICATION_FAILED);
		}
		if (status == AstTransferStatus.HTTP_STATUS || status == AstTransferStatus.CONN_FAILED || status == AstTransferStatus.CONN_TIMEOUT
				|| status == AstTransferStatus.CONN_CLOSED || status == AstTransferStatus.CONN_ABORTED) {
			return withStatus(AnonymousActivationStatus.ANONYMOUS_ACTIVATION_NOT_REACHABLE);
		}
		return internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_AST_CHANNEL_STATE_NOT_OK);
	}

	private Result withStatus(AnonymousActivationStatus status) {
		return new Result(status, AnonymousActivationError.fromStatus(status));
	}

	private Result internalError(AnonymousActivationErrorCode code) {
		return new Result(AnonymousActivationStatus.INTERNAL_ERROR,
				AnonymousActivationError.internalError(ErrorSource.ANONYMOUS_ACTIVATION.getCode(), code.getCode()));
	}

	/**
	 * Only the first outcome counts. The count check under the lock drops any later call, for
	 * example a second callback arriving after the latch was released.
	 */
	private void finish(Result outcome) {
		synchronized (finished) {
			if (finished.getCount() > 0) {
				result = outcome;
				finished.countDown();
			}
		}
	}

	/**
	 * Takes the activation and login callbacks of the running activation; all others pass on to the
	 * app's listeners.
	 */
	private final class Forwarder extends SdkListenerForwarder {
		Forwarder() {
			super(sdkListener.getOriginalListener(), updateListener);
		}

		@Override
		public void onActivationEnd(AstDeviceType astDeviceType, AstStatus astStatus) {
			// A successful activation does not finish the task. It starts the login with the same
			// PIN, and onLoginEnd delivers the final result.
			if (astStatus == AstStatus.OK) {
				astSdk.doLogin(astDeviceType, secret.getHash(), secret.getText());
				return;
			}
			// UPDATE_NECESSARY, REGISTER_APP and NOT_REACHABLE map to their own public statuses.
			// UNKNOWN_VERSION and every other status become internal errors with distinct codes.
			if (astStatus == AstStatus.UPDATE_NECESSARY) {
				finish(withStatus(AnonymousActivationStatus.UPDATE_NECESSARY));
			} else if (astStatus == AstStatus.REGISTER_APP) {
				finish(withStatus(AnonymousActivationStatus.REGISTER_APP));
			} else if (astStatus == AstStatus.NOT_REACHABLE) {
				finish(withStatus(AnonymousActivationStatus.SSMS_NOT_REACHABLE));
			} else if (astStatus == AstStatus.UNKNOWN_VERSION) {
				finish(internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_UNKNOWN_VERSION));
			} else {
				finish(internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_FAILED));
			}
		}

		@Override
		public void onLoginEnd(AstDeviceType astDeviceType, AstStatus astStatus, String s, String s1, int i, int i1) {
			// Only the status is used; any status other than OK becomes a login-failed internal
			// error.
			finish(astStatus == AstStatus.OK ? withStatus(AnonymousActivationStatus.OK) : internalError(AnonymousActivationErrorCode.ANONYMOUS_ACTIVATION_LOGIN_FAILED));
		}
	}

	/**
	 * An inner class, so getUserName and revertActivation read the task's secret, channel and
	 * config at the moment they are called.
	 */
	private final class Result implements AnonymousActivationResult {
		private final AnonymousActivationStatus status;
		private final AnonymousActivationError error;

		Result(AnonymousActivationStatus status, AnonymousActivationError error) {
			this.status = status;
			this.error = error;
		}

		@Override
		public AstMacroError getError() {
			return error;
		}

		@Override
		public boolean isSuccess() {
			return status == AnonymousActivationStatus.OK;
		}

		@Override
		public AnonymousActivationStatus getStatus() {
			return status;
		}

		@Override
		public String getUserName() {
			// Null on failure, where the secret may never have been created.
			return isSuccess() ? secret.getText() : null;
		}

		/**
		 * Deactivates the user and asks the service (config's delete-user URL) to delete it; uses the
		 * task's channel, so it works only from within the result callback.
		 */
		@Override
		public AstStatus revertActivation() {
			if (!isSuccess()) {
				// Lets the steps below run only after a successful activation, so the secret and
				// channel they rely on are set.
				return AstStatus.INVALID_STATE;
			}
			astSdk.doDeactivate(secret.getText());
			String body;
			try {
				body = new JSONObject().put(USER_ID, secret.getText()).toString();
			} catch (JSONException e) {
				return AstStatus.INTERNAL_ERROR;
			}
			AstResponse response = channel.transfer(new AstRequest.Builder(config.getDeleteUserUrl().toString())
					.httpMethod(AstHttpMethod.POST).header(Collections.singletonList("Content-Type: application/json"))
					.transferData(body.getBytes(StandardCharsets.UTF_8)).basicAuth(config.getUsername(), config.getPassword()).build());
			// The result reflects only the transfer status of the delete request: OK stays OK,
			// every other status becomes NOT_REACHABLE.
			return response.getStatus() == AstTransferStatus.OK ? AstStatus.OK : AstStatus.NOT_REACHABLE;
		}
	}
}
