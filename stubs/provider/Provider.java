/* Stand-in for a library class of unidentified origin (renamed), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package provider;

public interface Provider {
}
