/*
 * Matches trimmed text against a trimmed filter with "%" as wildcard, returning 1 for a match and
 * 0 otherwise.
 */
import java.util.Objects;

class TextFilter {
    public static int TextFilter(String text, String filter)
    {
        int match = 0;
        text = text.trim();
        filter = filter.trim();

        if(Objects.equals(filter, "%")) {
            match = 1;
            return match;
        }
        // Without "%", only exact equality matches.
        if(!filter.contains("%")) {
            if (Objects.equals(text, filter)) {
                match = 1;
            }
            else match = 0;
            return match;
        }
        // A "%" after the first character makes it a prefix test on the text before the first "%";
        // "AB%C" matches "ABX".
        if(filter.indexOf("%") > 0) {
            String filtTxt = filter.substring(0, filter.indexOf("%"));
            if (text.indexOf(filtTxt) == 0) {
                match = 1;
            }
            else match = 0;

            return match;

        }
        // A "%" at both ends tests containment of the middle: "%AB%" matches "XABY".
        if (filter.endsWith("%")) {
            String filtTxt = filter.substring(1, filter.lastIndexOf("%"));
            if (text.contains(filtTxt)) {
                match = 1;
            } else
                match = 0;
            return match;

        }
        // Only a leading "%" remains, so this is a suffix test: "%AB" matches "XAB".
        String filtTxt = filter.substring(1);
        if(text.endsWith(filtTxt)) {
            match = 1;
        } else  match = 0;
        return match;
    }
}
