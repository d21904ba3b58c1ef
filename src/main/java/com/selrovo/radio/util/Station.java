/*
 * Immutable holder of a station's display name and stream URL, with no checks on either value.
 */
package com.selrovo.radio.util;

/**
 * A radio station: its name and the URL of its stream.
 */
public class Station {
    private final String name;
    private final String url;

    public Station(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
