// Stand-in for Tencent TUICore (not served): a component that offers extensions (views and
// the like) by key.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUIExtension {
    Map<String, Object> onGetExtensionInfo(String key, Map<String, Object> param);
}
