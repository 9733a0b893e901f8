// Stand-in for Leawind's Third Person status: the view that the console chose.
package com.github.leawind.thirdperson;

public final class ThirdPersonStatus {
    public static boolean thirdPerson, turnWithEntity;

    public static boolean isRenderingInThirdPerson() {
        return thirdPerson;
    }

    public static boolean shouldCameraTurnWithEntity() {
        return turnWithEntity;
    }
}
