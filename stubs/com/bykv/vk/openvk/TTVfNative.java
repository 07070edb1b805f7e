// Stand-in for the CSJ ad SDK's (com.bykv.vk.openvk) ad loader and its load listeners.
package com.bykv.vk.openvk;

import java.util.List;

public interface TTVfNative {
    void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener);

    void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener);

    void loadFullVideoVs(VfSlot slot, FullScreenVideoAdListener listener);

    interface NtExpressVfListener {
        void onError(int code, String message);

        void onLoaded(List<TTNtExpressObject> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onLoaded(TTFullVideoObject ad);

        void onSkipped(TTFullVideoObject ad);

        void onCached();
    }
}
