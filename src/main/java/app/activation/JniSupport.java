/*
 * Builds JNI method descriptors through reflection and loads the "nb" native library. If the
 * system loader fails, it falls back to NativeLibLoader's copy extracted from the APK. The static
 * loaded flag records whether either route succeeded.
 */
package app.activation;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

public final class JniSupport {
	public static boolean loaded = false; 
	
	/**
	 * Maps a primitive name from Class.getName() to its one-letter JNI code, e.g. "long" gives
	 * "J".
	 */
	private static String toJniPrimitive(String paramName) {
		  if (paramName.equals("void"))
		    return "V";
		  else if (paramName.equals("int"))
		    return "I";
		  else if (paramName.equals("byte"))
		    return "B";
		  else if (paramName.equals("char"))
		    return "C";
		  else if (paramName.equals("boolean"))
		    return "Z";
		  else if (paramName.equals("long"))
		    return "J";
		  else if (paramName.equals("float"))
		    return "F";
		  else if (paramName.equals("double"))
		    return "D";
		  else if (paramName.equals("short"))
		    return "S";
		  return "JNI Transalation Error";
	}
	
	
	public static void loadNativeLibrary(Context context) {
		try {
			System.loadLibrary("nb");
			loaded = true;
			// The other two libraries are not loaded here. They are only looked for in the system
			// library directory and, if absent, extracted by NativeLibLoader.
			File lib2 = new File( context.getApplicationInfo().nativeLibraryDir , "libnb2.so");
			if (! lib2.exists() ) {
				NativeLibLoader.extractNativeLibs(context);
			}
			File lib3 = new File( context.getApplicationInfo().nativeLibraryDir , "libnb3.so");
			if (! lib3.exists() ) {
				NativeLibLoader.extractNativeLibs(context);
			}
		} catch (UnsatisfiedLinkError e) {
			// Reached when the system loader cannot link "nb". The library is then loaded from the
			// app-private directory, extracting it from the APK first when needed.
			if (context != null && NativeLibLoader.loadLibrary(context, "nb"))
				loaded = true;
		}
		catch (Throwable e) {
			
		}
	}
	
	public static Object[] getMethodSignatures(Class<?> cls) {
		String methods[] = new String[3];
		  for (Method method : cls.getDeclaredMethods()) {
		    // The name and signature slots are overwritten for each non-synthetic method, so the
		    // result describes the last one iterated. Example: int f(String, long[]) gives
		    // "(Ljava/lang/String;[J)I".
		    if (!method.isSynthetic())
		    {
		      methods[1] = method.getName();
		      methods[2] = "(";
		      for (Class<?> paramCls : method.getParameterTypes())
		    	  methods[2] += toJniType(paramCls);
		      methods[2] += ")" + toJniType(method.getReturnType());
		    }
		  }
		  return new Object[] {cls, methods[1], methods[2] };
	}
	
	private static String toJniType(Class<?> cls) {
		  if (cls.isPrimitive())
		    return toJniPrimitive(cls.getName());
		  else
		  {
			  String retVal = cls.getName();
			  retVal = retVal.replace('.', '/');
			  // Array names are already in descriptor form once dots become slashes, e.g.
			  // "[Ljava.lang.String;" becomes "[Ljava/lang/String;", so only non-array classes get
			  // the L...; wrapper.
			  if (!cls.isArray())
			      retVal = "L" + retVal + ";";
			  return retVal;
		  }
		}

	
}
