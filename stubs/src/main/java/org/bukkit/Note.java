package org.bukkit;

/** Stand-in for the Bukkit API's Note: a note to play (the stand-in server plays none). */
public class Note {
    public enum Tone {
        A
    }

    public static Note flat(int octave, Tone tone) {
        return new Note();
    }
}
