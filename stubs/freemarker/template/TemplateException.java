/* Stand-in for FreeMarker TemplateException (not served here), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package freemarker.template;

public class TemplateException extends Exception {
    public void b(java.io.PrintStream out) {}
    public void c(java.io.PrintWriter out) {}
}
