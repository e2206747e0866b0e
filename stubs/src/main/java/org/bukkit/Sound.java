package org.bukkit;

/** Stand-in for the Bukkit API's Sound: the sounds the plug-in plays (the stand-in server plays none). */
public enum Sound {
    BLOCK_NOTE_BLOCK_BASS, ENTITY_ENDER_EYE_LAUNCH, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_ATTACK_SWEEP, ITEM_ARMOR_EQUIP_LEATHER
}
