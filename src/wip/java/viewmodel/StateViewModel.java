package viewmodel;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.s0_2;

/**
 * The state field is final and is created once per view model instance.
 */
public class StateViewModel extends s0_2 {
    public final c0_2 state = new c0_2();
}
