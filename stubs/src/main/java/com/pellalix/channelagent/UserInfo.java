// Stand-in for the game's (host's) role information, which the game hands to its agent.
package com.pellalix.channelagent;

public class UserInfo {
    private final long roleId;
    private final String roleName;
    private final int zoneId;
    private final String zoneName;
    private final int roleLevel;

    public UserInfo(long roleId, String roleName, int zoneId, String zoneName, int roleLevel) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.roleLevel = roleLevel;
    }

    public long GetRoleId() {
        return roleId;
    }

    public String GetRoleName() {
        return roleName;
    }

    public int GetZoneId() {
        return zoneId;
    }

    public String GetZoneName() {
        return zoneName;
    }

    public int GeteRoleLevel() {
        return roleLevel;
    }
}
