// Stand-in for a fingerprint library (not served), under the names its callers use: the listener
// of a fingerprint check.
package com.o.a.a.a.b.a;

public interface a_2 {
    /** The finger matched. */
    void ʻ();

    /** The finger did not match; triesLeft more tries remain. */
    void ʻ(int triesLeft);

    /** The check failed and ended; locked when the sensor is locked out. */
    void ʼ(boolean locked);
}
