// Stand-in for the Yandex Mobile Ads impression payload (com.yandex.mobile.ads.common.ImpressionData).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
