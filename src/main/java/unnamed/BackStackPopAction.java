/*
 * Holds a request to pop a FragmentManager's back stack by name or id. generateOps later passes
 * that request and the two lists it receives on to the manager's W call.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class BackStackPopAction implements BackStackOp {
    public final FragmentManager fragmentManager;
    public final String name;
    public final int popId;
    public final boolean inclusive;

    public BackStackPopAction(FragmentManager fragmentManager, String str, int id, int i) {
        this.fragmentManager = fragmentManager;
        this.name = str;
        this.popId = id;
        // Any nonzero int means inclusive. generateOps turns the flag back into 1 or 0 when it
        // calls W.
        this.inclusive = i != 0;
    }

    @Override
    public final boolean generateOps(ArrayList arrayList, ArrayList arrayList2) {
        final FragmentManager fragmentManager = this.fragmentManager;
        Fragment parent = fragmentManager.A;
        // The early exit applies only when A holds a fragment and the request gives no name and a
        // negative id. If U() on that fragment's child manager then returns true, no ops are added
        // and false is returned.
        if (parent != null && this.popId < 0 && this.name == null && parent.getChildFragmentManager().U()) {
            return false;
        }
        return fragmentManager.W(arrayList, arrayList2, this.name, this.popId, this.inclusive ? 1 : 0);
    }
}
