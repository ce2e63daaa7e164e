/*
 * OWNER may build, manage and use portals; TRUSTED may build and use portals; GUEST may do none of
 * these.
 */
package ru.zallevex.pocketgrove.data;

public enum GroveRole {
    OWNER, TRUSTED, GUEST;

    public boolean canBuild() { return this != GUEST; }
    public boolean canManage() { return this == OWNER; }
    public boolean canUsePortals() { return this != GUEST; }
}
