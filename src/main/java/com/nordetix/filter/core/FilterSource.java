/*
 * Holder for an optional StreamReader used to decode shader resources, created only through
 * FilterSourceBuilder.
 */
package com.nordetix.filter.core;

import com.nordetix.filter.core.gl.StreamReader;

public class FilterSource {

    private StreamReader reader;

    FilterSource(FilterSourceBuilder builder) {
        this.reader = builder.reader;
    }

    public StreamReader getReader() {
        return reader;
    }
}
