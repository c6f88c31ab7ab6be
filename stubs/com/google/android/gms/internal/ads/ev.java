/* Stand-in for a type of an ad SDK's internals, which no registry here serves: only the members the app calls. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Hands out a Context directly, without Nz0.b(). */
public interface ev extends Nz0 {
    Context a();
}
