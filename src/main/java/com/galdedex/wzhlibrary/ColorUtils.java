package com.galdedex.wzhlibrary;

import java.util.Random;

public class ColorUtils {

    private static final Random RANDOM = new Random();

    /**
     * Each part is written as two upper-case hex digits, so the result is always "#RRGGBB".
     */
    public static String color2Hex(int r, int g, int b) {
        return String.format("#%02X%02X%02X", r, g, b);
    }

    public static String randomColorHex() {
        return color2Hex(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }
}
