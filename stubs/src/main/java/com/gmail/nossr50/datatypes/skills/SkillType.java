// Stand-in for mcMMO's SkillType (mcMMO is not served here).
package com.gmail.nossr50.datatypes.skills;

public enum SkillType {
    ACROBATICS, ALCHEMY, ARCHERY, AXES, EXCAVATION, FISHING, HERBALISM, MINING, REPAIR, SALVAGE, SMELTING, SWORDS,
    TAMING, UNARMED, WOODCUTTING;

    /**
     * Get a skill by name.
     * @param skillName - Name, matched case-insensitively
     * @return The skill, or null when no skill has that name
     */
    public static SkillType getSkill(String skillName) {
        for (SkillType type : values()) {
            if (type.name().equalsIgnoreCase(skillName)) {
                return type;
            }
        }
        return null;
    }
}
