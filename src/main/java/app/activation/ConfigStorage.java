/*
 * Enum singleton that reads whole config files from the app's assets. The file names are prefixed
 * by a folder chosen through setConfigFolder.
 */
package app.activation;

import com.selrira.midapp.ast.sdk.sdkapi.SdkContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset Access Singleton
 */
public enum ConfigStorage {
    INSTANCE;
    private String configFolder = "";

    /**
     * Sizes the buffer from available() and reads once; a short read is only logged, and the
     * buffer is returned at its full size.
     */
    private static byte[] readAsset(String path) throws IOException {
        final InputStream is = SdkContext.INSTANCE.getContext().getResources().getAssets().open(path);

        int size = is.available();
        byte[] buff = new byte[size];
        int numRead = is.read(buff);
        if (numRead != size) {
            Logger.LOG.beginEntry("ConfigStorage").append(10377).appendInt(numRead).appendNewline();
        }
        is.close();

        return buff;
    }

    public static ConfigStorage getInstance() {
        return INSTANCE;
    }

    public final void setConfigFolder(String folderName) {
        // A folder "bundleA" becomes the prefix "bundleA/", giving "bundleA/app_config.xml"; null
        // or empty reads from the asset root.
        configFolder = (folderName == null || folderName.length() == 0)
            ? ""
            : folderName + "/";
        Logger.LOG.beginEntry("ConfigStorage").append(10378).appendText(folderName).append(10379).appendNewline();
    }

    public final byte[] readAppConfig() throws IOException {
        return readAsset(configFolder + "app_config.xml");
    }

    public final byte[] readTrustedCerts() throws IOException {
        return readAsset(configFolder + "trusted_certs.pem");
    }
}
