package fragment;

import androidx.fragment.app.Fragment;

/** A headless fragment that stands for its host in the request tree. */
public class FragmentEntry extends Fragment {
}
