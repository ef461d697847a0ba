package plugin;

/**
 * Stand-in for the host program's type of the objects that a script handles: the host asks each
 * for its usage text.
 */
public interface FNNXObject {

    String getDescription();
}
