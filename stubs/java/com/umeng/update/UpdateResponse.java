// Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update): details of a newer
// version. The stand-in never finds one.
package com.umeng.update;

public class UpdateResponse {
}
