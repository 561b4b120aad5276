// Stand-in for mcMMO's SkillAPI (mcMMO is not served here).
package com.gmail.nossr50.api;

import com.gmail.nossr50.datatypes.skills.SkillType;

import java.util.Arrays;
import java.util.List;

public final class SkillAPI {
    private SkillAPI() {
    }

    /**
     * Get the names of all skills.
     * @return Skill names
     */
    public static List<String> getSkills() {
        return Arrays.stream(SkillType.values()).map(Enum::name).toList();
    }
}
