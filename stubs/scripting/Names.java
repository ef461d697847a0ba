package scripting;

/** Stand-in for the host program's names shared by scripts and plug-ins. */
public class Names {

    public enum plotModes { none }

    /** Activation functions by the names that the network files use. */
    public enum activationFunction { EXP, LINEAR, SIGM, TANH }
}
