/*
 * Writes debug and error lines to the Android log only while enabled is true, with the tag MBAAS_
 * plus the unit, e.g. MBAAS_OSS.
 */
package unnamed;

import android.util.Log;

public class LogSupport {

  private static boolean enabled  = false;


  public static boolean isEnabled() {
    return enabled;
  }

  protected static void logDebug(String logUnit, String content) {
    if (enabled) {
      Log.d("MBAAS_" + logUnit, content);
    }
  }

  protected static void logError(String logUnit, String content) {
    if (enabled) {
      Log.e("MBAAS_" + logUnit, content);
    }
  }
}
