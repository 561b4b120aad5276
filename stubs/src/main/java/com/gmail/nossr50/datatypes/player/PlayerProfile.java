// Stand-in for mcMMO's PlayerProfile (mcMMO is not served here): levels are kept in memory.
package com.gmail.nossr50.datatypes.player;

import com.gmail.nossr50.datatypes.skills.SkillType;

import java.util.EnumMap;
import java.util.Map;

public class PlayerProfile {
    private final String playerName;
    private final Map<SkillType, Integer> levels = new EnumMap<>(SkillType.class);

    public PlayerProfile(String playerName) {
        this.playerName = playerName;
    }

    public int getSkillLevel(SkillType skill) {
        return levels.getOrDefault(skill, 0);
    }

    /**
     * Raise a skill's level, and show the change on the console.
     * @param skill - Skill
     * @param levels - Levels to add
     */
    public void addLevels(SkillType skill, int levels) {
        this.levels.put(skill, getSkillLevel(skill) + levels);
        System.out.println("[mcMMO] " + playerName + ": " + skill + " level " + getSkillLevel(skill));
    }
}
