/*
 * Pulls the memo value out of a brace-wrapped string; for example "{memo=hi;result=ok}" yields
 * "hi".
 */
package unnamed;

public class MemoParser {
    String memo = null;
    String result = null;
    String title = null;
    boolean enabled = false;
    private String source;

    public MemoParser(String source) {
        this.source = source;
    }

    public String parseMemo() {
        if (source != null) {
            String originSource = source.replace("{", "").replace("}", "");
            return extractBetween(originSource, "memo=", ";result");
        }
        return "";
    }

    /**
     * If end is missing or lies before the start, substring throws and the whole text is returned.
     * A missing start makes the slice begin at start.length() - 1.
     */
    private String extractBetween(String text, String start, String end) {
        String result;
        int index1;
        try {
            index1 = text.indexOf(start) + start.length();
            result = end != null ? text.substring(index1, text.indexOf(end)) : text.substring(index1);
        } catch (Exception e) {
            ErrorLogger.log(e);
            result = text;
        }
        return result;
    }
}
