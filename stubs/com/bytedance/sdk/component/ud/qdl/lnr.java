/* Stand-in for a ByteDance/Pangle SDK internal (resumable download), kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package com.bytedance.sdk.component.ud.qdl;

public interface lnr {
    void qdl(ud_2 call, rdp response);
    void qdl(ud_2 call, java.io.IOException e);
}
