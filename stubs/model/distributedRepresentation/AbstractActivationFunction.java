package model.distributedRepresentation;

/** Stand-in for the host program's activation functions, which plug-ins only hand on to a network. */
public abstract class AbstractActivationFunction {
}
