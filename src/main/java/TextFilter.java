import java.util.Objects;

/**
 * Returns 1 on match, 0 otherwise, for a single-% pattern after trimming both strings: "%" alone,
 * exact text, prefix "AB%", contains "%AB%", or suffix "%AB".
 */
class TextFilter {
    public static int TextFilter(String text, String filter)
    {
        int filterpos = 0;
        text = text.trim();
        filter = filter.trim();

        if(Objects.equals(filter, "%")) {
            filterpos = 1;
            return filterpos;
        }
        if(!filter.contains("%")) {
            if (Objects.equals(text, filter)) {
                filterpos = 1;
            }
            else filterpos = 0;
            return filterpos;
        }
        // A % anywhere after the first character is treated as a trailing one: "AB%CD" matches any
        // text starting with "AB".
        if(filter.indexOf("%") > 0) {
            String filtTxt = filter.substring(0, filter.indexOf("%"));
            if (text.indexOf(filtTxt) == 0) {
                filterpos = 1;
            }
            else filterpos = 0;

            return filterpos;

        }
        if (filter.endsWith("%")) {
            // Reached only when the filter starts with %; "%AB%" yields "AB".
            String filtTxt = filter.substring(1, filter.lastIndexOf("%"));
            if (text.contains(filtTxt)) {
                filterpos = 1;
            } else
                filterpos = 0;
            return filterpos;

        }
        String filtTxt = filter.substring(1);
        if(text.endsWith(filtTxt)) {
            filterpos = 1;
        } else  filterpos = 0;
        return filterpos;
    }
}
