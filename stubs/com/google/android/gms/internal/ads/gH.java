/* Stand-in for a type of an ad SDK's internals, which no registry here serves: only the members the app calls. */
package com.google.android.gms.internal.ads;

public interface gH {
    void r1(String message);

    void q1(Object event);
}
