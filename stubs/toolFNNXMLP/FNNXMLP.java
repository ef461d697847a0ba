package toolFNNXMLP;

import java.util.ArrayList;
import java.util.List;

import model.distributedRepresentation.AbstractActivationFunction;

/**
 * Stand-in for the host program's multi-layer perceptron: it records the layers and weights that
 * it is given, and prints them.
 */
public class FNNXMLP {

    private final int inputs;
    private final int outputs;
    private final AbstractActivationFunction outputFunction;
    private final List<Integer> hiddenSizes = new ArrayList<>();
    private final List<AbstractActivationFunction> hiddenFunctions = new ArrayList<>();
    private float[][] weights;

    public FNNXMLP(int inputs, int outputs, AbstractActivationFunction outputFunction) {
	this.inputs = inputs;
	this.outputs = outputs;
	this.outputFunction = outputFunction;
    }

    /** Adds a hidden layer after those already inserted, before the output layer. */
    public void insertHiddenLayer(int size, AbstractActivationFunction function) {
	hiddenSizes.add(size);
	hiddenFunctions.add(function);
    }

    public void cloneConnections(float[][] connections) {
	weights = new float[connections.length][];
	for (int i=0; i<connections.length; i++) weights[i] = connections[i].clone();
    }

    @Override
    public String toString() {
	StringBuilder text = new StringBuilder("inputs: "+inputs+"\n");
	for (int i=0; i<hiddenSizes.size(); i++) {
	    text.append("hidden: "+hiddenSizes.get(i)+" "+hiddenFunctions.get(i).getClass().getSimpleName()+"\n");
	}
	text.append("outputs: "+outputs+" "+outputFunction.getClass().getSimpleName()+"\nweights:\n");
	for (float[] row : weights) {
	    for (float weight : row) text.append(" "+weight);
	    text.append("\n");
	}
	return text.toString();
    }
}
