package unnamed;

public class ByteRange {
  private int start;
  private int end;

  @Override
  public String toString() {
    // Builds a Range value: start 0 and end 99 give bytes=0-99.
    return "bytes=" + String.valueOf(start) + "-" + String.valueOf(end);
  }
}
