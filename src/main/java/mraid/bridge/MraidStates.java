/*
 * Maps each MraidStateMachineFactory state to its lowercase name and throws for any state that has
 * no case.
 */
package mraid.bridge;

import androidx.annotation.NonNull;

import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;

public final class MraidStates {
    @NonNull
    public static String stateName(@NonNull MraidStateMachineFactory.State state) {
        switch (state) {
            case LOADING:
                return "loading";
            case DEFAULT:
                return "default";
            case RESIZED:
                return "resized";
            case EXPANDED:
                return "expanded";
            case HIDDEN:
                return "hidden";
            // Reached only by a state not listed above; a null state already throws
            // NullPointerException at the switch.
            default:
                throw new IllegalArgumentException("Unknown state: " + state);
        }
    }
}
