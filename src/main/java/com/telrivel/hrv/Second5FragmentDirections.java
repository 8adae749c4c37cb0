/*
 * Provides the navigation action from Second5Fragment back to First5Fragment as NavDirections with
 * no arguments, for a NavController to follow; the class cannot be instantiated.
 */
package com.telrivel.hrv;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class Second5FragmentDirections {
    private Second5FragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSecond5FragmentToFirst5Fragment() {
        return new ActionOnlyNavDirections(R.id.action_Second5Fragment_to_First5Fragment);
    }
}
