/* Stand-in for a ByteDance/Pangle SDK internal (resumable download), kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package com.bytedance.sdk.component.ud.qdl;

public class ud_2 {
}
