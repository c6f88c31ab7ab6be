/* Stand-in for a type of an ad SDK's internals, which no registry here serves: only the members the app calls. */
package com.google.android.gms.internal.ads;

public class Iq {
}
