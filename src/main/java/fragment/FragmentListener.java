package fragment;

/** Marks the node that stands for one fragment (FragmentEntry) in the request tree. */
public interface FragmentListener {
}
