package org.bukkit;

/** Stand-in for the Bukkit API's Instrument: the instruments the plug-in plays notes on. */
public enum Instrument {
    BASS_GUITAR, PIANO
}
