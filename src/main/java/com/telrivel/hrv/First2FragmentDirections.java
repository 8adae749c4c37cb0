/*
 * Provides the navigation action from First2Fragment to Second2Fragment as NavDirections with no
 * arguments, for a NavController to follow; the class cannot be instantiated.
 */
package com.telrivel.hrv;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class First2FragmentDirections {
    private First2FragmentDirections() {
    }

    @NonNull
    public static NavDirections actionFirst2FragmentToSecond2Fragment() {
        return new ActionOnlyNavDirections(R.id.action_First2Fragment_to_Second2Fragment);
    }
}
