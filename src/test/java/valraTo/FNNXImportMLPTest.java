/*
 * Tests FNNXImportMLP reading network files written to a temporary directory, through the
 * script-style call and through the file-name constructor. Successful reads are checked by the
 * text FNNXMLP prints. Failing reads must return null and leave a reason in the monitor.
 */
package valraTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import scripting.InterThreadMonitor;

class FNNXImportMLPTest {

    /** One input, one hidden neuron, one output; the first and hidden layers end with a bias. */
    static final String VALID = "test network\n// FNNXExportMLP\n"
	    + "//Layer 0: 0\t1\n//Layer 1: 2\t3\n//Layer 2: 4\n"
	    + "//Neuron 0: 0\tLINEAR\n//Neuron 1: 1\tLINEAR\n//Neuron 2: 2\tSIGM\n"
	    + "//Neuron 3: 3\tLINEAR\n//Neuron 4: 4\tEXP\n//Weights\n"
	    + "0\t0\t0\t0.5\t0\t0\n1\t0\t0\t-1\t0\t0\n2\t0\t0\t0\t0\t2\n3\t0\t0\t0\t0\t0.25\n4\t0\t0\t0\t0\t0\n";

    @TempDir
    Path dir;

    private Path write(String content) throws IOException {
	// Every write uses the same file name, so each one replaces the last, which the loop of bad
	// cases relies on.
	return Files.writeString(dir.resolve("net.fxr"), content);
    }

    /** The host's part of "network = call(FNNXImportMLP) { filename = file }". */
    private Object scriptCall(String file, InterThreadMonitor monitor) {
	FNNXImportMLP function = new FNNXImportMLP(new Hashtable<String,Object>(), monitor);
	if (file != null) function.setParameter("filename", file);
	return function.eval(monitor);
    }

    @Test
    void scriptCallBuildsTheNetworkWithItsHiddenLayer() throws IOException {
	// Each weight row starts with its neuron index, which the printed matrix drops, so "0 0 0 0.5
	// 0 0" prints as " 0.0 0.0 0.5 0.0 0.0". Layer 1 holds neurons 2 and 3, and the last is a
	// bias, which leaves one hidden neuron using neuron 2's SIGM.
	Object network = scriptCall(write(VALID).toString(), new InterThreadMonitor());
	assertEquals("inputs: 1\nhidden: 1 SigmoidalActivationFunction\n"
		+ "outputs: 1 ExponentialActivationFunction\nweights:\n"
		+ " 0.0 0.0 0.5 0.0 0.0\n 0.0 0.0 -1.0 0.0 0.0\n 0.0 0.0 0.0 0.0 2.0\n"
		+ " 0.0 0.0 0.0 0.0 0.25\n 0.0 0.0 0.0 0.0 0.0\n", network.toString());
    }

    @Test
    void directCallBuildsHiddenLayersInOrder() throws IOException {
	StringBuilder text = new StringBuilder("test network\n// FNNXExportMLP\n"
		+ "//Layer 0: 0\t1\n//Layer 1: 2\t3\n//Layer 2: 4\t5\t6\n//Layer 3: 7\n");
	// Hidden layers 2,3 and 4,5,6 each end in a bias, so the expected result is one TANH neuron,
	// then two SIGM neurons, then output neuron 7 with LINEAR.
	String[] activations = {"LINEAR", "LINEAR", "TANH", "LINEAR", "SIGM", "SIGM", "LINEAR", "LINEAR"};
	for (int i=0; i<8; i++) text.append("//Neuron "+i+": "+i+"\t"+activations[i]+"\n");
	text.append("//Weights\n");
	for (int i=0; i<8; i++) text.append(i+"\t0\t0\t0\t0\t0\t0\t0\t0\n");
	Object network = new FNNXImportMLP(write(text.toString()).toString()).eval(new InterThreadMonitor());
	assertTrue(network.toString().startsWith("inputs: 1\nhidden: 1 HyperbolicTangentActivationFunction\n"
		+ "hidden: 2 SigmoidalActivationFunction\noutputs: 1 LinearActivationFunction\n"), network.toString());
    }

    @Test
    void wrongFilesReturnNullWithTheReasonInTheMonitor() throws IOException {
	// Each case pairs file content, or null for an unset filename, with text the monitor must
	// contain. Cutting at indexOf("//Weights")+10 keeps that line but no rows. A short row 4 or an
	// extra row 5 makes the matrix malformed.
	String[][] cases = {
	    {null, "Mandatory parameter \"filename\" missing"},
	    {"", "Empty file"},
	    {VALID.replace("FNNXExportMLP", "FNNXExportRBF"), "Wrong ID"},
	    {VALID.replace("//Layer 1: 2\t3\n//Layer 2: 4\n", ""), "Too few layers"},
	    {VALID.replace("//Neuron 4: 4\tEXP\n", ""), "number of neurons is not consistent"},
	    {VALID.substring(0, VALID.indexOf("//Weights")+10), "Missing information about weights"},
	    {VALID.replace("4\t0\t0\t0\t0\t0\n", ""), "Missing information about weights"},
	    {VALID.replace("4\t0\t0\t0\t0\t0", "4\t0\t0\t0\t0"), "Malformed matrix of weights"},
	    {VALID+"5\t0\t0\t0\t0\t0\n", "Malformed matrix of weights"},
	};
	for (String[] c : cases) {
	    InterThreadMonitor monitor = new InterThreadMonitor();
	    assertNull(scriptCall(c[0] == null ? null : write(c[0]).toString(), monitor), c[1]);
	    assertTrue(monitor.getErrorMessages().contains(c[1]), monitor.getErrorMessages());
	}
	InterThreadMonitor monitor = new InterThreadMonitor();
	// This file is never written, so opening it fails.
	assertNull(scriptCall(dir.resolve("missing.fxr").toString(), monitor));
	assertTrue(monitor.getErrorMessages().contains("Impossible to open file"));
    }

    @Test
    void descriptionShowsTheScriptCall() {
	assertTrue(new FNNXImportMLP("net.fxr").getDescription()
		.contains("network_name = call(FNNXImportMLP) {\n    filename = file_name.fxr\n}"));
    }
}
