package android.support.v4.app;

/** Stand-in for the support library's FragmentManager: wraps the framework's FragmentManager. */
public class FragmentManager {

    /**
     * Has no public methods, unlike the support library's manager, so code here reaches the
     * framework manager through this field.
     */
    final android.app.FragmentManager framework;

    FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }
}
