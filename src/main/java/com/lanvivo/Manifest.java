/*
 * Holds one app-specific permission name as a string constant.
 */
package com.lanvivo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanvivo.permission.C2D_MESSAGE";
    }
}
