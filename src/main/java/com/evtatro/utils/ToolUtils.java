package com.evtatro.utils;

import java.util.Random;

public class ToolUtils {

    /** A new random six-digit pairing code for the remote controller. */
    public static String getPeiDuiMa() {
        return String.valueOf(100000 + new Random().nextInt(900000));
    }
}
