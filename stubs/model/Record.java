/* Stand-in for a library class of unidentified origin (renamed), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package model;

public class Record {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public int sixth;
    public Object seventh;
}
