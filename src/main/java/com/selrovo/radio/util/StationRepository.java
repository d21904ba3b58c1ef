/*
 * Builds the fixed station list anew on every call. The list comes from Arrays.asList, so it has a
 * fixed size: adding or removing throws, while set works.
 */
package com.selrovo.radio.util;

import java.util.Arrays;
import java.util.List;

/**
 * The stations that the app lists.
 */
public class StationRepository {

    public List<Station> getStations() {
        return Arrays.asList(
                new Station("Groove Salad", "https://ice1.somafm.com/groovesalad-128-mp3"),
                new Station("Drone Zone", "https://ice1.somafm.com/dronezone-128-mp3"),
                new Station("Secret Agent", "https://ice1.somafm.com/secretagent-128-mp3"),
                new Station("Lush", "https://ice1.somafm.com/lush-128-mp3"));
    }
}
