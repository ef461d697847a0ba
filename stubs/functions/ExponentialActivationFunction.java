package functions;

import model.distributedRepresentation.AbstractActivationFunction;

/** Stand-in for the host program's activation function of that name. */
public class ExponentialActivationFunction extends AbstractActivationFunction {
}
