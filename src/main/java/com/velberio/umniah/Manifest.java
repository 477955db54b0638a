package com.velberio.umniah;

public final class Manifest {

    public static final class permission {
        /**
         * Full permission name, prefixed with the com.velberio.umniah package.
         */
        public static final String C2D_MESSAGE = "com.velberio.umniah.permission.C2D_MESSAGE";
    }
}
