package com.sk89q.worldguard;

/** Stand-in for WorldGuard's LocalPlayer: a player as regions see them (the stand-in has no region members). */
public class LocalPlayer {
}
