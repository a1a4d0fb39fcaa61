/*
 * Collects header names and values in a map and returns them as pairs with lower-cased names.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderMap {
  private Map<String, String> headers = new HashMap<String, String>();

  public void addHeader(String name, String value) {
    // A repeated name replaces the earlier value; names differing only in case stay separate here
    // and both become lower-case in toPairList.
    headers.put(name, value);
  }

  public List<Pair<String, String>> toPairList() {
    List<Pair<String, String>> result = new ArrayList<Pair<String, String>>();
    for (String key : headers.keySet()) {
      String value = headers.get(key);
      result.add(new Pair<String, String>(key.toLowerCase(), value));
    }

    return result;
  }
}
