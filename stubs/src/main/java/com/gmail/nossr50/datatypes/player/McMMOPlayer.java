// Stand-in for mcMMO's McMMOPlayer (mcMMO is not served here).
package com.gmail.nossr50.datatypes.player;

public class McMMOPlayer {
    private final PlayerProfile profile;

    public McMMOPlayer(String playerName) {
        profile = new PlayerProfile(playerName);
    }

    public PlayerProfile getProfile() {
        return profile;
    }
}
