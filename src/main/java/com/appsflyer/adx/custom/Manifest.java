/*
 * Exposes a single permission name string as a nested public constant.
 */
package com.appsflyer.adx.custom;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.game.fruitsgarden.free.permission.C2D_MESSAGE";
    }
}
