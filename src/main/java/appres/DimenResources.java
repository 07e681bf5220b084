package appres;

import app.core.R;

/** The dimensions the code names through a holder. */
public final class DimenResources {
    /**
     * This repeats the R value of the same name, so code can refer to it through the holder.
     */
    public static final int xsmall_space = R.dimen.xsmall_space;

    /**
     * The class cannot be built; it only holds constants.
     */
    private DimenResources() {
    }
}
