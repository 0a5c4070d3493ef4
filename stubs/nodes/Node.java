/* Stand-in for a renamed jsoup internal (Element.text() NodeVisitor), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package nodes;

public class Node {
    public Node parentNode;
    public Node nextSibling() { return null; }
}
