// Stand-in for the outside string helper.
package com.google.android.gms.internal.measurement;

public class B3_2 {
    public static String f(int value, String text) {
        return text + value;
    }
}
