package app.gallery.screens;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * fragment holds either the fragment or a read-only view of the given list; later changes to that
 * list still show through it.
 */
public final class FragmentHolder {
  public final Object fragment;

  public FragmentHolder(Fragment fragment) {
    this.fragment = fragment;
  }

  public FragmentHolder(ArrayList items) {
    this.fragment = Collections.unmodifiableList(items);
  }
}
