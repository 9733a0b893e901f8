// Stand-in for Leawind's Third Person math helpers.
package com.github.leawind.thirdperson.util.math;

public final class LMath {
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
