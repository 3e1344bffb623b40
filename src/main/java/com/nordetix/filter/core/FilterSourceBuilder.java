/*
 * Chained builder for FilterSource; setReader returns the builder, and without it the built source
 * has a null reader.
 */
package com.nordetix.filter.core;

import com.nordetix.filter.core.gl.StreamReader;

/**
 * Filter resource source builder
 */
public class FilterSourceBuilder {

    /**
     * Stream Reader
     */
    protected StreamReader reader;

    public FilterSourceBuilder setReader(StreamReader reader) {
        this.reader = reader;
        return this;
    }

    public FilterSource build() {
        return new FilterSource(this);
    }
}
