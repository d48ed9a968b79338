/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package ch.ixdaro.smartlogin.test;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="ch.ixdaro.smartLogin.permission.C2D_MESSAGE";
  }
}
