/*
 * Copies the nb, nb2 and nb3 libraries for the device ABI out of the installed APK into an
 * app-private directory named after the version code. Libraries are then loaded from there with
 * System.load. Extraction is all or nothing: a missing entry or write error deletes the directory
 * and yields false.
 */
package app.activation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
	/**
	 * When the requested file is absent, all libraries are extracted first; loading then uses the
	 * absolute path. Failed extraction or a link error gives false.
	 */
	public static boolean loadLibrary(Context context, String libName) {
		assert(context != null);

		File libFile = getLibFile(context, libName);
		if (!libFile.exists()) {
			if (!extractNativeLibs(context))
				return false;
		}

		try {
			System.load(libFile.getAbsolutePath());
		} catch (UnsatisfiedLinkError e) {
			return false;
		}

		return true;
	}

	static private boolean loadInProgress = false;
	
	public static boolean extractNativeLibs(Context context) {
		// While the flag is set, further calls return false without extracting.
		if (loadInProgress)
			return false;
		loadInProgress = true;

		// delete old library files
		File libDir = getLibDir(context);
		// Starts from an empty directory, so no leftover file from an earlier partial run passes
		// an exists() check.
		deleteRecursive(libDir);

		try {
			ApplicationInfo info = context.getApplicationInfo();
			ZipFile apkFile = new ZipFile(new File(info.sourceDir),
					ZipFile.OPEN_READ);
			for (String name : LibNames.LIB_NAMES) {
				// extract native libs
				String abi = Build.CPU_ABI;
				// Every ARM variant uses the armeabi folder, e.g. "armeabi-v7a" gives
				// "lib/armeabi/libnb.so" for nb.
				if (abi.contains("armeabi"))
					abi = "armeabi";

				String libResourcePath = "lib/" + abi + "/"
						+ System.mapLibraryName(name);
				ZipEntry ze = apkFile.getEntry(libResourcePath);
				if (ze == null) {
					apkFile.close();
					deleteRecursive(libDir);
					return false;
				}

				File libFile = getLibFile(context, name);
				assert (!libFile.exists());

				try {
					if (!libFile.createNewFile()) {
						throw new IOException();
					}

					InputStream is = null;
					FileOutputStream os = null;
					try {
						is = apkFile.getInputStream(ze);
						os = new FileOutputStream(libFile);

						// Copies in 16 KiB chunks. The output is closed in a nested finally, so it
						// closes even when closing the input throws.
						final byte[] buffer = new byte[16 * 1024];
						int size;
						while ((size = is.read(buffer)) > 0) {
							os.write(buffer, 0, size);
						}
					} finally {
						if (is != null) {
							try {
								is.close();
							} finally {
								if (os != null)
									os.close();
							}
						}
					}

					// Readable and executable by everyone, writable by the owner.
					libFile.setReadable(true, false);
					libFile.setExecutable(true, false);
					libFile.setWritable(true);
				} catch (IOException e) {

					// ensure to remove the file, since it might indicate a
					// successful load later:
					if (libFile.exists()) {
						libFile.delete();
					}
					apkFile.close();

					throw e;

				}
			}

			apkFile.close();
		} catch (IOException e) {
			deleteRecursive(libDir);
			return false;
		}
		return true;
	}

	private static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionCode;
	}

	/**
	 * Example: version code 42 gives directory "lib-42"; a failed package lookup gives "lib-0".
	 */
	private static File getLibDir(Context context) {
		return context.getDir("lib-" + getVersionCode(context),
				Context.MODE_PRIVATE);
	}

	private static File getLibFile(Context context, String name) {
		String libFileName = System.mapLibraryName(name);
		return new File(getLibDir(context), libFileName);
	}

	/**
	 * Deletes the direct entries, then the directory itself, ignoring any exception.
	 */
	private static void deleteRecursive(File path) {
		try {
			File[] files = path.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
			path.delete();
		} catch (Exception e) {
		}
	}
}
