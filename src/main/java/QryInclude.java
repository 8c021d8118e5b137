/*
 * Replaces include tags in query text with the contents of the file each tag names. It handles the
 * first tag pair in the text on each pass. It stops when no well-formed pair is left, when a path
 * is not a file, or when a read fails, and leaves any remaining tags in the text.
 */
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class QryInclude {

	String FixIncludes(String QryText) {
		//
		// Look for and fix any include tags in the query string
		//
		String q = QryText;
		String qx;
		boolean MoreIncludes = true;
		boolean NewInclude = false;
		while (MoreIncludes) {
			int r1 = q.indexOf("<include>"), r2 = q.indexOf("</include>");

			if ((r1 < 0) || (r2 <= r1))
				MoreIncludes = false;
			else {
				qx = q.substring(r1 + "<include>".length(), r2);
				File f = new File(qx);
				if (f.isFile()) {
					try {
						String content = FileUtils.readFileToString(f);
						if (NewInclude)
							;
						else
							r2 = r2 + 10;
						// r2 was advanced by 10, the length of "</include>", so the splice drops
						// both tags. For example, "a<include>p</include>b" with file content X
						// gives "aXb"; tags inside X are expanded on the next pass.
						q = q.substring(0, r1).concat(content).concat(q.substring(r2));
					} catch (IOException e) {
						MoreIncludes = false;
						e.printStackTrace();
					}
				} else {
					System.out.println(qx + " is not a file");
					MoreIncludes = false;
				}
			}
		}

		return q;
	}
}
