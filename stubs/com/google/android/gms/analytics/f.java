// Stand-in for Google Analytics' event hit builder (HitBuilders.EventBuilder, obfuscated as
// com.google.android.gms.analytics.f), which cannot be had: a(String) category, b(String) action,
// c(String) label, a() builds the hit map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class f {
    private final Map<String, String> hit = new HashMap<String, String>();

    public f() {
        hit.put("&t", "event");
    }

    public f a(String category) {
        hit.put("&ec", category);
        return this;
    }

    public f b(String action) {
        hit.put("&ea", action);
        return this;
    }

    public f c(String label) {
        hit.put("&el", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
