package unnamed;

/**
 * Sends messages to LogSupport under the unit OSS, giving the tag MBAAS_OSS.
 */
public class OssLog extends LogSupport {

  public static void debug(String content) {
    logDebug("OSS", content);
  }

  public static void error(String content) {
    logError("OSS", content);
  }
}
