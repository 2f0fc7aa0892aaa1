package com.ralvanix.assist.data.net.model;

import android.util.ArrayMap;

import java.util.List;

/**
 * One garbage rule library as read from its JSON config: outer key -> inner key -> paths, with
 * the library's version. localVersion is -1 once the library was freshly parsed from the asset.
 */
public class AggregationGarbage {
    public boolean is_latest;
    public long version;
    public long localVersion;
    public ArrayMap<String, ArrayMap<String, List<String>>> library = new ArrayMap<>();
}
