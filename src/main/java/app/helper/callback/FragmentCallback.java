package app.helper.callback;

/**
 * Base of the objects that callback code keeps to reach a fragment.
 */
public class FragmentCallback {
}
