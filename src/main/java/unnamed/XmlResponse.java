/*
 * Plain holder for a parsed XML response: the HTTP status code, the DOM document, and the error
 * fields code, message, request id and host id. Fields start at null or zero and change only
 * through the setters.
 */
package unnamed;

import org.w3c.dom.Document;

public class XmlResponse {

  private int statusCode;
  private Document document;
  private String code;
  private String message;
  private String requestId;
  private String hostId;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setHostId(String hostId) {
    this.hostId = hostId;
  }

  public void setDocument(Document document) {
    this.document = document;
  }

  /**
   * Http状态
   */

  public int getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
