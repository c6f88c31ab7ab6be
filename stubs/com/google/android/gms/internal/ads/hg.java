/* Stand-in for a type of an ad SDK's internals, which no registry here serves: only the members the app calls. */
package com.google.android.gms.internal.ads;

/** A provider of this kind, cast to before its b() is called. */
public interface hg extends Nz0 {
}
