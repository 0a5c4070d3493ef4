/* Stand-in for a root-shell helper of a file-manager library (Simple-File-Manager style RootHelpers), kept only for a case of app/dispatch/FunctionDispatcher.java that nothing constructs; nothing behind it. */
package text;

public class StringUtils {
    public static String trimChar(String text, char ch) { int s = 0, e = text.length(); while (s < e && text.charAt(s) == ch) s++; while (e > s && text.charAt(e - 1) == ch) e--; return text.substring(s, e); }
}
