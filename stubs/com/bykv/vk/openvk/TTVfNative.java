// Stand-in for the CSJ ad SDK's (com.bykv.vk.openvk) ad loader and its load listeners.
package com.bykv.vk.openvk;

import java.util.List;

public interface TTVfNative {
    void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener);

    void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener);

    void loadFullVideoVs(VfSlot slot, FullScreenVideoAdListener listener);

    /** a(code, message) failure, a(ads) the loaded ads. */
    interface NtExpressVfListener {
        void a(int code, String message);

        void a(List<TTNtExpressObject> ads);
    }

    /** a(code, message) failure, b(ad) loaded. */
    interface FullScreenVideoAdListener {
        void a(int code, String message);

        void b(TTFullVideoObject ad);

        void a(TTFullVideoObject ad);

        void a();
    }
}
