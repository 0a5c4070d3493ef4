/* Stand-in for a renamed jsoup internal (Element.text() NodeVisitor), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package text;

public class StringUtil {
    public static void appendNormalisedWhitespace(StringBuilder builder, String text, boolean stripLeading) {}
}
