// Stand-in for the GDT ad SDK's (com.qq.e) reward video listener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * a() loaded, g() cached, d() show started, c() exposed, a(map) rewarded (map has the transId
 * when verified by the server), f() completed, b() closed, e() clicked, a(error) failed.
 */
public interface RewardVideoADListener {
    void a();

    void a(Map<String, Object> map);

    void a(AdError adError);

    void b();

    void c();

    void d();

    void e();

    void f();

    void g();
}
