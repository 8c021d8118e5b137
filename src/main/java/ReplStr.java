import java.util.regex.Matcher;
import java.util.regex.Pattern;

  public class ReplStr {

  /**
   * The first place of o in in at or after start, ignoring case character by character, so the
   * position is one in in; -1 when there is none or start is past the end.
   */
  static int IndexOfAnyCase(String in, String o, int start) {
    Matcher m = Pattern.compile(Pattern.quote(o), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(in);
    return m.find(Math.min(start, in.length())) ? m.start() : -1;
  }

  /**
   * Returns in with o replaced by n, starting the search at start. It replaces one occurrence, or
   * every occurrence when all is set. When upper is set, matching ignores case, character by
   * character, so positions stay those of in.
   */
  public static String ReplStr(String in, String o, String n, int start, boolean upper, boolean all) {
    if ( in == null )
      throw new IllegalArgumentException("Null or empty string");
    // An empty search string would match at the same position forever in all mode, so it is
    // rejected.
    if ( o == null || o.length() == 0 )
      throw new IllegalArgumentException("Null or empty search string");
    if ( n == null )
      throw new IllegalArgumentException("Null or empty replace string");
    StringBuffer result = null;
    int pos;
    int oldpos = start;
    String instr = in;
    String oldstr = o;
    String newstr = n;

    // Keep the part before the start position unchanged
    if ( oldpos > 0 ) {
      if ( result == null ) result = new StringBuffer();
      result.append(instr.substring(0, oldpos));
    }

    // Replace one occurrence, or every occurrence when all is set
    do {
      if (upper)
        pos = IndexOfAnyCase(instr, oldstr, oldpos);
      else
        pos = instr.indexOf(oldstr, oldpos);
      if ( pos < 0 )
        break;
      if ( result == null )
        result = new StringBuffer();


      result.append(instr.substring(oldpos, pos));
      result.append(newstr);

      // Searching restarts after the replaced text in the original string, so a replacement that
      // contains o is never matched again. For example, replacing "a" with "aa" in "aa" gives
      // "aaaa".
      pos += oldstr.length();
      oldpos = pos;
    }
    while ( all );

    // If nothing was replaced and start was 0, the input string is returned unchanged. With start
    // above 0 and no match, the output is rebuilt from the prefix and the remaining tail.
    if ( oldpos == 0 )
      return instr;


    result.append(instr.substring(oldpos));

    return new String(result);

  }
}
