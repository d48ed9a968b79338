package app.activation;

import com.selrira.midapp.ast.sdk.sdkapi.SdkContext;

/**
 * Makes sure the SDK's native library is loaded before a class that needs it is used.
 */
final class NativeBridge {
	static void initialize() {
		// Later calls skip loading once the loaded flag is set.
		if (!JniSupport.loaded) {
			JniSupport.loadNativeLibrary(SdkContext.INSTANCE.getContext());
		}
	}
}
