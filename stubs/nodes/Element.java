/* Stand-in for a renamed jsoup internal (Element.text() NodeVisitor), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package nodes;

public class Element extends Node {
    public Tag tag;
    public static boolean preserveWhitespace(Node node) { return false; }
}
