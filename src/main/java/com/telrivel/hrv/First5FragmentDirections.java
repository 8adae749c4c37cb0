/*
 * Provides the navigation action from First5Fragment to Second5Fragment as NavDirections with no
 * arguments, for a NavController to follow; the class cannot be instantiated.
 */
package com.telrivel.hrv;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class First5FragmentDirections {
    private First5FragmentDirections() {
    }

    @NonNull
    public static NavDirections actionFirst5FragmentToSecond5Fragment() {
        return new ActionOnlyNavDirections(R.id.action_First5Fragment_to_Second5Fragment);
    }
}
