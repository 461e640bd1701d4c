// Stand-in for NoHttp: the response headers of a download, as the server sent them.
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

public class Headers {
    private final Map<String, List<String>> mValues;

    public Headers(Map<String, List<String>> values) {
        mValues = values;
    }
}
