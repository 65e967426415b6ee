// Stand-in for the Cling UPnP stack (not served), under the names its callers use: one call of an action, with
// its arguments.
package k.b.a.g.n;

import java.util.Arrays;

public class e_2 {
    private final String action;
    private final Object[] arguments;

    public e_2(String action, Object... arguments) {
        this.action = action;
        this.arguments = arguments;
    }

    @Override
    public String toString() {
        return action + Arrays.toString(arguments);
    }
}
