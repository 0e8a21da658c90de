// Stand-in for the guide-overlay library's flow handle, because the real library isn't served here.
package com.qw.curtain.lib.flow;

import android.view.View;

public interface CurtainFlowInterface {

    /** A view of the step now shown (its top view), or null. */
    View findViewInCurrentCurtain(int id);

    /** Closes the guide and ends the flow. */
    void finish();
}
