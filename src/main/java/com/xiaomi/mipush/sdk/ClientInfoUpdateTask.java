/*
 * Builds a client-info-update message with device identifiers in its extra map and hands it to ao
 * to send as a Notification action; it reads only the shared MiPushClient.sContext.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ba;
import com.xiaomi.push.bp;
import com.xiaomi.push.hj;
import com.xiaomi.push.ht;
import com.xiaomi.push.ii;
import com.xiaomi.push.service.bd;

import java.util.HashMap;

final class ClientInfoUpdateTask implements Runnable {
    ClientInfoUpdateTask() {
    }

    @Override
    public void run() {
        // Nothing is built or sent when m_2.d_3() is true, or when j.d returns null and ba's a()
        // also returns false.
        if (!com.xiaomi.push.m_2.d_3() && (com.xiaomi.push.j.d(MiPushClient.sContext) != null || ba.a(MiPushClient.sContext).a())) {
            String imeiMd5 = "";
            ii iiVar = new ii();
            iiVar.b(b.a_4(MiPushClient.sContext).a_5());
            iiVar.c(ht.ClientInfoUpdate.a_4);
            iiVar.a(bd.a());
            // The extra map must be set here, before the puts below that reach it through a_5().
            iiVar.a(new HashMap());
            String imei = com.xiaomi.push.j.d(MiPushClient.sContext);
            if (!TextUtils.isEmpty(imei)) {
                imeiMd5 = "" + bp.a(imei);
            }
            String secondaryId = com.xiaomi.push.j.f(MiPushClient.sContext);
            // The secondary id is only appended when a hashed IMEI is present
            if (!(TextUtils.isEmpty(imeiMd5) || TextUtils.isEmpty(secondaryId))) {
                // For example, a hashed value "abc" and a secondary id "xyz" give "abc,xyz".
                imeiMd5 = imeiMd5 + "," + secondaryId;
            }
            if (!TextUtils.isEmpty(imeiMd5)) {
                iiVar.a_5().put("imei_md5", imeiMd5);
            }
            // ba gets the map after imei_md5 is set and before space_id is added.
            ba.a(MiPushClient.sContext).a(iiVar.a_5());
            int spaceId = com.xiaomi.push.j.a();
            // A negative space id leaves the space_id key out of the map.
            if (spaceId >= 0) {
                iiVar.a_5().put("space_id", Integer.toString(spaceId));
            }
            ao.a(MiPushClient.sContext).a(iiVar, hj.Notification, false, null);
        }
    }
}
