// Stand-in for the outside view on a pointer's hit path.
package com.facebook.react.uimanager;

public class O_2 {
    public final int a;

    public O_2(int a) {
        this.a = a;
    }
}
