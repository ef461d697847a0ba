package plugin;

import scripting.InterThreadMonitor;

/**
 * Stand-in for the host program's type of a function that a script calls: the host prepares it,
 * then evaluates it and keeps the result.
 */
public interface FNNXFunction {

    boolean prepare(InterThreadMonitor monitor);

    Object eval(InterThreadMonitor monitor);
}
