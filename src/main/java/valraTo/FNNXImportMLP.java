/*
 * Builds a multilayer network object from a tab-separated text file whose path comes from a script
 * parameter or a constructor argument. eval first calls prepare, which copies the filename
 * parameter once and marks the object configured. It then reads the header, the layer lines, the
 * neuron lines and the weight rows in that order, checking counts as it goes, and closes the file
 * before building anything. From the parsed data it creates an FNNXMLP with input size, output
 * size and output activation, inserts hidden layers, and then copies in the weight matrix.
 * Detected failures append a message to the monitor and make eval return null.
 */
package valraTo;

import data.MyLinkedList;

import functions.ExponentialActivationFunction;
import functions.HyperbolicTangentActivationFunction;
import functions.LinearActivationFunction;
import functions.SigmoidalActivationFunction;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JFrame;

import model.distributedRepresentation.AbstractActivationFunction;

import plugin.AbstractFNNXFunction;
import plugin.FNNXFunction;
import plugin.FNNXObject;

import scripting.InterThreadMonitor;
import scripting.Names;

import toolFNNXMLP.FNNXMLP;

import lorneTra.ConfigurationWindow;

/**
 * FNNXImportMLP is a FNNXObject which creates a FNNXMLP from a text file
 */
public class FNNXImportMLP extends AbstractFNNXFunction implements FNNXObject, FNNXFunction {
    
    /** Filename to be loaded */
    private String fileName;
    
    /**
     * Creates a new instance of FNNXImportMLP given the local names and
     * and the monitor
     */
    @SuppressWarnings({"LeakingThisInConstructor", "OverridableMethodCallInConstructor"})
    public FNNXImportMLP(Hashtable<String,Object> vars, InterThreadMonitor monitor) {
	// The script constructor declares one mandatory String parameter named filename; the single
	// parameters slot is read by index 0 in prepare.
	setName();
	configurationWindow = null;
	variables=vars;
	this.monitor=monitor;
	plotMode=Names.plotModes.none;
	parameterNames=new String[1];
	parameterNames[0]="filename";
	parameterTypes=new Class[1];
	parameterTypes[0]=java.lang.String.class;
	isParameterMandatory=new boolean[1];
	isParameterMandatory[0]=true;
	parameters=new Object[1];
    }
    
    public FNNXImportMLP(JFrame parent) {
	setName();
	// GUI path: builds a modal configuration window, and parameter types and mandatory flags are
	// not assigned here.
	configurationWindow = new ConfigurationWindow(parent, true);
	variables=null;
	parameterNames=new String[1];
	parameterNames[0]="filename";
    }
    
    /**
     * Prepare stage to run the model
     */
    public boolean prepare(InterThreadMonitor monitor) {
	// Once configured, later calls return at once, so the filename is read only the first time;
	// the String constructor sets configured in advance and so bypasses parameter reading
	// entirely.
	if (configured) return true;
	this.monitor=monitor;
	if (!testCompleteness()) return false;
	// Only index 0 is handled; a value that is not a String triggers the ClassCastException branch
	// and a false return.
	for (int i=0; i<parameterNames.length; i++) {
	    try {
		switch(i) {
		    case 0:
			fileName = (String) parameters[0];
			break;
		}
	    } catch (NullPointerException ne) {
		System.out.println("Warning. Variable \""+parameterNames[i]+"\" not found"+
			" when configuring "+name+". Using default value");
	    } catch (IndexOutOfBoundsException ie) {
		this.monitor.appendErrorMessage("Internal error. Index out of bounds "+
			"\""+String.valueOf(i)+"\" when configuring "+name);
		return false;
	    } catch (ClassCastException ce) {
		this.monitor.appendErrorMessage("Error. Wrong type in variable \""+
			parameterNames[i]+"\" when configuring "+name);
		return false;
	    }
	}
	configured = true;
	return true;
    }
    
