/* Stand-in for an antivirus cloud-scan SDK internal (its scan cache DB, log tag "TL"), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package app.adapter;

public class AppSectionDao {
    public Object database;
    public Object openHelper;
    public AppSectionDao(int kind, boolean flag) {}
    public void prepare() {}
}
