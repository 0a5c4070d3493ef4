/* Stand-in for a renamed jsoup internal (Element.text() NodeVisitor), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package visitor;

public interface NodeVisitor {
    void appendSpaceIfNeeded(nodes.Node node, int depth);
    void appendNode(nodes.Node node, int depth);
}