    /**
     * Execution stage
     */
    public Object eval(InterThreadMonitor m) {
	if (!prepare(m)) return null;
	MyLinkedList layersInList = new MyLinkedList();
	MyLinkedList neuronsInList = new MyLinkedList();
        String[] weightsString;
	BufferedReader reader = null;
	try {
	    reader = new BufferedReader(new FileReader(fileName));
	    //Reads header
	    int nNeurons=0;
	    // ready() serves as the end-of-data test throughout; a file with no characters fails here,
	    // before any line is read.
	    if (!reader.ready()) {
		monitor.appendErrorMessage("Error. Empty file");
		reader.close();
		return null;
	    }
	    // The first header line is discarded; only the second line is checked, and it must end
	    // with FNNXExportMLP.
	    reader.readLine();
	    if (!reader.ready()) {
		monitor.appendErrorMessage("Error. Unable to open ID in: "+
			fileName);
		reader.close();
		return null;
	    }
	    String line;
	    line = reader.readLine();
	    if (!line.endsWith("FNNXExportMLP")) {
		monitor.appendErrorMessage("Error. Wrong ID in: "+
			fileName);
		reader.close();
		return null;
	    }
	    //Reads layer information
	    if (!reader.ready()) {
		monitor.appendErrorMessage("Error. Incomplete file. "+
			"Missing information about layers");
		reader.close();
		return null;
	    }
	    line = reader.readLine();
	    String[] split;
	    // Each //Layer line contributes the tab-separated tokens after its first colon, and
	    // nNeurons sums those token counts, so two layer lines holding 2 and 3 tokens give
	    // nNeurons = 5.
	    while (line.startsWith("//Layer")) {
		split = line.substring(line.indexOf(":")+1).trim().split("\t");
		layersInList.append(split);
                nNeurons += split.length;
		if (!reader.ready()) {
		    monitor.appendErrorMessage("Error. Incomplete file. Missing information.");
		    reader.close();
		    return null;
		}
		line = reader.readLine();
	    }
	    // At least a first and a last layer line are required.
	    if (layersInList.size()<2) {
		monitor.appendErrorMessage("Error. Incomplete file. Too few layers.");
		reader.close();
		return null;
	    }
	    //Reads neuron information
	    while (line.startsWith("//Neuron")) {
		split = line.substring(line.indexOf(":")+1).trim().split("\t");
		neuronsInList.append(split);
		if (!reader.ready()) {
		    monitor.appendErrorMessage("Error. Incomplete file. Missing information.");
		    reader.close();
		    return null;
		}
		line = reader.readLine();
	    }
	    // One neuron line is expected per layer token; the line that ended this loop is not stored
	    // and is skipped before the weight rows.
	    if (neuronsInList.size()!=nNeurons) {
		monitor.appendErrorMessage("Error. The number of neurons is not consistent.");
		reader.close();
		return null;
	    }
	    //Reads weights information
            if (!reader.ready()) {
                monitor.appendErrorMessage("Error. Incomplete file. Missing "+
                        "information about weights");
                reader.close();
                return null;
            }
            //stores the raw lines of the weights matrix
            int i = 0;
            weightsString = new String[nNeurons];
            //reads until EOF
            while (reader.ready()) {
                if (i == nNeurons) {
                    monitor.appendErrorMessage("Error. Malformed matrix of weights.");
                    reader.close();
                    return null;
                }
                weightsString[i] = reader.readLine();
                i++;
            }
            if (i!=nNeurons) {
                monitor.appendErrorMessage("Error. Incomplete file. Missing "+
                        "information about weights");
                reader.close();
                return null;
            }
	    //end of read information
	    reader.close();
	} catch (FileNotFoundException ex) {
	    monitor.appendErrorMessage("Error. Impossible to open file: "+
		    fileName);
	    return null;
	} catch (IOException ioe) {
	    monitor.appendErrorMessage("Error. Impossible to read file: "+
		    fileName);
	    // reader is non-null here because FileNotFoundException is caught above; errors from close
	    // are ignored.
	    try { reader.close(); } catch (IOException ce) { }
	    return null;
	}
	//reads layer information
	int nInputs = ((String[]) layersInList.getFirst()).length-1;
	int nOutputs = ((String[]) layersInList.getLast()).length;
	Names.activationFunction activation;
	try {
	    // The output activation is the second field of the last neuron line, matched against the
	    // enum constant names; an unknown name raises IllegalArgumentException.
	    activation = Names.activationFunction.valueOf(((String[]) neuronsInList.getLast())[1]);
	} catch (IllegalArgumentException iae) {
	    monitor.appendErrorMessage("Error. Unknown activation function.");
	    return null;
	}
	AbstractActivationFunction activationFunction;
	// Any enum constant other than the four handled here falls back to a linear function.
	switch (activation) {
	    case EXP:
		activationFunction = new ExponentialActivationFunction();
		break;
	    case LINEAR:
		activationFunction = new LinearActivationFunction();
		break;
	    case SIGM:
		activationFunction = new SigmoidalActivationFunction();
		break;
	    case TANH:
		activationFunction = new HyperbolicTangentActivationFunction();
		break;
	    default:
		activationFunction = new LinearActivationFunction();
	}
	// A first layer with a single token gives zero inputs and is rejected here.
	if (nInputs<1) {
	    monitor.appendErrorMessage("Error. The number of inputs must be greater than 0.");
	    return null;
	} else if (nOutputs<1) {
	    monitor.appendErrorMessage("Error. The number of outputs must be greater than 0.");
	    return null;
	}
	FNNXMLP network = new FNNXMLP(nInputs, nOutputs,
		activationFunction);
	// With more than two layer lines, the layers after the first are walked through the list
	// cursor. Each gives a hidden layer whose size is its token count minus one, and whose
	// activation comes from the neuron entry indexed by the layer's first token, parsed as an
	// integer.
	if (layersInList.size()>2) {
	    layersInList.head();
	    layersInList.next();
	    String[] layer;
	    do {
		layer = (String[]) layersInList.getDoNext();
		int size = layer.length-1;
		int firstNeuron = Integer.valueOf(layer[0]);
		try {
		    activation = Names.activationFunction.valueOf(((String[]) neuronsInList.getAt(firstNeuron))[1]);
		} catch (IllegalArgumentException iae) {
		    monitor.appendErrorMessage("Error. Unknown activation function.");
		    return null;
		}
		AbstractActivationFunction hiddenActivationFunction;
		switch (activation) {
		    case EXP:
			hiddenActivationFunction = new ExponentialActivationFunction();
			break;
		    case LINEAR:
			hiddenActivationFunction = new LinearActivationFunction();
			break;
		    case SIGM:
			hiddenActivationFunction = new SigmoidalActivationFunction();
			break;
		    case TANH:
			hiddenActivationFunction = new HyperbolicTangentActivationFunction();
			break;
		    default:
			hiddenActivationFunction = new LinearActivationFunction();
		}
		if (size<1) {
		    monitor.appendErrorMessage("Error. The number of hidden units must be greater than 0.");
		    return null;
		}
		network.insertHiddenLayer(size,
			hiddenActivationFunction);
	    } while (layersInList.nextHasNode());
	}
	//reads the weights
        float[][] weights = new float[weightsString.length][weightsString.length];
        String[] lineValues;
        for (int i=0; i<weightsString.length; i++) {
            lineValues = weightsString[i].split("\t");
            if (lineValues.length!=weightsString.length+1) {
                monitor.appendErrorMessage("Error. Malformed matrix of weights.");
                return null;
            }
            //Discards the first value because it is the row number
            for (int j=1; j<lineValues.length; j++) {
                try {
                    // Token j goes to column j-1, so token 1 lands in column 0.
                    weights[i][j-1] = Float.valueOf(lineValues[j]);
                } catch (NumberFormatException nfe) {
                    monitor.appendErrorMessage("Error. Malformed matrix of weights.");
                    return null;
                }
            }
        }
        // The weights are copied only after every row has parsed, so a malformed value returns
        // null before the network is touched.
        network.cloneConnections(weights);
	return network;
    }

    /**
     * Creates a new instance of FNNXImportMLP given filename
     */
    public FNNXImportMLP(String fn) {
	// Sets configured so that prepare returns true at once and eval uses this file name; a fresh
	// monitor collects any error messages.
	setName();
	configurationWindow = null;
	variables=null;
	monitor = new InterThreadMonitor();
	fileName=fn;
	configured = true;
    }
    
    public String getDescription() {
	// Help text for script users, showing the call syntax with the filename parameter.
	return "-------------------------------------------------------------\n"+
	"FNNXImportMLP reads a text file containing the values of\n"+
	"connections between neurons, and creates a multi-layer\n"+
	"percetron using these values.\n"+
	"\n"+
	"Usage:\n"+
	"network_name = call(FNNXImportMLP) {\n"+
	"    filename = file_name.fxr\n"+
	"}\n"+
	"-------------------------------------------------------------";
    }
    
}
