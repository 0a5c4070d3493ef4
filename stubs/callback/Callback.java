/* Stand-in for FreeMarker TemplateException (not served here), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package callback;

public interface Callback {
}
